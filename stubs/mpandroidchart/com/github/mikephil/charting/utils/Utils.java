/*
 * Small stand-in for the MPAndroidChart API the app calls, written from the app's calls
 * (view/NumberView, adapters/indicator_view_pattern/NumberViewHolder,
 * adapters/IndicatorExpandableAdapter). Not the library's code.
 */
package com.github.mikephil.charting.utils;

import java.text.DecimalFormat;

public final class Utils {

    private Utils() {
    }

    /**
     * The value with the locale's grouping separators and at most two decimals, e.g. 12345.5
     * gives "12.345,5" in Spanish.
     */
    public static String getFormattedValue(double value) {
        DecimalFormat format = new DecimalFormat("#,##0.##");
        return format.format(value);
    }
}
