/*
 * Wraps the row_fake_grid layout, whose LinearLayout root holds a RecyclerView. The inflate
 * overloads inflate the layout, attach it only on request, and defer to bind. bind succeeds only
 * if rfg_recycler_view is found and otherwise throws a NullPointerException naming that resource.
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

public final class RowFakeGridBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rfgRecyclerView;

  private RowFakeGridBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rfgRecyclerView) {
    this.rootView = rootView;
    this.rfgRecyclerView = rfgRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowFakeGridBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowFakeGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout parameters only; whether the view is attached depends solely
    // on attachToParent below.
    View root = inflater.inflate(R.layout.row_fake_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowFakeGridBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rfg_recycler_view;
      RecyclerView rfgRecyclerView = rootView.findViewById(id);
      if (rfgRecyclerView == null) {
        break missingId;
      }

      // Casting to LinearLayout requires the layout root to be one; any other root type throws
      // ClassCastException.
      return new RowFakeGridBinding((LinearLayout) rootView, rfgRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
