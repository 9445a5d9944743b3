/*
 * Binds the row_indicator_pie_mini layout, which has a LinearLayout root and one pie chart. It
 * uses the same rip_beds_piechart id as the full pie row. The inflate overloads build the tree and
 * delegate to bind, which either returns a binding with the chart set or throws when the chart is
 * missing.
 */
package com.zenvemex.idcsalud_mananger_v2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.github.mikephil.charting.charts.PieChart;
import com.zenvemex.idcsalud_mananger_v2.R;

public final class RowIndicatorPieMiniBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PieChart ripBedsPiechart;

  private RowIndicatorPieMiniBinding(@NonNull LinearLayout rootView,
      @NonNull PieChart ripBedsPiechart) {
    this.rootView = rootView;
    this.ripBedsPiechart = ripBedsPiechart;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowIndicatorPieMiniBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowIndicatorPieMiniBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies LayoutParams without attaching the row. attachToParent true with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.row_indicator_pie_mini, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowIndicatorPieMiniBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by resource name.
    int id;
    // With a single lookup, a break here always reports rip_beds_piechart.
    missingId: {
      id = R.id.rip_beds_piechart;
      PieChart ripBedsPiechart = rootView.findViewById(id);
      if (ripBedsPiechart == null) {
        break missingId;
      }

      // A layout whose root is not a LinearLayout fails this cast with ClassCastException.
      return new RowIndicatorPieMiniBinding((LinearLayout) rootView, ripBedsPiechart);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
