/*
 * Provides typed fields for the activity_create_new_indocator_region_list layout: a ListView, a
 * search EditText, its cancel ImageView and the search LinearLayout. inflate builds the tree and
 * hands the root to bind, which looks up the four ids in order and constructs the binding only
 * when every lookup succeeds. Otherwise bind throws with the name of the first missing id; the
 * root stays typed as View and is returned as given.
 */
package com.zenvemex.idcsalud_mananger_v2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zenvemex.idcsalud_mananger_v2.R;

public final class ActivityCreateNewIndocatorRegionListBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ListView acnirlListView;

  @NonNull
  public final EditText acnirlSearch;

  @NonNull
  public final ImageView acnirlSearchCancel;

  @NonNull
  public final LinearLayout acnirlSearchLay;

  private ActivityCreateNewIndocatorRegionListBinding(@NonNull View rootView,
      @NonNull ListView acnirlListView, @NonNull EditText acnirlSearch,
      @NonNull ImageView acnirlSearchCancel, @NonNull LinearLayout acnirlSearchLay) {
    this.rootView = rootView;
    this.acnirlListView = acnirlListView;
    this.acnirlSearch = acnirlSearch;
    this.acnirlSearchCancel = acnirlSearchCancel;
    this.acnirlSearchLay = acnirlSearchLay;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCreateNewIndocatorRegionListBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passes no parent and no attaching, leaving the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCreateNewIndocatorRegionListBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never delegated to the inflater; when attachToParent is true the branch below
    // adds the root and needs parent to be non-null.
    View root = inflater.inflate(R.layout.activity_create_new_indocator_region_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCreateNewIndocatorRegionListBinding bind(@NonNull View rootView) {
    int id;
    // The id variable tracks the current lookup, so a failure reports the earliest missing view; a
    // missing acnirl_list_view stops bind before any search view is looked up.
    missingId: {
      id = R.id.acnirl_list_view;
      ListView acnirlListView = rootView.findViewById(id);
      if (acnirlListView == null) {
        break missingId;
      }

      id = R.id.acnirl_search;
      EditText acnirlSearch = rootView.findViewById(id);
      if (acnirlSearch == null) {
        break missingId;
      }

      id = R.id.acnirl_search_cancel;
      ImageView acnirlSearchCancel = rootView.findViewById(id);
      if (acnirlSearchCancel == null) {
        break missingId;
      }

      id = R.id.acnirl_search_lay;
      LinearLayout acnirlSearchLay = rootView.findViewById(id);
      if (acnirlSearchLay == null) {
        break missingId;
      }

      // Reached only with all four views found; the root is stored as a View, so its type is not
      // checked.
      return new ActivityCreateNewIndocatorRegionListBinding(rootView, acnirlListView, acnirlSearch,
          acnirlSearchCancel, acnirlSearchLay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
