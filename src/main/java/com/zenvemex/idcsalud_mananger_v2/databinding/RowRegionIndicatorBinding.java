/*
 * Wraps the row_region_indicator layout so callers get typed access to its views. inflate builds
 * the view tree from the layout resource and hands it to bind. bind looks up the three required
 * TextViews by ID and stores them, with the RelativeLayout root, in final fields. A caller can
 * either inflate a new row or bind a view that already exists. In both cases a missing child ends
 * in a NullPointerException naming that ID, so no field is ever left null.
 */
package com.zenvemex.idcsalud_mananger_v2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zenvemex.idcsalud_mananger_v2.R;

public final class RowRegionIndicatorBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView rriNumValue;

  @NonNull
  public final TextView rriRegionName;

  @NonNull
  public final TextView rriRegionShortName;

  private RowRegionIndicatorBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView rriNumValue, @NonNull TextView rriRegionName,
      @NonNull TextView rriRegionShortName) {
    this.rootView = rootView;
    this.rriNumValue = rriNumValue;
    this.rriRegionName = rriRegionName;
    this.rriRegionShortName = rriRegionShortName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowRegionIndicatorBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_* attributes have nothing to resolve against, so the
    // caller must set layout params when it adds the row somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowRegionIndicatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false lets the parent supply layout params only; attaching is
    // then done by hand, so a null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.row_region_indicator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowRegionIndicatorBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes its ID into id before checking the result, so after a break id names the
    // first view that was not found.
    missingId: {
      id = R.id.rri_num_value;
      TextView rriNumValue = rootView.findViewById(id);
      if (rriNumValue == null) {
        break missingId;
      }

      id = R.id.rri_region_name;
      TextView rriRegionName = rootView.findViewById(id);
      if (rriRegionName == null) {
        break missingId;
      }

      id = R.id.rri_region_short_name;
      TextView rriRegionShortName = rootView.findViewById(id);
      if (rriRegionShortName == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout; any other root type throws
      // ClassCastException here.
      return new RowRegionIndicatorBinding((RelativeLayout) rootView, rriNumValue, rriRegionName,
          rriRegionShortName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
