/*
 * Names the contacts table and its columns. toString returns the given text, so each constant
 * works directly as a name string, and TABLE_NAME yields "ContactsTable".
 */
package com.zenvemex.idcsalud_mananger_v2.model.database_columns_names;

public enum ContactsTable {
    TABLE_NAME(ContactsTable.class.getSimpleName()),
    COLUMN_ID("id"),
    COLUMN_NAME("name"),
    COLUMN_FUNCTION("function"),
    COLUMN_PHONE("phone"),
    COLUMN_CENTER_NAME("center_name"),
    COLUMN_TERRITORY_ID("territory_id"),
    COLUMN_CENTER_ID("center_id"),
    COLUMN_IS_FAVOURITE("is_favourite");

    private final String text;

    ContactsTable(final String text) {
        this.text = text;
    }

    @Override
    public String toString() {
        return text;
    }
}
