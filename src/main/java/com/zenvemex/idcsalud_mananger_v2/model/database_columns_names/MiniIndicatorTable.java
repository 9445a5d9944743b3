/*
 * Names the mini indicator table and its columns, with toString returning the given text.
 * TABLE_NAME yields "MiniIndicatorTable".
 */
package com.zenvemex.idcsalud_mananger_v2.model.database_columns_names;

public enum MiniIndicatorTable {
    TABLE_NAME(MiniIndicatorTable.class.getSimpleName()),
    COLUMN_ID("id"),
    COLUMN_NAME("name"),
    COLUMN_DESCRIPTION("description"),
    COLUMN_VALUE_REPRESENTATION("value_representation"),
    COLUMN_GRAPHIC_REPRESENTATION("graphic_representation");

    private final String text;

    MiniIndicatorTable(final String text) {
        this.text = text;
    }

    @Override
    public String toString() {
        return text;
    }
}
