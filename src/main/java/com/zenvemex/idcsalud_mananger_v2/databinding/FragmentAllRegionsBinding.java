/*
 * Binds the all-regions fragment layout, in which only the ObservableListView is required. The map
 * image, the search EditText, its cancel ImageView and its LinearLayout container are optional.
 * bind throws a NullPointerException naming aar_listview if that list is absent. Otherwise it
 * builds the binding, setting any optional view the layout lacks to null.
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

import com.github.ksoichiro.android.observablescrollview.ObservableListView;
import com.zenvemex.idcsalud_mananger_v2.R;

public final class FragmentAllRegionsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The one view bind insists on, so it is non-null in every returned instance.
   */
  @NonNull
  public final ObservableListView aarListview;

  @Nullable
  public final ImageView aarMapImageView;

  /**
   * Nullable. aarSearch, aarSearchCancel and aarSearchLay are looked up independently, so any
   * subset of them may be null and each needs its own check.
   */
  @Nullable
  public final EditText aarSearch;

  @Nullable
  public final ImageView aarSearchCancel;

  @Nullable
  public final LinearLayout aarSearchLay;

  private FragmentAllRegionsBinding(@NonNull RelativeLayout rootView,
      @NonNull ObservableListView aarListview, @Nullable ImageView aarMapImageView,
      @Nullable EditText aarSearch, @Nullable ImageView aarSearchCancel,
      @Nullable LinearLayout aarSearchLay) {
    this.rootView = rootView;
    this.aarListview = aarListview;
    this.aarMapImageView = aarMapImageView;
    this.aarSearch = aarSearch;
    this.aarSearchCancel = aarSearchCancel;
    this.aarSearchLay = aarSearchLay;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAllRegionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAllRegionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation with parent's layout params; attaching happens only through addView when
    // requested.
    View root = inflater.inflate(R.layout.fragment_all_regions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAllRegionsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Only the first lookup can break, so the throw below can report nothing but aar_listview. The
    // later id assignments never reach it.
    missingId: {
      id = R.id.aar_listview;
      ObservableListView aarListview = rootView.findViewById(id);
      if (aarListview == null) {
        break missingId;
      }

      // The remaining views are optional in the layout
      id = R.id.aar_map_image_view;
      ImageView aarMapImageView = rootView.findViewById(id);

      id = R.id.aar_search;
      EditText aarSearch = rootView.findViewById(id);

      id = R.id.aar_search_cancel;
      ImageView aarSearchCancel = rootView.findViewById(id);

      id = R.id.aar_search_lay;
      LinearLayout aarSearchLay = rootView.findViewById(id);

      // The cast requires the layout's root to be a RelativeLayout.
      return new FragmentAllRegionsBinding((RelativeLayout) rootView, aarListview, aarMapImageView,
          aarSearch, aarSearchCancel, aarSearchLay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
