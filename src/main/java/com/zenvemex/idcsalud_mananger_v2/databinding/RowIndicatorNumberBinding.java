/*
 * Binds the sixteen required children of the row_indicator_number layout under a LinearLayout
 * root. The children are five ImageViews, four TextViews, two RelativeLayouts, a nested
 * LinearLayout, three Buttons and a FontFitTextView from the app's view package. inflate creates
 * the row and passes it to bind, which resolves each id in a fixed order. bind returns a binding
 * only when every child exists; otherwise it throws a NullPointerException naming the first id not
 * found. Compared with RowIndicatorArcBinding, the value is a FontFitTextView with no arc, and
 * rinIndicatorBkg and rinTextValue are extra.
 */
package com.zenvemex.idcsalud_mananger_v2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zenvemex.idcsalud_mananger_v2.R;
import com.zenvemex.idcsalud_mananger_v2.view.FontFitTextView;

public final class RowIndicatorNumberBinding implements ViewBinding {
  /**
   * Private root typed as LinearLayout. getRoot narrows the ViewBinding return type to it, so
   * callers need no cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView rinAlertImg;

  @NonNull
  public final LinearLayout rinButtonsLay;

  @NonNull
  public final ImageView rinHospitalLogo;

  @NonNull
  public final TextView rinHospitalName;

  @NonNull
  public final ImageView rinIndicatorBkg;

  @NonNull
  public final RelativeLayout rinInfoLay;

  @NonNull
  public final ImageView rinMore;

  @NonNull
  public final ImageView rinNoDataImage;

  @NonNull
  public final TextView rinNoDataText;

  @NonNull
  public final RelativeLayout rinNoInfoLay;

  /**
   * Declared as the app's FontFitTextView rather than a plain TextView. The view at rin_num_value
   * must be that class or a subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final FontFitTextView rinNumValue;

  @NonNull
  public final TextView rinRegionLogo;

  @NonNull
  public final Button rinSelectGroup;

  @NonNull
  public final Button rinSelectHospital;

  @NonNull
  public final Button rinSelectRegion;

  /**
   * A second plain TextView beside rinNumValue. Both are required, and bind checks this one last.
   */
  @NonNull
  public final TextView rinTextValue;

