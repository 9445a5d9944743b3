/*
 * Downloads regions, mirrors them into a local SQLite table and reads them back as Region objects
 * that also carry a UI selection flag. loadList fetches with the user's access token and treats a
 * lone element with a code as an error. On 401 it revalidates and retries; otherwise it syncs the
 * table and calls onSuccess. Syncing upserts each region and removes rows whose ids were not
 * downloaded. selectAllRegions returns names in three ordered groups. The selected flag is set by
 * SelectionChangedObserver notifications or by setSelected.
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
import com.zenvemex.idcsalud_mananger_v2.model.database_columns_names.RegionTable;
import com.zenvemex.idcsalud_mananger_v2.model.gson.GsonRegion;
import com.zenvemex.idcsalud_mananger_v2.observer_pattern.SelectionChangedObserver;
import com.zenvemex.idcsalud_mananger_v2.services.Services;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class Region implements SelectionChangedObserver {

    private String id;
    private String name;
    private int numOfHospitals;

    private boolean selected;

    /**
     * Descarga la lista de regiones del servidor y persiste sus valores en la base de datos.
     * @param context Actividad UI desde donde será llamada.
     * @param callback UICallback que permite ejecutar alguna acción posterior a la descarga.
     */
    public static void loadList(final Activity context, final UICallback callback) {

        final User user = User.getInstance(context);

        Services.createServiceToLoadRegions().update(user.getAccessToken(), new Callback<List<GsonRegion>>() {

            @Override
            public void success(List<GsonRegion> list, Response response) {

                // One element with a non-null code means the server sent an error status in the
                // body rather than a region list.
                if (list.size() == 1 && list.get(0).code != null) {
                    Log.e("RegionService", "failure");
                    processError(list.get(0).code);

                } else {
                    Log.e("RegionService", "success");
                    // The table sync finishes before onSuccess, so the callback sees the new rows.
                    loadBulkData(context, list);

                    callback.onSuccess();
                }
            }

            @Override
            public void failure(RetrofitError error) {

                Log.e("RegionService", "failure");

                if (error.getResponse() != null)
                    processError(error.getResponse().getStatus());

                else
                    callback.onFailure();
            }

            // A 401 revalidates the user and reruns loadList with the same arguments; any other
            // status, like a failure with no response above, ends in onFailure.
            public void processError(int status) {

                if (status == 401) {
                    User.getInstance(context).revalidate(context, new Runnable() {
                        @Override
                        public void run() {
                            Region.loadList(context, callback);
                        }
                    });
                } else
                    callback.onFailure();
            }
        });
    }

    /**
     * Only id is constrained; name and hospital count may be NULL.
     */
    public static String formCreateTableSQLCommand() {

        return String.format(
                "CREATE TABLE %s (" +
                        "%s TEXT NOT NULL PRIMARY KEY, " +
                        "%s TEXT, " +
                        "%s INTEGER);",
                RegionTable.TABLE_NAME.toString(),
                RegionTable.COLUMN_ID.toString(),
                RegionTable.COLUMN_NAME.toString(),
                RegionTable.COLUMN_NUMBER_OF_HOSPITALS.toString());
    }

    public static String formDropTableSqlCommand() {

        return "DROP TABLE IF EXISTS " + RegionTable.TABLE_NAME.toString();
    }

    /**
     * Writes each region and prunes the rest in one transaction, which is committed whatever the
     * result. Once a row fails, the short-circuit stops further writes while ids keep being
     * collected, so rows for those later ids are neither updated nor deleted. For two ids the
     * delete clause is "id NOT IN (?,?)".
     */
    private static boolean loadBulkData(Context context, List<GsonRegion> regions) {

        SQLiteManager sqLiteManager = new SQLiteManager(context);
        SQLiteDatabase db = sqLiteManager.getWritableDatabase();

        db.beginTransaction();
        boolean result = true;
        String[] ids = new String[regions.size()];

        for (int i = 0; i < regions.size(); i++) {

            GsonRegion region = regions.get(i);
            ids[i] = region.getId();

            if (!result || !loadBulkData(db, region))
                result = false;
        }

        // An empty list removes every stored row
        String deletionClause = ids.length == 0 ? null : RegionTable.COLUMN_ID.toString() + " NOT IN ("
                + new String(new char[ids.length - 1]).replace("\0", "?,") + "?)";

        //Eliminamos los datos previos
        db.delete(RegionTable.TABLE_NAME.toString(), deletionClause, ids);

        db.setTransactionSuccessful();
        db.endTransaction();

        db.close();

        return result;
    }

    /**
     * Updates the row when the id exists, returning true if a row changed; otherwise it inserts
     * the row with the id added, returning true unless insert gives -1.
     */
    private static boolean loadBulkData(SQLiteDatabase db, GsonRegion region) {

        ContentValues values = new ContentValues();

        values.put(RegionTable.COLUMN_NAME.toString(), region.getName());
        values.put(RegionTable.COLUMN_NUMBER_OF_HOSPITALS.toString(), region.getNumOfHospitals());

        long resp;

        if (isRegionAlreadyInDatabase(db, region.getId())) {

            String clause = String.format("%s = ?", RegionTable.COLUMN_ID.toString());
            String filter[] = {region.getId()};

            resp = db.update(RegionTable.TABLE_NAME.toString(), values, clause, filter);

            return (resp != 0);

        } else {
            values.put(RegionTable.COLUMN_ID.toString(), region.getId());
            resp = db.insert(RegionTable.TABLE_NAME.toString(), null, values);

            return (resp != -1);
        }
    }

    /**
     * Builds the list from three queries, each sorted by name and appended in turn. Names not
     * matching "T% - %" come first, then names with one character between T and " - ", then names
     * with two. So "T2 - X" comes before "T10 - Y", unlike a single name sort. A name with three
     * or more characters in that slot, such as "T100 - Z", matches none of the three patterns and
     * is left out.
     */
    public static List<Region> selectAllRegions(Context context) {

        SQLiteManager sqLiteManager = new SQLiteManager(context);
        SQLiteDatabase db = sqLiteManager.getWritableDatabase();

        db.beginTransaction();

        String[] columns = listAllColumnNames();

        Cursor cursor =
                db.query(RegionTable.TABLE_NAME.toString(), columns,
                        String.format("%s NOT LIKE ?", RegionTable.COLUMN_NAME),
                        new String[]{"T% - %"}, null, null,
                        RegionTable.COLUMN_NAME.toString());

        List<Region> regions = new ArrayList<>();
        regions.addAll(transformCursorToRegionList(cursor));

        // The earlier cursor was already closed by transformCursorToRegionList, so the variable
        // can be reused.
        cursor =
                db.query(RegionTable.TABLE_NAME.toString(), columns,
                        String.format("%s LIKE ?", RegionTable.COLUMN_NAME),
                        new String[]{"T_ - %"}, null, null,
                        RegionTable.COLUMN_NAME.toString());

        regions.addAll(transformCursorToRegionList(cursor));

        cursor =
                db.query(RegionTable.TABLE_NAME.toString(), columns,
                        String.format("%s LIKE ?", RegionTable.COLUMN_NAME),
                        new String[]{"T__ - %"}, null, null,
                        RegionTable.COLUMN_NAME.toString());

        regions.addAll(transformCursorToRegionList(cursor));

        db.setTransactionSuccessful();
        db.endTransaction();
        db.close();

        return regions;
    }

    /**
     * Returns null when no row has the id; the id ordering has no effect, since the primary key
     * allows at most one row.
     */
    public static Region selectRegionById(Context context, String id) {

        SQLiteManager sqLiteManager = new SQLiteManager(context);
        SQLiteDatabase db = sqLiteManager.getWritableDatabase();

        db.beginTransaction();

        String[] columns = listAllColumnNames();
        String clause = RegionTable.COLUMN_ID.toString() + " = ?";
        String[] filter = {id};

        Cursor cursor = db
                .query(RegionTable.TABLE_NAME.toString(), columns, clause, filter, null, null,
                        RegionTable.COLUMN_ID.toString());

        Region region = null;

        if(cursor.moveToFirst())
            region = transformCursorToRegion(cursor);

        cursor.close();

        db.setTransactionSuccessful();
        db.endTransaction();
        db.close();

        return region;
    }

    private static List<Region> transformCursorToRegionList(Cursor cursor) {

        List<Region> regions = new ArrayList<>();
        Region region;

        if (cursor.moveToFirst()) {

            do {
                region = transformCursorToRegion(cursor);
                regions.add(region);

            } while (cursor.moveToNext());
        }

        cursor.close();
        return regions;
    }

    /**
     * Positions 0 to 2 follow listAllColumnNames, so the two must change together.
     */
    private static Region transformCursorToRegion(Cursor cursor) {

        Region region = new Region();

        region.setId(cursor.getString(0));
        region.setName(cursor.getString(1));
        region.setNumOfHospitals(cursor.getInt(2));

        return region;
    }

    private static String[] listAllColumnNames() {

        return new String[]{
                RegionTable.COLUMN_ID.toString(),
                RegionTable.COLUMN_NAME.toString(),
                RegionTable.COLUMN_NUMBER_OF_HOSPITALS.toString()
        };
    }

    /**
     * The primary key makes the count 0 or 1, so exactly one row means the region is present.
     */
    private static boolean isRegionAlreadyInDatabase(SQLiteDatabase db, String id) {

        String query = String.format(
                "SELECT * FROM %s WHERE %s = ?",
                RegionTable.TABLE_NAME.toString(),
                RegionTable.COLUMN_ID.toString()
        );

        String filter[] = {id};
        Cursor c = db.rawQuery(query, filter);

        boolean alreadyExistsInDatabase = (c.getCount() == 1);
        c.close();

        return alreadyExistsInDatabase;
    }

    /**
     * The observer callbacks only flip the flag; setSelected below sets the same field directly.
     */
    @Override
    public void changeStateForSelected() {
        selected = true;
    }

    @Override
    public void changeStateForUnselected() {
        selected = false;
    }

    /**
     * Two regions are equal when both ids are non-null and match ignoring case, so "t1" equals
     * "T1". A Region with a null id equals nothing, not even itself.
     */
    @Override
    public boolean equals(Object object) {

        if (object == null || !(object instanceof Region) || getId() == null)
            return false;

        Region region = (Region) object;
        return (region.getId() != null && this.getId().equalsIgnoreCase(region.getId()));
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    /**
     * Takes the first three characters, trimmed and uppercased: "T1 - North" gives "T1" and "t12 -
     * X" gives "T12". The name must be non-null and at least three characters long.
     */
    public String getShortName() {
        return name.substring(0, 3).trim().toUpperCase();
    }

    private void setName(String name) {
        this.name = name;
    }

    public int getNumOfHospitals() {
        return numOfHospitals;
    }

    private void setNumOfHospitals(int numOfHospitals) {
        this.numOfHospitals = numOfHospitals;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
