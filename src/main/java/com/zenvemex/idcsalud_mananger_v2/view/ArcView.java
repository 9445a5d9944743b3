/*
 * Builds the compact arc-gauge row for an indicator. It inflates the layout, sets the background
 * from the indicator, drives the arc with the numeric value and shows the indicator's name in its
 * own text view.
 */
package com.zenvemex.idcsalud_mananger_v2.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zenvemex.idcsalud_mananger_v2.R;
import com.zenvemex.idcsalud_mananger_v2.model.database.Indicator;

public class ArcView extends IndicatorView {


    @Override
    public View inflateView(Context activity, Indicator indicator) {

        // Inflated with no parent, so the XML root's layout params are lost; the next lines supply
        // full width and content height.
        View viewContent = LayoutInflater.from(activity).inflate(R.layout.row_indicator_arc_mini, null);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        viewContent.setLayoutParams(layoutParams);
        // getGraphicColor is passed as a resource id, not as a colour value.
        viewContent.setBackgroundResource(indicator.getGraphicColor());

        ArcProgress arcProgress = viewContent.findViewById(R.id.ria_num_value_arc);
        arcProgress.setSuffixText(indicator.getValueRepresentation());
        arcProgress.setProgress(indicator.getNumericValue());
        // The bottom label is blanked because the name is shown in its own text view.
        arcProgress.setBottomText("");

        arcProgress.setFinishedStrokeColor(ContextCompat.getColor(activity, R.color.white));
        arcProgress.setUnfinishedStrokeColor(ContextCompat.getColor(activity, R.color.white_transparent));

        TextView valueName = viewContent.findViewById(R.id.ria_num_value);
        valueName.setText(indicator.getName());

        return viewContent;
    }
}
