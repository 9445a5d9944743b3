/*
 * Logs in without marking the tutorial as seen, so the launcher forwards to the tutorial. The test
 * then walks its three pages with the next button, checking each page's title, whether next is
 * visible and whether the skip button reads skip or close. Closing on the last page has to open
 * the main screen and finish the tutorial, and a second launch then goes straight to the main
 * screen. pageView finds a page's view by its left edge, and finishScroll advances the clock so
 * that the pager's smooth scroll completes.
 */
package com.zenvemex.idcsalud_mananger_v2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.zenvemex.idcsalud_mananger_v2.activity.LoginActivity;
import com.zenvemex.idcsalud_mananger_v2.activity.MainActivity;
import com.zenvemex.idcsalud_mananger_v2.activity.TutorialActivity;

import org.junit.Test;

import java.time.Duration;

public class TutorialTest extends AppTestBase {

    @Test
    public void threePagesWithNextThenCloseOnTheLastAndSeenOnlyOnce() {
        logIn("directora", "1234");
        // Unlike the other tests, the tutorial is not marked as seen here, so it shows.
        LoginActivity launcher = start(LoginActivity.class, new Intent(context, LoginActivity.class));
        TutorialActivity tutorial = follow(launcher, TutorialActivity.class);
        ViewPager pager = tutorial.findViewById(R.id.tutorial_view_pager);
        View next = tutorial.findViewById(R.id.tutorial_next_button);
        TextView skip = tutorial.findViewById(R.id.tutorial_skip_button);
        assertTrue(tutorial.findViewById(R.id.tutorial_pager_indicator).isShown());
        assertEquals(3, pager.getAdapter().getCount());

        int[] titles = {R.string.fav_hospital, R.string.fav_indicators, R.string.tutorial_alerts};
        for (int page = 0; page < 3; page++) {
            assertEquals(page, pager.getCurrentItem());
            assertTrue(texts(pageView(pager, page)).contains(context.getString(titles[page])));
            // On the last page, next turns INVISIBLE rather than GONE.
            assertEquals(page < 2 ? View.VISIBLE : View.INVISIBLE, next.getVisibility());
            // On the last page the skip button turns into the close button.
            assertEquals(context.getString(page < 2 ? R.string.skip : R.string.close), skip.getText().toString());
            if (page < 2) {
                next.performClick();
                // The scroll must end before the next round looks up the new page's view.
                finishScroll(pager);
            }
        }

        // On the last page this is the close button.
        skip.performClick();
        follow(tutorial, MainActivity.class);
        assertTrue("back would show the tutorial again", tutorial.isFinishing());
        // Seen once: the next launch goes straight to the main screen.
        launcher = start(LoginActivity.class, new Intent(context, LoginActivity.class));
        follow(launcher, MainActivity.class);
    }

    /** The page's own view (the pager keeps its neighbours too). */
    private static View pageView(ViewPager pager, int page) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            // Pages sit side by side, each one pager width wide, so with a width of 1080 page 2
            // starts at 2160.
            if (child.getLeft() == page * pager.getWidth()) return child;
        }
        // Thrown when the page has no laid-out child; only the current page and its neighbours are
        // kept.
        throw new AssertionError("page " + page + " not laid out");
    }

    /** Lets the smooth scroll run to its end, as the frames drawn on a device do. */
    private static void finishScroll(ViewPager pager) {
        // A second of clock time lets the scroller's duration run out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Applies the final scroll position, as drawing a frame would.
        pager.computeScroll();
        // Runs the callbacks that the finished scroll posted.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
