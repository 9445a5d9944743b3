/*
 * Binds the row_indicator_pie layout: a LinearLayout root plus fourteen children, including a pie
 * chart, image and text views, two relative layouts, a button row and three buttons. The inflate
 * overloads create the tree and hand it to bind. bind resolves every child in a fixed order and
 * only builds an instance when all fourteen are found, so every public field is non-null on a
 * returned binding. The first missing child aborts with a NullPointerException carrying its
 * resource name.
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

import com.github.mikephil.charting.charts.PieChart;
import com.zenvemex.idcsalud_mananger_v2.R;

public final class RowIndicatorPieBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ripAlertImg;

  /**
   * MPAndroidChart pie view; callers set its data and styling directly through this field.
   */
  @NonNull
  public final PieChart ripBedsPiechart;

  @NonNull
  public final LinearLayout ripButtonsLay;

  @NonNull
  public final ImageView ripHospitalLogo;

  @NonNull
  public final TextView ripHospitalName;

  /**
   * Both this layout and ripNoInfoLay are required, so a layout variant that drops either one
   * fails in bind rather than leaving a null field.
   */
  @NonNull
  public final RelativeLayout ripInfoLay;

  @NonNull
  public final ImageView ripMore;

  @NonNull
  public final ImageView ripNoDataImage;

  @NonNull
  public final TextView ripNoDataText;

  @NonNull
  public final RelativeLayout ripNoInfoLay;

  @NonNull
  public final TextView ripRegionLogo;

  @NonNull
  public final Button ripSelectGroup;

  @NonNull
  public final Button ripSelectHospital;

  @NonNull
  public final Button ripSelectRegion;

  /**
   * The constructor is private, so instances come only from bind, after every lookup has
   * succeeded.
   */
  private RowIndicatorPieBinding(@NonNull LinearLayout rootView, @NonNull ImageView ripAlertImg,
      @NonNull PieChart ripBedsPiechart, @NonNull LinearLayout ripButtonsLay,
      @NonNull ImageView ripHospitalLogo, @NonNull TextView ripHospitalName,
      @NonNull RelativeLayout ripInfoLay, @NonNull ImageView ripMore,
      @NonNull ImageView ripNoDataImage, @NonNull TextView ripNoDataText,
      @NonNull RelativeLayout ripNoInfoLay, @NonNull TextView ripRegionLogo,
      @NonNull Button ripSelectGroup, @NonNull Button ripSelectHospital,
      @NonNull Button ripSelectRegion) {
    this.rootView = rootView;
    this.ripAlertImg = ripAlertImg;
    this.ripBedsPiechart = ripBedsPiechart;
    this.ripButtonsLay = ripButtonsLay;
    this.ripHospitalLogo = ripHospitalLogo;
    this.ripHospitalName = ripHospitalName;
    this.ripInfoLay = ripInfoLay;
    this.ripMore = ripMore;
    this.ripNoDataImage = ripNoDataImage;
    this.ripNoDataText = ripNoDataText;
    this.ripNoInfoLay = ripNoInfoLay;
    this.ripRegionLogo = ripRegionLogo;
    this.ripSelectGroup = ripSelectGroup;
    this.ripSelectHospital = ripSelectHospital;
    this.ripSelectRegion = ripSelectRegion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowIndicatorPieBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not turned into LayoutParams. Use the
    // three-argument form when the row goes into a list or other container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowIndicatorPieBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and then calling addView separately keeps the parent's
    // LayoutParams either way. A true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.row_indicator_pie, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowIndicatorPieBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by resource name.
    int id;
    // Lookups run in field order, and the first null one ends the block with id pointing at it. If
    // rip_alert_img and rip_more were both absent, only rip_alert_img would be reported.
    missingId: {
      id = R.id.rip_alert_img;
      ImageView ripAlertImg = rootView.findViewById(id);
      if (ripAlertImg == null) {
        break missingId;
      }

      id = R.id.rip_beds_piechart;
      // findViewById is generic, so the PieChart type is checked when the result is assigned here.
      // A different view type carrying this id throws ClassCastException instead of breaking to
      // the error path.
      PieChart ripBedsPiechart = rootView.findViewById(id);
      if (ripBedsPiechart == null) {
        break missingId;
      }

      id = R.id.rip_buttons_lay;
      LinearLayout ripButtonsLay = rootView.findViewById(id);
      if (ripButtonsLay == null) {
        break missingId;
      }

      id = R.id.rip_hospital_logo;
      ImageView ripHospitalLogo = rootView.findViewById(id);
      if (ripHospitalLogo == null) {
        break missingId;
      }

      id = R.id.rip_hospital_name;
      TextView ripHospitalName = rootView.findViewById(id);
      if (ripHospitalName == null) {
        break missingId;
      }

      id = R.id.rip_info_lay;
      RelativeLayout ripInfoLay = rootView.findViewById(id);
      if (ripInfoLay == null) {
        break missingId;
      }

      id = R.id.rip_more;
      ImageView ripMore = rootView.findViewById(id);
      if (ripMore == null) {
        break missingId;
      }

      id = R.id.rip_no_data_image;
      ImageView ripNoDataImage = rootView.findViewById(id);
      if (ripNoDataImage == null) {
        break missingId;
      }

      id = R.id.rip_no_data_text;
      TextView ripNoDataText = rootView.findViewById(id);
      if (ripNoDataText == null) {
        break missingId;
      }

      id = R.id.rip_no_info_lay;
      RelativeLayout ripNoInfoLay = rootView.findViewById(id);
      if (ripNoInfoLay == null) {
        break missingId;
      }

      id = R.id.rip_region_logo;
      TextView ripRegionLogo = rootView.findViewById(id);
      if (ripRegionLogo == null) {
        break missingId;
      }

      id = R.id.rip_select_group;
      Button ripSelectGroup = rootView.findViewById(id);
      if (ripSelectGroup == null) {
        break missingId;
      }

      id = R.id.rip_select_hospital;
      Button ripSelectHospital = rootView.findViewById(id);
      if (ripSelectHospital == null) {
        break missingId;
      }

      id = R.id.rip_select_region;
      Button ripSelectRegion = rootView.findViewById(id);
      if (ripSelectRegion == null) {
        break missingId;
      }

      // The arguments must follow the constructor's parameter order. Because several fields share
      // a type (four ImageViews, three Buttons), a swapped argument would still compile. The root
      // must be a LinearLayout for the cast to succeed.
      return new RowIndicatorPieBinding((LinearLayout) rootView, ripAlertImg, ripBedsPiechart,
          ripButtonsLay, ripHospitalLogo, ripHospitalName, ripInfoLay, ripMore, ripNoDataImage,
          ripNoDataText, ripNoInfoLay, ripRegionLogo, ripSelectGroup, ripSelectHospital,
          ripSelectRegion);
    }
    // This line is reached only by a break, so id always names the first view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
