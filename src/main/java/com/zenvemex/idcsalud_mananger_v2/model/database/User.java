/*
 * Keeps the user's name and tokens in a private SharedPreferences file and signs the user in
 * through the login service. getInstance builds an object from the stored values. login sends
 * name, password and device id, and revalidate sends only the refresh token. Both hand the reply
 * to UserCallback, which copies the returned tokens into this object, saves them, then notifies
 * the caller. isLogged checks the stored trio, and removeData wipes it along with paging, hospital
 * and update state.
 */
package com.zenvemex.idcsalud_mananger_v2.model.database;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.gson.annotations.SerializedName;
import com.zenvemex.idcsalud_mananger_v2.R;
import com.zenvemex.idcsalud_mananger_v2.activity.LoginActivity;
import com.zenvemex.idcsalud_mananger_v2.helpers.DialogHelpers;
import com.zenvemex.idcsalud_mananger_v2.helpers.SharedPreferencesHelper;
import com.zenvemex.idcsalud_mananger_v2.helpers.UICallback;
import com.zenvemex.idcsalud_mananger_v2.model.gson.GsonUser;
import com.zenvemex.idcsalud_mananger_v2.services.Services;

import java.util.HashMap;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class User {
    //SharedPreferences file name
    private static final String PREFS_USER = "com.zenvemex.idcsalud_manager.v2.USER_PREFS_RAD";
    //preference key names
    private static final String COLUMN_NAME_USER_FIRST_NAME = "first_name";
    private static final String COLUMN_ACCESS_TOKEN = "access_token";
    private static final String COLUMN_REFRESH_TOKEN = "refresh_token";

    //object fields
    private String name;
    private String password;
    private String deviceId;
    /**
     * These constants serve both as the JSON names Gson uses and as the preference keys, so
     * renaming one changes both.
     */
    @SerializedName(COLUMN_ACCESS_TOKEN)
    private String accessToken;
    @SerializedName(COLUMN_REFRESH_TOKEN)
    private String refreshToken;

    private User() {
    }

    /**
     * Returns a new object on every call, filled from preferences. Password and device id are
     * never stored, so a caller must set them before login.
     */
    public static User getInstance(Context context) {
        User user = new User();
        user.restoreData(context);
        return user;
    }

    /**
     * The reply arrives later in UserCallback, which updates this same object because it is an
     * inner class.
     */
    public void login(Context context, final UICallback callback) {
        Services.UserLoginService service = Services.createServiceToLoginUser();

        HashMap<String, String> params = new HashMap<>();
        params.put("login", getName());
        params.put("password", getPassword());
        params.put("idTerminal", getDeviceId());

        service.update(params, new UserCallback(context, callback));
    }

    /**
     * On success the runnable runs after the new tokens are saved. On failure the user sees an
     * error and is sent to the login screen with stored data cleared.
     */
    public void revalidate(final Activity activity, final Runnable onRevalidationDone) {
        Services.UserLoginService service = Services.createServiceToLoginUser();

        HashMap<String, String> params = new HashMap<>();
        params.put("refresh_token", getRefreshToken());

        service.update(params, new UserCallback(activity, new UICallback() {

            @Override
            public void onSuccess() {
                onRevalidationDone.run();
            }

            @Override
            public void onFailure() {
                //notify user error and exit to logInActivity
                DialogHelpers.createErrorAlertWithOkButton(activity, R.string.revalidation_error).show();

                //remove data(log out user) and go to login activity
                User.getInstance(activity).removeData(activity);
                // Clearing goes through a fresh instance, so only stored values are wiped; this
                // object's fields keep the old tokens.
                Intent intent = new Intent(activity, LoginActivity.class);
                activity.startActivity(intent);
            }
        }));
    }

    /**
     * Shared by login and revalidate; only the first element of the reply list is read.
     */
    private class UserCallback implements Callback<List<GsonUser>> {

        private final Context context;
        private final UICallback callback;

        private UserCallback(Context context, UICallback callback) {
            this.context = context;
            this.callback = callback;
        }

        @Override
        public void success(List<GsonUser> gsonUsers, Response response) {
            Log.e("LoginService", "success");
            GsonUser gsonUser = gsonUsers.get(0);

            // A non-null code marks an error reply: nothing is saved and only onFailure runs.
            if (gsonUser.code != null) {
                callback.onFailure();
            } else {
                // The name is kept when the reply omits it, but both tokens are overwritten even
                // with null.
                if (gsonUser.getName() != null)
                    setName(gsonUser.getName());

                setRefreshToken(gsonUser.getRefreshToken());
                setAccessToken(gsonUser.getAccessToken());

                // Saving before onSuccess lets any getInstance made in the callback see the new
                // values, since apply updates memory at once and writes to disk later.
                saveData(context);
                callback.onSuccess();
            }
        }

        @Override
        public void failure(RetrofitError error) {
            Log.e("LoginService", "failure");
            callback.onFailure();
        }
    }

    private void restoreData(Context context) {
        SharedPreferences pref = context.getSharedPreferences(PREFS_USER, Context.MODE_PRIVATE);
        setName(pref.getString(COLUMN_NAME_USER_FIRST_NAME, null));
        setAccessToken(pref.getString(COLUMN_ACCESS_TOKEN, null));
        setRefreshToken(pref.getString(COLUMN_REFRESH_TOKEN, null));
    }

    private void saveData(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREFS_USER, Context.MODE_PRIVATE);
        SharedPreferences.Editor prefEditor = preferences.edit();
        prefEditor.putString(COLUMN_ACCESS_TOKEN, getAccessToken());
        prefEditor.putString(COLUMN_REFRESH_TOKEN, getRefreshToken());
        prefEditor.putString(COLUMN_NAME_USER_FIRST_NAME, getName());
        prefEditor.apply();
    }

    /**
     * Putting null removes a key, so restoreData later reads null and isLogged returns false. The
     * pager page and last update time reset to 0, and the last hospital id is cleared.
     */
    public void removeData(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREFS_USER, Context.MODE_PRIVATE);
        SharedPreferences.Editor prefEditor = preferences.edit();
        prefEditor.putString(COLUMN_ACCESS_TOKEN, null);
        prefEditor.putString(COLUMN_REFRESH_TOKEN, null);
        prefEditor.putString(COLUMN_NAME_USER_FIRST_NAME, null);
        prefEditor.apply();

        SharedPreferencesHelper.saveCurrentPagerPage(context, 0);
        SharedPreferencesHelper.saveHospitalIdForLastHospitalDetailesSeen(context, null);
        SharedPreferencesHelper.saveLastUpdateTime(context, 0);
    }

    /**
     * Requires access token, refresh token and name all non-null and non-empty; for example, a
     * stored name with an empty refresh token counts as logged out.
     */
    public boolean isLogged() {
        return (getAccessToken() != null && !getAccessToken().equalsIgnoreCase("")
                && getRefreshToken() != null && !getRefreshToken().equalsIgnoreCase("")
                && getName() != null && !getName().equalsIgnoreCase(""));
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    private String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    private String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    private void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    private String getRefreshToken() {
        return refreshToken;
    }

    private void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }
}
