/*
 * Small stand-in for the MPAndroidChart API the app calls, written from the app's calls
 * (view/PieView, adapters/indicator_view_pattern/PieViewHolder). Not the library's code.
 */
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.utils.Legend;
import com.github.mikephil.charting.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Pie or doughnut chart of one data set. Slices follow the entry order clockwise from the
 * rotation angle; the legend goes below the pie, centred, and the description at the bottom
 * right. The chart does not rotate on touch.
 */
public class PieChart extends View {

    private static final int DEFAULT_SIZE_DP = 150;
    // Highlighted slices are pushed out by this many dp.
    private static final float HIGHLIGHT_SHIFT_DP = 6f;
    // Fill of the hole when it is not transparent.
    private static final int HOLE_COLOR = Color.WHITE;

    private final Paint slicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint holePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint centerTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint legendPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path slicePath = new Path();
    private final RectF outerRect = new RectF();
    private final RectF innerRect = new RectF();

    private final Legend legend = new Legend();
    private PieData data;

    private boolean holeColorTransparent = false;
    // Percentage of the pie radius.
    private float holeRadius = 50f;
    private boolean drawHoleEnabled = true;
    private String centerText = "";
    private boolean drawCenterText = true;
    /**
     * The description defaults to empty, so nothing is drawn at the bottom right until
     * setDescription is called; MPAndroidChart instead starts with a non-empty placeholder
     * description that shows unless it is replaced.
     */
    private String description = "";
    private boolean drawYValues = true;
    private boolean drawXValues = true;
    private boolean usePercentValues = false;
    private float rotationAngle = 270f;
    private boolean rotationEnabled = true;
    private int[] highlightedIndices;

    // 0..1, grows during animateXY; the slices sweep in with it.
    private float phase = 1f;
    private ValueAnimator animator;

    public PieChart(Context context) {
        super(context);
        initialize();
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    public PieChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize();
    }

    private void initialize() {
        slicePaint.setStyle(Paint.Style.FILL);
        holePaint.setStyle(Paint.Style.FILL);
        valuePaint.setColor(Color.WHITE);
        valuePaint.setTextAlign(Paint.Align.CENTER);
        valuePaint.setTextSize(sp(12));
        centerTextPaint.setColor(Color.BLACK);
        centerTextPaint.setTextAlign(Paint.Align.CENTER);
        legendPaint.setColor(Color.BLACK);
        legendPaint.setTextSize(sp(11));
    }

    public void setData(PieData data) {
        this.data = data;
        invalidate();
    }

    public Legend getLegend() {
        return legend;
    }

    /**
     * Marks slices by x-index to be drawn pushed out; null clears the marks.
     */
    public void highlightValues(int[] xIndices) {
        this.highlightedIndices = xIndices;
        invalidate();
    }

    public void setHoleColorTransparent(boolean transparent) {
        this.holeColorTransparent = transparent;
        invalidate();
    }

    /**
     * The hole radius as a percentage of the pie radius.
     */
    public void setHoleRadius(float percent) {
        this.holeRadius = percent;
        invalidate();
    }

    public void setDrawHoleEnabled(boolean enabled) {
        this.drawHoleEnabled = enabled;
        invalidate();
    }

    public void setCenterText(String text) {
        this.centerText = text;
        invalidate();
    }

    public void setDrawCenterText(boolean enabled) {
        this.drawCenterText = enabled;
        invalidate();
    }

    public void setDescription(String description) {
        this.description = description;
        invalidate();
    }

    /**
     * Whether each slice shows its value.
     */
    public void setDrawYValues(boolean enabled) {
        this.drawYValues = enabled;
        invalidate();
    }

    /**
     * Whether each slice shows its x label.
     */
    public void setDrawXValues(boolean enabled) {
        this.drawXValues = enabled;
        invalidate();
    }

    /**
     * Slice values are shown as their share of the total instead of the raw value.
     */
    public void setUsePercentValues(boolean enabled) {
        this.usePercentValues = enabled;
        invalidate();
    }

    public void setValueTextColor(int color) {
        valuePaint.setColor(color);
        invalidate();
    }

