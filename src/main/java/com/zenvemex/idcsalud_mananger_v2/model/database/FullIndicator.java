/*
 * Keeps indicator rows in a local SQLite table, keyed by indicator id, parent id and indicator
 * type, and syncs them with remote services through asynchronous Retrofit callbacks. The static
 * loaders fetch indicator lists for a region, globally or as favourites, upsert each entry through
 * loadBulkData, and then notify the UICallback. A 401, whether it comes as an HTTP status or as a
 * lone list entry carrying a code, makes the loader revalidate the user and repeat the same call.
 * Query methods turn rows back into FullIndicator objects through listAllColumnsNames and
 * transformCursorToIndicator, which must agree on column order. Instance methods send favourite,
 * alert and position changes to the server, and the favourite and alert flags are flipped locally
 * only after the server accepts the change.
 */
package com.zenvemex.idcsalud_mananger_v2.model.database;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.zenvemex.idcsalud_mananger_v2.helpers.UICallback;
import com.zenvemex.idcsalud_mananger_v2.model.IndicatorType;
import com.zenvemex.idcsalud_mananger_v2.model.SQLiteManager;
import com.zenvemex.idcsalud_mananger_v2.model.database_columns_names.IndicatorTable;
import com.zenvemex.idcsalud_mananger_v2.model.gson.GsonIndicator;
import com.zenvemex.idcsalud_mananger_v2.model.gson.GsonSimpleAnswer;
import com.zenvemex.idcsalud_mananger_v2.services.Services;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Holds one indicator plus the graphic and value representation strings inherited from Indicator.
 * Instances come from table rows, from a Parcel, or as placeholders built in selectIndicators, and
 * equality depends only on id, type and parent.
 */
public class FullIndicator extends Indicator implements Parcelable {

    /**
     * First key part; with parentId and indicatorType it forms the table's primary key and the
     * equals test.
     */
    private String id;
    private String name;
    private String description;
    /**
     * Stored in the REAL column and read back with getFloat.
     */
    private float numericValue;
    /**
     * Second key part. Favourite requests send it as territorio_id or hospital_id, depending on
     * isFromRegion and isFromHospital.
     */
    private String parentId;
    private boolean favourite;
    private boolean isAlerted;
    /**
     * Kept as a plain string. selectIndicator and selectIndicatorByName compare the column with
     * IndicatorType.toString(), so only rows stored with that exact spelling match.
     */
    private String indicatorType;
    /**
     * Written to the table by loadBulkData and updatePositionValue. It is not in
     * listAllColumnsNames, so indicators read from the table keep the constructor's 0.
     */
    private int position;
    /**
     * Rows from the server take the server's flag, and placeholders made in selectIndicators are
     * false. selectIndicator and selectIndicatorByName return only rows stored with 1.
     */
    private boolean available;

