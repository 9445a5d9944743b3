/*
 * Small stand-in for the MPAndroidChart API the app calls, written from the app's calls
 * (view/PieView, adapters/indicator_view_pattern/PieViewHolder). Not the library's code.
 */
package com.github.mikephil.charting.data;

/**
 * One value of a data set, paired by x-index with a label of the chart data.
 */
public class Entry {

    private final float val;
    private final int xIndex;

    public Entry(float val, int xIndex) {
        this.val = val;
        this.xIndex = xIndex;
    }

    public float getVal() {
        return val;
    }

    public int getXIndex() {
        return xIndex;
    }
}
