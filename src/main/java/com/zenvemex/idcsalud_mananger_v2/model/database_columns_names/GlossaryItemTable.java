/*
 * Names the glossary table and its two columns. toString returns the given text, and TABLE_NAME
 * yields "GlossaryItemTable".
 */
package com.zenvemex.idcsalud_mananger_v2.model.database_columns_names;

public enum GlossaryItemTable {
    TABLE_NAME(GlossaryItemTable.class.getSimpleName()),
    COLUMN_NAME("name"),
    COLUMN_DESCRIPTION("description");

    private final String text;

    GlossaryItemTable(final String text) {
        this.text = text;
    }

    @Override
    public String toString() {
        return text;
    }
}
