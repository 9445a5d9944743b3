/*
 * Alert is a model read from the local alert table, and it also has static methods that sync and
 * query that table. loadList fetches alerts from a web service using the current user's access
 * token. On success it replaces the whole local table inside one transaction and then calls the
 * caller's callback. A 401 response makes the user revalidate, and then the whole load runs again.
 * Each query opens its own SQLiteManager connection, reads inside a transaction, and closes the
 * connection before returning. Instances are only built from cursor rows, because every setter is
 * private.
 */
package com.zenvemex.idcsalud_mananger_v2.model.database;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.zenvemex.idcsalud_mananger_v2.helpers.UICallback;
import com.zenvemex.idcsalud_mananger_v2.model.SQLiteManager;
import com.zenvemex.idcsalud_mananger_v2.model.database_columns_names.AlertTable;
import com.zenvemex.idcsalud_mananger_v2.model.gson.GsonAlert;
import com.zenvemex.idcsalud_mananger_v2.services.Services;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class Alert {

    private String id;
    private String parentId;
    private String type;
    private String message;
    private String parentName;
    private String date;
    private String borderValue;

    /**
     * The result reaches the caller only through callback. onSuccess is called after the rows are
     * stored. onFailure is called for a network error with no response or for any error code other
     * than 401.
     */
    public static void loadList(final Activity context, final UICallback callback) {
        User user = User.getInstance(context);
        String accessToken = user.getAccessToken();
        Services.createServiceToLoadAlerts().update(accessToken, new Callback<List<GsonAlert>>() {
            @Override
            public void success(List<GsonAlert> gsonAlerts, Response response) {
                // The service can report an error inside a successful reply as a one-element list
                // whose element carries a code. A single alert with a null code still counts as
                // data.
                if (gsonAlerts.size() == 1 && gsonAlerts.get(0).code != null) {
                    Log.e("RegionService", "failure");
                    processError(gsonAlerts.get(0).code);
                }
                else {
                    Log.e("RegionService", "success");
                    loadBulkData(context, gsonAlerts);
                    callback.onSuccess();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                Log.e("RegionService", "failure");
                // An HTTP error response supplies its status code. A failure with no response at
                // all, such as no connection, goes straight to onFailure.
                if (error.getResponse() != null) {
                    int statusCode = error.getResponse().getStatus();
                    processError(statusCode);
                }
                else {
                    callback.onFailure();
                }
            }

            // For example, a 401 leads to a token revalidation and then to a new loadList with the
            // same callback. A 500 calls onFailure.
            public void processError(int code) {
                // 401: the access token expired, revalidate and retry
                if (code == 401) {
                    User.getInstance(context).revalidate(context, new Runnable() {
                        @Override
                        public void run() {
                            // The retry runs inside the Runnable, so it only starts once
                            // revalidation has finished.
                            loadList(context, callback);
                        }
                    });
                }
                else {
                    callback.onFailure();
                }
            }
        });
    }

    public static String formCreateTableSQLCommand() {
        // The column order here is the order listAllColumnsNames returns and the order
        // transformCursorToAlert reads by index 0 to 6: id, parent id, parent name, type, date,
        // border value, message.
        return String.format("CREATE TABLE %s (%s TEXT NOT NULL PRIMARY KEY, %s TEXT, %s TEXT, %s TEXT, %s TEXT, %s TEXT, %s TEXT);",
                AlertTable.TABLE_NAME.toString(),
                AlertTable.COLUMN_ID.toString(),
                AlertTable.COLUMN_PARENT_ID.toString(),
                AlertTable.COLUMN_PARENT_NAME.toString(),
                AlertTable.COLUMN_TYPE.toString(),
                AlertTable.COLUMN_DATE.toString(),
                AlertTable.COLUMN_BORDER_VALUE.toString(),
                AlertTable.COLUMN_MESSAGE.toString());
    }

    public static String formDropTableSQLCommand() {
        return "DROP TABLE IF EXISTS " + AlertTable.TABLE_NAME.toString();
    }

    /**
     * The table is dropped and recreated inside the transaction, so alerts missing from the
     * response are removed and the table holds exactly this batch. An empty list leaves the table
     * empty and returns true.
     */
    private static boolean loadBulkData(Context context, List<GsonAlert> alerts) {
        boolean result = true;
        SQLiteManager manager = new SQLiteManager(context);
        SQLiteDatabase writableDatabase = manager.getWritableDatabase();
        writableDatabase.beginTransaction();
        writableDatabase.execSQL(Alert.formDropTableSQLCommand());
        writableDatabase.execSQL(Alert.formCreateTableSQLCommand());
        for (int i = 0; i < alerts.size(); i++) {
            GsonAlert current = alerts.get(i);
            // After the first row that fails, the rest are skipped and the method returns false.
            // The transaction is still marked successful, so the rows written before the failure
            // are kept.
            if (result) {
                result = loadBulkData(writableDatabase, current);
            }
        }
        writableDatabase.setTransactionSuccessful();
        writableDatabase.endTransaction();
        writableDatabase.close();
        return result;
    }

    /**
     * This writes one alert. If the id already exists the row is updated, otherwise a new row is
     * inserted. The table was just recreated, so an update only happens for an id that appears
     * twice in the same response. For example, ids A, B, A insert A, insert B, then overwrite A
     * with the later values.
     */
    private static boolean loadBulkData(SQLiteDatabase writableDatabase, GsonAlert alert) {
        boolean result = false;
        ContentValues values = new ContentValues();
        values.put(AlertTable.COLUMN_PARENT_ID.toString(), alert.getParentId());
        values.put(AlertTable.COLUMN_PARENT_NAME.toString(), alert.getParentName());
        values.put(AlertTable.COLUMN_TYPE.toString(), alert.getType());
        values.put(AlertTable.COLUMN_DATE.toString(), alert.getDate());
        values.put(AlertTable.COLUMN_BORDER_VALUE.toString(), alert.getBorderValue());
        values.put(AlertTable.COLUMN_MESSAGE.toString(), alert.getMessage());
        // The id is left out of values in the update branch, because the row is matched on the id
        // instead of rewriting it.
        if (isAlertAlreadyInDatabase(writableDatabase, alert.getId())) {
            String whereClause = String.format("%s = ?", AlertTable.COLUMN_ID.toString());
            String[] whereArgs = new String[] { alert.getId() };
            int updatedRows = writableDatabase.update(AlertTable.TABLE_NAME.toString(), values, whereClause, whereArgs);
            if (updatedRows != 0) {
                result = true;
            }
        }
        else {
            values.put(AlertTable.COLUMN_ID.toString(), alert.getId());
            long rowId = writableDatabase.insert(AlertTable.TABLE_NAME.toString(), null, values);
            // SQLiteDatabase.insert returns -1 when the row could not be written.
            if (rowId != -1) {
                result = true;
            }
        }
        return result;
    }

    /**
     * This reads every alert row, in no set order. A table with no rows gives an empty list, not
     * null.
     */
    public static List<Alert> selectAllAlerts(Context context) {
        SQLiteManager manager = new SQLiteManager(context);
        SQLiteDatabase writableDatabase = manager.getWritableDatabase();
        writableDatabase.beginTransaction();
        String tableName = AlertTable.TABLE_NAME.toString();
        String[] columns = listAllColumnsNames();
        String whereClause = null;
        String[] whereArgs = null;
        String groupBy = null;
        String having = null;
        String orderBy = null;
        Cursor cursor = writableDatabase.query(tableName, columns, whereClause, whereArgs, groupBy, having, orderBy);
        // transformCursorToAlertList closes the cursor itself, so it must not be used after this
        // line.
        List<Alert> alerts = transformCursorToAlertList(cursor);
        writableDatabase.setTransactionSuccessful();
        writableDatabase.endTransaction();
        writableDatabase.close();
        return alerts;
    }

    /**
     * This returns the alert that matches type, id and parent id together, or null when none
     * match. The id is the primary key, so at most one row matches and the loop keeps that row.
     */
    public static Alert selectAlert(Context context, String alertTypeValue, String alertId, String alertParentId) {
        SQLiteManager manager = new SQLiteManager(context);
        SQLiteDatabase writableDatabase = manager.getWritableDatabase();
        writableDatabase.beginTransaction();
        String tableName = AlertTable.TABLE_NAME.toString();
        String[] columns = listAllColumnsNames();
        String whereClause = String.format("%s = ? AND %s = ? AND %s = ?",
                AlertTable.COLUMN_TYPE.toString(),
                AlertTable.COLUMN_ID.toString(),
                AlertTable.COLUMN_PARENT_ID.toString());
        String[] whereArgs = new String[] { alertTypeValue, alertId, alertParentId };
        String groupBy = null;
        String having = null;
        String orderBy = null;
        Cursor cursor = writableDatabase.query(tableName, columns, whereClause, whereArgs, groupBy, having, orderBy);
        Alert alert = null;
        if (cursor.moveToFirst()) {
            do {
                alert = transformCursorToAlert(cursor);
            } while (cursor.moveToNext());
        }
        cursor.close();
        writableDatabase.setTransactionSuccessful();
        writableDatabase.endTransaction();
        writableDatabase.close();
        return alert;
    }

    /**
     * The cursor is closed here, so callers hand over ownership of it.
     */
    private static List<Alert> transformCursorToAlertList(Cursor cursor) {
        ArrayList<Alert> alerts = new ArrayList<>();
        if (cursor.moveToFirst()) {
            do {
                alerts.add(transformCursorToAlert(cursor));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return  alerts;
    }

    /**
     * The positions rely on the query using listAllColumnsNames, so reordering that array or the
     * CREATE statement requires changing these indices as well.
     */
    private static Alert transformCursorToAlert(Cursor cursor) {
        Alert result = new Alert();
        result.setId(cursor.getString(0));
        result.setParentId(cursor.getString(1));
        result.setParentName(cursor.getString(2));
        result.setType(cursor.getString(3));
        result.setDate(cursor.getString(4));
        result.setBorderValue(cursor.getString(5));
        result.setMessage(cursor.getString(6));
        return result;
    }

    private static String[] listAllColumnsNames() {
        return new String[] {
                AlertTable.COLUMN_ID.toString(),
                AlertTable.COLUMN_PARENT_ID.toString(),
                AlertTable.COLUMN_PARENT_NAME.toString(),
                AlertTable.COLUMN_TYPE.toString(),
                AlertTable.COLUMN_DATE.toString(),
                AlertTable.COLUMN_BORDER_VALUE.toString(),
                AlertTable.COLUMN_MESSAGE.toString()
        };
    }

    /**
     * The id is the primary key, so the count can only be 0 or 1. Any other count would read as
     * absent.
     */
    private static boolean isAlertAlreadyInDatabase(SQLiteDatabase writableDatabase, String id) {
        String sqlQuery = String.format("SELECT * FROM %s WHERE %s = ?", AlertTable.TABLE_NAME.toString(), AlertTable.COLUMN_ID.toString());
        String[] selectionArgs = new String[] { id };
        Cursor cursor = writableDatabase.rawQuery(sqlQuery, selectionArgs);
        int rowCount = cursor.getCount();
        cursor.close();
        return rowCount == 1;
    }

    // Getters and Setters
    public String getId() {
        return id;
    }

    /**
     * The setters are private, so alerts are only filled from database rows inside this class.
     */
    private void setId(String id) {
        this.id = id;
    }

    public String getParentId() {
        return parentId;
    }

    private void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getType() {
        return type;
    }

    private void setType(String type) {
        this.type = type;
    }

    public String getMessage() {
        return message;
    }

    private void setMessage(String message) {
        this.message = message;
    }

    public String getParentName() {
        return parentName;
    }

    private void setParentName(String parentName) {
        this.parentName = parentName;
    }

    public String getDate() {
        return date;
    }

    private void setDate(String date) {
        this.date = date;
    }

    public String getBorderValue() {
        return borderValue;
    }

    private void setBorderValue(String borderValue) {
        this.borderValue = borderValue;
    }
}
