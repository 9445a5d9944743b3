/*
 * Shrinks the text size until the current text fits on one line within the view's width, and never
 * grows it past the size the view started with. Measuring, text changes and size changes all call
 * refitText. refitText binary-searches for a size using a separate Paint, so the view's own paint
 * is untouched.
 */
package com.zenvemex.idcsalud_mananger_v2.view;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

public class FontFitTextView extends AppCompatTextView {

    // Minimum text size for this text view
    private static final float MIN_TEXT_SIZE = 2;

    // Off screen. Paint.
    private Paint mTestPaint;

    // Default text size.
    private float defaultTextSize;

    public FontFitTextView(Context context) {
        super(context);
        initialize();
    }

    public FontFitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    /**
     * Initializes the text view for auto-fit.
     */
    private void initialize() {
        mTestPaint = new Paint();
        // Copies the typeface and other settings so test measurements match what the view draws.
        mTestPaint.set(this.getPaint());
        //max size defaults to the initially specified text size
        defaultTextSize = this.getTextSize();
    }

    /**
     * Re-sizes the textView to fit the given width.
     * @param text
     * @param viewWidth
     */
    private void refitText(String text, int viewWidth) {
        // Width is 0 before the first layout, as when onTextChanged fires early; onSizeChanged
        // refits later.
        if (viewWidth <= 0) {
            return;
        }

        int targetWidth = viewWidth - this.getPaddingLeft() - this.getPaddingRight();

        if(!text.isEmpty()) {
            // Empty text, or 2 px or less of room after padding, leaves the text size unchanged.
            if (targetWidth > 2) {
                mTestPaint.set(this.getPaint());
                mTestPaint.setTextSize(defaultTextSize);

                if (mTestPaint.measureText(text) <= targetWidth) {
                    //the text fits with max size, no need to refit
                    this.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultTextSize);
                    return;
                }
                //binary search for the largest size that fits
                float high = defaultTextSize,
                        low = MIN_TEXT_SIZE,
                        targetTextSize = MIN_TEXT_SIZE;

                // Each pass halves the gap between a size that fits and one that doesn't; from 40
                // px down to 2 px, the 38 px range drops below 0.5 after 7 passes.
                while (high - low > 0.5f) {
                    targetTextSize = (high + low) / 2f;
                    mTestPaint.setTextSize(targetTextSize);
                    // A size whose width equals the target counts as too big, so low has always
                    // measured narrower unless it is still the 2 px floor, which is used even if
                    // it overflows.
                    if (mTestPaint.measureText(text) >= targetWidth) {
                        high = targetTextSize;
                    } else {
                        low = targetTextSize;
                    }
                }
                this.setTextSize(TypedValue.COMPLEX_UNIT_PX, low);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int parentWidth = View.MeasureSpec.getSize(widthMeasureSpec);
        int height = getMeasuredHeight();
        String content = getText().toString();
        refitText(content, parentWidth);
        // Width is forced to the spec size whatever its mode, while the height stays what the
        // superclass measured.
        this.setMeasuredDimension(parentWidth, height);
    }

    @Override
    protected void onTextChanged(final CharSequence text, final int start, final int before, final int after) {
        refitText(text.toString(), this.getWidth());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (w != oldw || h != oldh) {
            refitText(this.getText().toString(), w);
        }
    }

}
