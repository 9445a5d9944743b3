/*
 * Names the hospital media table and its columns. TABLE_NAME comes from the simple name of
 * HospitalMedias, so renaming that class renames the table. toString returns the text.
 */
package com.zenvemex.idcsalud_mananger_v2.model.database_columns_names;

import com.zenvemex.idcsalud_mananger_v2.model.database.HospitalMedias;

public enum HospitalMediaTable {
    TABLE_NAME(HospitalMedias.class.getSimpleName()),
    COLUMN_MEDIA_URL("url"),
    COLUMN_HOSPITAL_ID("hospital_id");

    private final String text;

    HospitalMediaTable(final String text) {
        this.text = text;
    }

    @Override
    public String toString() {
        return text;
    }
}
