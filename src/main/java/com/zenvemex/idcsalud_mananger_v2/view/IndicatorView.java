package com.zenvemex.idcsalud_mananger_v2.view;

import android.content.Context;
import android.view.View;

import com.zenvemex.idcsalud_mananger_v2.model.database.Indicator;

/**
 * Inflates a view depending on Indicator type
 */
public abstract class IndicatorView {


    /**
     * Creates the View that represents the indicator
     * @return a View item to represent the indicator
     */
    public abstract View inflateView(Context activity, Indicator indicator);


}
