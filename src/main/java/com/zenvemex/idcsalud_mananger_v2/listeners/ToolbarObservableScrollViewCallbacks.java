/*
 * Hides the toolbar, the tab strip and a floating action button when an upward scroll gesture ends
 * far enough down a recycler list, and shows them again on a downward gesture. The views are
 * looked up in the MainActivity on every call. The tab view is found through the activity's
 * tabViewId field, so it follows whichever id the activity holds at that moment. The view pager's
 * top padding changes with the bars so the page content does not stay under them or leave a gap.
 * The animations use ViewPropertyAnimator, which starts on its own without a start call.
 */
package com.zenvemex.idcsalud_mananger_v2.listeners;

import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.github.ksoichiro.android.observablescrollview.ObservableRecyclerView;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.zenvemex.idcsalud_mananger_v2.R;
import com.zenvemex.idcsalud_mananger_v2.activity.MainActivity;
import com.zenvemex.idcsalud_mananger_v2.helpers.DimensionHelper;

public class ToolbarObservableScrollViewCallbacks implements ObservableScrollViewCallbacks {

    private final FloatingActionButton floatingButton;
    private final ObservableRecyclerView recyclerView;
    private final MainActivity activity;

    public ToolbarObservableScrollViewCallbacks(FloatingActionButton floatingButton, ObservableRecyclerView recyclerView, MainActivity activity) {
        this.floatingButton = floatingButton;
        this.recyclerView = recyclerView;
        this.activity = activity;
    }

    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
        // nothing
    }

    @Override
    public void onDownMotionEvent() {
        // nothing
    }

    @Override
    public void onUpOrCancelMotionEvent(final ScrollState scrollState) {
        Toolbar toolbar = activity.findViewById(R.id.am_toolbar);
        ViewPager viewPager = activity.findViewById(R.id.am_viewpager);
        View tabLayout = activity.findViewById(activity.tabViewId);
        if (scrollState == ScrollState.UP) {
            // The bars only hide once the list has scrolled more than 105 dp. Near the top of the
            // list they stay visible.
            if (recyclerView.getCurrentScrollY() > DimensionHelper.fromDpToPx(activity, 105)) {
                viewPager.setPadding(0, DimensionHelper.fromDpToPx(activity, 40), 0, 0);
                // The toolbar moves up by its own height, which takes it fully off screen. The
                // accelerate interpolator makes it speed up as it leaves.
                toolbar.animate().translationY(-toolbar.getHeight()).setInterpolator(new AccelerateInterpolator(2));
                floatingButton.animate().translationY(DimensionHelper.fromDpToPx(activity, 100)).setInterpolator(new AccelerateInterpolator(2));
                // The tab view moves by the toolbar's height, not its own, so it stays attached to
                // the toolbar as both move together.
                tabLayout.animate().translationY(-toolbar.getHeight()).setInterpolator(new AccelerateInterpolator(2));
            }
        } else if (scrollState == ScrollState.DOWN) {
            // A downward gesture restores everything wherever the list is, and restores the 100 dp
            // top padding.
            viewPager.setPadding(0, DimensionHelper.fromDpToPx(activity, 100), 0, 0);
            toolbar.animate().translationY(0).setInterpolator(new DecelerateInterpolator(2));
            floatingButton.animate().translationY(0).setInterpolator(new DecelerateInterpolator(2));
            tabLayout.animate().translationY(0).setInterpolator(new DecelerateInterpolator(2));
        }
    }
}