  /**
   * Private. Its only caller is bind, which passes the root cast to LinearLayout and sixteen
   * children it has already found.
   */
  private RowIndicatorNumberBinding(@NonNull LinearLayout rootView, @NonNull ImageView rinAlertImg,
      @NonNull LinearLayout rinButtonsLay, @NonNull ImageView rinHospitalLogo,
      @NonNull TextView rinHospitalName, @NonNull ImageView rinIndicatorBkg,
      @NonNull RelativeLayout rinInfoLay, @NonNull ImageView rinMore,
      @NonNull ImageView rinNoDataImage, @NonNull TextView rinNoDataText,
      @NonNull RelativeLayout rinNoInfoLay, @NonNull FontFitTextView rinNumValue,
      @NonNull TextView rinRegionLogo, @NonNull Button rinSelectGroup,
      @NonNull Button rinSelectHospital, @NonNull Button rinSelectRegion,
      @NonNull TextView rinTextValue) {
    this.rootView = rootView;
    this.rinAlertImg = rinAlertImg;
    this.rinButtonsLay = rinButtonsLay;
    this.rinHospitalLogo = rinHospitalLogo;
    this.rinHospitalName = rinHospitalName;
    this.rinIndicatorBkg = rinIndicatorBkg;
    this.rinInfoLay = rinInfoLay;
    this.rinMore = rinMore;
    this.rinNoDataImage = rinNoDataImage;
    this.rinNoDataText = rinNoDataText;
    this.rinNoInfoLay = rinNoInfoLay;
    this.rinNumValue = rinNumValue;
    this.rinRegionLogo = rinRegionLogo;
    this.rinSelectGroup = rinSelectGroup;
    this.rinSelectHospital = rinSelectHospital;
    this.rinSelectRegion = rinSelectRegion;
    this.rinTextValue = rinTextValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowIndicatorNumberBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent: the row is not attached, and the caller adds getRoot
    // wherever it is needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowIndicatorNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only informs the layout params here. Attaching happens in the next
    // step so that bind receives the row and not the parent. With attachToParent true, the parent
    // must be non-null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.row_indicator_number, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowIndicatorNumberBinding bind(@NonNull View rootView) {
    int id;
    // Every step writes id before calling findViewById, so leaving the block by break keeps the
    // failing id. If only rin_text_value is absent, fifteen lookups pass, the last one breaks, and
    // the message names rin_text_value. If rin_alert_img were also absent, only that first id
    // would be reported.
    missingId: {
      id = R.id.rin_alert_img;
      ImageView rinAlertImg = rootView.findViewById(id);
      if (rinAlertImg == null) {
        break missingId;
      }

      id = R.id.rin_buttons_lay;
      LinearLayout rinButtonsLay = rootView.findViewById(id);
      if (rinButtonsLay == null) {
        break missingId;
      }

      id = R.id.rin_hospital_logo;
      ImageView rinHospitalLogo = rootView.findViewById(id);
      if (rinHospitalLogo == null) {
        break missingId;
      }

      id = R.id.rin_hospital_name;
      TextView rinHospitalName = rootView.findViewById(id);
      if (rinHospitalName == null) {
        break missingId;
      }

      id = R.id.rin_indicator_bkg;
      ImageView rinIndicatorBkg = rootView.findViewById(id);
      if (rinIndicatorBkg == null) {
        break missingId;
      }

      id = R.id.rin_info_lay;
      RelativeLayout rinInfoLay = rootView.findViewById(id);
      if (rinInfoLay == null) {
        break missingId;
      }

      id = R.id.rin_more;
      ImageView rinMore = rootView.findViewById(id);
      if (rinMore == null) {
        break missingId;
      }

      id = R.id.rin_no_data_image;
      ImageView rinNoDataImage = rootView.findViewById(id);
      if (rinNoDataImage == null) {
        break missingId;
      }

      id = R.id.rin_no_data_text;
      TextView rinNoDataText = rootView.findViewById(id);
      if (rinNoDataText == null) {
        break missingId;
      }

      id = R.id.rin_no_info_lay;
      RelativeLayout rinNoInfoLay = rootView.findViewById(id);
      if (rinNoInfoLay == null) {
        break missingId;
      }

      id = R.id.rin_num_value;
      FontFitTextView rinNumValue = rootView.findViewById(id);
      if (rinNumValue == null) {
        break missingId;
      }

      id = R.id.rin_region_logo;
      TextView rinRegionLogo = rootView.findViewById(id);
      if (rinRegionLogo == null) {
        break missingId;
      }

      id = R.id.rin_select_group;
      Button rinSelectGroup = rootView.findViewById(id);
      if (rinSelectGroup == null) {
        break missingId;
      }

      id = R.id.rin_select_hospital;
      Button rinSelectHospital = rootView.findViewById(id);
      if (rinSelectHospital == null) {
        break missingId;
      }

      id = R.id.rin_select_region;
      Button rinSelectRegion = rootView.findViewById(id);
      if (rinSelectRegion == null) {
        break missingId;
      }

      id = R.id.rin_text_value;
      TextView rinTextValue = rootView.findViewById(id);
      if (rinTextValue == null) {
        break missingId;
      }

      // The LinearLayout cast runs only after all sixteen lookups, so a root of another type
      // throws ClassCastException instead of the missing-view error.
      return new RowIndicatorNumberBinding((LinearLayout) rootView, rinAlertImg, rinButtonsLay,
          rinHospitalLogo, rinHospitalName, rinIndicatorBkg, rinInfoLay, rinMore, rinNoDataImage,
          rinNoDataText, rinNoInfoLay, rinNumValue, rinRegionLogo, rinSelectGroup,
          rinSelectHospital, rinSelectRegion, rinTextValue);
    }
    // getResourceName maps the saved integer id to its package:id/entry name, so the
    // NullPointerException message shows which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
