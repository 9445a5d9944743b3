/*
 * Keeps small app state in one private preferences file: refresh timestamps, the selected pager
 * page, the last hospital whose details were opened, and whether the tutorial was seen. Save
 * methods write with apply, which updates the in-memory values at once and writes to disk in the
 * background, so a read right after a save sees the new value. Two timestamps are kept apart: a
 * data refresh due after ten hours and an indicator refresh due after five minutes. The int
 * overload of saveLastUpdateTime sets both.
 */
package com.zenvemex.idcsalud_mananger_v2.helpers;

import android.content.Context;
import android.content.SharedPreferences;

import com.zenvemex.idcsalud_mananger_v2.model.database.Hospital;

import java.util.Calendar;
import java.util.List;

public class SharedPreferencesHelper {

    private static final String PREFS_ACTIVITY = "com.zenvemex.idcsalud_manager.v2.ACTIVITY_PREF_RAD";

    private static final String COLUMN_UPDATE_TIME = "update_time";
    private static final String COLUMN_CURRENT_PAGE = "current_page";
    private static final String COLUMN_TUTORIAL = "tutorial_was_seen";
    private static final String COLUMN_LAST_HOSPITAL_DETAILS_FRAGMENT_HOSPITAL_ID = "hospital_id_fot_last_opened_fragment";
    private static final String COLUMN_INDICATOR_UPDATE_TIME = "indicator_update_time";

    public static void saveLastUpdateTime(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREFS_ACTIVITY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong(COLUMN_UPDATE_TIME, Calendar.getInstance().getTimeInMillis());
        editor.apply();
    }

    /**
     * Writes the same value to both timestamps. Passing 0 makes both due checks return true on
     * their next call, since the deviation is then the whole current time.
     */
    public static void saveLastUpdateTime(Context context, int timeMillis) {
        SharedPreferences preferences = context.getSharedPreferences(PREFS_ACTIVITY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong(COLUMN_UPDATE_TIME, timeMillis);
        editor.putLong(COLUMN_INDICATOR_UPDATE_TIME, timeMillis);
        editor.apply();
    }

    /**
     * A missing key reads as 0, so the first check after install returns true. A clock set back
     * before the stored time gives a negative deviation and returns false until the stored time is
     * passed again.
     */
    public static boolean isTimeToUpdate(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREFS_ACTIVITY, Context.MODE_PRIVATE);
        long lastUpdate = preferences.getLong(COLUMN_UPDATE_TIME, 0);
        long currentTime = Calendar.getInstance().getTimeInMillis();
        long deviation = currentTime - lastUpdate;
        // 10 hours
        return deviation > 36000000L;
    }

    public static void saveLastUpdateIndicatorsTime(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREFS_ACTIVITY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong(COLUMN_INDICATOR_UPDATE_TIME, Calendar.getInstance().getTimeInMillis());
        editor.apply();
    }

    /**
     * Same rule with a 300000 ms threshold: a check four minutes after saving returns false, and
     * one six minutes after returns true.
     */
    public static boolean isTimeToUpdateIndicators(Context context){
        SharedPreferences preferences = context.getSharedPreferences(PREFS_ACTIVITY, Context.MODE_PRIVATE);
        long lastUpdate = preferences.getLong(COLUMN_INDICATOR_UPDATE_TIME, 0);
        long currentTime = Calendar.getInstance().getTimeInMillis();
        long deviation = currentTime - lastUpdate;
        // 5 minutes
        return deviation > 300000L;
    }

    /**
     * Gives page 0 when nothing was saved.
     */
    public static int getCurrentPagerPage(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREFS_ACTIVITY, Context.MODE_PRIVATE);
        return preferences.getInt(COLUMN_CURRENT_PAGE, 0);
    }

    public static void saveCurrentPagerPage(Context context, int position) {
        SharedPreferences preferences = context.getSharedPreferences(PREFS_ACTIVITY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(COLUMN_CURRENT_PAGE, position);
        editor.apply();
    }

    public static void saveHospitalIdForLastHospitalDetailesSeen(Context context, String hospitalId) {
        SharedPreferences preferences = context.getSharedPreferences(PREFS_ACTIVITY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(COLUMN_LAST_HOSPITAL_DETAILS_FRAGMENT_HOSPITAL_ID, hospitalId);
        editor.apply();
    }

    /**
     * With no favorites this returns "-1" without reading the stored id. Otherwise it returns the
     * stored id, or the first favorite's id when none was saved.
     */
    public static String getHospitalIdForLastHospitalDetailsSeen(Context context) {
        List<Hospital> favoriteList = Hospital.selectFavoriteHospitals(context);
        if(favoriteList.size() == 0){
            return "-1";
        }
        SharedPreferences preferences = context.getSharedPreferences(PREFS_ACTIVITY, Context.MODE_PRIVATE);
        return preferences.getString(COLUMN_LAST_HOSPITAL_DETAILS_FRAGMENT_HOSPITAL_ID, favoriteList.get(0).getId());
    }

    public static boolean isTutorialSeen(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREFS_ACTIVITY, Context.MODE_PRIVATE);
        return preferences.getBoolean(COLUMN_TUTORIAL, false);
    }

    public static void saveTutorialSeen(Context context,boolean value) {
        SharedPreferences preferences = context.getSharedPreferences(PREFS_ACTIVITY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(COLUMN_TUTORIAL, value);
        editor.apply();
    }

}
