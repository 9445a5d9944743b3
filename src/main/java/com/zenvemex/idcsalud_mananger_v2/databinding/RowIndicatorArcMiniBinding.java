/*
 * Binds the two children of the row_indicator_arc_mini layout, a TextView and the app's
 * ArcProgress view, under a LinearLayout root. It uses the same ria_num_value and
 * ria_num_value_arc ids, field names and field types as RowIndicatorArcBinding. Apart from
 * ViewBinding, however, the two classes share no common type.
 */
package com.zenvemex.idcsalud_mananger_v2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zenvemex.idcsalud_mananger_v2.R;
import com.zenvemex.idcsalud_mananger_v2.view.ArcProgress;

public final class RowIndicatorArcMiniBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView riaNumValue;

  @NonNull
  public final ArcProgress riaNumValueArc;

  private RowIndicatorArcMiniBinding(@NonNull LinearLayout rootView,
      @NonNull TextView riaNumValue, @NonNull ArcProgress riaNumValueArc) {
    this.rootView = rootView;
    this.riaNumValue = riaNumValue;
    this.riaNumValueArc = riaNumValueArc;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowIndicatorArcMiniBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowIndicatorArcMiniBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Adding to the parent by hand after inflating keeps the returned view the row itself. A true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.row_indicator_arc_mini, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowIndicatorArcMiniBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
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

      // Both lookups must succeed before the LinearLayout cast runs, and a missing ria_num_value
      // is reported even if the arc is also absent.
      return new RowIndicatorArcMiniBinding((LinearLayout) rootView, riaNumValue, riaNumValueArc);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
