/*
 * Builds the compact numeric row for an indicator: the formatted value in Roboto Light and the
 * indicator's name, on a background taken from the indicator's colour resource.
 */
package com.zenvemex.idcsalud_mananger_v2.view;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.utils.Utils;
import com.zenvemex.idcsalud_mananger_v2.R;
import com.zenvemex.idcsalud_mananger_v2.model.database.Indicator;

public class NumberView extends IndicatorView{

    @Override
    public View inflateView(Context activity, Indicator indicator) {

        View viewContent = LayoutInflater.from(activity).inflate(R.layout.row_indicator_number_mini, null);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        viewContent.setLayoutParams(layoutParams);
        viewContent.setBackgroundResource(indicator.getGraphicColor());

        // Loads the font from assets on every call; if the file is missing from assets, this
        // throws.
        Typeface tf = Typeface.createFromAsset(activity.getAssets(), "Roboto-Light.ttf");
        TextView numberValue= viewContent.findViewById(R.id.rin_num_value);
        TextView valueName= viewContent.findViewById(R.id.rin_text_value);

        numberValue.setTypeface(tf);
        numberValue.setText(Utils.getFormattedValue(indicator.getNumericValue()));
        valueName.setText(indicator.getName());
        // A TextView runs a marquee only while selected, so this lets a long name scroll if the
        // layout sets marquee ellipsizing.
        valueName.setSelected(true);


        return viewContent;
    }
}
