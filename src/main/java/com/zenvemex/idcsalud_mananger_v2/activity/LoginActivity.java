/*
 * Entry screen that either forwards an already logged-in user or shows the login form. onCreate
 * first deletes the old database when needed, then reads the shared User. A logged-in user goes to
 * MainActivity if the tutorial was seen, and to TutorialActivity if not. Otherwise the form is
 * shown, and logIn copies the typed name and password into the User, shows a progress dialog and
 * calls User.login, routing the same way on success. A layout listener hides the logo while the
 * soft keyboard takes up space.
 */
package com.zenvemex.idcsalud_mananger_v2.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.appcompat.app.AppCompatActivity;

import com.zenvemex.idcsalud_mananger_v2.R;
import com.zenvemex.idcsalud_mananger_v2.databinding.ActivityLoginBinding;
import com.zenvemex.idcsalud_mananger_v2.helpers.DialogHelpers;
import com.zenvemex.idcsalud_mananger_v2.helpers.DimensionHelper;
import com.zenvemex.idcsalud_mananger_v2.helpers.SharedPreferencesHelper;
import com.zenvemex.idcsalud_mananger_v2.helpers.UICallback;
import com.zenvemex.idcsalud_mananger_v2.model.SQLiteManager;
import com.zenvemex.idcsalud_mananger_v2.model.database.User;

import java.io.File;

public class LoginActivity extends AppCompatActivity {

    private ActivityLoginBinding binding;
    /**
     * Application context kept in a static field so other code can reach it through getAppContext.
     * It is set on every onCreate and stays null until the first one runs.
     */
    private static Context context;
    private User user;
    private Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DimensionHelper.rotateScreenForTablet(this);
        context = getApplicationContext();
        // Runs before User.getInstance, so the old database file is already gone when user data is
        // first read.
        removeOldDataBaseIfNeeded();
        user = User.getInstance(LoginActivity.this);
        // This path returns before inflating the layout. binding stays null, so logIn and the
        // keyboard listener are never set up here, and the screen finishes so back never shows it.
        if (user.isLogged()) {
            if (SharedPreferencesHelper.isTutorialSeen(this)) {
                Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                startActivity(intent);
            } else {
                Intent intent = new Intent(LoginActivity.this, TutorialActivity.class);
                startActivity(intent);
            }
            finish();
            return;
        }

        binding = ActivityLoginBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        hackToSeeWhenKeyboardIsOpened();

    }

    public static Context getAppContext() {
        return LoginActivity.context;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * METHODS FOR UI INTERACION
     */


    public void logIn(View btn) {

        // Checks both fields before touching the User, so an empty name or password leaves the
        // stored values unchanged and sends no request.
        if (TextUtils.isEmpty(binding.amUserNameEt.getText().toString()) || TextUtils.isEmpty(binding.amUserPasswordEt.getText().toString())) {
            DialogHelpers.createErrorAlertWithOkButton(LoginActivity.this, R.string.all_filds_must_be_fullfield).show();
            return;
        }

        prepareUserDataForLogin();

        dialog = DialogHelpers.showProgressDialog(this);
        // The dialog is created just above this call, so both callbacks can dismiss it without a
        // null check.
        user.login(LoginActivity.this, new UICallback() {
            @Override
            public void onSuccess() {
                dialog.dismiss();
                // Same routing that onCreate uses for a user who is already logged in.
                if (SharedPreferencesHelper.isTutorialSeen(LoginActivity.this)) {
                    Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(LoginActivity.this, TutorialActivity.class);
                    startActivity(intent);
                }
            }

            @Override
            public void onFailure() {
                dialog.dismiss();
                DialogHelpers.createErrorAlertWithOkButton(LoginActivity.this, R.string.error_login).show();
            }
        });
    }


    /**
     * OTHER HELPER METHODS
     */

    private void prepareUserDataForLogin() {
        user.setName(binding.amUserNameEt.getText().toString());
        user.setPassword(binding.amUserPasswordEt.getText().toString());
        // The device id is a fixed literal and is not read from the device.
        user.setDeviceId("fbaser");
    }

    private void removeOldDataBaseIfNeeded(){
        File database;
        try {
            int version = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
            database = getApplicationContext().getDatabasePath(SQLiteManager.OLD_DB_NAME);
            // Deletes only when the installed version code is 27 or higher and the file exists. If
            // the package info lookup fails, the stack trace is printed and start-up goes on.
            if(version >= 27 && database.exists()){
                deleteDatabase(SQLiteManager.OLD_DB_NAME);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    private void hackToSeeWhenKeyboardIsOpened() {
        binding.amRoot.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        Rect r = new Rect();
                        binding.amRoot.getWindowVisibleDisplayFrame(r);
                        int screenHeight = binding.amRoot.getRootView().getHeight();
                        // r.bottom is the position above soft keypad or device button.
                        // if keypad is shown, the r.bottom is smaller than that before.
                        int keypadHeight = screenHeight - r.bottom;


                        // The keyboard counts as open when it covers more than 15% of the root
                        // height. With a 1920 px root and r.bottom at 1100, keypadHeight is 820,
                        // which is above 288, so the logo is hidden. With r.bottom at 1920 it is 0
                        // and the logo shows.
                        if (keypadHeight > screenHeight * 0.15) {
                            // keyboard is opened
                            binding.amLogo.setVisibility(View.GONE);

                        } else {
                            // keyboard is closed
                            binding.amLogo.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }


}
