/*
 * A lightweight indicator that holds only an id, a name, a description and the two representation
 * strings; it is synchronized from a server list into a local SQLite table and read back from it.
 * loadList fetches the list with the user's access token. On success, loadBulkMiniData upserts
 * each entry and deletes rows whose ids were not returned, and only then is callback.onSuccess
 * called. A 401 status triggers User revalidation and a retry of loadList. Reads build instances
 * from cursor columns in the order given by listAllColumnsNames. Position, favourite and alert
 * operations are no-ops or return constants.
 */
package com.zenvemex.idcsalud_mananger_v2.model.database;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.zenvemex.idcsalud_mananger_v2.R;
import com.zenvemex.idcsalud_mananger_v2.adapters.indicator_view_pattern.IndicatorRepresentationType;
import com.zenvemex.idcsalud_mananger_v2.helpers.UICallback;
import com.zenvemex.idcsalud_mananger_v2.model.SQLiteManager;
import com.zenvemex.idcsalud_mananger_v2.model.database_columns_names.MiniIndicatorTable;
import com.zenvemex.idcsalud_mananger_v2.model.gson.GsonMiniIndicator;
import com.zenvemex.idcsalud_mananger_v2.services.Services;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class MiniIndicator extends Indicator {

    private String id;
    private String name;
    private String description;

    /**
     * Runs asynchronously: the Retrofit callback runs later, so callers learn the outcome only
     * through callback. Each 401 status, whether from an HTTP failure or from a body error code,
     * triggers User revalidation followed by a fresh call to this method with the same context and
     * callback.
     */
    public static void loadList(final Activity context, final UICallback callback) {
        User user = User.getInstance(context);

        Services.createServiceToLoadIndicatorsIds().update(
                user.getAccessToken(), new Callback<List<GsonMiniIndicator>>() {

                    @Override
                    public void success(List<GsonMiniIndicator> list, Response response) {

                        // A body holding exactly one element with a non-null code is treated as a
                        // server error carrying that status, not as a one-item indicator list.
                        if(list.size() == 1 && list.get(0).code != null)
                            processError(list.get(0).code);
                        else {
                            Log.e("IndicatorService", "success + " + list.size());

                            // The local table is synchronized before onSuccess fires, so the
                            // callback can read the new rows through selectAllIndicators.
                            MiniIndicator.loadBulkMiniData(context, list);
                            callback.onSuccess();
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {

                        Log.e("IndicatorService", "failure");

                        // Without an HTTP response there is no status to inspect, so the failure
                        // goes straight to onFailure.
                        if (error.getResponse() != null)
                            processError(error.getResponse().getStatus());

                        else
                            callback.onFailure();
                    }

                    // Any status other than 401 ends in onFailure.
                    public void processError(int status) {

                        if (status == 401) {
                            User.getInstance(context).revalidate(context, new Runnable() {
                                @Override
                                public void run() {
                                    MiniIndicator.loadList(context, callback);
                                }
                            });
                        } else
                            callback.onFailure();
                    }
                });
    }

    /**
     * Id is the primary key and only the value-representation column may hold NULL, which is why
     * getValueRepresentation(Context) has a fallback.
     */
    public static String formCreateTableSQLCommand() {

        return String.format(
                "CREATE TABLE %s (" +
                        "%s TEXT NOT NULL PRIMARY KEY, " +
                        "%s TEXT NOT NULL, " +
                        "%s TEXT NOT NULL, " +
                        "%s TEXT, " +
                        "%s TEXT NOT NULL);",
                MiniIndicatorTable.TABLE_NAME.toString(),
                MiniIndicatorTable.COLUMN_ID.toString(),
                MiniIndicatorTable.COLUMN_NAME.toString(),
                MiniIndicatorTable.COLUMN_DESCRIPTION.toString(),
                MiniIndicatorTable.COLUMN_VALUE_REPRESENTATION.toString(),
                MiniIndicatorTable.COLUMN_GRAPHIC_REPRESENTATION.toString()
        );
    }

    public static String formDropTableSQLCommand() {

        return "DROP TABLE IF EXISTS " + MiniIndicatorTable.TABLE_NAME.toString();
    }

    /**
     * Upserts every downloaded entry and then deletes rows whose ids were not downloaded, all
     * inside one transaction. Because of the short-circuit, once one row fails the remaining
     * entries are not written. Their ids are still collected, though, so their existing rows
     * survive the delete. The boolean reports only whether all writes succeeded.
     */
    private static boolean loadBulkMiniData(Context context, List<GsonMiniIndicator> indicators) {

        SQLiteManager sqLiteManager = new SQLiteManager(context);
        SQLiteDatabase db = sqLiteManager.getWritableDatabase();

        db.beginTransaction();
        boolean result = true;
        // The ids also serve as the bind arguments of the NOT IN clause, which gets one
        // placeholder per id. For three ids, a two-character string of NULs becomes "?,?," and the
        // appended "?)" completes "id NOT IN (?,?,?)".
        String[] ids = new String[indicators.size()];

        for (int i = 0; i < indicators.size(); i++) {

            GsonMiniIndicator indicator = indicators.get(i);
            ids[i] = indicator.getId();

            if (!result || !loadBulkData(db, indicator))
                result = false;
        }

        // An empty list removes every stored row
        String deletionClause = ids.length == 0 ? null : MiniIndicatorTable.COLUMN_ID.toString() + " NOT IN ("
                + new String(new char[ids.length - 1]).replace("\0", "?,") + "?)";

        //Eliminamos los datos previos
        db.delete(MiniIndicatorTable.TABLE_NAME.toString(), deletionClause, ids);

        // The transaction is marked successful unconditionally, so rows written before a failed
        // one are kept rather than rolled back.
        db.setTransactionSuccessful();
        db.endTransaction();

        db.close();

        return result;
    }

    /**
     * Upserts a single entry. An existing id is updated, and that counts as success when at least
     * one row changed; otherwise a row is inserted, which succeeds unless insert returns -1. The
     * id column is added only for the insert, so updates never rewrite the key.
     */
    private static boolean loadBulkData(SQLiteDatabase db, GsonMiniIndicator indicator) {

        ContentValues values = new ContentValues();

        values.put(MiniIndicatorTable.COLUMN_NAME.toString(), indicator.getName());
        values.put(MiniIndicatorTable.COLUMN_DESCRIPTION.toString(), indicator.getDescription());
        values.put(MiniIndicatorTable.COLUMN_VALUE_REPRESENTATION.toString(),
                indicator.getValueRepresentation());
        values.put(MiniIndicatorTable.COLUMN_GRAPHIC_REPRESENTATION.toString(),
                indicator.getGraphicRepresentation());

        long resp;

        if (isIndicatorAlreadyInDatabase(db, indicator.getId())) {

            String clause = String.format("%s = ?", MiniIndicatorTable.COLUMN_ID.toString());
            String filter[] = {indicator.getId()};

            resp = db.update(MiniIndicatorTable.TABLE_NAME.toString(), values, clause, filter);

            return (resp != 0);

        } else {
            values.put(MiniIndicatorTable.COLUMN_ID.toString(), indicator.getId());
            resp = db.insert(MiniIndicatorTable.TABLE_NAME.toString(), null, values);

            return (resp != -1);
        }
    }

    /**
     * Uses no filter and no ORDER BY, so rows come back in whatever order SQLite returns them; the
     * cursor is closed inside transformCursorToIndicatorList.
     */
    public static List<MiniIndicator> selectAllIndicators(Context context) {

        SQLiteManager sqLiteManager = new SQLiteManager(context);
        SQLiteDatabase db = sqLiteManager.getWritableDatabase();

        db.beginTransaction();

        String[] columns = listAllColumnsNames();

        Cursor cursor = db.query(MiniIndicatorTable.TABLE_NAME.toString(),
                columns, null, null, null, null, null);

        List<MiniIndicator> indicators = transformCursorToIndicatorList(cursor);

        db.setTransactionSuccessful();
        db.endTransaction();
        db.close();

        return indicators;
    }

    /**
     * Opens and closes its own database around the shared lookup below, and returns null when no
     * row has the id.
     */
    public static MiniIndicator selectIndicator(Context context, String id) {

        SQLiteManager sqLiteManager = new SQLiteManager(context);
        SQLiteDatabase db = sqLiteManager.getWritableDatabase();

        db.beginTransaction();

        MiniIndicator result = selectIndicator(db, id);

        db.setTransactionSuccessful();
        db.endTransaction();
        db.close();

        return result;
    }

    /**
     * Works on a caller's open database and closes only its own cursor, not the database, so it
     * can run inside another transaction.
     */
    public static MiniIndicator selectIndicator(SQLiteDatabase db, String id) {

        String[] columns = MiniIndicator.listAllColumnsNames();
        // String concatenation calls the column constant's toString implicitly, so the clause
        // matches those built with explicit toString calls.
        String clause = MiniIndicatorTable.COLUMN_ID + " = ?";

        String[] filter = {id};

        Cursor cursor = db.query(MiniIndicatorTable.TABLE_NAME.toString(),
                columns, clause, filter, null, null, null);

        MiniIndicator indicator = null;

        if (cursor.moveToFirst())
            indicator = transformCursorToMiniIndicator(cursor);

        cursor.close();

        return indicator;
    }

    private static List<MiniIndicator> transformCursorToIndicatorList(Cursor cursor) {

        List<MiniIndicator> indicators = new ArrayList<>();
        MiniIndicator indicator;

        if (cursor.moveToFirst()) {

            do {
                indicator = transformCursorToMiniIndicator(cursor);
                indicators.add(indicator);
            } while (cursor.moveToNext());
        }

        cursor.close();
        return indicators;
    }

    /**
     * Reads columns by position, so indexes 0 to 4 must stay aligned with the order in
     * listAllColumnsNames.
     */
    private static MiniIndicator transformCursorToMiniIndicator(Cursor cursor) {

        MiniIndicator indicator = new MiniIndicator();

        indicator.setId(cursor.getString(0));
        indicator.setName(cursor.getString(1));
        indicator.setDescription(cursor.getString(2));
        indicator.setValueRepresentation(cursor.getString(3));
        indicator.setGraphicRepresentation(cursor.getString(4));

        return indicator;
    }

    private static String[] listAllColumnsNames() {

        return new String[]{
                MiniIndicatorTable.COLUMN_ID.toString(),
                MiniIndicatorTable.COLUMN_NAME.toString(),
                MiniIndicatorTable.COLUMN_DESCRIPTION.toString(),
                MiniIndicatorTable.COLUMN_VALUE_REPRESENTATION.toString(),
                MiniIndicatorTable.COLUMN_GRAPHIC_REPRESENTATION.toString()
        };
    }

    /**
     * Counts the rows with this id; since id is the primary key, the count is 0 or 1.
     */
    private static boolean isIndicatorAlreadyInDatabase(SQLiteDatabase db, String id) {

        String query = String.format(
                "SELECT * FROM %s WHERE %s = ?",
                MiniIndicatorTable.TABLE_NAME.toString(),
                MiniIndicatorTable.COLUMN_ID.toString()
        );

        String filter[] = {id};
        Cursor c = db.rawQuery(query, filter);

        boolean alreadyExistsInDatabase = (c.getCount() == 1);
        c.close();

        return alreadyExistsInDatabase;
    }


    @Override
    public String getId() {
        return id;
    }

    /**
     * Stored value text takes priority, and a null value is replaced by the entities string
     * resource.
     */
    @Override
    public String getValueRepresentation(Context context) {
        if (getValueRepresentation() != null)
            return getValueRepresentation();

        return context.getString(R.string.entities);
    }

    private void setId(String id) {
        this.id = id;
    }


    @Override
    public String getName() {
        return name;
    }

    private void setName(String name) {
        this.name = name;
    }


    @Override
    public String getDescription() {
        return description;
    }

    private void setDescription(String description) {
        this.description = description;
    }


    /**
     * Mini indicators carry no type or parent, so the isFrom checks in the base class all return
     * false and hasAlert looks up with empty strings.
     */
    @Override
    public String getIndicatorType() {
        return "";
    }

    @Override
    public String getParentId() {
        return "";
    }

    /**
     * A los indicadores simplificados siempre les corresponde un valor numérico
     * aleatorio para su despliegue.
     *
     * @return un valor numérico aleatorio.
     */
    @Override
    public float getNumericValue() {

        Random random = new Random();
        int value;
        // nextInt excludes its bound, so WATCH gives 0 to 54 and every other type gives 0 to 89. A
        // new value is drawn on each call, so two reads of the same indicator can differ.
        IndicatorRepresentationType type = getGraphicRepresentation();

        switch (type) {
            case NUMBER:
                value = random.nextInt(90);
                break;

            case ARC:
                value = random.nextInt(90);
                break;

            case WATCH:
                value = random.nextInt(55);
                break;

            case PIE:
                value = random.nextInt(90);
                break;

            default:
                value = random.nextInt(90);
                break;
        }

        return value;
    }

    /**
     * Ordering, favourites and alerts are not stored for mini indicators: position is fixed at 0
     * and the position update reports success without writing anything.
     */
    @Override
    public int getPosition() {
        return 0;
    }

    @Override
    public void setPosition(int position) {
        //Empty due to an unsupported operation
    }

    @Override
    public boolean updatePositionValue(Context context) {
        return true;
    }


    @Override
    public void sendUpdatePositionRequest(Context context, int newPosition) {
        //Empty due to an unsupported operation
    }

    @Override
    public boolean isFavourite() {
        return false;
    }

    @Override
    public void setFavourite(boolean favourite) {
        //Empty due to an unsupported operation
    }

    @Override
    public void sendUpdateFavouriteRequest(Context context, UICallback callback) {
        //Empty due to an unsupported operation
    }

    @Override
    public boolean isAlerted() {
        return false;
    }

    /**
     * Invokes onSuccess right away without any request, so callers proceed as if the update
     * completed.
     */
    @Override
    public void updateAlertedValue(Activity context, UICallback callback) {
        callback.onSuccess();
    }

    @Override
    public boolean isAvailable() {
        return true;
    }
}
