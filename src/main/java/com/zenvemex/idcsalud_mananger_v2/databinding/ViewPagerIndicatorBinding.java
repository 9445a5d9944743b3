/*
 * Binds the view_pager_indicator layout: a LinearLayout root with a single TitlePageIndicator
 * under the ID titles. The inflate overloads create the tree and pass it to bind, which resolves
 * that one child or throws a NullPointerException naming its ID.
 */
package com.zenvemex.idcsalud_mananger_v2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zenvemex.idcsalud_mananger_v2.R;
import com.viewpagerindicator.TitlePageIndicator;

public final class ViewPagerIndicatorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TitlePageIndicator titles;

  private ViewPagerIndicatorBinding(@NonNull LinearLayout rootView,
      @NonNull TitlePageIndicator titles) {
    this.rootView = rootView;
    this.titles = titles;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPagerIndicatorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPagerIndicatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; attaching happens below only when asked, and then parent must not
    // be null.
    View root = inflater.inflate(R.layout.view_pager_indicator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPagerIndicatorBinding bind(@NonNull View rootView) {
    int id;
    // With only one required view, a break here always reports the titles ID.
    missingId: {
      id = R.id.titles;
      TitlePageIndicator titles = rootView.findViewById(id);
      if (titles == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new ViewPagerIndicatorBinding((LinearLayout) rootView, titles);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
