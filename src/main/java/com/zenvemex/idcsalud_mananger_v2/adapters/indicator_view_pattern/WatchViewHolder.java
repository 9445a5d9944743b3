/*
 * Binds one indicator row laid out with riw_ ids and shows the indicator's numeric value as a
 * watch: the number as text and a circular progress bar out of 60. showIndicatorData cuts the
 * value to an int, stores it in numValue and sets text, progress and the green or default
 * drawables, and makes a tap on the number open CompareActivity. animate reads numValue and counts
 * the text up from 0 to it over one second, so it shows the right number only after
 * showIndicatorData has run for the current indicator. showNoDataLay swaps in the no-data layout
 * instead.
 */
package com.zenvemex.idcsalud_mananger_v2.adapters.indicator_view_pattern;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.TypeEvaluator;
import com.nineoldandroids.animation.ValueAnimator;
import com.zenvemex.idcsalud_mananger_v2.R;
import com.zenvemex.idcsalud_mananger_v2.activity.CompareActivity;
import com.zenvemex.idcsalud_mananger_v2.activity.CreateNewIndicatorActivity;
import com.zenvemex.idcsalud_mananger_v2.fragments.FavIndicatorsFragment;
import com.zenvemex.idcsalud_mananger_v2.model.database.FullIndicator;

public class WatchViewHolder extends IndicatorViewHolder {

    private final TextView textValue;
    private final TextView valueRepresentation;

    private final ProgressBar progressBar;
    private final TextView numValueTextView;
    private final ImageView watchArrowsImage;
    /**
     * Shared between showIndicatorData, which writes it, and animate, which counts up to it; it
     * keeps the last value until the next bind.
     */
    private int numValue;

    public WatchViewHolder(final Activity activity, final View v) {
        super(activity, v);
        moreButton = v.findViewById(R.id.riw_more);
        hospitalName = v.findViewById(R.id.riw_hospital_name);
        hospitalImage = v.findViewById(R.id.riw_hospital_logo);
        alertImage = v.findViewById(R.id.riw_alert_img);
        shortRegionName = v.findViewById(R.id.riw_region_logo);
        butLay = v.findViewById(R.id.riw_buttons_lay);
        chooseHospitalBtn = v.findViewById(R.id.riw_select_hospital);
        chooseRegionBtn = v.findViewById(R.id.riw_select_region);
        chooseGroupBtn = v.findViewById(R.id.riw_select_group);
        noDataText = v.findViewById(R.id.riw_no_data_text);
        progressBar = v.findViewById(R.id.riw_progress_bar);
        watchArrowsImage = v.findViewById(R.id.riw_watch_arrows);
        numValueTextView = v.findViewById(R.id.riw_time_value);
        textValue = v.findViewById(R.id.riw_text_value);
        valueRepresentation = v.findViewById(R.id.riw_representation_value);
        dataLay = v.findViewById(R.id.riw_info_lay);
        noDataLay = v.findViewById(R.id.riw_no_info_lay);
    }

    /**
     * Same bindings as the other constructor; only the superclass call differs, taking the
     * fragment as well.
     */
    public WatchViewHolder(final Activity activity, final FavIndicatorsFragment fragment, final View v) {
        super(activity, fragment, v);
        moreButton = v.findViewById(R.id.riw_more);
        hospitalName = v.findViewById(R.id.riw_hospital_name);
        hospitalImage = v.findViewById(R.id.riw_hospital_logo);
        alertImage = v.findViewById(R.id.riw_alert_img);
        shortRegionName = v.findViewById(R.id.riw_region_logo);
        butLay = v.findViewById(R.id.riw_buttons_lay);
        chooseHospitalBtn = v.findViewById(R.id.riw_select_hospital);
        chooseRegionBtn = v.findViewById(R.id.riw_select_region);
        chooseGroupBtn = v.findViewById(R.id.riw_select_group);
        noDataText = v.findViewById(R.id.riw_no_data_text);
        watchArrowsImage = v.findViewById(R.id.riw_watch_arrows);
        progressBar = v.findViewById(R.id.riw_progress_bar);
        numValueTextView = v.findViewById(R.id.riw_time_value);
        textValue = v.findViewById(R.id.riw_text_value);
        valueRepresentation = v.findViewById(R.id.riw_representation_value);
        dataLay = v.findViewById(R.id.riw_info_lay);
        noDataLay = v.findViewById(R.id.riw_no_info_lay);
    }

    /**
     * Shows the indicator value on a watch with a progress bar of 60 steps
     */
    @Override
    public void showIndicatorData() {
        // Cut to an int, not rounded: 45.9 gives 45.
        numValue = (int) indicator.getNumericValue();
        noDataLay.setVisibility(View.GONE);
        dataLay.setVisibility(View.VISIBLE);
        // font is inherited from the superclass.
        numValueTextView.setTypeface(font);
        numValueTextView.setText(String.valueOf(numValue));
        numValueTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks do nothing while hosted by CreateNewIndicatorActivity, so the compare
                // screen opens only from other activities.
                if (activity instanceof CreateNewIndicatorActivity) return;
                Intent i = new Intent(activity, CompareActivity.class);
                // The cast throws ClassCastException if indicator is not a FullIndicator when the
                // number is tapped.
                i.putExtra("indicator", (FullIndicator) indicator);
                activity.startActivity(i);
            }
        });
        valueRepresentation.setText(indicator.getValueRepresentation());
        textValue.setText(indicator.getName());
        // With a maximum of 60, a value of 45 fills three quarters of the ring; ProgressBar clamps
        // progress to the maximum, so values above 60 show a full ring.
        progressBar.setMax(60);
        progressBar.setProgress(numValue);
        // Compares color resource ids; only mainGreen picks the green ring and clock_2 face, and
        // every other color gets the default pair.
        if (indicator.getGraphicColor() == R.color.mainGreen) {
            progressBar.setProgressDrawable(ContextCompat.getDrawable(activity, R.drawable.circular_progress_green));
            watchArrowsImage.setImageResource(R.drawable.clock_2);
        } else {
            progressBar.setProgressDrawable(ContextCompat.getDrawable(activity, R.drawable.circular_progress));
            watchArrowsImage.setImageResource(R.drawable.clock);
        }
    }

    /**
     * Starts the animation of the indicator
     */
    @Override
    public void animate() {
        ValueAnimator va = new ValueAnimator();
        // Object values need the evaluator set below, since the animator has no built-in evaluator
        // for them.
        va.setObjectValues(0, numValue);
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                numValueTextView.setText(String.valueOf(animation.getAnimatedValue()));
            }
        });
        va.setEvaluator(new TypeEvaluator<Integer>() {
            @Override
            public Integer evaluate(float fraction, Integer startValue, Integer endValue) {
                // Gives (end minus start) times fraction, which is the current value only because
                // the start is always 0; with end 45 and fraction 0.5 it returns round(22.5),
                // which is 23.
                return Math.round((endValue - startValue) * fraction);
            }
        });
        va.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Writes the exact final number once the animation ends, including when it is
                // cancelled, so the text never stays on an intermediate value.
                numValueTextView.setText(String.valueOf(numValue));
            }
        });
        // One second for the whole count-up.
        va.setDuration(1000);
        va.start();
    }

    @Override
    public void showNoDataLay() {
        // Mirror of showIndicatorData: hides the watch and fills the no-data message with the
        // indicator's name.
        dataLay.setVisibility(View.GONE);
        noDataLay.setVisibility(View.VISIBLE);
        noDataText.setText(activity.getString(R.string.no_data_available, indicator.getName()));
    }
}
