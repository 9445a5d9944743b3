/*
 * Binds the region indicators layout, a LinearLayout root holding one required RecyclerView.
 * inflate builds R.layout.activity_region_indicators detached, optionally adds it to the parent
 * and calls bind, which throws NullPointerException naming ari_grid_view if the grid is absent.
 */
package com.zenvemex.idcsalud_mananger_v2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.zenvemex.idcsalud_mananger_v2.R;

public final class ActivityRegionIndicatorsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView ariGridView;

  private ActivityRegionIndicatorsBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView ariGridView) {
    this.rootView = rootView;
    this.ariGridView = ariGridView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRegionIndicatorsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRegionIndicatorsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_region_indicators, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRegionIndicatorsBinding bind(@NonNull View rootView) {
    int id;

    id = R.id.ari_grid_view;
    RecyclerView ariGridView = rootView.findViewById(id);
    if (ariGridView == null) {
      // getResourceName resolves the ID to its full package:type/entry name for the message, and
      // it is called only on this failure path.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The returned binding always holds a non-null ariGridView. A root that is not a LinearLayout
    // throws ClassCastException on this cast.
    return new ActivityRegionIndicatorsBinding((LinearLayout) rootView, ariGridView);
  }
}
