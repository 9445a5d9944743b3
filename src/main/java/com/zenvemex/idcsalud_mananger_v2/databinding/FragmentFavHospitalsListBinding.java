/*
 * Binds the favourite-hospitals list layout: a FloatingActionButton, an ObservableRecyclerView, a
 * LinearLayout, and a search row made of an EditText, a cancel ImageView and a second LinearLayout
 * container. Both inflate overloads end in bind, which finds all six children by ID in a fixed
 * order and passes them with the RelativeLayout root to the private constructor. None of the six
 * is optional, so a layout lacking any of them makes bind throw a NullPointerException carrying
 * the resource name of the first one missed.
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

import com.github.ksoichiro.android.observablescrollview.ObservableRecyclerView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.zenvemex.idcsalud_mananger_v2.R;

public final class FragmentFavHospitalsListBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the inflated view to RelativeLayout, so the layout's top
   * element must be one.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FloatingActionButton ffhAllHospitalsBtn;

  @NonNull
  public final ObservableRecyclerView ffhListview;

  @NonNull
  public final LinearLayout ffhNoHospitalsLay;

  @NonNull
  public final EditText ffhSearch;

  @NonNull
  public final ImageView ffhSearchCancel;

  @NonNull
  public final LinearLayout ffhSearchLay;

  private FragmentFavHospitalsListBinding(@NonNull RelativeLayout rootView,
      @NonNull FloatingActionButton ffhAllHospitalsBtn,
      @NonNull ObservableRecyclerView ffhListview, @NonNull LinearLayout ffhNoHospitalsLay,
      @NonNull EditText ffhSearch, @NonNull ImageView ffhSearchCancel,
      @NonNull LinearLayout ffhSearchLay) {
    this.rootView = rootView;
    this.ffhAllHospitalsBtn = ffhAllHospitalsBtn;
    this.ffhListview = ffhListview;
    this.ffhNoHospitalsLay = ffhNoHospitalsLay;
    this.ffhSearch = ffhSearch;
    this.ffhSearchCancel = ffhSearchCancel;
    this.ffhSearchLay = ffhSearchLay;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFavHospitalsListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no parent layout params and no attaching; the caller places the returned
    // root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFavHospitalsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes the layout params. addView attaches the view when attachToParent is true,
    // which then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_fav_hospitals_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFavHospitalsListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id tracks the lookup in progress. If ffh_no_hospitals_lay is the first absent view, the
    // button and list were found, the break fires at that check, and the message names
    // ffh_no_hospitals_lay. The search views are never looked up.
    missingId: {
      id = R.id.ffh_all_hospitals_btn;
      FloatingActionButton ffhAllHospitalsBtn = rootView.findViewById(id);
      if (ffhAllHospitalsBtn == null) {
        break missingId;
      }

      id = R.id.ffh_listview;
      ObservableRecyclerView ffhListview = rootView.findViewById(id);
      if (ffhListview == null) {
        break missingId;
      }

      id = R.id.ffh_no_hospitals_lay;
      LinearLayout ffhNoHospitalsLay = rootView.findViewById(id);
      if (ffhNoHospitalsLay == null) {
        break missingId;
      }

      id = R.id.ffh_search;
      EditText ffhSearch = rootView.findViewById(id);
      if (ffhSearch == null) {
        break missingId;
      }

      id = R.id.ffh_search_cancel;
      ImageView ffhSearchCancel = rootView.findViewById(id);
      if (ffhSearchCancel == null) {
        break missingId;
      }

      id = R.id.ffh_search_lay;
      LinearLayout ffhSearchLay = rootView.findViewById(id);
      if (ffhSearchLay == null) {
        break missingId;
      }

      // Reached only after all six checks passed.
      return new FragmentFavHospitalsListBinding((RelativeLayout) rootView, ffhAllHospitalsBtn,
          ffhListview, ffhNoHospitalsLay, ffhSearch, ffhSearchCancel, ffhSearchLay);
    }
    // getResourceName maps the stored ID to its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
