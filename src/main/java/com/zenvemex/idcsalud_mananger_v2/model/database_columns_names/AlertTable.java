/*
 * Names the alert table and its columns; toString returns the given text, so a constant stands in
 * for its name string. TABLE_NAME yields "AlertTable".
 */
package com.zenvemex.idcsalud_mananger_v2.model.database_columns_names;

public enum AlertTable {
    TABLE_NAME(AlertTable.class.getSimpleName()),
    COLUMN_ID("id"),
    COLUMN_PARENT_ID("parent_id"),
    COLUMN_PARENT_NAME("parent_name"),
    COLUMN_TYPE("type"),
    COLUMN_DATE("date"),
    COLUMN_BORDER_VALUE("border_value"),
    COLUMN_MESSAGE("message");

    private final String text;

    AlertTable(final String text) {
        this.text = text;
    }

    @Override
    public String toString() {
        return text;
    }
}
