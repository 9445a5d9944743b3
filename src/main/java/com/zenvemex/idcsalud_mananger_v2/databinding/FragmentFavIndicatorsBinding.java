/*
 * Binds the favourite-indicators layout: a FloatingActionButton, a LinearLayout, an
 * ObservableRecyclerView, and a search row made of an EditText, a cancel ImageView and a
 * LinearLayout container, all under a RelativeLayout root. Both inflate overloads pass the
 * inflated tree to bind, which resolves the six views by ID in field order. Every one of them is
 * required: if any is absent, bind throws a NullPointerException naming the first one missed, and
 * no binding is built.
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

public final class FragmentFavIndicatorsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Like the other five view fields, non-null in any returned instance because bind checks it
   * before construction.
   */
  @NonNull
  public final FloatingActionButton ffiNewIndicatorBtn;

  @NonNull
  public final LinearLayout ffiNoHospitalsLay;

  @NonNull
  public final ObservableRecyclerView ffiRecyclerView;

  @NonNull
  public final EditText ffiSearch;

  @NonNull
  public final ImageView ffiSearchCancel;

  @NonNull
  public final LinearLayout ffiSearchLay;

  /**
   * Private so that instances come only from bind, which has already verified every argument.
   */
  private FragmentFavIndicatorsBinding(@NonNull RelativeLayout rootView,
      @NonNull FloatingActionButton ffiNewIndicatorBtn, @NonNull LinearLayout ffiNoHospitalsLay,
      @NonNull ObservableRecyclerView ffiRecyclerView, @NonNull EditText ffiSearch,
      @NonNull ImageView ffiSearchCancel, @NonNull LinearLayout ffiSearchLay) {
    this.rootView = rootView;
    this.ffiNewIndicatorBtn = ffiNewIndicatorBtn;
    this.ffiNoHospitalsLay = ffiNoHospitalsLay;
    this.ffiRecyclerView = ffiRecyclerView;
    this.ffiSearch = ffiSearch;
    this.ffiSearchCancel = ffiSearchCancel;
    this.ffiSearchLay = ffiSearchLay;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFavIndicatorsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the view carries no parent layout params until
    // the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFavIndicatorsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent only for layout params; the conditional addView below does the
    // attaching.
    View root = inflater.inflate(R.layout.fragment_fav_indicators, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFavIndicatorsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Checks run button, LinearLayout, recycler, search, cancel, search container. A break leaves
    // id at the failing ID: with both ffi_recycler_view and ffi_search absent, only
    // ffi_recycler_view is reported, since the check on ffi_search is never reached.
    missingId: {
      id = R.id.ffi_new_indicator_btn;
      FloatingActionButton ffiNewIndicatorBtn = rootView.findViewById(id);
      if (ffiNewIndicatorBtn == null) {
        break missingId;
      }

      id = R.id.ffi_no_hospitals_lay;
      LinearLayout ffiNoHospitalsLay = rootView.findViewById(id);
      if (ffiNoHospitalsLay == null) {
        break missingId;
      }

      id = R.id.ffi_recycler_view;
      ObservableRecyclerView ffiRecyclerView = rootView.findViewById(id);
      if (ffiRecyclerView == null) {
        break missingId;
      }

      id = R.id.ffi_search;
      EditText ffiSearch = rootView.findViewById(id);
      if (ffiSearch == null) {
        break missingId;
      }

      id = R.id.ffi_search_cancel;
      ImageView ffiSearchCancel = rootView.findViewById(id);
      if (ffiSearchCancel == null) {
        break missingId;
      }

      id = R.id.ffi_search_lay;
      LinearLayout ffiSearchLay = rootView.findViewById(id);
      if (ffiSearchLay == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a RelativeLayout; any other type fails with
      // ClassCastException.
      return new FragmentFavIndicatorsBinding((RelativeLayout) rootView, ffiNewIndicatorBtn,
          ffiNoHospitalsLay, ffiRecyclerView, ffiSearch, ffiSearchCancel, ffiSearchLay);
    }
    // Reached only through a break, with id still holding the ID of the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
