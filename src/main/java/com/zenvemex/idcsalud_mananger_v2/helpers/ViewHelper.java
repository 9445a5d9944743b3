/*
 * Switches between a list and its empty-state text layout by result count, and hands out view ids
 * from one process-wide atomic counter.
 */
package com.zenvemex.idcsalud_mananger_v2.helpers;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.concurrent.atomic.AtomicInteger;

public class ViewHelper {

    private static final AtomicInteger sNextGeneratedId = new AtomicInteger(1);

    public static void showOrHideListView(ListView listView, LinearLayout backGroundTextLayout, int querySize) {
        // Only a count of exactly 0 shows the text layout; any other count, even a negative one,
        // shows the list.
        if (querySize == 0) {
            backGroundTextLayout.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        } else {
            backGroundTextLayout.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        }
    }

    public static void showOrHideRecyclerView(RecyclerView recyclerView, LinearLayout backGroundTextLayout, int querySize) {
        if (querySize == 0) {
            backGroundTextLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            backGroundTextLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns the counter's current value and advances it with compare-and-set, retrying when
     * another thread changed it first, so two callers never take the same value from one counter
     * state. After 0x00FFFFFF is returned the next id is 1, so ids repeat only once the whole
     * range has been used.
     */
    public static int generateViewId() {
        for (; ; ) {
            final int result = sNextGeneratedId.get();
            // aapt-generated IDs have the high byte nonzero; clamp to the range under that.
            int newValue = result + 1;
            if (newValue > 0x00FFFFFF) newValue = 1; // Roll over to 1, not 0.
            if (sNextGeneratedId.compareAndSet(result, newValue)) {
                return result;
            }
        }
    }

}
