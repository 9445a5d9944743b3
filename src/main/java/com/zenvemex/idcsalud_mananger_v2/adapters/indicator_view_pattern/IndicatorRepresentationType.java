/*
 * Lists four ways of drawing an indicator. Each constant carries a lowercase label, and toString
 * returns that label instead of the constant name.
 */
package com.zenvemex.idcsalud_mananger_v2.adapters.indicator_view_pattern;

public enum IndicatorRepresentationType {

    PIE("chart"),
    WATCH("watch"),
    ARC("bar"),
    NUMBER("number");


    private final String text;

    private IndicatorRepresentationType(final String text) {
        this.text = text;
    }

    @Override
    public String toString() {
        return text;
    }

}
