/*
 * Holds typed references to the views of the tutorial screen: a RelativeLayout root holding a
 * ViewPager, a CirclePageIndicator, skip and next controls, and two containers. Both inflate
 * overloads end in bind, which looks up six child views by ID and hands them to the private
 * constructor. An instance therefore exists only once every view was found. A missing view instead
 * ends bind with a NullPointerException that names its resource.
 */
package com.zenvemex.idcsalud_mananger_v2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.zenvemex.idcsalud_mananger_v2.R;
import com.viewpagerindicator.CirclePageIndicator;

public final class ActivityTutorialBinding implements ViewBinding {
  /**
   * The layout's top view, returned by getRoot. bind casts the passed view to RelativeLayout, so a
   * root of another type fails with ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout bottomLay;

  @NonNull
  public final RelativeLayout separator;

  @NonNull
  public final ImageView tutorialNextButton;

  @NonNull
  public final CirclePageIndicator tutorialPagerIndicator;

  @NonNull
  public final TextView tutorialSkipButton;

  @NonNull
  public final ViewPager tutorialViewPager;

  private ActivityTutorialBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout bottomLay, @NonNull RelativeLayout separator,
      @NonNull ImageView tutorialNextButton, @NonNull CirclePageIndicator tutorialPagerIndicator,
      @NonNull TextView tutorialSkipButton, @NonNull ViewPager tutorialViewPager) {
    this.rootView = rootView;
    this.bottomLay = bottomLay;
    this.separator = separator;
    this.tutorialNextButton = tutorialNextButton;
    this.tutorialPagerIndicator = tutorialPagerIndicator;
    this.tutorialSkipButton = tutorialSkipButton;
    this.tutorialViewPager = tutorialViewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTutorialBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated view gets no layout params from one, so the caller supplies
    // them when adding it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTutorialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params suited to parent without
    // attaching. The addView below attaches the view only when asked, so attachToParent true needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.activity_tutorial, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTutorialBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is overwritten before every lookup, so a break leaves in it the ID of the first view not
    // found. Lookups follow field order: if separator and tutorial_view_pager are both absent, the
    // error names separator.
    missingId: {
      id = R.id.bottom_lay;
      LinearLayout bottomLay = rootView.findViewById(id);
      if (bottomLay == null) {
        break missingId;
      }

      id = R.id.separator;
      RelativeLayout separator = rootView.findViewById(id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.tutorial_next_button;
      ImageView tutorialNextButton = rootView.findViewById(id);
      if (tutorialNextButton == null) {
        break missingId;
      }

      id = R.id.tutorial_pager_indicator;
      CirclePageIndicator tutorialPagerIndicator = rootView.findViewById(id);
      if (tutorialPagerIndicator == null) {
        break missingId;
      }

      id = R.id.tutorial_skip_button;
      TextView tutorialSkipButton = rootView.findViewById(id);
      if (tutorialSkipButton == null) {
        break missingId;
      }

      id = R.id.tutorial_view_pager;
      ViewPager tutorialViewPager = rootView.findViewById(id);
      if (tutorialViewPager == null) {
        break missingId;
      }

      return new ActivityTutorialBinding((RelativeLayout) rootView, bottomLay, separator,
          tutorialNextButton, tutorialPagerIndicator, tutorialSkipButton, tutorialViewPager);
    }
    // getResourceName gives the full package:type/entry form, so the message ends in something
    // like "<package>:id/separator".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
