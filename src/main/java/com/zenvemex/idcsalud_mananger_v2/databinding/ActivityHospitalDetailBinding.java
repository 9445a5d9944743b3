/*
 * Binds the hospital detail layout, rooted at a RelativeLayout, to its single required Toolbar.
 * The inflate overloads inflate R.layout.activity_hospital_detail detached, optionally add it to
 * the parent, and hand it to bind, which throws NullPointerException naming the ID if the toolbar
 * is not found.
 */
package com.zenvemex.idcsalud_mananger_v2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.zenvemex.idcsalud_mananger_v2.R;

public final class ActivityHospitalDetailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Toolbar ahToolbar;

  private ActivityHospitalDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull Toolbar ahToolbar) {
    this.rootView = rootView;
    this.ahToolbar = ahToolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHospitalDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHospitalDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_hospital_detail, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHospitalDetailBinding bind(@NonNull View rootView) {
    int id;

    // With only one required view, the failure path is written inline rather than through a
    // labelled block.
    id = R.id.ah_toolbar;
    Toolbar ahToolbar = rootView.findViewById(id);
    if (ahToolbar == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root is cast without a check, so a root that is not a RelativeLayout throws
    // ClassCastException.
    return new ActivityHospitalDetailBinding((RelativeLayout) rootView, ahToolbar);
  }
}
