/*
 * Builds one display row for an Indicator as a dial-style gauge. It inflates a layout, looks up
 * its three text fields and progress bar, and fills them from the indicator: the numeric value as
 * a whole number, both as text and as progress out of 60, plus the name and the value
 * representation.
 */
package com.zenvemex.idcsalud_mananger_v2.view;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenvemex.idcsalud_mananger_v2.R;
import com.zenvemex.idcsalud_mananger_v2.model.database.Indicator;

public class WatchView extends IndicatorView {

    public WatchView() {
    }

    @Override
    public View inflateView(Context ctx, Indicator indicator) {

        LayoutInflater inflater = LayoutInflater.from(ctx);
        // With a null root the layout's own params are dropped, so they are set just below.
        View indicatorView = inflater.inflate(R.layout.row_indicator_watch_mini, null);
        indicatorView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The indicator supplies a resource id that becomes the row's background.
        indicatorView.setBackgroundResource(indicator.getGraphicColor());

        // The font is loaded from assets again on every call.
        Typeface lightTypeface = Typeface.createFromAsset(ctx.getAssets(), "Roboto-Light.ttf");

        TextView timeValue = indicatorView.findViewById(R.id.riw_time_value);
        TextView textValue = indicatorView.findViewById(R.id.riw_text_value);
        TextView representationValue = indicatorView.findViewById(R.id.riw_representation_value);
        ProgressBar progressBar = indicatorView.findViewById(R.id.riw_progress_bar);

        timeValue.setTypeface(lightTypeface);
        // The int cast drops any fractional part, so a value of 12.9 shows as "12".
        timeValue.setText(String.valueOf((int) indicator.getNumericValue()));
        representationValue.setText(indicator.getValueRepresentation());
        textValue.setText(indicator.getName());
        // selected so that a long name can scroll as a marquee
        textValue.setSelected(true);
        // the watch dial covers 60 units
        progressBar.setMax(60);
        // ProgressBar clamps progress to its range, so 75 shows a full dial and -3 an empty one.
        progressBar.setProgress((int) indicator.getNumericValue());

        // The view is returned unattached; its LinearLayout params suit a LinearLayout parent.
        return indicatorView;
    }
}
