/*
 * Names the indicator table and its columns. toString returns the given text, so each constant
 * works wherever a table or column name string is needed. TABLE_NAME comes from this enum's own
 * simple name, "IndicatorTable", so renaming the enum renames the table.
 */
package com.zenvemex.idcsalud_mananger_v2.model.database_columns_names;

public enum IndicatorTable {
    TABLE_NAME(IndicatorTable.class.getSimpleName()),
    COLUMN_ID("id"),
    COLUMN_NAME("name"),
    COLUMN_DESCRIPTION("description"),
    COLUMN_REPRESENTATION("representation"),
    COLUMN_NUMERIC_VALUE("numeric_value"),
    COLUMN_PARENT_ID("parent_id"),
    COLUMN_IS_FAVORITE("is_favorite"),
    COLUMN_VALUE_REPRESENTATION("value_representation"),
    COLUMN_IS_ALERTED("is_alerted"),
    COLUMN_POSITION("position"),
    COLUMN_AVAILABLE("available"),
    COLUMN_INDICATOR_TYPE("indicator_type");

    private final String text;

    IndicatorTable(final String text) {
        this.text = text;
    }

    @Override
    public String toString() {
        return text;
    }
}
