/*
 * Slides a map image out of view or back into view when a scroll gesture on a list ends, and
 * re-anchors the list in its RelativeLayout so that it either fills the freed space or sits above
 * the map. Only the up-or-cancel callback acts; the scroll and down callbacks do nothing. No flag
 * is kept. Whether the map is shown or hidden is read from the image's current translationY, where
 * 0 means shown and a value equal to its height means hidden. Each move is a 200 ms animation.
 */
package com.zenvemex.idcsalud_mananger_v2.listeners;

import android.animation.ValueAnimator;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;
import com.nineoldandroids.view.ViewHelper;
import com.zenvemex.idcsalud_mananger_v2.R;

public class MapObservableScrollViewCallbacks implements ObservableScrollViewCallbacks {

    private final ListView listView;
    private final ImageView mapImageView;

    public MapObservableScrollViewCallbacks(ListView listView, ImageView mapImageView) {
        this.listView = listView;
        this.mapImageView = mapImageView;
    }

    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
        // ignore it.
    }

    @Override
    public void onDownMotionEvent() {
        // ignore it.
    }

    @Override
    public void onUpOrCancelMotionEvent(final ScrollState scrollState) {
        // An upward scroll hides the map and a downward scroll brings it back. STOP and null
        // states change nothing.
        if (scrollState == ScrollState.UP) {
            if (mapImageViewIsShown())
            {
                hideMapImageView();
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)listView.getLayoutParams();
                // An anchor of 0 removes the ABOVE rule, so the list is no longer held above the
                // map and can grow into its space.
                params.addRule(RelativeLayout.ABOVE, 0);
                listView.setLayoutParams(params);
            }
        } else if (scrollState == ScrollState.DOWN) {
            // A map that is part way through its animation matches neither check, so a gesture
            // ending during those 200 ms is ignored.
            if (mapImageViewIsHidden())
            {
                showMapImageView();
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)listView.getLayoutParams();
                // This re-anchors the list above the map view, so the list shrinks back as the map
                // returns.
                params.addRule(RelativeLayout.ABOVE, R.id.aar_map_image_view);
                listView.setLayoutParams(params);
            }
        }
    }

    private boolean mapImageViewIsShown() {
        return ViewHelper.getTranslationY(mapImageView) == 0;
    }

    private boolean mapImageViewIsHidden() {
        return ViewHelper.getTranslationY(mapImageView) == mapImageView.getHeight();
    }

    private void showMapImageView() {
        // This is only reached when translationY equals the height, so the target works out to 0.
        // For example, height 300 and translation 300 give 300 - 300 = 0.
        moveMapImageView(mapImageView.getTranslationY() - mapImageView.getHeight());
    }

    private void hideMapImageView() {
        // Moving down by the view's full height pushes it just past its bottom edge.
        moveMapImageView(mapImageView.getHeight());
    }

    private void moveMapImageView(float toTranslationY) {
        // If the view is already at the target, no zero-length animation is started.
        if (ViewHelper.getTranslationY(mapImageView) == toTranslationY)
        {
            return;
        }
        float translationY = ViewHelper.getTranslationY(mapImageView);
        ValueAnimator animator = ValueAnimator.ofFloat(translationY, toTranslationY).setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame writes the value between the start and the target.
                float translationY = (float)animation.getAnimatedValue();
                ViewHelper.setTranslationY(mapImageView, translationY);

            }
        });
        animator.start();
    }
}
