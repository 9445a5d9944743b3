package com.zenvemex.idcsalud_mananger_v2.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import java.util.Locale;

/**
 * Gauge drawn as a 270 degree arc open at the bottom. The part up to the progress uses the
 * finished colour and the rest the unfinished one. The value and its suffix are written in the
 * centre and the bottom text in the opening under the arc.
 */
public class ArcProgress extends View {

    // The arc starts at the lower left and runs clockwise to the lower right.
    private static final float ARC_ANGLE = 270f;
    private static final float START_ANGLE = 90f + (360f - ARC_ANGLE) / 2f;
    private static final float MAX = 100f;
    // Size used when the layout gives no exact size.
    private static final int DEFAULT_SIZE_DP = 100;

    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcRect = new RectF();

    private float progress = 0;
    private String suffixText = "%";
    private String bottomText = "";
    private int finishedStrokeColor = Color.WHITE;
    private int unfinishedStrokeColor = Color.argb(80, 255, 255, 255);

    public ArcProgress(Context context) {
        super(context);
        initialize();
    }

    public ArcProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    public ArcProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize();
    }

    private void initialize() {
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        textPaint.setTextAlign(Paint.Align.LEFT);
    }

    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    public void setSuffixText(String suffixText) {
        this.suffixText = suffixText;
        invalidate();
    }

    public void setBottomText(String bottomText) {
        this.bottomText = bottomText;
        invalidate();
    }

    public void setFinishedStrokeColor(int finishedStrokeColor) {
        this.finishedStrokeColor = finishedStrokeColor;
        invalidate();
    }

    public void setUnfinishedStrokeColor(int unfinishedStrokeColor) {
        this.unfinishedStrokeColor = unfinishedStrokeColor;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int defaultSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                DEFAULT_SIZE_DP, getResources().getDisplayMetrics());
        setMeasuredDimension(resolveSize(defaultSize, widthMeasureSpec),
                resolveSize(defaultSize, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float diameter = Math.min(width, height);
        if (diameter <= 0) {
            return;
        }

        float strokeWidth = diameter * 0.08f;
        float centerX = getPaddingLeft() + width / 2f;
        float centerY = getPaddingTop() + height / 2f;
        float radius = (diameter - strokeWidth) / 2f;

        arcRect.set(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
        arcPaint.setStrokeWidth(strokeWidth);

        // Values outside 0..max still print as they are; only the coloured part is clamped.
        float finishedSweep = ARC_ANGLE * Math.max(0f, Math.min(progress, MAX)) / MAX;

        arcPaint.setColor(unfinishedStrokeColor);
        canvas.drawArc(arcRect, START_ANGLE, ARC_ANGLE, false, arcPaint);

        if (finishedSweep > 0) {
            arcPaint.setColor(finishedStrokeColor);
            canvas.drawArc(arcRect, START_ANGLE, finishedSweep, false, arcPaint);
        }

        drawCenterText(canvas, centerX, centerY, radius - strokeWidth);
        drawBottomText(canvas, centerX, centerY, radius);
    }

    /**
     * The number and its smaller suffix share one baseline and are centred together, shrinking
     * when they would not fit inside the arc.
     */
    private void drawCenterText(Canvas canvas, float centerX, float centerY, float innerRadius) {
        String number = formatProgress();
        String suffix = suffixText != null ? suffixText : "";

        float numberSize = innerRadius * 0.7f;
        float maxWidth = innerRadius * 1.7f;

        textPaint.setColor(finishedStrokeColor);
        textPaint.setTextSize(numberSize);
        float numberWidth = textPaint.measureText(number);
        textPaint.setTextSize(numberSize * 0.4f);
        float suffixWidth = textPaint.measureText(suffix);

        float totalWidth = numberWidth + suffixWidth;
        if (totalWidth > maxWidth && totalWidth > 0) {
            float scale = maxWidth / totalWidth;
            numberSize *= scale;
            numberWidth *= scale;
            suffixWidth *= scale;
            totalWidth = maxWidth;
        }

        textPaint.setTextSize(numberSize);
        float baseline = centerY - (textPaint.descent() + textPaint.ascent()) / 2f;
        float x = centerX - totalWidth / 2f;
        canvas.drawText(number, x, baseline, textPaint);

        textPaint.setTextSize(numberSize * 0.4f);
        canvas.drawText(suffix, x + numberWidth, baseline, textPaint);
    }

    private void drawBottomText(Canvas canvas, float centerX, float centerY, float radius) {
        if (bottomText == null || bottomText.isEmpty()) {
            return;
        }

        textPaint.setColor(finishedStrokeColor);
        textPaint.setTextSize(radius * 0.22f);
        float textWidth = textPaint.measureText(bottomText);
        // The opening of the arc is about as wide as the radius.
        float maxWidth = radius * 1.3f;
        if (textWidth > maxWidth) {
            textPaint.setTextSize(textPaint.getTextSize() * maxWidth / textWidth);
            textWidth = maxWidth;
        }

        float baseline = centerY + radius - textPaint.descent();
        canvas.drawText(bottomText, centerX - textWidth / 2f, baseline, textPaint);
    }

    /**
     * Whole values print without decimals, others with one.
     */
    private String formatProgress() {
        if (progress == (int) progress) {
            return String.valueOf((int) progress);
        }
        return String.format(Locale.getDefault(), "%.1f", progress);
    }
}
