/*
 * Lists three indicator kinds, each tied to a three-letter code that toString returns in place of
 * the constant's name.
 */
package com.zenvemex.idcsalud_mananger_v2.model;

/**
 * Indicator types.
 */
public enum IndicatorType {
    GROUP ("GRP"),
    TERRITORY ("TER"),
    CENTER ("CNT");

    private final String text;

    private IndicatorType(final String text) {
        this.text = text;
    }

    /**
     * @return el valor de text
     */
    @Override
    public String toString() {
        return text;
    }
}
