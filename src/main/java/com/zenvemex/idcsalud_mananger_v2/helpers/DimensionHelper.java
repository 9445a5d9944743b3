/*
 * Screen helpers: tablet flags from boolean resources, screen width in pixels, dp and sp
 * conversions, and placement of an expandable list's group indicator measured back from the screen
 * width. The tablet flag drives both the indicator offset and the landscape lock.
 */
package com.zenvemex.idcsalud_mananger_v2.helpers;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Build;
import android.util.TypedValue;
import android.view.Display;
import android.widget.ExpandableListView;

import androidx.appcompat.app.AppCompatActivity;

import com.zenvemex.idcsalud_mananger_v2.R;

public class DimensionHelper {

    /**
     * Read from a resource, so the answer follows the resource configuration rather than a
     * measurement.
     */
    public static boolean isTablet(Activity context) {
        return context.getResources().getBoolean(R.bool.isTablet);
    }

    public static boolean isSmallTablet(Activity context) {
        return context.getResources().getBoolean(R.bool.isSmallTablet);
    }

    /**
     * Pixel width of the default display in its current orientation.
     */
    public static int countScreenWidth(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        return size.x;
    }

    /**
     * The result is truncated: 5dp at density 1.5 is 7.5, giving 7.
     */
    public static int fromDpToPx(Activity activity, int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, activity.getResources().getDisplayMetrics());
    }

    /**
     * Adds half a pixel but keeps the float, so a caller that casts gets rounding instead of
     * truncation: 5 dp at density 1.5 gives 8.0, where fromDpToPx gives 7.
     */
    static public float dp2px(Resources resources, float dp) {
        final float scale = resources.getDisplayMetrics().density;
        return dp * scale + 0.5f;
    }

    /**
     * Uses scaledDensity, which includes the user's font scale, and does no rounding.
     */
    static public float sp2px(Resources resources, float sp) {
        final float scale = resources.getDisplayMetrics().scaledDensity;
        return sp * scale;
    }

    /**
     * Both bounds are the screen width minus a dp distance. With width 1080 px, density 3 and
     * offset 40, a phone gets left 960 and right 1065; a tablet subtracts 290 dp more and gets 90
     * and 195. The relative setter exists only from API 18, so older systems use the absolute one.
     */
    public static void changePositionOfExpandIndicator(Activity activity, ExpandableListView list, int offset) {
        if (!isTablet(activity)) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
                //noinspection deprecation
                list.setIndicatorBounds(countScreenWidth(activity) - fromDpToPx(activity, offset),
                        countScreenWidth(activity) - fromDpToPx(activity, 5));
            } else {
                list.setIndicatorBoundsRelative(countScreenWidth(activity) - fromDpToPx(activity, offset),
                        countScreenWidth(activity) - fromDpToPx(activity, 5));
            }
        } else {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
                //noinspection deprecation
                list.setIndicatorBounds(countScreenWidth(activity) - fromDpToPx(activity, 290 + offset),
                        countScreenWidth(activity) - fromDpToPx(activity, 295));
            } else {
                list.setIndicatorBoundsRelative(countScreenWidth(activity) - fromDpToPx(activity, 290 + offset),
                        countScreenWidth(activity) - fromDpToPx(activity, 295));
            }
        }
    }

    /**
     * Only tablets are locked to landscape and lose the action bar shadow; phones are left
     * unchanged.
     */
    public static void rotateScreenForTablet(AppCompatActivity context) {
        if (isTablet(context)) {
            context.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            if (context.getSupportActionBar() != null) {
                context.getSupportActionBar().setElevation(0);
            }
        }
    }
}
