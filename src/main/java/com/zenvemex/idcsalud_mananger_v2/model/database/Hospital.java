/*
 * Keeps a local SQLite copy of hospitals fetched from a remote service and turns rows back into
 * Hospital objects for the UI. The static loaders call the service, and on a 401 they
 * re-authenticate through User.revalidate and retry. They then write results with the loadBulkData
 * overloads inside one transaction and report through a UICallback. The read path depends on
 * listAllColumnsNames returning columns in the same order that transformCursorToHospital reads
 * them by index. Instances also carry UI state: a selection flag toggled as a
 * SelectionChangedObserver, and a position written back with updatePositionValue.
 */
package com.zenvemex.idcsalud_mananger_v2.model.database;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.widget.Toast;

import com.zenvemex.idcsalud_mananger_v2.R;
import com.zenvemex.idcsalud_mananger_v2.helpers.UICallback;
import com.zenvemex.idcsalud_mananger_v2.model.SQLiteManager;
import com.zenvemex.idcsalud_mananger_v2.model.database_columns_names.HospitalTable;
import com.zenvemex.idcsalud_mananger_v2.model.gson.GsonHospital;
import com.zenvemex.idcsalud_mananger_v2.model.gson.GsonSimpleAnswer;
import com.zenvemex.idcsalud_mananger_v2.observer_pattern.SelectionChangedObserver;
import com.zenvemex.idcsalud_mananger_v2.services.Services;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Each instance mirrors one row of the hospital table. Equality is by id, compared
 * case-insensitively, and an instance with a null id equals nothing, not even itself.
 */
public class Hospital implements SelectionChangedObserver {
    private String  id;
    private String  name;
    private String  address;
    private String  managerName;
    private String  email;
    private String  phone;
    private String  web;
    private String  thumbnail;
    /**
     * Stored as INTEGER 1 or 0; only the stored value 1 reads back as true.
     */
    private boolean favourite;
    /**
     * Filled only from rows read back; the remote loaders take the region as a parameter instead.
     */
    private String  regionId;
    /**
     * Ordering key: selectFavoriteHospitals sorts by this column, and updatePositionValue writes
     * the in-memory value back to an existing row.
     */
    private int     position;
    /**
     * In-memory UI state only, never stored; every Hospital built from a cursor starts unselected.
     */
    private boolean selected;

