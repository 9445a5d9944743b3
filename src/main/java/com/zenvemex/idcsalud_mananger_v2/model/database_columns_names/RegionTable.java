/*
 * Names the region table and its columns. TABLE_NAME comes from the Region model class simple
 * name, and toString returns the text.
 */
package com.zenvemex.idcsalud_mananger_v2.model.database_columns_names;

import com.zenvemex.idcsalud_mananger_v2.model.database.Region;

public enum RegionTable {
    TABLE_NAME(Region.class.getSimpleName()),
    COLUMN_ID("id"),
    COLUMN_NAME("name"),
    COLUMN_NUMBER_OF_HOSPITALS("number_of_hospital");

    private final String text;

    RegionTable(final String text) {
        this.text = text;
    }

    @Override
    public String toString() {
        return text;
    }
}
