/*
 * Binds the hospitals-in-region fragment layout: a search row (EditText, cancel ImageView and
 * LinearLayout container), an ObservableListView, and two image views the layout may omit. bind
 * checks the four required views in field order and throws a NullPointerException naming the first
 * one missing. The two optional views are looked up without a check and stored as null when
 * absent. Callers therefore need null checks only for aarMapImageView and view.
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

import com.github.ksoichiro.android.observablescrollview.ObservableListView;
import com.zenvemex.idcsalud_mananger_v2.R;

public final class FragmentAllHospitalsInRegionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText aainrSearch;

  @NonNull
  public final ImageView aainrSearchCancel;

  @NonNull
  public final LinearLayout aainrSearchLay;

  @NonNull
  public final ObservableListView aarListview;

  /**
   * Null when the bound layout has no aar_map_image_view, so read it only after a null check.
   */
  @Nullable
  public final ImageView aarMapImageView;

  /**
   * Nullable like aarMapImageView; looked up by R.id.view.
   */
  @Nullable
  public final ImageView view;

  private FragmentAllHospitalsInRegionBinding(@NonNull RelativeLayout rootView,
      @NonNull EditText aainrSearch, @NonNull ImageView aainrSearchCancel,
      @NonNull LinearLayout aainrSearchLay, @NonNull ObservableListView aarListview,
      @Nullable ImageView aarMapImageView, @Nullable ImageView view) {
    this.rootView = rootView;
    this.aainrSearch = aainrSearch;
    this.aainrSearchCancel = aainrSearchCancel;
    this.aainrSearchLay = aainrSearchLay;
    this.aarListview = aarListview;
    this.aarMapImageView = aarMapImageView;
    this.view = view;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAllHospitalsInRegionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAllHospitalsInRegionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent for layout params only; addView below attaches the view when
    // attachToParent is set.
    View root = inflater.inflate(R.layout.fragment_all_hospitals_in_region, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAllHospitalsInRegionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every break sits before the optional lookups, so when control reaches the throw, id holds
    // the ID of a required view.
    missingId: {
      id = R.id.aainr_search;
      EditText aainrSearch = rootView.findViewById(id);
      if (aainrSearch == null) {
        break missingId;
      }

      id = R.id.aainr_search_cancel;
      ImageView aainrSearchCancel = rootView.findViewById(id);
      if (aainrSearchCancel == null) {
        break missingId;
      }

      id = R.id.aainr_search_lay;
      LinearLayout aainrSearchLay = rootView.findViewById(id);
      if (aainrSearchLay == null) {
        break missingId;
      }

      id = R.id.aar_listview;
      ObservableListView aarListview = rootView.findViewById(id);
      if (aarListview == null) {
        break missingId;
      }

      // These views are optional in the layout
      id = R.id.aar_map_image_view;
      // findViewById yields null for an absent ID, and that null goes straight into the
      // constructor.
      ImageView aarMapImageView = rootView.findViewById(id);

      id = R.id.view;
      ImageView view = rootView.findViewById(id);

      return new FragmentAllHospitalsInRegionBinding((RelativeLayout) rootView, aainrSearch,
          aainrSearchCancel, aainrSearchLay, aarListview, aarMapImageView, view);
    }
    // Reached only via a break. For example, if only aainr_search_lay is missing, id holds
    // R.id.aainr_search_lay and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
