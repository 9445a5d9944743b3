/*
 * Binds all fifteen required children of the row_indicator_arc layout, whose root is a
 * LinearLayout. The children include five ImageViews, four TextViews, two RelativeLayouts, a
 * nested LinearLayout, three Buttons and the ArcProgress view from the app's view package. inflate
 * creates the row and passes it to bind. bind walks the ids in a fixed order and either returns a
 * binding with every field set or throws, naming the first id it could not find.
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
import com.zenvemex.idcsalud_mananger_v2.view.ArcProgress;

public final class RowIndicatorArcBinding implements ViewBinding {
  /**
   * Kept private and typed as LinearLayout. getRoot returns it with that type, so callers can use
   * LinearLayout methods without a cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView riaAlertImg;

  @NonNull
  public final LinearLayout riaButtonsLay;

  @NonNull
  public final ImageView riaHospitalLogo;

  @NonNull
  public final TextView riaHospitalName;

  @NonNull
  public final RelativeLayout riaInfoLay;

  @NonNull
  public final ImageView riaMore;

  @NonNull
  public final ImageView riaNoDataImage;

  @NonNull
  public final TextView riaNoDataText;

  @NonNull
  public final RelativeLayout riaNoInfoLay;

  @NonNull
  public final TextView riaNumValue;

  /**
   * Typed as the app's ArcProgress, so the view at ria_num_value_arc must be that class or a
   * subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final ArcProgress riaNumValueArc;

  /**
   * A TextView, not an ImageView like riaHospitalLogo. bind assigns the ria_region_logo lookup to
   * TextView, so the layout must use a TextView or subclass at that id.
   */
  @NonNull
  public final TextView riaRegionLogo;

  @NonNull
  public final Button riaSelectGroup;

  @NonNull
  public final Button riaSelectHospital;

  @NonNull
  public final Button riaSelectRegion;

  /**
   * Private, so a binding can only come from bind, which has already checked every argument for
   * null.
   */
  private RowIndicatorArcBinding(@NonNull LinearLayout rootView, @NonNull ImageView riaAlertImg,
      @NonNull LinearLayout riaButtonsLay, @NonNull ImageView riaHospitalLogo,
      @NonNull TextView riaHospitalName, @NonNull RelativeLayout riaInfoLay,
      @NonNull ImageView riaMore, @NonNull ImageView riaNoDataImage,
      @NonNull TextView riaNoDataText, @NonNull RelativeLayout riaNoInfoLay,
      @NonNull TextView riaNumValue, @NonNull ArcProgress riaNumValueArc,
      @NonNull TextView riaRegionLogo, @NonNull Button riaSelectGroup,
      @NonNull Button riaSelectHospital, @NonNull Button riaSelectRegion) {
    this.rootView = rootView;
    this.riaAlertImg = riaAlertImg;
    this.riaButtonsLay = riaButtonsLay;
    this.riaHospitalLogo = riaHospitalLogo;
    this.riaHospitalName = riaHospitalName;
    this.riaInfoLay = riaInfoLay;
    this.riaMore = riaMore;
    this.riaNoDataImage = riaNoDataImage;
    this.riaNoDataText = riaNoDataText;
    this.riaNoInfoLay = riaNoInfoLay;
    this.riaNumValue = riaNumValue;
    this.riaNumValueArc = riaNumValueArc;
    this.riaRegionLogo = riaRegionLogo;
    this.riaSelectGroup = riaSelectGroup;
    this.riaSelectHospital = riaSelectHospital;
    this.riaSelectRegion = riaSelectRegion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowIndicatorArcBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowIndicatorArcBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled by the addView below rather than by the inflater, so the view
    // given to bind is always the row itself. Passing true with a null parent throws
    // NullPointerException there.
    View root = inflater.inflate(R.layout.row_indicator_arc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowIndicatorArcBinding bind(@NonNull View rootView) {
    int id;
    // Fifteen lookups run in a fixed order, and each assigns id first so that a break carries the
    // id of the view that failed. If ria_more and ria_select_region were both absent, the first
    // five lookups succeed, the break fires at ria_more, and ria_select_region is never looked up.
    missingId: {
      id = R.id.ria_alert_img;
      ImageView riaAlertImg = rootView.findViewById(id);
      if (riaAlertImg == null) {
        break missingId;
      }

      id = R.id.ria_buttons_lay;
      LinearLayout riaButtonsLay = rootView.findViewById(id);
      if (riaButtonsLay == null) {
        break missingId;
      }

      id = R.id.ria_hospital_logo;
      ImageView riaHospitalLogo = rootView.findViewById(id);
      if (riaHospitalLogo == null) {
        break missingId;
      }

      id = R.id.ria_hospital_name;
      TextView riaHospitalName = rootView.findViewById(id);
      if (riaHospitalName == null) {
        break missingId;
      }

      id = R.id.ria_info_lay;
      RelativeLayout riaInfoLay = rootView.findViewById(id);
      if (riaInfoLay == null) {
        break missingId;
      }

      id = R.id.ria_more;
      ImageView riaMore = rootView.findViewById(id);
      if (riaMore == null) {
        break missingId;
      }

      id = R.id.ria_no_data_image;
      ImageView riaNoDataImage = rootView.findViewById(id);
      if (riaNoDataImage == null) {
        break missingId;
      }

      id = R.id.ria_no_data_text;
      TextView riaNoDataText = rootView.findViewById(id);
      if (riaNoDataText == null) {
        break missingId;
      }

      id = R.id.ria_no_info_lay;
      RelativeLayout riaNoInfoLay = rootView.findViewById(id);
      if (riaNoInfoLay == null) {
        break missingId;
      }

      id = R.id.ria_num_value;
      TextView riaNumValue = rootView.findViewById(id);
      if (riaNumValue == null) {
        break missingId;
      }

      id = R.id.ria_num_value_arc;
      ArcProgress riaNumValueArc = rootView.findViewById(id);
      if (riaNumValueArc == null) {
        break missingId;
      }

      id = R.id.ria_region_logo;
      TextView riaRegionLogo = rootView.findViewById(id);
      if (riaRegionLogo == null) {
        break missingId;
      }

      id = R.id.ria_select_group;
      Button riaSelectGroup = rootView.findViewById(id);
      if (riaSelectGroup == null) {
        break missingId;
      }

      id = R.id.ria_select_hospital;
      Button riaSelectHospital = rootView.findViewById(id);
      if (riaSelectHospital == null) {
        break missingId;
      }

      id = R.id.ria_select_region;
      Button riaSelectRegion = rootView.findViewById(id);
      if (riaSelectRegion == null) {
        break missingId;
      }

      // The LinearLayout cast is checked only here, after all fifteen lookups, so a wrong root
      // type surfaces as ClassCastException.
      return new RowIndicatorArcBinding((LinearLayout) rootView, riaAlertImg, riaButtonsLay,
          riaHospitalLogo, riaHospitalName, riaInfoLay, riaMore, riaNoDataImage, riaNoDataText,
          riaNoInfoLay, riaNumValue, riaNumValueArc, riaRegionLogo, riaSelectGroup,
          riaSelectHospital, riaSelectRegion);
    }
    // Reached only through a break. getResourceName turns the stored integer id into its
    // package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
