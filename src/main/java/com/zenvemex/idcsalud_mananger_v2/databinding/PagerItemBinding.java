/*
 * Exposes the pager_item layout, whose RelativeLayout root holds an image view and a progress bar.
 * Inflation through either overload ends in bind, which demands both children. When one is absent
 * it throws a NullPointerException naming that view's resource, so a returned binding always holds
 * two non-null views.
 */
package com.zenvemex.idcsalud_mananger_v2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zenvemex.idcsalud_mananger_v2.R;

public final class PagerItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView hospitalImageView;

  @NonNull
  public final ProgressBar piProgressBar;

  private PagerItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView hospitalImageView,
      @NonNull ProgressBar piProgressBar) {
    this.rootView = rootView;
    this.hospitalImageView = hospitalImageView;
    this.piProgressBar = piProgressBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PagerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PagerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs the layout parameters here; the check that follows makes the attach
    // decision, not the inflater.
    View root = inflater.inflate(R.layout.pager_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PagerItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run hospitalImageView first, then pi_progress_bar, and the id held at the break
    // tells the error path which one was absent. For example, when the image is present but the
    // bar is not, the message names pi_progress_bar.
    missingId: {
      id = R.id.hospitalImageView;
      ImageView hospitalImageView = rootView.findViewById(id);
      if (hospitalImageView == null) {
        break missingId;
      }

      id = R.id.pi_progress_bar;
      ProgressBar piProgressBar = rootView.findViewById(id);
      if (piProgressBar == null) {
        break missingId;
      }

      // Casting assumes the layout's root is a RelativeLayout; a different root class causes a
      // ClassCastException here.
      return new PagerItemBinding((RelativeLayout) rootView, hospitalImageView, piProgressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
