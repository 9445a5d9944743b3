/*
 * Binds the row_indicator_watch layout: a LinearLayout root plus nineteen children, including text
 * values, a progress bar, arrow and alert images, info and no-info layouts, and three selection
 * buttons. Both inflate overloads create the tree and pass it to bind, the only path that reaches
 * the private constructor. bind checks the children one by one in field order and only constructs
 * the binding when all nineteen exist. The first missing one ends binding with a
 * NullPointerException whose message gives that view's resource name.
 */
package com.zenvemex.idcsalud_mananger_v2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zenvemex.idcsalud_mananger_v2.R;

public final class RowIndicatorWatchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView riwAlertImg;

  @NonNull
  public final LinearLayout riwButtonsLay;

  @NonNull
  public final ImageView riwHospitalLogo;

  @NonNull
  public final TextView riwHospitalName;

  @NonNull
  public final RelativeLayout riwInfoLay;

  @NonNull
  public final LinearLayout riwLinLay;

  @NonNull
  public final ImageView riwMore;

  @NonNull
  public final ImageView riwNoDataImage;

  @NonNull
  public final TextView riwNoDataText;

  @NonNull
  public final RelativeLayout riwNoInfoLay;

  /**
   * Plain ProgressBar from the layout. Its range and progress are whatever the layout and callers
   * set, since this class only holds the reference.
   */
  @NonNull
  public final ProgressBar riwProgressBar;

  @NonNull
  public final TextView riwRegionLogo;

  @NonNull
  public final TextView riwRepresentationValue;

  @NonNull
  public final Button riwSelectGroup;

  @NonNull
  public final Button riwSelectHospital;

  @NonNull
  public final Button riwSelectRegion;

  @NonNull
  public final TextView riwTextValue;

  @NonNull
  public final TextView riwTimeValue;

  @NonNull
  public final ImageView riwWatchArrows;

  /**
   * Each field is assigned once here and is final. A binding cannot be re-pointed at another view
   * tree, so a new tree needs a new bind call.
   */
  private RowIndicatorWatchBinding(@NonNull LinearLayout rootView, @NonNull ImageView riwAlertImg,
      @NonNull LinearLayout riwButtonsLay, @NonNull ImageView riwHospitalLogo,
      @NonNull TextView riwHospitalName, @NonNull RelativeLayout riwInfoLay,
      @NonNull LinearLayout riwLinLay, @NonNull ImageView riwMore, @NonNull ImageView riwNoDataImage,
      @NonNull TextView riwNoDataText, @NonNull RelativeLayout riwNoInfoLay,
      @NonNull ProgressBar riwProgressBar, @NonNull TextView riwRegionLogo,
      @NonNull TextView riwRepresentationValue, @NonNull Button riwSelectGroup,
      @NonNull Button riwSelectHospital, @NonNull Button riwSelectRegion,
      @NonNull TextView riwTextValue, @NonNull TextView riwTimeValue,
      @NonNull ImageView riwWatchArrows) {
    this.rootView = rootView;
    this.riwAlertImg = riwAlertImg;
    this.riwButtonsLay = riwButtonsLay;
    this.riwHospitalLogo = riwHospitalLogo;
    this.riwHospitalName = riwHospitalName;
    this.riwInfoLay = riwInfoLay;
    this.riwLinLay = riwLinLay;
    this.riwMore = riwMore;
    this.riwNoDataImage = riwNoDataImage;
    this.riwNoDataText = riwNoDataText;
    this.riwNoInfoLay = riwNoInfoLay;
    this.riwProgressBar = riwProgressBar;
    this.riwRegionLogo = riwRegionLogo;
    this.riwRepresentationValue = riwRepresentationValue;
    this.riwSelectGroup = riwSelectGroup;
    this.riwSelectHospital = riwSelectHospital;
    this.riwSelectRegion = riwSelectRegion;
    this.riwTextValue = riwTextValue;
    this.riwTimeValue = riwTimeValue;
    this.riwWatchArrows = riwWatchArrows;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowIndicatorWatchBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container LayoutParams from its layout_ attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowIndicatorWatchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done manually after inflation, so bind always receives the row's own root
    // rather than the parent. That matters because bind casts it to LinearLayout.
    View root = inflater.inflate(R.layout.row_indicator_watch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowIndicatorWatchBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by resource name.
    int id;
    // The nineteen lookups go from riw_alert_img to riw_watch_arrows. The first null one breaks
    // out, so later lookups are skipped and only one missing id is ever reported.
    missingId: {
      id = R.id.riw_alert_img;
      ImageView riwAlertImg = rootView.findViewById(id);
      if (riwAlertImg == null) {
        break missingId;
      }

      id = R.id.riw_buttons_lay;
      LinearLayout riwButtonsLay = rootView.findViewById(id);
      if (riwButtonsLay == null) {
        break missingId;
      }

      id = R.id.riw_hospital_logo;
      ImageView riwHospitalLogo = rootView.findViewById(id);
      if (riwHospitalLogo == null) {
        break missingId;
      }

      id = R.id.riw_hospital_name;
      TextView riwHospitalName = rootView.findViewById(id);
      if (riwHospitalName == null) {
        break missingId;
      }

      id = R.id.riw_info_lay;
      RelativeLayout riwInfoLay = rootView.findViewById(id);
      if (riwInfoLay == null) {
        break missingId;
      }

      id = R.id.riw_lin_lay;
      LinearLayout riwLinLay = rootView.findViewById(id);
      if (riwLinLay == null) {
        break missingId;
      }

      id = R.id.riw_more;
      ImageView riwMore = rootView.findViewById(id);
      if (riwMore == null) {
        break missingId;
      }

      id = R.id.riw_no_data_image;
      ImageView riwNoDataImage = rootView.findViewById(id);
      if (riwNoDataImage == null) {
        break missingId;
      }

      id = R.id.riw_no_data_text;
      TextView riwNoDataText = rootView.findViewById(id);
      if (riwNoDataText == null) {
        break missingId;
      }

      id = R.id.riw_no_info_lay;
      RelativeLayout riwNoInfoLay = rootView.findViewById(id);
      if (riwNoInfoLay == null) {
        break missingId;
      }

      // Example: if the layout lacks riw_progress_bar, the ten earlier lookups succeed, id is set
      // to R.id.riw_progress_bar, the break fires, and the thrown message ends with that id's
      // package:type/entry name.
      id = R.id.riw_progress_bar;
      ProgressBar riwProgressBar = rootView.findViewById(id);
      if (riwProgressBar == null) {
        break missingId;
      }

      id = R.id.riw_region_logo;
      TextView riwRegionLogo = rootView.findViewById(id);
      if (riwRegionLogo == null) {
        break missingId;
      }

      id = R.id.riw_representation_value;
      TextView riwRepresentationValue = rootView.findViewById(id);
      if (riwRepresentationValue == null) {
        break missingId;
      }

      id = R.id.riw_select_group;
      Button riwSelectGroup = rootView.findViewById(id);
      if (riwSelectGroup == null) {
        break missingId;
      }

      id = R.id.riw_select_hospital;
      Button riwSelectHospital = rootView.findViewById(id);
      if (riwSelectHospital == null) {
        break missingId;
      }

      id = R.id.riw_select_region;
      Button riwSelectRegion = rootView.findViewById(id);
      if (riwSelectRegion == null) {
        break missingId;
      }

      id = R.id.riw_text_value;
      TextView riwTextValue = rootView.findViewById(id);
      if (riwTextValue == null) {
        break missingId;
      }

      id = R.id.riw_time_value;
      TextView riwTimeValue = rootView.findViewById(id);
      if (riwTimeValue == null) {
        break missingId;
      }

      id = R.id.riw_watch_arrows;
      ImageView riwWatchArrows = rootView.findViewById(id);
      if (riwWatchArrows == null) {
        break missingId;
      }

      // The argument order must match the constructor. Many arguments share a type (TextView,
      // ImageView, Button), so a swap would compile but bind the wrong view to a field.
      return new RowIndicatorWatchBinding((LinearLayout) rootView, riwAlertImg, riwButtonsLay,
          riwHospitalLogo, riwHospitalName, riwInfoLay, riwLinLay, riwMore, riwNoDataImage,
          riwNoDataText, riwNoInfoLay, riwProgressBar, riwRegionLogo, riwRepresentationValue,
          riwSelectGroup, riwSelectHospital, riwSelectRegion, riwTextValue, riwTimeValue,
          riwWatchArrows);
    }
    // getResourceName turns the numeric id into its full resource name, so the failure names the
    // view instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
