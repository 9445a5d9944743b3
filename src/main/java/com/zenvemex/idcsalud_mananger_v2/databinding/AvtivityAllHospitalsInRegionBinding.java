/*
 * Wraps the root of the avtivity_all_hospitals_in_region layout, which exposes no child views by
 * ID. inflate builds and optionally attaches the view, and bind only checks it for null and casts
 * it to RelativeLayout before wrapping it.
 */
package com.zenvemex.idcsalud_mananger_v2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zenvemex.idcsalud_mananger_v2.R;

public final class AvtivityAllHospitalsInRegionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private AvtivityAllHospitalsInRegionBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AvtivityAllHospitalsInRegionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AvtivityAllHospitalsInRegionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params while the view stays detached. addView attaches it only
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.avtivity_all_hospitals_in_region, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AvtivityAllHospitalsInRegionBinding bind(@NonNull View rootView) {
    // Without this guard, a null argument would pass the cast and yield a binding whose getRoot
    // returns null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new AvtivityAllHospitalsInRegionBinding((RelativeLayout) rootView);
  }
}