    /**
     * Fetches all hospitals of one region, sending the access token and the region as
     * territorio_id, and syncs the region's local rows with the response. callback.onSuccess runs
     * only after the database write has finished. A 401 triggers revalidation and a full retry
     * with the same arguments; any other failure ends in onFailure.
     */
    public static void loadList(final Activity context, final String regionId, final UICallback callback){
        User user = User.getInstance(context);
        Map<String, String> auth = new HashMap<String, String>();
        auth.put("token",user.getAccessToken());
        auth.put("territorio_id",regionId);
        Services.createServiceToLoadRegionHospitals().update(auth, new Callback<List<GsonHospital>>() {
            @Override
            public void success(List<GsonHospital> gsonHospitals, Response response) {
                // The service can report errors inside a successful body as a one-element list
                // whose item has a code. A list of exactly one hospital with a non-null code is
                // therefore treated as an error, not as data.
                if(gsonHospitals.size() == 1 && gsonHospitals.get(0).code != null)
                    processError(gsonHospitals.get(0).code);
                else {
                    // The boolean returned by the write is not inspected here; onSuccess follows
                    // in either case.
                    loadBulkData(context, regionId, gsonHospitals);
                    callback.onSuccess();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // An HTTP error response sends its status through processError so that a 401 can
                // re-authenticate. Errors without a response, such as network failures, go
                // straight to onFailure.
                if(error.getResponse() != null)
                    processError(error.getResponse().getStatus());
                else
                    callback.onFailure();
            }

            // Shared by the body-code path and the HTTP-status path. A 401 revalidates the user
            // and then reruns loadList from the start, which issues a fresh request with the
            // renewed token; any other code fails.
            public void processError(int code){
                if(code == 401)
                    User.getInstance(context).revalidate(context, new Runnable() {
                        @Override
                        public void run() {
                            loadList(context, regionId, callback);
                        }
                    });
                else
                    callback.onFailure();
            }
        });
    }

    /**
     * Fetches the full details of one hospital, stores the record with its media and indicators,
     * then calls onSuccess. An empty list fails, and a first item carrying a code is treated as an
     * error envelope. Transport or HTTP failures go directly to onFailure; the 401 retry applies
     * only to codes inside the body.
     */
    public static void loadOne(final Activity context, final String hospitalId, final UICallback callback){
        User user = User.getInstance(context);
        Services.createServiceToLoadHospitalDetails().update(user.getAccessToken(),hospitalId, new Callback<List<GsonHospital>>() {
            @Override
            public void success(List<GsonHospital> list, Response response) {
                if(list.size() < 1)
                    callback.onFailure();
                else if(list.get(0).code != null) {
                    Log.e("RegionService", "failure");
                    processError(list.get(0).code);
                }
                else {
                    Log.e("RegionService", "success");
                    // Only the first element is stored; any further items in the list are ignored.
                    loadBulkData(context, list.get(0));
                    callback.onSuccess();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                callback.onFailure();
            }

            // A 401 found in the body revalidates and repeats loadOne with the same id; other
            // codes fail.
            public void processError(int code){
                if(code == 401)
                    User.getInstance(context).revalidate(context, new Runnable() {
                        @Override
                        public void run() {
                            loadOne(context, hospitalId, callback);
                        }
                    });
                else
                    callback.onFailure();
            }
        });
    }

    /**
     * Calls the favourite-update service with the token and hospital id as the first map and an
     * empty second map. Success requires a non-empty answer list whose first code is 200. A 401,
     * whether in the body or as the HTTP status, revalidates and retries this same method;
     * anything else fails.
     */
    private void updateFavouriteValueRemote(final Activity context, final UICallback callback){
        User user = User.getInstance(context);
        Map<String, String> auth = new HashMap<String, String>();
        auth.put("token",user.getAccessToken());
        auth.put("hospital_id",getId());
        Services.createServiceToUpdateHospitalFavouriteValue().update(auth, new HashMap<String, String>(), new Callback<List<GsonSimpleAnswer>>() {
            @Override
            public void success(List<GsonSimpleAnswer> gsonSimpleAnswer, Response response) {
                if (gsonSimpleAnswer.size() > 0){
                    if (gsonSimpleAnswer.get(0).getCode() == 200){
                        callback.onSuccess();
                    }else{
                        processError(gsonSimpleAnswer.get(0).getCode());
                    }
                } else {
                    callback.onFailure();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                if(error.getResponse() != null)
                    processError(error.getResponse().getStatus());
                else
                    callback.onFailure();
            }

            public void processError(int code){
                if(code == 401)
                    User.getInstance(context).revalidate(context, new Runnable() {
                        @Override
                        public void run() {
                            updateFavouriteValueRemote(context, callback);
                        }
                    });
                else
                    callback.onFailure();
            }
        });
    }

    /**
     * Columns follow the order that listAllColumnsNames and transformCursorToHospital rely on. The
     * id is a non-null text primary key, followed by eight text columns, then position and
     * favourite as integers defaulting to 0.
     */
    public static String formCreateTableSQLCommand(){
        return String.format("CREATE TABLE %s (%s TEXT NOT NULL PRIMARY KEY, %s TEXT, %s TEXT, %s TEXT, %s TEXT, %s TEXT, %s TEXT, %s TEXT, %s TEXT, %s INTEGER DEFAULT 0, %s INTEGER DEFAULT 0);",
                HospitalTable.TABLE_NAME,
                HospitalTable.COLUMN_ID,
                HospitalTable.COLUMN_NAME,
                HospitalTable.COLUMN_ADDRESS,
                HospitalTable.COLUMN_MANAGER_NAME,
                HospitalTable.COLUMN_EMAIL,
                HospitalTable.COLUMN_PHONE,
                HospitalTable.COLUMN_WEB,
                HospitalTable.COLUMN_THUMBNAIL,
                HospitalTable.COLUMN_REGION_ID,
                HospitalTable.COLUMN_POSITION,
                HospitalTable.COLUMN_IS_FAVOURITE);
    }

    public static String formDropTableSQLCommand(){
        return "DROP TABLE IF EXISTS " + HospitalTable.TABLE_NAME;
    }

    /**
     * Upserts every received hospital under regionId, then deletes this region's rows whose id is
     * absent from the response, all in one transaction. The result is true only while every upsert
     * so far has succeeded.
     */
    private static boolean loadBulkData(Context context, String regionId, List<GsonHospital> gsonHospitals){
        SQLiteDatabase database = new SQLiteManager(context).getWritableDatabase();
        boolean ret = true;
        database.beginTransaction();
        // receivedCount sizes both the id array and the delete arguments. With zero hospitals the
        // delete below is skipped, leaving the region's stored rows untouched.
        int receivedCount = gsonHospitals.size();
        String receivedIds[] = new String[receivedCount];
        for (int i = 0; i < gsonHospitals.size(); i++) {
            GsonHospital hospital = gsonHospitals.get(i);
            receivedIds[i] = hospital.getId();
            ret = ret && loadBulkData(database, regionId, hospital);
        }
        // Drop hospitals of this region that are no longer in the received list
        if(receivedCount>0) {
            String deleteArgs[] = new String[receivedCount + 1];
            System.arraycopy(receivedIds, 0, deleteArgs, 0, receivedCount);
            deleteArgs[receivedCount] = regionId;
            // The clause has one placeholder per received id: receivedCount-1 copies of "?," plus a
            // final "?". For 3 ids it reads "NOT IN (?,?,?) AND region = ?". deleteArgs holds the
            // 3 ids followed by regionId, which binds the last "?".
            database.delete(HospitalTable.TABLE_NAME.toString(),
                    HospitalTable.COLUMN_ID + " NOT IN (" + new String(new char[receivedCount - 1]).replace("\0", "?,") + "?)" + " AND " + HospitalTable.COLUMN_REGION_ID + " = ?",
                    deleteArgs);
        }
        // Marking the transaction successful before endTransaction commits the upserts and the
        // delete together.
        database.setTransactionSuccessful();
        database.endTransaction();
        // Each method opens its own SQLiteManager database and closes it before returning; no
        // connection is kept between calls.
        database.close();

        return ret;
    }

    /**
     * Upserts one hospital inside the caller's transaction. Only non-null fields are written, so a
     * null in the response leaves the stored value as it was. A null regionId leaves the region
     * column unchanged on update. Returns true when a row was updated or inserted.
     */
    private static boolean loadBulkData(SQLiteDatabase database, String regionId, GsonHospital hospital){
        ContentValues values = new ContentValues();
        if(hospital.getName() != null)
            values.put(HospitalTable.COLUMN_NAME.toString(), hospital.getName());
        if(hospital.getAddress() != null)
            values.put(HospitalTable.COLUMN_ADDRESS.toString(), hospital.getAddress());
        if(hospital.getManagerName() != null)
            values.put(HospitalTable.COLUMN_MANAGER_NAME.toString(),hospital.getManagerName());
        if(hospital.getEmail() != null)
            values.put(HospitalTable.COLUMN_EMAIL.toString(),hospital.getEmail());
        if(hospital.getPhone() != null)
            values.put(HospitalTable.COLUMN_PHONE.toString(),hospital.getPhone());
        if(hospital.getWeb() != null)
            values.put(HospitalTable.COLUMN_WEB.toString(),hospital.getWeb());
        if(hospital.getThumbnail() != null)
            values.put(HospitalTable.COLUMN_THUMBNAIL.toString(),hospital.getThumbnail());
        if(hospital.isFavourite())
            values.put(HospitalTable.COLUMN_IS_FAVOURITE.toString(),hospital.isFavourite()?1:0);
        if(regionId != null)
            values.put(HospitalTable.COLUMN_REGION_ID.toString(),regionId);
        // The existence check chooses between update and insert. The id column is the primary key,
        // so inserting an existing id a second time would fail.
        if (isHospitalAlreadyInDatabase(database,hospital.getId())) {
            int updatedRows = database.update(HospitalTable.TABLE_NAME.toString(),values, String.format("%s = ?", HospitalTable.COLUMN_ID), new String[]{hospital.getId()});
            return updatedRows!=0;
        } else {
            // The id is added only for an insert; on update it serves as the WHERE key, not as a
            // changed value.
            values.put(HospitalTable.COLUMN_ID.toString(),hospital.getId());
            long rowId = database.insert(HospitalTable.TABLE_NAME.toString(), null, values);
            return rowId != -1;
        }
    }

    /**
     * Stores a single detailed hospital. The row and its media share one transaction, and passing
     * a null region leaves the row's region column as it was. The indicators go to
     * FullIndicator.loadBulkData after that transaction is closed. The returned value reflects
     * only the hospital row.
     */
    private static boolean loadBulkData(Activity context, GsonHospital hospital){
        SQLiteDatabase database = new SQLiteManager(context).getWritableDatabase();
        database.beginTransaction();
        boolean ret = loadBulkData(database, null, hospital);
        HospitalMedias.loadBulkData(database, hospital.getImages(), hospital.getId());
        database.setTransactionSuccessful();
        database.endTransaction();
        database.close();

        FullIndicator.loadBulkData(context, hospital.getIndicators());

        return ret;
    }

    /**
     * Returns the region's hospitals in the database's row order, since no ORDER BY is given; an
     * unknown region gives an empty list. The read runs inside a transaction that is committed
     * with no changes.
     */
    public static List<Hospital> selectAllHospitalsInRegion(Context context, String regionId){
        SQLiteDatabase database = new SQLiteManager(context).getWritableDatabase();
        database.beginTransaction();
        List<Hospital> ret;
        Cursor cursor = database.query(HospitalTable.TABLE_NAME.toString(),
                listAllColumnsNames(),
                String.format("%s = ?", HospitalTable.COLUMN_REGION_ID),
                new String[]{regionId},
                null,
                null,
                null);
        // transformCursorToHospitalList closes the cursor, and this has to happen before the
        // database is closed below.
        ret = transformCursorToHospitalList(cursor);
        database.setTransactionSuccessful();
        database.endTransaction();
        database.close();

        return ret;
    }

    /**
     * Returns null when no row has this id. Because id is the primary key, at most one row can
     * match.
     */
    public static Hospital selectHospitalById(Context context, String id){
        SQLiteDatabase database = new SQLiteManager(context).getWritableDatabase();
        database.beginTransaction();
        Hospital ret = null;
        Cursor cursor = database.query(HospitalTable.TABLE_NAME.toString(),
                listAllColumnsNames(),
                String.format("%s = ?",HospitalTable.COLUMN_ID),
                new String[]{id},
                null,
                null,
                null);

        if(cursor.moveToFirst()){
            ret = transformCursorToHospital(cursor);
        }
        cursor.close();
        database.setTransactionSuccessful();
        database.endTransaction();
        database.close();

        return ret;
    }

    /**
     * Walks the cursor from its first row, always closes it, and returns an empty list for an
     * empty cursor.
     */
    private static List<Hospital> transformCursorToHospitalList(Cursor cursor){
        List<Hospital> hospitalList = new ArrayList<Hospital>();
        if(cursor.moveToFirst()){
            do{
                Hospital hospital = transformCursorToHospital(cursor);
                hospitalList.add(hospital);
            }while (cursor.moveToNext());
        }
        cursor.close();
        return hospitalList;
    }

    /**
     * Sends the change to the server first and touches the local table only on success, so the
     * stored favourite stays as it was when the call fails. The caller must set favourite to the
     * new value before calling, because both the toast text and the stored 1 or 0 come from
     * isFavourite().
     */
    public void updateFavoriteValue(final Activity context,final UICallback callback){
        updateFavouriteValueRemote(context, new UICallback() {
            @Override
            public void onSuccess() {
                if (isFavourite()){
                    Toast.makeText(context, R.string.to_fav_succesfully, Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(context, R.string.from_fav_succesfully, Toast.LENGTH_LONG).show();
                }
                // The caller's onSuccess runs before the local row is written, so code that reacts
                // to it by reading the table may still see the old flag.
                callback.onSuccess();
                SQLiteDatabase database = new SQLiteManager(context).getWritableDatabase();
                database.beginTransaction();
                ContentValues values = new ContentValues();
                values.put(HospitalTable.COLUMN_IS_FAVOURITE.toString(),isFavourite() ? 1 : 0);
                // When the hospital is not stored yet, a row with only id and favourite is
                // inserted. Its text columns stay null and position takes its default of 0.
                if(isHospitalAlreadyInDatabase(database, getId())){
                    database.update(HospitalTable.TABLE_NAME.toString(),values, String.format("%s = ?", HospitalTable.COLUMN_ID), new String[]{getId()});

                    database.setTransactionSuccessful();
                    database.endTransaction();
                    database.close();
                } else {
                    values.put(HospitalTable.COLUMN_ID.toString(), getId());
                    database.insert(HospitalTable.TABLE_NAME.toString(), null, values);

                    database.setTransactionSuccessful();
                    database.endTransaction();
                    database.close();
                }
            }

            @Override
            public void onFailure() {
                if (isFavourite()){
                    Toast.makeText(context, R.string.to_fav_unsuccesfully, Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(context, R.string.from_fav_unsuccesfully, Toast.LENGTH_LONG).show();
                }
                callback.onFailure();
            }
        });
    }

    /**
     * Writes the in-memory position to an existing row and returns true if a row changed. A
     * hospital that is not in the table is not inserted. In that case the transaction ends without
     * being marked successful, nothing is written, and false is returned.
     */
    public boolean updatePositionValue(Context context){
        SQLiteDatabase database = new SQLiteManager(context).getWritableDatabase();
        database.beginTransaction();
        ContentValues values = new ContentValues();
        values.put(HospitalTable.COLUMN_POSITION.toString(),position);
        int ret = 0;
        if(isHospitalAlreadyInDatabase(database, getId())){
            ret = database.update(HospitalTable.TABLE_NAME.toString(), values, String.format("%s = ?", HospitalTable.COLUMN_ID), new String[]{getId()});

            database.setTransactionSuccessful();
            database.endTransaction();
            database.close();
            return ret!=0;
        } else {
            database.endTransaction();
            database.close();

            return false;
        }
    }

    /**
     * Reads columns by index, so the cursor must come from a query using listAllColumnsNames: 0 is
     * id, 1 to 8 run from name to region, 9 is position and 10 is favourite. Favourite is true
     * only for the stored value 1, and selected is always reset to false.
     */
    private static Hospital transformCursorToHospital(Cursor cursor){
        Hospital hospital = new Hospital();
        hospital.setId(cursor.getString(0));
        hospital.setName(cursor.getString(1));
        hospital.setAddress(cursor.getString(2));
        hospital.setManagerName(cursor.getString(3));
        hospital.setEmail(cursor.getString(4));
        hospital.setPhone(cursor.getString(5));
        hospital.setWeb(cursor.getString(6));
        hospital.setThumbnail(cursor.getString(7));
        hospital.setRegionId(cursor.getString(8));
        hospital.setPosition(cursor.getInt(9));
        hospital.setFavourite(cursor.getInt(10) == 1);
        hospital.setSelected(false);

        return hospital;
    }

    /**
     * This order is the contract with transformCursorToHospital; changing it requires changing
     * both methods together.
     */
    private static String[] listAllColumnsNames() {
        return new String[]{
                HospitalTable.COLUMN_ID.toString(),
                HospitalTable.COLUMN_NAME.toString(),
                HospitalTable.COLUMN_ADDRESS.toString(),
                HospitalTable.COLUMN_MANAGER_NAME.toString(),
                HospitalTable.COLUMN_EMAIL.toString(),
                HospitalTable.COLUMN_PHONE.toString(),
                HospitalTable.COLUMN_WEB.toString(),
                HospitalTable.COLUMN_THUMBNAIL.toString(),
                HospitalTable.COLUMN_REGION_ID.toString(),
                HospitalTable.COLUMN_POSITION.toString(),
                HospitalTable.COLUMN_IS_FAVOURITE.toString()};
    }

    /**
     * Counts the rows with this id; the primary key keeps that count at 0 or 1.
     */
    private static boolean isHospitalAlreadyInDatabase(SQLiteDatabase database, String hospitalId){
        Cursor cursor = database.rawQuery(String.format("SELECT * FROM %s WHERE %s = ?", HospitalTable.TABLE_NAME, HospitalTable.COLUMN_ID), new String[]{hospitalId});
        boolean ret = cursor.getCount() == 1;
        cursor.close();

        return ret;
    }

    /**
     * Checks whether any hospital in the region has a name containing the given text, using LIKE
     * with % on both sides. SQLite's LIKE ignores case for ASCII letters by default. For name
     * "central", a stored "Hospital Central Norte" matches.
     */
    public static boolean doesRegionHaveHospitalWithThisName(Context context, String regionId, String name){
        SQLiteDatabase database = new SQLiteManager(context).getWritableDatabase();
        database.beginTransaction();
        Cursor cursor = database.rawQuery(String.format("SELECT * FROM %s WHERE %s = ? AND %s LIKE ?", HospitalTable.TABLE_NAME, HospitalTable.COLUMN_REGION_ID, HospitalTable.COLUMN_NAME), new String[]{regionId, "%" + name + "%"});
        boolean ret = cursor.getCount() > 0;
        cursor.close();

        database.setTransactionSuccessful();
        database.endTransaction();
        database.close();

        return ret;
    }

    /**
     * Returns the hospitals whose favourite column is 1, across all regions, sorted by position in
     * ascending order.
     */
    public static List<Hospital> selectFavoriteHospitals(Context context){
        SQLiteDatabase database = new SQLiteManager(context).getWritableDatabase();
        database.beginTransaction();
        Cursor cursor = database.query(HospitalTable.TABLE_NAME.toString(),
                listAllColumnsNames(),
                String.format("%s = ?", HospitalTable.COLUMN_IS_FAVOURITE),
                new String[]{"1"},
                null,
                null,
                HospitalTable.COLUMN_POSITION.toString());

        List<Hospital> ret = transformCursorToHospitalList(cursor);

        database.setTransactionSuccessful();
        database.endTransaction();
        database.close();

        return ret;
    }

    /**
     * Rejects non-Hospitals and a null own id first. Two hospitals are then equal when the other
     * id is non-null and matches ignoring case, so "ab1" equals "AB1".
     */
    @Override
    public boolean equals(Object o){

        if(o==null || !(o instanceof Hospital))
            return false;

        if(getId() == null)
            return false;

        Hospital other = (Hospital) o;
        if(other.getId() != null && getId().equalsIgnoreCase(other.getId()))
            return true;
        return false;

    }

    @Override
    public void changeStateForSelected() {
        // Invoked through SelectionChangedObserver; it only changes the in-memory flag, never the
        // table.
        this.selected = true;
    }

    @Override
    public void changeStateForUnselected() {
        this.selected = false;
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
     * The fields with private setters are filled only when transformCursorToHospital builds an
     * instance from a cursor.
     */
    private void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    private void setAddress(String address) {
        this.address = address;
    }

    public String getManagerName() {
        return managerName;
    }

    private void setManagerName(String managerName) {
        this.managerName = managerName;
    }

    public String getEmail() {
        return email;
    }

    private void setEmail(String email) {
        this.email = email;
    }

    private void setPhone(String phone) {
        this.phone = phone;
    }

    public String getWeb() {
        return web;
    }

    private void setWeb(String web) {
        this.web = web;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    private void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public boolean isFavourite() {
        return favourite;
    }

    public void setFavourite(boolean favourite) {
        this.favourite = favourite;
    }

    private void setRegionId(String regionId) {
        this.regionId = regionId;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