    /**
     * Angle in degrees where the first slice starts, clockwise from 3 o'clock.
     */
    public void setRotationAngle(float angle) {
        this.rotationAngle = angle;
        invalidate();
    }

    /**
     * Kept for the API; this stand-in never rotates on touch.
     */
    public void setRotationEnabled(boolean enabled) {
        this.rotationEnabled = enabled;
    }

    /**
     * Sweeps the slices in over the longer of the two durations (ms).
     */
    public void animateXY(int durationMillisX, int durationMillisY) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(Math.max(0, Math.max(durationMillisX, durationMillisY)));
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                phase = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            animator.cancel();
            phase = 1f;
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int defaultSize = (int) dp(DEFAULT_SIZE_DP);
        setMeasuredDimension(resolveSize(defaultSize, widthMeasureSpec),
                resolveSize(defaultSize, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        float left = getPaddingLeft();
        float top = getPaddingTop();
        float right = getWidth() - getPaddingRight();
        float bottom = getHeight() - getPaddingBottom();
        if (right <= left || bottom <= top) {
            return;
        }

        List<LegendLine> legendLines = layoutLegend(right - left);
        float legendHeight = legendHeight(legendLines);

        float descriptionHeight = 0f;
        if (description != null && !description.isEmpty()) {
            descriptionHeight = legendPaint.getFontSpacing();
        }

        float pieBottom = bottom - Math.max(legendHeight, descriptionHeight);
        float shift = dp(HIGHLIGHT_SHIFT_DP);
        float radius = Math.min(right - left, pieBottom - top) / 2f - shift;
        if (radius > 0) {
            float centerX = (left + right) / 2f;
            float centerY = (top + pieBottom) / 2f;
            drawSlices(canvas, centerX, centerY, radius, shift);
            drawHole(canvas, centerX, centerY, radius);
            drawValues(canvas, centerX, centerY, radius);
            drawCenterText(canvas, centerX, centerY, radius);
        }

        // The legend is always laid out below the pie and centred, and the position stored in
        // Legend is never read; MPAndroidChart places the legend according to that position.
        drawLegend(canvas, legendLines, (left + right) / 2f, pieBottom);
        drawDescription(canvas, right, bottom);
    }

    private float holeRadiusPx(float radius) {
        return drawHoleEnabled ? radius * Math.max(0f, Math.min(holeRadius, 100f)) / 100f : 0f;
    }

    private void drawSlices(Canvas canvas, float centerX, float centerY, float radius,
                            float highlightShift) {
        // With no data set, this stub draws no slices and no message; MPAndroidChart draws its
        // no-data text in the chart instead.
        if (data == null || data.getDataSet() == null) {
            return;
        }
        PieDataSet dataSet = data.getDataSet();
        float total = dataSet.getYValueSum();
        if (total <= 0) {
            return;
        }

        List<Entry> entries = dataSet.getYVals();
        int visibleSlices = 0;
        for (Entry entry : entries) {
            if (entry.getVal() > 0) {
                visibleSlices++;
            }
        }

        float innerRadius = holeRadiusPx(radius);
        // The gap is a fixed width, so its angle is measured at the outer edge.
        float gapAngle = visibleSlices > 1
                ? (float) Math.toDegrees(dp(dataSet.getSliceSpace()) / radius) : 0f;

        float angle = rotationAngle;
        for (int i = 0; i < entries.size(); i++) {
            Entry entry = entries.get(i);
            float sweep = 360f * Math.max(0f, entry.getVal()) / total * phase;
            if (sweep <= 0) {
                continue;
            }

            float drawStart = angle + gapAngle / 2f;
            float drawSweep = Math.max(0f, sweep - gapAngle);

            float offsetX = 0f;
            float offsetY = 0f;
            if (isHighlighted(entry.getXIndex())) {
                double middle = Math.toRadians(angle + sweep / 2f);
                offsetX = (float) Math.cos(middle) * highlightShift;
                offsetY = (float) Math.sin(middle) * highlightShift;
            }

            outerRect.set(centerX - radius + offsetX, centerY - radius + offsetY,
                    centerX + radius + offsetX, centerY + radius + offsetY);
            innerRect.set(centerX - innerRadius + offsetX, centerY - innerRadius + offsetY,
                    centerX + innerRadius + offsetX, centerY + innerRadius + offsetY);

            slicePath.reset();
            if (drawSweep >= 360f) {
                slicePath.addCircle(outerRect.centerX(), outerRect.centerY(), radius,
                        Path.Direction.CW);
                if (innerRadius > 0) {
                    slicePath.addCircle(innerRect.centerX(), innerRect.centerY(), innerRadius,
                            Path.Direction.CCW);
                }
            } else {
                slicePath.arcTo(outerRect, drawStart, drawSweep, true);
                if (innerRadius > 0) {
                    slicePath.arcTo(innerRect, drawStart + drawSweep, -drawSweep);
                } else {
                    slicePath.lineTo(outerRect.centerX(), outerRect.centerY());
                }
                slicePath.close();
            }

            slicePaint.setColor(dataSet.getColor(i));
            canvas.drawPath(slicePath, slicePaint);

            angle += sweep;
        }
    }

    private boolean isHighlighted(int xIndex) {
        if (highlightedIndices == null) {
            return false;
        }
        for (int index : highlightedIndices) {
            if (index == xIndex) {
                return true;
            }
        }
        return false;
    }

    /**
     * A transparent hole is left undrawn, since the slices are rings.
     */
    private void drawHole(Canvas canvas, float centerX, float centerY, float radius) {
        float innerRadius = holeRadiusPx(radius);
        if (innerRadius <= 0 || holeColorTransparent) {
            return;
        }
        holePaint.setColor(HOLE_COLOR);
        canvas.drawCircle(centerX, centerY, innerRadius, holePaint);
    }

    private void drawValues(Canvas canvas, float centerX, float centerY, float radius) {
        if ((!drawYValues && !drawXValues) || data == null || data.getDataSet() == null) {
            return;
        }
        PieDataSet dataSet = data.getDataSet();
        float total = dataSet.getYValueSum();
        if (total <= 0) {
            return;
        }

        float innerRadius = holeRadiusPx(radius);
        // Labels sit halfway across the ring, or at two thirds of a full pie.
        float labelRadius = innerRadius > 0 ? (radius + innerRadius) / 2f : radius * 2f / 3f;
        float lineHeight = valuePaint.getFontSpacing();

        float angle = rotationAngle;
        List<Entry> entries = dataSet.getYVals();
        for (Entry entry : entries) {
            float value = Math.max(0f, entry.getVal());
            float sweep = 360f * value / total * phase;
            if (sweep <= 0) {
                continue;
            }

            double middle = Math.toRadians(angle + sweep / 2f);
            float x = centerX + (float) Math.cos(middle) * labelRadius;
            float y = centerY + (float) Math.sin(middle) * labelRadius;

            List<String> lines = new ArrayList<>();
            if (drawYValues) {
                lines.add(usePercentValues
                        ? Utils.getFormattedValue(value / total * 100f) + " %"
                        : Utils.getFormattedValue(entry.getVal()));
            }
            if (drawXValues && entry.getXIndex() >= 0
                    && entry.getXIndex() < data.getXVals().size()) {
                lines.add(data.getXVals().get(entry.getXIndex()));
            }

            float baseline = y - (lines.size() - 1) * lineHeight / 2f
                    - (valuePaint.descent() + valuePaint.ascent()) / 2f;
            for (String line : lines) {
                canvas.drawText(line, x, baseline, valuePaint);
                baseline += lineHeight;
            }

            angle += sweep;
        }
    }

    /**
     * The centre text is wrapped word by word to the hole's width and shrunk when the lines do
     * not fit its height.
     */
    private void drawCenterText(Canvas canvas, float centerX, float centerY, float radius) {
        if (!drawCenterText || centerText == null || centerText.isEmpty()) {
            return;
        }

        float innerRadius = holeRadiusPx(radius);
        float boxSize = (innerRadius > 0 ? innerRadius : radius) * 1.4f;

        float textSize = Math.min(sp(14), boxSize / 3f);
        List<String> lines;
        while (true) {
            centerTextPaint.setTextSize(textSize);
            lines = wrap(centerText, centerTextPaint, boxSize);
            if (lines.size() * centerTextPaint.getFontSpacing() <= boxSize || textSize <= sp(6)) {
                break;
            }
            textSize -= 1f;
        }

        float lineHeight = centerTextPaint.getFontSpacing();
        float baseline = centerY - (lines.size() - 1) * lineHeight / 2f
                - (centerTextPaint.descent() + centerTextPaint.ascent()) / 2f;
        for (String line : lines) {
            canvas.drawText(line, centerX, baseline, centerTextPaint);
            baseline += lineHeight;
        }
    }

    private static List<String> wrap(String text, Paint paint, float maxWidth) {
        List<String> lines = new ArrayList<>();
        StringBuilder line = new StringBuilder();
        for (String word : text.trim().split("\\s+")) {
            String candidate = line.length() == 0 ? word : line + " " + word;
            if (line.length() > 0 && paint.measureText(candidate) > maxWidth) {
                lines.add(line.toString());
                line = new StringBuilder(word);
            } else {
                line = new StringBuilder(candidate);
            }
        }
        if (line.length() > 0) {
            lines.add(line.toString());
        }
        return lines;
    }

    /**
     * One legend line: the x-indices of its entries and its total width.
     */
    private static class LegendLine {
        final List<Integer> entries = new ArrayList<>();
        float width;
    }

    private float legendFormSize() {
        return dp(8);
    }

    private List<LegendLine> layoutLegend(float maxWidth) {
        List<LegendLine> lines = new ArrayList<>();
        if (data == null || data.getDataSet() == null) {
            return lines;
        }

        float formSize = legendFormSize();
        float formToText = dp(4);
        float entrySpace = dp(legend.getXEntrySpace());

        LegendLine current = new LegendLine();
        List<String> labels = data.getXVals();
        for (int i = 0; i < labels.size(); i++) {
            String label = labels.get(i) != null ? labels.get(i) : "";
            float entryWidth = formSize + formToText + legendPaint.measureText(label);
            float needed = current.entries.isEmpty() ? entryWidth : entrySpace + entryWidth;
            if (!current.entries.isEmpty() && current.width + needed > maxWidth) {
                lines.add(current);
                current = new LegendLine();
                needed = entryWidth;
            }
            current.entries.add(i);
            current.width += needed;
        }
        if (!current.entries.isEmpty()) {
            lines.add(current);
        }
        return lines;
    }

    private float legendHeight(List<LegendLine> lines) {
        if (lines.isEmpty()) {
            return 0f;
        }
        float lineHeight = Math.max(legendPaint.getFontSpacing(), legendFormSize());
        return lines.size() * lineHeight + (lines.size() - 1) * dp(legend.getYEntrySpace())
                + dp(legend.getYEntrySpace());
    }

    private void drawLegend(Canvas canvas, List<LegendLine> lines, float centerX, float top) {
        if (lines.isEmpty()) {
            return;
        }

        PieDataSet dataSet = data.getDataSet();
        float formSize = legendFormSize();
        float formToText = dp(4);
        float entrySpace = dp(legend.getXEntrySpace());
        float lineHeight = Math.max(legendPaint.getFontSpacing(), legendFormSize());

        float y = top + dp(legend.getYEntrySpace());
        for (LegendLine line : lines) {
            float x = centerX - line.width / 2f;
            float middle = y + lineHeight / 2f;
            float baseline = middle - (legendPaint.descent() + legendPaint.ascent()) / 2f;
            for (int index : line.entries) {
                String label = data.getXVals().get(index) != null ? data.getXVals().get(index) : "";

                slicePaint.setColor(dataSet.getColor(index));
                canvas.drawRect(x, middle - formSize / 2f, x + formSize, middle + formSize / 2f,
                        slicePaint);
                x += formSize + formToText;

                canvas.drawText(label, x, baseline, legendPaint);
                x += legendPaint.measureText(label) + entrySpace;
            }
            y += lineHeight + dp(legend.getYEntrySpace());
        }
    }

    private void drawDescription(Canvas canvas, float right, float bottom) {
        if (description == null || description.isEmpty()) {
            return;
        }
        canvas.drawText(description, right - legendPaint.measureText(description),
                bottom - legendPaint.descent(), legendPaint);
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    private float sp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value,
                getResources().getDisplayMetrics());
    }
}
