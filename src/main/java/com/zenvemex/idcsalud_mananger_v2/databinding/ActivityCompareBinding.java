/*
 * Gives typed access to the four views of the activity_compare layout: an expandable list, a plain
 * list and two RelativeLayouts. inflate builds the layout and delegates to bind, which looks each
 * view up by id under the root and constructs the binding only when all four exist. Otherwise it
 * throws a NullPointerException naming the first missing id, so a returned binding has no null
 * fields.
 */
package com.zenvemex.idcsalud_mananger_v2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zenvemex.idcsalud_mananger_v2.R;

public final class ActivityCompareBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ExpandableListView acAllIndicatorsExpandableListView;

  @NonNull
  public final ListView acAllIndicatorsListView;

  @NonNull
  public final RelativeLayout acBkg;

  @NonNull
  public final RelativeLayout acMainWidget;

  private ActivityCompareBinding(@NonNull RelativeLayout rootView,
      @NonNull ExpandableListView acAllIndicatorsExpandableListView,
      @NonNull ListView acAllIndicatorsListView, @NonNull RelativeLayout acBkg,
      @NonNull RelativeLayout acMainWidget) {
    this.rootView = rootView;
    this.acAllIndicatorsExpandableListView = acAllIndicatorsExpandableListView;
    this.acAllIndicatorsListView = acAllIndicatorsListView;
    this.acBkg = acBkg;
    this.acMainWidget = acMainWidget;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCompareBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attaching, so the returned root is detached and lacks container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCompareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater; the flag below decides it, and with attachToParent
    // true a null parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.activity_compare, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCompareBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed lookup jump straight to the error path with id still set
    // to the view that failed; if ac_bkg is absent, the two list lookups have already succeeded,
    // ac_main_widget is never searched, and the message names ac_bkg.
    missingId: {
      id = R.id.ac_all_indicators_expandable_list_view;
      ExpandableListView acAllIndicatorsExpandableListView = rootView.findViewById(id);
      if (acAllIndicatorsExpandableListView == null) {
        break missingId;
      }

      id = R.id.ac_all_indicators_list_view;
      ListView acAllIndicatorsListView = rootView.findViewById(id);
      if (acAllIndicatorsListView == null) {
        break missingId;
      }

      id = R.id.ac_bkg;
      RelativeLayout acBkg = rootView.findViewById(id);
      if (acBkg == null) {
        break missingId;
      }

      id = R.id.ac_main_widget;
      RelativeLayout acMainWidget = rootView.findViewById(id);
      if (acMainWidget == null) {
        break missingId;
      }

      // The root view must be a RelativeLayout for this cast, otherwise ClassCastException is
      // thrown instead of the missing-view error.
      return new ActivityCompareBinding((RelativeLayout) rootView,
          acAllIndicatorsExpandableListView, acAllIndicatorsListView, acBkg, acMainWidget);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
