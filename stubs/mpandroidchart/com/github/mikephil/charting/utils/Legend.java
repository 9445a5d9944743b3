/*
 * Small stand-in for the MPAndroidChart API the app calls, written from the app's calls
 * (view/PieView, adapters/indicator_view_pattern/PieViewHolder). Not the library's code.
 */
package com.github.mikephil.charting.utils;

/**
 * Placement and spacing of a chart's legend: one coloured square and label per x label.
 */
public class Legend {

    public enum LegendPosition {
        BELOW_CHART_CENTER
    }

    private LegendPosition position = LegendPosition.BELOW_CHART_CENTER;
    // Spacing in dp between entries on a line and between lines.
    private float xEntrySpace = 6f;
    private float yEntrySpace = 0f;

    public LegendPosition getPosition() {
        return position;
    }

    public void setPosition(LegendPosition position) {
        this.position = position;
    }

    public float getXEntrySpace() {
        return xEntrySpace;
    }

    public void setXEntrySpace(float xEntrySpace) {
        this.xEntrySpace = xEntrySpace;
    }

    public float getYEntrySpace() {
        return yEntrySpace;
    }

    public void setYEntrySpace(float yEntrySpace) {
        this.yEntrySpace = yEntrySpace;
    }
}