    /**
     * Fetches one region's indicators using the user's token and the region id as territorio_id,
     * stores them and then reports to the callback. Exactly one callback method fires per attempt,
     * after the response arrives or after a retry that follows revalidation.
     */
    public static void loadList(final Activity activity, final Region region, final UICallback callback) {
        final User user = User.getInstance(activity);

        Map<String, String> options = new HashMap<String, String>();
        options.put("token", user.getAccessToken());
        options.put("territorio_id", region.getId());

        Services.createServiceToLoadIndicatorsPerRegion().update(options, new Callback<List<GsonIndicator>>() {
            @Override
            public void success(List<GsonIndicator> gsonIndicatorList, Response response) {

                // The service reports errors inside a successful response as a one-element list
                // whose code is set. A single real indicator has no code, so it falls through to
                // storing.
                if (gsonIndicatorList.size() == 1 && gsonIndicatorList.get(0).code != null) {
                    Log.e("RegionService", "failure");
                    processError(gsonIndicatorList.get(0).code);
                } else {
                    Log.e("IndicatorService", "success + " + gsonIndicatorList.size());

                    // Rows are stored before onSuccess, so the callback can read them from the
                    // table. The boolean from loadBulkData is ignored, so a failed row write still
                    // ends in success.
                    loadBulkData(activity, gsonIndicatorList);
                    callback.onSuccess();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                Log.e("IndicatorService", "failure");
                // A response means the server answered with a status, which may be 401. Without
                // one, as on a network failure, the call goes straight to onFailure.
                if (error.getResponse() != null) {
                    processError(error.getResponse().getStatus());
                } else {
                    callback.onFailure();
                }
            }

            // Only 401 is retried: the user is revalidated, and when that finishes the same region
            // load runs again with the same callback. Each further 401 repeats the cycle.
            private void processError(int code) {
                if (code == 401) {
                    User.getInstance(activity).revalidate(activity, new Runnable() {
                        @Override
                        public void run() {
                            loadList(activity, region, callback);
                        }
                    });
                } else {
                    callback.onFailure();
                }
            }
        });
    }

    /**
     * Same flow as the region overload, but the token is the only request argument. Like the
     * region load, it merges into the table without clearing it, so rows from earlier loads stay
     * unless a row with the same key overwrites them.
     */
    public static void loadList(final Activity activity, final UICallback callback) {

        User user = User.getInstance(activity);

        Services.createServiceToLoadGlobalIndicators().update(user.getAccessToken(), new Callback<List<GsonIndicator>>() {
            @Override
            public void success(List<GsonIndicator> gsonIndicatorList, Response response) {

                if (gsonIndicatorList.size() == 1 && gsonIndicatorList.get(0).code != null) {
                    Log.e("IndicatorService", "failure");
                    processError(gsonIndicatorList.get(0).code);
                } else {
                    Log.e("IndicatorService", "success + " + gsonIndicatorList.size());
                    loadBulkData(activity, gsonIndicatorList);
                    callback.onSuccess();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                Log.e("IndicatorService", "failure");
                if (error.getResponse() != null) {
                    processError(error.getResponse().getStatus());
                } else {
                    callback.onFailure();
                }
            }

            // Retries the global load after revalidation on 401; every other code ends in
            // onFailure.
            public void processError(int code) {
                if (code == 401) {
                    User.getInstance(activity).revalidate(activity, new Runnable() {
                        @Override
                        public void run() {
                            FullIndicator.loadList(activity, callback);
                        }
                    });
                } else {
                    callback.onFailure();
                }
            }
        });
    }

    /**
     * Fetches the user's favourite indicators with the token alone. A 401 is handled as in the
     * other loaders, by revalidating and repeating this call.
     */
    public static void loadFavouriteList(final Activity activity, final UICallback callback) {
        User user = User.getInstance(activity);

        Services.createServiceToLoadFavouriteIndicators().update(user.getAccessToken(), new Callback<List<GsonIndicator>>() {
            @Override
            public void success(List<GsonIndicator> gsonIndicatorList, Response response) {

                if (gsonIndicatorList.size() == 1 && gsonIndicatorList.get(0).code != null) {
                    Log.e("IndicatorService", "failure");
                    processError(gsonIndicatorList.get(0).code);
                } else {
                    Log.e("IndicatorService", "success + " + gsonIndicatorList.size());
                    // The new list replaces every stored indicator row.
                    resetTable(activity);
                    // The table was just recreated, so every row takes the insert branch of the
                    // per-row upsert. Region or global rows loaded earlier are not kept.
                    loadBulkData(activity, gsonIndicatorList);
                    callback.onSuccess();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                Log.e("IndicatorService", "failure");
                if (error.getResponse() != null) {
                    processError(error.getResponse().getStatus());
                } else {
                    callback.onFailure();
                }
            }

            public void processError(int code) {
                if (code == 401) {
                    User.getInstance(activity).revalidate(activity, new Runnable() {
                        @Override
                        public void run() {
                            loadFavouriteList(activity, callback);
                        }
                    });
                } else {
                    callback.onFailure();
                }
            }
        });
    }

    /**
     * Builds the CREATE TABLE statement. Its sixteen placeholders are filled by the table name,
     * the twelve columns in order, then the three key columns. The composite key lets one
     * indicator id appear once per parent and type, and all three key columns are NOT NULL.
     */
    public static String formCreateTableSQLCommand() {
        // This order fixes the table's physical column order. Reads go through
        // listAllColumnsNames, so cursor indexes follow that list, not this one.
        String createIndicatorTableTemplate = "CREATE TABLE %s (%s TEXT NOT NULL, %s TEXT, %s TEXT, %s TEXT, %s REAL, %s TEXT NOT NULL, %s INTEGER DEFAULT 0, %s TEXT NOT NULL, %s INTEGER DEFAULT 0, %s INTEGER DEFAULT 0, %s TEXT NOT NULL, %s INTEGER DEFAULT 0, PRIMARY KEY (%s, %s, %s));";
        return String.format(
                createIndicatorTableTemplate,
                IndicatorTable.TABLE_NAME.toString(),
                IndicatorTable.COLUMN_ID.toString(),
                IndicatorTable.COLUMN_NAME.toString(),
                IndicatorTable.COLUMN_DESCRIPTION.toString(),
                IndicatorTable.COLUMN_REPRESENTATION.toString(),
                IndicatorTable.COLUMN_NUMERIC_VALUE.toString(),
                IndicatorTable.COLUMN_PARENT_ID.toString(),
                IndicatorTable.COLUMN_IS_FAVORITE.toString(),
                IndicatorTable.COLUMN_VALUE_REPRESENTATION.toString(),
                IndicatorTable.COLUMN_IS_ALERTED.toString(),
                IndicatorTable.COLUMN_POSITION.toString(),
                IndicatorTable.COLUMN_INDICATOR_TYPE.toString(),
                IndicatorTable.COLUMN_AVAILABLE.toString(),
                IndicatorTable.COLUMN_ID.toString(),
                IndicatorTable.COLUMN_PARENT_ID.toString(),
                IndicatorTable.COLUMN_INDICATOR_TYPE.toString()
        );
    }

    /**
     * Used by resetTable. IF EXISTS lets the drop succeed even when the table is absent.
     */
    public static String formDropTableSQLCommand() {
        return "DROP TABLE IF EXISTS " + IndicatorTable.TABLE_NAME.toString();
    }

    /**
     * Upserts every fetched indicator inside one transaction on a new connection and returns
     * whether each row was written. An empty list returns true without opening the database.
     */
    public static boolean loadBulkData(Context context, List<GsonIndicator> indicators) {
        if (indicators.size() == 0) return true;

        SQLiteManager manager = new SQLiteManager(context);
        SQLiteDatabase database = manager.getWritableDatabase();

        database.beginTransaction();
        boolean processed = true;
        // The && short-circuits: after the first row that fails, later rows are not attempted and
        // the result stays false. Example: for rows A, B and C where B's insert returns -1, A is
        // written, B fails and C is skipped.
        for (int index = 0; index < indicators.size(); index++) {
            GsonIndicator indicator = indicators.get(index);
            processed = processed && loadBulkData(database, indicator);
        }

        // The transaction is marked successful whatever processed holds, so rows written before a
        // failure still commit.
        database.setTransactionSuccessful();
        database.endTransaction();
        database.close();

        return processed;
    }

    /**
     * Drops and recreates the indicator table in one transaction, discarding every stored row,
     * then closes the connection.
     */
    public static void resetTable(Context context) {
        SQLiteManager manager = new SQLiteManager(context);
        SQLiteDatabase database = manager.getWritableDatabase();

        database.beginTransaction();

        database.execSQL(formDropTableSQLCommand());
        database.execSQL(formCreateTableSQLCommand());

        database.setTransactionSuccessful();
        database.endTransaction();
        database.close();
    }

    /**
     * Writes one fetched indicator. Name, description, graphic and value representation come from
     * the MiniIndicator with the same id, while numeric value, flags and position come from the
     * server. If no such MiniIndicator exists, nothing is written and the method still returns
     * true.
     */
    private static boolean loadBulkData(SQLiteDatabase database, GsonIndicator indicator) {
        ContentValues values = new ContentValues();
        boolean processed = true;

        // The lookup is given this open database, so it runs on the connection that holds the
        // caller's transaction.
        MiniIndicator miniIndicator = MiniIndicator.selectIndicator(database, indicator.getId());
        if (miniIndicator != null) {
            values.put(IndicatorTable.COLUMN_NAME.toString(), miniIndicator.getName());
            values.put(IndicatorTable.COLUMN_DESCRIPTION.toString(), miniIndicator.getDescription());
            values.put(IndicatorTable.COLUMN_REPRESENTATION.toString(), miniIndicator.getGraphicRepresentation().toString());
            values.put(IndicatorTable.COLUMN_NUMERIC_VALUE.toString(), indicator.getNumericValue());
            values.put(IndicatorTable.COLUMN_IS_FAVORITE.toString(), (indicator.isFavourite()) ? 1 : 0);
            values.put(IndicatorTable.COLUMN_VALUE_REPRESENTATION.toString(), miniIndicator.getValueRepresentation());
            values.put(IndicatorTable.COLUMN_IS_ALERTED.toString(), (indicator.isAlerted()) ? 1 : 0);
            values.put(IndicatorTable.COLUMN_AVAILABLE.toString(), (indicator.isAvailable()) ? 1 : 0);
            values.put(IndicatorTable.COLUMN_POSITION.toString(), indicator.getPosition());

            // Key columns go into the values only on insert. An update matches on the same three
            // keys and leaves them unchanged.
            if (isIndicatorAlreadyInDatabase(database, indicator)) {
                int updatedRows = database.update(
                        IndicatorTable.TABLE_NAME.toString(),
                        values,
                        String.format("%s = ? AND %s = ? AND %s = ?",
                                IndicatorTable.COLUMN_ID.toString(),
                                IndicatorTable.COLUMN_PARENT_ID.toString(),
                                IndicatorTable.COLUMN_INDICATOR_TYPE.toString()),
                        new String[]{
                                indicator.getId(),
                                indicator.getParentId(),
                                indicator.getIndicatorType()
                        });
                // Zero updated rows counts as a failure, even though the row was just found.
                processed = updatedRows != 0;
            } else {
                values.put(IndicatorTable.COLUMN_ID.toString(), indicator.getId());
                values.put(IndicatorTable.COLUMN_PARENT_ID.toString(), indicator.getParentId());
                values.put(IndicatorTable.COLUMN_INDICATOR_TYPE.toString(), indicator.getIndicatorType());

                long rowId = database.insert(
                        IndicatorTable.TABLE_NAME.toString(),
                        null,
                        values);
                // insert returns -1 when the row can't be written, for example when a NOT NULL key
                // column receives null.
                processed = (rowId != -1L);
            }
        }

        return processed;
    }

    /**
     * Checks for a row with the same three key values. The primary key allows at most one, so a
     * count of 1 means the row is present.
     */
    private static boolean isIndicatorAlreadyInDatabase(SQLiteDatabase database, GsonIndicator indicator) {
        Cursor cursor = database.query(
                IndicatorTable.TABLE_NAME.toString(),
                listAllColumnsNames(),
                String.format("%s = ? AND %s = ? AND %s = ?",
                        IndicatorTable.COLUMN_ID.toString(),
                        IndicatorTable.COLUMN_PARENT_ID.toString(),
                        IndicatorTable.COLUMN_INDICATOR_TYPE.toString()),
                new String[]{
                        indicator.getId(),
                        indicator.getParentId(),
                        indicator.getIndicatorType()
                },
                null, null, null);

        boolean isIndicatorAlreadyInDatabase = (cursor.getCount() == 1);
        cursor.close();

        return isIndicatorAlreadyInDatabase;
    }

    /**
     * Same existence test for an in-memory indicator. The local favourite, alert and position
     * updates use it to decide whether a row can be updated.
     */
    private static boolean isIndicatorAlreadyInDatabase(SQLiteDatabase database, FullIndicator indicator) {
        Cursor cursor = database.query(
                IndicatorTable.TABLE_NAME.toString(),
                listAllColumnsNames(),
                String.format("%s = ? AND %s = ? AND %s = ?",
                        IndicatorTable.COLUMN_ID.toString(),
                        IndicatorTable.COLUMN_PARENT_ID.toString(),
                        IndicatorTable.COLUMN_INDICATOR_TYPE.toString()),
                new String[]{
                        indicator.getId(),
                        indicator.getParentId(),
                        indicator.getIndicatorType()
                },
                null, null, null);

        boolean isIndicatorAlreadyInDatabase = (cursor.getCount() == 1);
        cursor.close();

        return isIndicatorAlreadyInDatabase;
    }

    /**
     * Returns the stored rows for one parent and type, followed by a placeholder for each
     * MiniIndicator whose id has no such row. Placeholders carry parent, type, id, name and
     * description, are marked unavailable, and keep default values elsewhere.
     */
    public static List<FullIndicator> selectIndicators(Context context, String parentId, String indicatorType) {
        SQLiteManager manager = new SQLiteManager(context);
        SQLiteDatabase database = manager.getWritableDatabase();

        // The read runs inside a transaction on a writable connection. The cursor is fully
        // consumed and closed before the transaction ends.
        database.beginTransaction();
        Cursor cursor = database.query(
                IndicatorTable.TABLE_NAME.toString(),
                listAllColumnsNames(),
                String.format("%s = ? AND %s = ?", IndicatorTable.COLUMN_PARENT_ID.toString(), IndicatorTable.COLUMN_INDICATOR_TYPE.toString()),
                new String[]{
                        parentId,
                        indicatorType
                }, null, null, null);
        List<FullIndicator> indicators = transformCursorToIndicatorList(cursor);
        database.setTransactionSuccessful();
        database.endTransaction();
        database.close();

        List<MiniIndicator> miniIndicators = MiniIndicator.selectAllIndicators(context);
        for (MiniIndicator mini : miniIndicators) {
            FullIndicator fullIndicator = new FullIndicator();
            fullIndicator.setParentId(parentId);
            fullIndicator.setIndicatorType(indicatorType);
            fullIndicator.setId(mini.getId());
            // contains relies on equals, which compares id, type and parent ignoring case.
            // Example: stored rows A and B with mini indicators A, B and C give A and B as read,
            // plus an unavailable placeholder for C; a stored "a" also counts as A.
            if (!indicators.contains(fullIndicator)) {
                fullIndicator.setAvailable(false);
                fullIndicator.setName(mini.getName());
                fullIndicator.setDescription(mini.getDescription());
                indicators.add(fullIndicator);
            }
        }

        return indicators;
    }

    /**
     * Walks the cursor from its first row, building one indicator per row, and closes it. An empty
     * cursor yields an empty list, not null.
     */
    private static List<FullIndicator> transformCursorToIndicatorList(Cursor cursor) {
        List<FullIndicator> indicators = new ArrayList<FullIndicator>();

        if (cursor.moveToFirst()) {
            do {
                FullIndicator indicator = transformCursorToIndicator(cursor);
                indicators.add(indicator);
            } while (cursor.moveToNext());
        }

        cursor.close();

        return indicators;
    }

    /**
     * Indexes 0 to 10 follow listAllColumnsNames, so the two must change together. Flags are
     * stored as 0 or 1, and only 1 reads as true. Position is not read.
     */
    private static FullIndicator transformCursorToIndicator(Cursor cursor) {
        FullIndicator indicator = new FullIndicator();
        indicator.setId(cursor.getString(0));
        indicator.setName(cursor.getString(1));
        indicator.setDescription(cursor.getString(2));
        indicator.setGraphicRepresentation(cursor.getString(3));
        indicator.setNumericValue(cursor.getFloat(4));
        indicator.setParentId(cursor.getString(5));
        indicator.setFavourite((cursor.getInt(6) == 1));
        indicator.setValueRepresentation(cursor.getString(7));
        indicator.setAlerted((cursor.getInt(8) == 1));
        indicator.setIndicatorType(cursor.getString(9));
        indicator.setAvailable((cursor.getInt(10) == 1));

        return indicator;
    }

    /**
     * Projection shared by every query in this class. It lists eleven of the twelve columns,
     * leaving out position, in the order transformCursorToIndicator reads them.
     */
    private static String[] listAllColumnsNames() {
        return new String[]{
                IndicatorTable.COLUMN_ID.toString(),
                IndicatorTable.COLUMN_NAME.toString(),
                IndicatorTable.COLUMN_DESCRIPTION.toString(),
                IndicatorTable.COLUMN_REPRESENTATION.toString(),
                IndicatorTable.COLUMN_NUMERIC_VALUE.toString(),
                IndicatorTable.COLUMN_PARENT_ID.toString(),
                IndicatorTable.COLUMN_IS_FAVORITE.toString(),
                IndicatorTable.COLUMN_VALUE_REPRESENTATION.toString(),
                IndicatorTable.COLUMN_IS_ALERTED.toString(),
                IndicatorTable.COLUMN_INDICATOR_TYPE.toString(),
                IndicatorTable.COLUMN_AVAILABLE.toString()
        };
    }

    /**
     * Returns every row whose favourite flag is 1, across all parents and types, sorted by
     * ascending position. The sort uses the stored column even though the returned objects don't
     * carry it.
     */
    public static List<FullIndicator> selectFavoriteIndicators(Context context) {
        SQLiteManager manager = new SQLiteManager(context);
        SQLiteDatabase database = manager.getWritableDatabase();

        database.beginTransaction();
        Cursor cursor = database.query(
                IndicatorTable.TABLE_NAME.toString(),
                listAllColumnsNames(),
                String.format("%s = ?", IndicatorTable.COLUMN_IS_FAVORITE.toString()),
                new String[]{"1"}, null, null,
                IndicatorTable.COLUMN_POSITION.toString());
        List<FullIndicator> indicators = transformCursorToIndicatorList(cursor);
        database.setTransactionSuccessful();
        database.endTransaction();
        database.close();

        return indicators;
    }

    /**
     * Returns the available row matching type, parent and id. It returns null when nothing matches
     * or when the matching row is unavailable.
     */
    public static FullIndicator selectIndicator(Context context, IndicatorType indicatorType, String indicatorId, String parentId) {
        SQLiteManager manager = new SQLiteManager(context);
        SQLiteDatabase database = manager.getWritableDatabase();

        database.beginTransaction();
        Cursor cursor = database.query(
                IndicatorTable.TABLE_NAME.toString(),
                listAllColumnsNames(),
                String.format("%s = ? AND %s = ? AND %s = ? AND %s = ?",
                        IndicatorTable.COLUMN_INDICATOR_TYPE.toString(),
                        IndicatorTable.COLUMN_PARENT_ID.toString(),
                        IndicatorTable.COLUMN_ID.toString(),
                        IndicatorTable.COLUMN_AVAILABLE.toString()),
                new String[]{
                        indicatorType.toString(),
                        parentId,
                        indicatorId,
                        "1"
                }, null, null, null);

        FullIndicator indicator = null;

        // The key lets at most one row match, so only the first row is read.
        if (cursor.moveToFirst())
            indicator = transformCursorToIndicator(cursor);

        cursor.close();

        database.setTransactionSuccessful();
        database.endTransaction();
        database.close();

        return indicator;
    }

    /**
     * Finds an available indicator by name within one parent and type. Both sides are uppercased
     * and no wildcards are added, so the whole name must match regardless of case, though % or _
     * inside indicatorName act as LIKE wildcards. Example: "beds" matches a stored "Beds" but not
     * "Beds ICU". If several rows share the name, the first is returned.
     */
    public static FullIndicator selectIndicatorByName(Context context, IndicatorType indicatorType, String parentId, String indicatorName) {
        SQLiteManager manager = new SQLiteManager(context);
        SQLiteDatabase database = manager.getWritableDatabase();

        database.beginTransaction();
        Cursor cursor = database.query(
                IndicatorTable.TABLE_NAME.toString(),
                listAllColumnsNames(),
                String.format("%s = ? AND %s = ? AND UPPER(%s) LIKE ? AND %s = ?",
                        IndicatorTable.COLUMN_INDICATOR_TYPE.toString(),
                        IndicatorTable.COLUMN_PARENT_ID.toString(),
                        IndicatorTable.COLUMN_NAME.toString(),
                        IndicatorTable.COLUMN_AVAILABLE.toString()),
                new String[]{
                        indicatorType.toString(),
                        parentId,
                        indicatorName.toUpperCase(),
                        "1"
                }, null, null, null);

        FullIndicator indicator = null;

        if (cursor.moveToFirst())
            indicator = transformCursorToIndicator(cursor);

        cursor.close();

        database.setTransactionSuccessful();
        database.endTransaction();
        database.close();

        return indicator;
    }

    /**
     * Asks the server to toggle this indicator's favourite status. The endpoint and the parent
     * parameter depend on whether the indicator belongs to a region, a hospital or neither. The
     * local flag flips only after the server answers, through updateFavoriteValue.
     */
    @Override
    public void sendUpdateFavouriteRequest(final Context context, final UICallback callback) {
        User user = User.getInstance(context);

        HashMap<String, String> postMap = new HashMap<String, String>();
        postMap.put("token", user.getAccessToken());
        postMap.put("indicador_id", getId());

        // An indicator from neither a region nor a hospital sends no parent id.
        if (isFromRegion()) {
            postMap.put("territorio_id", getParentId());
        } else if (isFromHospital()) {
            postMap.put("hospital_id", getParentId());
        }

        Callback<List<GsonSimpleAnswer>> processCallback = new Callback<List<GsonSimpleAnswer>>() {
            @Override
            public void success(List<GsonSimpleAnswer> gsonSimpleAnswers, Response response) {
                // The answer list is not inspected: any successful HTTP response counts, and the
                // result depends only on the local update.
                Log.e("IndicatorService", "success");

                boolean processed = updateFavoriteValue(context);
                if (processed) {
                    callback.onSuccess();
                } else {
                    callback.onFailure();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                Log.e("IndicatorService", "failure");
                // Unlike the loaders, this path does not revalidate or retry on 401.
                callback.onFailure();
            }
        };

        // Same branch order as the parameter choice above, so a region indicator always goes to
        // the region endpoint together with territorio_id.
        if (isFromRegion()) {
            Services.createServiceToUpdateRegionIndicatorFavouriteValue().update(postMap, new HashMap<String, String>(), processCallback);
        } else if (isFromHospital()) {
            Services.createServiceToUpdateHospitalIndicatorFavouriteValue().update(postMap, new HashMap<String, String>(), processCallback);
        } else {
            Services.createServiceToUpdateGlobalIndicatorFavouriteValue().update(postMap, new HashMap<String, String>(), processCallback);
        }
    }

    /**
     * Sends the new position to the server without waiting for or reporting the result; both
     * callbacks are empty. The position argument is sent rather than the field, and the table is
     * not touched; updatePositionValue stores the field locally.
     */
    @Override
    public void sendUpdatePositionRequest(final Context context, int position) {
        HashMap<String, String> postMap = new HashMap<String, String>();
        postMap.put("token", User.getInstance(context).getAccessToken());
        postMap.put("indicator_type", getIndicatorType());
        postMap.put("parent_id", getParentId());
        postMap.put("indicator_id", getId());
        // Sent as its decimal string, so 3 becomes "3".
        postMap.put("position", (position + ""));

        Services.createServiceToChangeIndicatorPosition().update(postMap, new HashMap<String, String>(), new Callback<List<GsonSimpleAnswer>>() {
            @Override
            public void success(List<GsonSimpleAnswer> gsonSimpleAnswers, Response response) {
            }

            @Override
            public void failure(RetrofitError error) {
            }
        });
    }

    /**
     * Flips the in-memory favourite flag and writes the new value to the matching row. If no row
     * exists, the flag still flips in memory and the method returns true. A found row that updates
     * zero rows returns false.
     */
    private boolean updateFavoriteValue(Context context) {
        boolean processed = true;

        SQLiteManager manager = new SQLiteManager(context);
        SQLiteDatabase database = manager.getWritableDatabase();

        database.beginTransaction();

        ContentValues values = new ContentValues();

        // The flip happens before the row check, so the object shows the new state even when the
        // write fails or the row is missing.
        setFavourite(!isFavourite());

        values.put(IndicatorTable.COLUMN_IS_FAVORITE.toString(), (isFavourite()) ? 1 : 0);

        if (isIndicatorAlreadyInDatabase(database, this)) {
            int updatedRows = database.update(
                    IndicatorTable.TABLE_NAME.toString(),
                    values,
                    String.format("%s = ? AND %s = ? AND %s = ?",
                            IndicatorTable.COLUMN_ID.toString(),
                            IndicatorTable.COLUMN_PARENT_ID.toString(),
                            IndicatorTable.COLUMN_INDICATOR_TYPE.toString()),
                    new String[]{
                            getId(),
                            getParentId(),
                            getIndicatorType()
                    });

            processed = updatedRows != 0;

            database.setTransactionSuccessful();
            database.endTransaction();
            database.close();
        } else {
            database.setTransactionSuccessful();
            database.endTransaction();
            database.close();
            processed = true;
        }


        return processed;
    }

    /**
     * Asks the server to toggle alert subscription for this indicator's id, parent and type.
     * Success needs the first answer to carry code 200; the local flag then flips and onSuccess
     * runs, whatever the local write returned. An empty answer fails. A 401, either in the answer
     * or as the HTTP status, revalidates and repeats this call on the same object.
     */
    @Override
    public void updateAlertedValue(final Activity context, final UICallback callback) {

        User user = User.getInstance(context);

        Services.createServiceToSubscribeForAlerts().update(user.getAccessToken(), this.getId(), this.getParentId(), this.getIndicatorType(), new HashMap<String, String>(), new Callback<List<GsonSimpleAnswer>>() {
            @Override
            public void success(List<GsonSimpleAnswer> gsonSimpleAnswers, Response response) {
                if (gsonSimpleAnswers.size() < 1) {
                    callback.onFailure();
                    return;
                }

                if (gsonSimpleAnswers.get(0).getCode() == 200) {
                    updateAlertValue(context);
                    callback.onSuccess();
                } else {
                    processError(gsonSimpleAnswers.get(0).getCode());
                }
            }

            @Override
            public void failure(RetrofitError error) {
                if (error.getResponse() != null) {
                    processError(error.getResponse().getStatus());
                } else {
                    callback.onFailure();
                }
            }

            public void processError(int code) {
                if (code == 401) {
                    User.getInstance(context).revalidate(context, new Runnable() {
                        @Override
                        public void run() {
                            FullIndicator.this.updateAlertedValue(context, callback);
                        }
                    });
                } else {
                    callback.onFailure();
                }
            }
        });
    }

    /**
     * Flips the in-memory alert flag and writes it to the matching row. It returns false when the
     * row is missing or no row was updated; the in-memory flag has flipped in either case.
     */
    private boolean updateAlertValue(Activity context) {
        boolean processed = true;

        SQLiteManager manager = new SQLiteManager(context);
        SQLiteDatabase database = manager.getWritableDatabase();

        database.beginTransaction();

        ContentValues values = new ContentValues();

        setAlerted(!isAlerted);

        values.put(IndicatorTable.COLUMN_IS_ALERTED.toString(), (isAlerted()) ? 1 : 0);

        if (isIndicatorAlreadyInDatabase(database, this)) {
            int updatedRows = database.update(
                    IndicatorTable.TABLE_NAME.toString(),
                    values,
                    String.format("%s = ? AND %s = ? AND %s = ?",
                            IndicatorTable.COLUMN_ID.toString(),
                            IndicatorTable.COLUMN_PARENT_ID.toString(),
                            IndicatorTable.COLUMN_INDICATOR_TYPE.toString()),
                    new String[]{
                            getId(),
                            getParentId(),
                            getIndicatorType()
                    });

            processed = updatedRows != 0;

            database.setTransactionSuccessful();
            database.endTransaction();
            database.close();
        } else {
            database.setTransactionSuccessful();
            database.endTransaction();
            database.close();
            processed = false;
        }


        return processed;
    }

    /**
     * Writes the current position field to the matching row, so setPosition must be called first.
     * It returns false without writing when the row is missing.
     */
    @Override
    public boolean updatePositionValue(Context context) {
        boolean processed = true;

        SQLiteManager manager = new SQLiteManager(context);
        SQLiteDatabase database = manager.getWritableDatabase();

        database.beginTransaction();

        ContentValues values = new ContentValues();

        values.put(IndicatorTable.COLUMN_POSITION.toString(), (getPosition()));

        if (isIndicatorAlreadyInDatabase(database, this)) {
            int updatedRows = database.update(
                    IndicatorTable.TABLE_NAME.toString(),
                    values,
                    String.format("%s = ? AND %s = ? AND %s = ?",
                            IndicatorTable.COLUMN_ID.toString(),
                            IndicatorTable.COLUMN_PARENT_ID.toString(),
                            IndicatorTable.COLUMN_INDICATOR_TYPE.toString()),
                    new String[]{
                            getId(),
                            getParentId(),
                            getIndicatorType()
                    });

            processed = updatedRows != 0;

            database.setTransactionSuccessful();
            database.endTransaction();
            database.close();
        } else {
            // The transaction ends without being marked successful, so it rolls back; nothing had
            // been written.
            database.endTransaction();
            database.close();
            return false;
        }

        return processed;
    }

    @Override
    public int getPosition() {
        return position;
    }

    @Override
    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public boolean isAlerted() {
        return isAlerted;
    }

    /**
     * Private, so only code in this class changes the alert flag, chiefly updateAlertValue and
     * parcel reading.
     */
    private void setAlerted(boolean isAlerted) {
        this.isAlerted = isAlerted;
    }

    @Override
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    @Override
    public float getNumericValue() {
        return numericValue;
    }

    public void setNumericValue(float numericValue) {
        this.numericValue = numericValue;
    }

    @Override
    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    @Override
    public boolean isFavourite() {
        return favourite;
    }

    @Override
    public void setFavourite(boolean favourite) {
        this.favourite = favourite;
    }

    @Override
    public String getIndicatorType() {
        return indicatorType;
    }

    /**
     * The context is not used; the stored string is returned as is.
     */
    @Override
    public String getValueRepresentation(Context context) {
        return valueRepresentation;
    }

    public void setIndicatorType(String indicatorType) {
        this.indicatorType = indicatorType;
    }

    @Override
    public void setValueRepresentation(String representation) {
        this.valueRepresentation = representation;
    }

    @Override
    public boolean isAvailable() {
        return available;
    }

    /**
     * Private, so availability is set only by table reads, parcel reading and the placeholders in
     * selectIndicators.
     */
    private void setAvailable(boolean available) {
        this.available = available;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Fields must be read in exactly the order writeToParcel writes them, because a mismatch
     * shifts every later value. Booleans travel as ints, where 1 means true.
     */
    private void readFromParcel(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.description = in.readString();
        this.graphicRepresentation = in.readString();
        this.valueRepresentation = in.readString();
        this.numericValue = in.readFloat();
        this.parentId = in.readString();
        this.favourite = (in.readInt() == 1);
        this.indicatorType = in.readString();
        this.isAlerted = (in.readInt() == 1);
        this.position = in.readInt();
        // valueRepresentation is read a second time to match the second write, and this later
        // value is the one kept.
        this.valueRepresentation = in.readString();
        this.available = (in.readInt() == 1);
    }

    /**
     * Writes fields in the order readFromParcel expects, including valueRepresentation twice.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.description);
        dest.writeString(this.graphicRepresentation);
        dest.writeString(this.valueRepresentation);
        dest.writeFloat(this.numericValue);
        dest.writeString(this.parentId);
        dest.writeInt((this.favourite) ? 1 : 0);
        dest.writeString(this.indicatorType);
        dest.writeInt((this.isAlerted) ? 1 : 0);
        dest.writeInt(this.position);
        dest.writeString(this.valueRepresentation);
        dest.writeInt((this.available) ? 1 : 0);
    }

    /**
     * Lets Android rebuild instances from a Parcel through the private Parcel constructor.
     */
    public static final Parcelable.Creator<FullIndicator> CREATOR
            = new Parcelable.Creator<FullIndicator>() {
        public FullIndicator createFromParcel(Parcel in) {
            return new FullIndicator(in);
        }

        public FullIndicator[] newArray(int size) {
            return new FullIndicator[size];
        }
    };

    private FullIndicator(Parcel in) {
        readFromParcel(in);
    }

    /**
     * Position starts at 0, which is also the value left after reading a table row.
     */
    public FullIndicator() {
        this.position = 0;
    }

    /**
     * Two indicators are equal when id, type and parent match ignoring case; other fields don't
     * matter. Any Indicator subtype can compare equal. An object lacking any of its own three keys
     * equals nothing, itself included.
     */
    @Override
    public boolean equals(Object o) {
        if (getId() == null || getIndicatorType() == null || getParentId() == null || o == null || !(o instanceof Indicator)) {
            return false;
        }

        Indicator indicator = (Indicator)o;

        return (getId().equalsIgnoreCase(indicator.getId()) && getIndicatorType().equalsIgnoreCase(indicator.getIndicatorType()) && getParentId().equalsIgnoreCase(indicator.getParentId()));

    }
}
