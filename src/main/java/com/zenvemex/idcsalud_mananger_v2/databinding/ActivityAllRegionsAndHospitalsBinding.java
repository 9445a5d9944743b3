/*
 * Binds the activity_all_regions_and_hospitals layout to six typed view fields. inflate creates
 * the view tree from the layout and hands the root to bind, and bind resolves three RelativeLayout
 * containers, a search EditText, its cancel ImageView and the search LinearLayout in a fixed
 * order. bind either builds the object with all six views or throws naming the first id it could
 * not find, so a constructed binding never holds a null field.
 */
package com.zenvemex.idcsalud_mananger_v2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zenvemex.idcsalud_mananger_v2.R;

public final class ActivityAllRegionsAndHospitalsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout aahirHospital;

  @NonNull
  public final RelativeLayout aahirHospitalsInRegionFragmentLay;

  @NonNull
  public final RelativeLayout aahirRegionsFragmentLay;

  @NonNull
  public final EditText aarahSearch;

  @NonNull
  public final ImageView aarahSearchCancel;

  @NonNull
  public final LinearLayout aarahSearchLay;

  private ActivityAllRegionsAndHospitalsBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout aahirHospital,
      @NonNull RelativeLayout aahirHospitalsInRegionFragmentLay,
      @NonNull RelativeLayout aahirRegionsFragmentLay, @NonNull EditText aarahSearch,
      @NonNull ImageView aarahSearchCancel, @NonNull LinearLayout aarahSearchLay) {
    this.rootView = rootView;
    this.aahirHospital = aahirHospital;
    this.aahirHospitalsInRegionFragmentLay = aahirHospitalsInRegionFragmentLay;
    this.aahirRegionsFragmentLay = aahirRegionsFragmentLay;
    this.aarahSearch = aarahSearch;
    this.aarahSearchCancel = aarahSearchCancel;
    this.aarahSearchLay = aarahSearchLay;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAllRegionsAndHospitalsBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for the three-argument overload with a null parent and no attaching, leaving the
    // caller to place the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAllRegionsAndHospitalsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent here only supplies layout params for the root; false keeps the inflater from
    // attaching it, so the addView below is the single place attachment happens and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_all_regions_and_hospitals, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAllRegionsAndHospitalsBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run top to bottom and stop at the first null; because id is overwritten before each
    // lookup, the value left after a break is exactly the missing one, e.g. a missing
    // aahir_regions_fragment_lay leaves id on that view and skips the three search lookups.
    missingId: {
      id = R.id.aahir_hospital;
      RelativeLayout aahirHospital = rootView.findViewById(id);
      if (aahirHospital == null) {
        break missingId;
      }

      id = R.id.aahir_hospitals_in_region_fragment_lay;
      RelativeLayout aahirHospitalsInRegionFragmentLay = rootView.findViewById(id);
      if (aahirHospitalsInRegionFragmentLay == null) {
        break missingId;
      }

      id = R.id.aahir_regions_fragment_lay;
      RelativeLayout aahirRegionsFragmentLay = rootView.findViewById(id);
      if (aahirRegionsFragmentLay == null) {
        break missingId;
      }

      id = R.id.aarah_search;
      EditText aarahSearch = rootView.findViewById(id);
      if (aarahSearch == null) {
        break missingId;
      }

      id = R.id.aarah_search_cancel;
      ImageView aarahSearchCancel = rootView.findViewById(id);
      if (aarahSearchCancel == null) {
        break missingId;
      }

      id = R.id.aarah_search_lay;
      LinearLayout aarahSearchLay = rootView.findViewById(id);
      if (aarahSearchLay == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded; the root must itself be a RelativeLayout or
      // the cast throws ClassCastException.
      return new ActivityAllRegionsAndHospitalsBinding((RelativeLayout) rootView, aahirHospital,
          aahirHospitalsInRegionFragmentLay, aahirRegionsFragmentLay, aarahSearch,
          aarahSearchCancel, aarahSearchLay);
    }
    // getResourceName turns the numeric id into its package:type/entry name so the message is
    // readable, and the NullPointerException means bind never returns a partial binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
