/*
 * Names the hospital table and its columns, with toString returning the given text. TABLE_NAME is
 * taken from the Hospital model class, giving "Hospital", so renaming that class renames the
 * table. Every other constant is a fixed column name.
 */
package com.zenvemex.idcsalud_mananger_v2.model.database_columns_names;

import com.zenvemex.idcsalud_mananger_v2.model.database.Hospital;

public enum HospitalTable {
    TABLE_NAME(Hospital.class.getSimpleName()),
    COLUMN_ID("id"),
    COLUMN_NAME("name"),
    COLUMN_ADDRESS("address"),
    COLUMN_MANAGER_NAME("manager_name"),
    COLUMN_EMAIL("email"),
    COLUMN_PHONE("phone"),
    COLUMN_WEB("web"),
    COLUMN_THUMBNAIL("thumbnail"),
    COLUMN_REGION_ID("region_id"),
    COLUMN_POSITION("position"),
    COLUMN_IS_FAVOURITE("is_favourite");

    private final String text;

    HospitalTable(final String text) {
        this.text = text;
    }

    @Override
    public String toString() {
        return text;
    }
}
