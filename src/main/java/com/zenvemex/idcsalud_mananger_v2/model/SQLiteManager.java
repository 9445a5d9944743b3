/*
 * Opens and manages the app's SQLite database. It turns on foreign key enforcement for each
 * writable connection and creates eight tables when the database is first made. On a version
 * change it drops all eight tables and rebuilds them, which throws away every stored row.
 */
package com.zenvemex.idcsalud_mananger_v2.model;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zenvemex.idcsalud_mananger_v2.model.database.Alert;
import com.zenvemex.idcsalud_mananger_v2.model.database.Contact;
import com.zenvemex.idcsalud_mananger_v2.model.database.FullIndicator;
import com.zenvemex.idcsalud_mananger_v2.model.database.GlossaryItem;
import com.zenvemex.idcsalud_mananger_v2.model.database.Hospital;
import com.zenvemex.idcsalud_mananger_v2.model.database.HospitalMedias;
import com.zenvemex.idcsalud_mananger_v2.model.database.MiniIndicator;
import com.zenvemex.idcsalud_mananger_v2.model.database.Region;

public class SQLiteManager extends SQLiteOpenHelper {

    private static final String DB_NAME = "com.zenvemex.idcsalud_manager";
    /**
     * Raising this number makes the next open run onUpgrade, which wipes the data.
     */
    private static final int DB_VERSION = 2;
    private static final String ENABLE_FOREIGN_KEYS = "PRAGMA foreign_keys=ON";
    public static final String OLD_DB_NAME = "DBIDCSaludNurse";

    public SQLiteManager(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);

        // Foreign key enforcement in SQLite applies to each connection, so it has to be set every
        // time a writable connection opens.
        if (!db.isReadOnly()) {
            db.execSQL(ENABLE_FOREIGN_KEYS);
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(Region.formCreateTableSQLCommand());
        db.execSQL(Hospital.formCreateTableSQLCommand());
        db.execSQL(Contact.formCreateTableSQLCommand());
        db.execSQL(Alert.formCreateTableSQLCommand());
        db.execSQL(FullIndicator.formCreateTableSQLCommand());
        db.execSQL(MiniIndicator.formCreateTableSQLCommand());
        db.execSQL(GlossaryItem.formCreateTableSQLCommand());
        db.execSQL(HospitalMedias.formCreateTableSQLCommand());
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The drop statements come from the same model classes as the create statements, so a new
        // table needs an entry in both methods.
        db.execSQL(Region.formDropTableSqlCommand());
        db.execSQL(Hospital.formDropTableSQLCommand());
        db.execSQL(Contact.formDropTableSQLCommand());
        db.execSQL(Alert.formDropTableSQLCommand());
        db.execSQL(FullIndicator.formDropTableSQLCommand());
        db.execSQL(MiniIndicator.formDropTableSQLCommand());
        db.execSQL(GlossaryItem.formDropTableSQLCommand());
        db.execSQL(HospitalMedias.formDropTableSQLCommand());
        // Recreating right after the drops leaves an empty schema at the new version.
        onCreate(db);
    }
}
