/*
 * Binds the hospital indicator layout, rooted at a LinearLayout, whose five child views are all
 * @Nullable. bind performs no null checks and never reports an absent child, so any field may be
 * null and callers must test each one before use. Inflation takes the same path as the other
 * bindings: inflate R.layout.activity_hospital_indicator detached, optionally add it to the
 * parent, then bind.
 */
package com.zenvemex.idcsalud_mananger_v2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.zenvemex.idcsalud_mananger_v2.R;

public final class ActivityHospitalIndicatorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Both a RecyclerView and a ListView are held. bind looks up each one independently, so either,
   * both or neither may be present.
   */
  @Nullable
  public final RecyclerView ahiGridView;

  @Nullable
  public final ListView ahiListView;

  @Nullable
  public final RelativeLayout ahiMoreInfoLay;

  @Nullable
  public final ImageView ahiUpImageOne;

  @Nullable
  public final ImageView ahiUpImageTwo;

  private ActivityHospitalIndicatorBinding(@NonNull LinearLayout rootView,
      @Nullable RecyclerView ahiGridView, @Nullable ListView ahiListView,
      @Nullable RelativeLayout ahiMoreInfoLay, @Nullable ImageView ahiUpImageOne,
      @Nullable ImageView ahiUpImageTwo) {
    this.rootView = rootView;
    this.ahiGridView = ahiGridView;
    this.ahiListView = ahiListView;
    this.ahiMoreInfoLay = ahiMoreInfoLay;
    this.ahiUpImageOne = ahiUpImageOne;
    this.ahiUpImageTwo = ahiUpImageTwo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHospitalIndicatorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHospitalIndicatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_hospital_indicator, parent, false);
    if (attachToParent) {
      // parent must be non-null here, or addView throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHospitalIndicatorBinding bind(@NonNull View rootView) {
    // All child views are optional in this layout.
    RecyclerView ahiGridView = rootView.findViewById(R.id.ahi_grid_view);

    ListView ahiListView = rootView.findViewById(R.id.ahi_list_view);

    RelativeLayout ahiMoreInfoLay = rootView.findViewById(R.id.ahi_more_info_lay);

    ImageView ahiUpImageOne = rootView.findViewById(R.id.ahi_up_image_one);

    ImageView ahiUpImageTwo = rootView.findViewById(R.id.ahi_up_image_two);

    // The only failure possible in bind is this cast: a root that is not a LinearLayout throws
    // ClassCastException.
    return new ActivityHospitalIndicatorBinding((LinearLayout) rootView, ahiGridView, ahiListView,
        ahiMoreInfoLay, ahiUpImageOne, ahiUpImageTwo);
  }
}
