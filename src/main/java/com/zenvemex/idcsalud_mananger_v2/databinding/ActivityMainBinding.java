/*
 * Binds the main screen layout, whose root is a DrawerLayout, to its toolbar, view pager and the
 * pager's container, side drawer list and the ScrimInsetsFrameLayout from the app's view package.
 * bind checks the required children in a fixed order: am_lay, am_left_drawer, am_toolbar,
 * am_viewpager, am_viewpager_lay, then scrimInsetsFrameLayout. The first absent child ends binding
 * with a NullPointerException naming its ID. The drawer is exposed twice, as rootView through
 * getRoot and as amDrawerLayout.
 */
package com.zenvemex.idcsalud_mananger_v2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.zenvemex.idcsalud_mananger_v2.R;
import com.zenvemex.idcsalud_mananger_v2.view.ScrimInsetsFrameLayout;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  /**
   * Same reference as rootView: the root cast to DrawerLayout, not a looked-up child.
   */
  @NonNull
  public final DrawerLayout amDrawerLayout;

  @NonNull
  public final RelativeLayout amLay;

  @NonNull
  public final ListView amLeftDrawer;

  @NonNull
  public final Toolbar amToolbar;

  @NonNull
  public final ViewPager amViewpager;

  @NonNull
  public final LinearLayout amViewpagerLay;

  @NonNull
  public final ScrimInsetsFrameLayout scrimInsetsFrameLayout;

  private ActivityMainBinding(@NonNull DrawerLayout rootView,
      @NonNull DrawerLayout amDrawerLayout, @NonNull RelativeLayout amLay,
      @NonNull ListView amLeftDrawer, @NonNull Toolbar amToolbar, @NonNull ViewPager amViewpager,
      @NonNull LinearLayout amViewpagerLay,
      @NonNull ScrimInsetsFrameLayout scrimInsetsFrameLayout) {
    this.rootView = rootView;
    this.amDrawerLayout = amDrawerLayout;
    this.amLay = amLay;
    this.amLeftDrawer = amLeftDrawer;
    this.amToolbar = amToolbar;
    this.amViewpager = amViewpager;
    this.amViewpagerLay = amViewpagerLay;
    this.scrimInsetsFrameLayout = scrimInsetsFrameLayout;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Cast before any lookup, so a root that is not a DrawerLayout fails at once with
      // ClassCastException and no ID is reported.
      DrawerLayout amDrawerLayout = (DrawerLayout) rootView;

      // Lookups run in the order the error reporting depends on. If am_lay and am_toolbar are both
      // absent, only am_lay is named.
      id = R.id.am_lay;
      RelativeLayout amLay = rootView.findViewById(id);
      if (amLay == null) {
        break missingId;
      }

      id = R.id.am_left_drawer;
      ListView amLeftDrawer = rootView.findViewById(id);
      if (amLeftDrawer == null) {
        break missingId;
      }

      id = R.id.am_toolbar;
      Toolbar amToolbar = rootView.findViewById(id);
      if (amToolbar == null) {
        break missingId;
      }

      id = R.id.am_viewpager;
      ViewPager amViewpager = rootView.findViewById(id);
      if (amViewpager == null) {
        break missingId;
      }

      id = R.id.am_viewpager_lay;
      LinearLayout amViewpagerLay = rootView.findViewById(id);
      if (amViewpagerLay == null) {
        break missingId;
      }

      // Assigning to the app's ScrimInsetsFrameLayout throws ClassCastException if the layout puts
      // a different view type under this ID. That error is not reported as a missing view.
      id = R.id.scrimInsetsFrameLayout;
      ScrimInsetsFrameLayout scrimInsetsFrameLayout =
          rootView.findViewById(id);
      if (scrimInsetsFrameLayout == null) {
        break missingId;
      }

      // The first two arguments are the same object, so getRoot() and amDrawerLayout always match.
      return new ActivityMainBinding((DrawerLayout) rootView, amDrawerLayout, amLay, amLeftDrawer,
          amToolbar, amViewpager, amViewpagerLay, scrimInsetsFrameLayout);
    }
    // Reached only through a break. id still holds the ID of the failed lookup, so the message
    // names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
