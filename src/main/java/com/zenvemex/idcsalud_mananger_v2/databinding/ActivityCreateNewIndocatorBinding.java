/*
 * Wraps the activity_create_new_indocator layout, whose LinearLayout root must contain a
 * RecyclerView with id acni_indicators_list. inflate builds the layout and calls bind, which
 * returns the binding when that view is found and throws a NullPointerException naming the id when
 * it is not.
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

public final class ActivityCreateNewIndocatorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView acniIndicatorsList;

  private ActivityCreateNewIndocatorBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView acniIndicatorsList) {
    this.rootView = rootView;
    this.acniIndicatorsList = acniIndicatorsList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCreateNewIndocatorBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching: the root comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCreateNewIndocatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done below rather than by the inflater, so attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_create_new_indocator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCreateNewIndocatorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // With a single required view, a break can only mean this id was missing, which is the id
      // the error message reports.
      id = R.id.acni_indicators_list;
      RecyclerView acniIndicatorsList = rootView.findViewById(id);
      if (acniIndicatorsList == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout, or this cast throws ClassCastException.
      return new ActivityCreateNewIndocatorBinding((LinearLayout) rootView, acniIndicatorsList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
