/*
 * Small stand-in for the MPAndroidChart API the app calls, written from the app's calls
 * (view/PieView, adapters/indicator_view_pattern/PieViewHolder). Not the library's code.
 */
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

/**
 * The slices of a pie: their values, colours and the gap drawn between them.
 */
public class PieDataSet {

    private final List<Entry> yVals;
    private final String label;
    private final List<Integer> colors = new ArrayList<>();
    private float sliceSpace = 0f;

    public PieDataSet(List<Entry> yVals, String label) {
        this.yVals = yVals != null ? yVals : new ArrayList<Entry>();
        this.label = label;
    }

    public List<Entry> getYVals() {
        return yVals;
    }

    public String getLabel() {
        return label;
    }

    /**
     * Gap between slices, in dp. Negative values count as no gap.
     */
    public void setSliceSpace(float sliceSpace) {
        this.sliceSpace = Math.max(0f, sliceSpace);
    }

    public float getSliceSpace() {
        return sliceSpace;
    }

    /**
     * Colour ints in slice order; they repeat when there are fewer colours than slices.
     */
    public void setColors(List<Integer> colors) {
        this.colors.clear();
        if (colors != null) {
            this.colors.addAll(colors);
        }
    }

    public int getColor(int index) {
        if (colors.isEmpty()) {
            return 0xFF8C8C8C;
        }
        return colors.get(index % colors.size());
    }

    /**
     * Sum of the values, negatives counted as 0, as they are drawn.
     */
    public float getYValueSum() {
        float sum = 0f;
        for (Entry entry : yVals) {
            sum += Math.max(0f, entry.getVal());
        }
        return sum;
    }
}
