/*
 * Stores the media URLs attached to each hospital in a two-column table of URL and hospital id,
 * with no primary key. The public loadBulkData runs inside the caller's transaction: it inserts
 * each new URL, then deletes this hospital's URLs that the latest response no longer contains.
 * selectAllMediaForHospital reads the URLs back for one hospital.
 */
package com.zenvemex.idcsalud_mananger_v2.model.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.zenvemex.idcsalud_mananger_v2.model.SQLiteManager;
import com.zenvemex.idcsalud_mananger_v2.model.database_columns_names.HospitalMediaTable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class HospitalMedias {

    public static String formCreateTableSQLCommand(){
        return String.format("CREATE TABLE %s (%s TEXT NOT NULL, %s TEXT NOT NULL);",
                HospitalMediaTable.TABLE_NAME,
                HospitalMediaTable.COLUMN_MEDIA_URL,
                HospitalMediaTable.COLUMN_HOSPITAL_ID);
    }

    public static String formDropTableSQLCommand(){
        return "DROP TABLE IF EXISTS " + HospitalMediaTable.TABLE_NAME;
    }

    /**
     * Only the map's values are used; keys are ignored and null values are skipped. receivedUrls
     * is sized to the whole map, but only its first index slots are filled, so index is the count
     * of URLs passed on. For three entries with one null value, index ends at 2 and deleteArgs
     * holds the two URLs followed by hospitalId. Returns true only if every non-null URL was
     * stored or already present.
     */
    public static boolean loadBulkData(SQLiteDatabase database, HashMap<String,String> medias, String hospitalId){
        String receivedUrls[] = new String[medias.size()];
        boolean ret = true;
        int index = 0;
        for (String key : medias.keySet()) {
            String media = medias.get(key);
            if(media != null) {
                receivedUrls[index] = media;
                ret &= loadBulkData(database, media, hospitalId);
                index ++;
            }
        }

        // Drop media of this hospital that are no longer in the received map
        String deleteArgs[] = new String[index + 1];
        System.arraycopy(receivedUrls, 0, deleteArgs, 0, index);
        deleteArgs[index] = hospitalId;
        // One placeholder per received URL, so only those URLs are bound. With none the list is
        // empty, which SQLite accepts: NOT IN () matches every row, so all of this hospital's media
        // go. The hospital id is the last argument.
        database.delete(HospitalMediaTable.TABLE_NAME.toString(), HospitalMediaTable.COLUMN_MEDIA_URL + " NOT IN (" + TextUtils.join(",", Collections.nCopies(index, "?")) + ")" + String.format(" AND %s = ?",HospitalMediaTable.COLUMN_HOSPITAL_ID), deleteArgs);

        return ret;
    }

    /**
     * Skips the insert when the same URL and hospital pair is already stored, and counts that as
     * success. Otherwise it inserts the pair and returns whether the insert produced a row.
     */
    private static boolean loadBulkData(SQLiteDatabase database, String media, String hospitalId){
        ContentValues values = new ContentValues();
        values.put(HospitalMediaTable.COLUMN_HOSPITAL_ID.toString(),hospitalId);
        values.put(HospitalMediaTable.COLUMN_MEDIA_URL.toString(),media);

        if(isMediaAlreadyInDatabase(database, media, hospitalId)) {
            return true;
        } else {
            long ret = database.insert(HospitalMediaTable.TABLE_NAME.toString(),null,values);
            return ret != -1;
        }
    }

    /**
     * Returns the URLs stored for one hospital in no specified order; an unknown id gives an empty
     * list.
     */
    public static List<String> selectAllMediaForHospital(Context context, String hospitalId){
        SQLiteDatabase database = new SQLiteManager(context).getWritableDatabase();
        database.beginTransaction();
        Cursor cursor = database.query(HospitalMediaTable.TABLE_NAME.toString(),
                listAllColumnsNames(),
                String.format("%s = ?", HospitalMediaTable.COLUMN_HOSPITAL_ID),
                new String[]{hospitalId},
                null,
                null,
                null);
        List<String> ret = transformCursorToMediaList(cursor);
        database.setTransactionSuccessful();
        database.endTransaction();
        database.close();

        return ret;
    }

    /**
     * Column 0 is the URL because listAllColumnsNames puts it first. The cursor is closed here.
     */
    private static List<String> transformCursorToMediaList(Cursor cursor){
        List<String> mediaList = new ArrayList<String>();
        if(cursor.moveToFirst()){
            do {
                mediaList.add(cursor.getString(0));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return mediaList;
    }

    /**
     * True only when exactly one row holds this URL for this hospital.
     */
    private static boolean isMediaAlreadyInDatabase(SQLiteDatabase database, String media, String hospitalId){
        Cursor cursor = database.query(HospitalMediaTable.TABLE_NAME.toString(),
                listAllColumnsNames(),
                String.format("%s = ? AND %s = ?", HospitalMediaTable.COLUMN_MEDIA_URL, HospitalMediaTable.COLUMN_HOSPITAL_ID),
                new String[]{media,hospitalId},
                null,
                null,
                null);
        boolean ret = cursor.getCount() == 1;
        cursor.close();

        return ret;
    }

    private static String[] listAllColumnsNames(){
        return new String[]{HospitalMediaTable.COLUMN_MEDIA_URL.toString(), HospitalMediaTable.COLUMN_HOSPITAL_ID.toString()};
    }
}
