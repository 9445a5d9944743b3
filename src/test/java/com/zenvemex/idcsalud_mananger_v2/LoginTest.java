/*
 * Covers the login screen: empty fields, a wrong password, and the full path from login through
 * the tutorial to the main screen. It then relaunches while logged in, logs out from the drawer
 * and logs in again. launch starts the login activity, and submit fills both fields, taps the
 * button found by its label and settles.
 */
package com.zenvemex.idcsalud_mananger_v2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.zenvemex.idcsalud_mananger_v2.activity.LoginActivity;
import com.zenvemex.idcsalud_mananger_v2.activity.MainActivity;
import com.zenvemex.idcsalud_mananger_v2.activity.TutorialActivity;
import com.zenvemex.idcsalud_mananger_v2.model.database.User;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class LoginTest extends AppTestBase {

    @Test
    public void emptyFieldsShowTheDialogAndSendNothing() {
        LoginActivity login = launch();
        submit(login, "directora", "");
        assertEquals(context.getString(R.string.all_filds_must_be_fullfield), shownErrorText());
        submit(login, "", "1234");
        assertEquals(context.getString(R.string.all_filds_must_be_fullfield), shownErrorText());
        // Validation stops before any request, so the server sees nothing for either empty field.
        assertTrue(server.requests().isEmpty());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void aWrongPasswordShowsTheLogInErrorAndStoresNoSession() {
        LoginActivity login = launch();
        submit(login, "directora", "0000");
        // Exactly one request, the rejected login, and nothing after it.
        assertEquals(List.of("POST /login"), server.requests());
        assertEquals(context.getString(R.string.error_login), shownErrorText());
        assertFalse(User.getInstance(context).isLogged());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void logInOpensTheTutorialFirstTheMainScreenAfterAndALoggedInUserSkipsTheForm() {
        LoginActivity login = launch();
        submit(login, "directora", "1234");
        assertTrue(User.getInstance(context).isLogged());
        TutorialActivity tutorial = follow(login, TutorialActivity.class);
        tutorial.findViewById(R.id.tutorial_skip_button).performClick();
        MainActivity main = follow(tutorial, MainActivity.class);

        // Relaunched while logged in: no form, straight to the main screen.
        LoginActivity relaunched = launch();
        // No username field means the form was never shown on the relaunch.
        assertNull(relaunched.findViewById(R.id.am_user_name_et));
        follow(relaunched, MainActivity.class);
        assertTrue("back would show the empty screen", relaunched.isFinishing());

        // Log out from the drawer header, then log in again: the tutorial is not shown twice.
        ListView drawer = main.findViewById(R.id.am_left_drawer);
        // The log-out button sits in the drawer's header, its first child.
        drawer.getChildAt(0).findViewById(R.id.hsm_log_out).performClick();
        assertFalse(User.getInstance(context).isLogged());
        login = follow(main, LoginActivity.class);
        submit(login, "directora", "1234");
        // Straight to MainActivity this time: the tutorial-seen state survives the log-out.
        follow(login, MainActivity.class);
    }

    private LoginActivity launch() {
        return start(LoginActivity.class, new Intent(context, LoginActivity.class));
    }

    /** Types the credentials and taps the log-in button. */
    private void submit(Activity login, String name, String password) {
        ((EditText) login.findViewById(R.id.am_user_name_et)).setText(name);
        ((EditText) login.findViewById(R.id.am_user_password_et)).setText(password);
        // The button is found by its log-in label under am_root and the first match is tapped, so
        // no other view there may carry that text before the button.
        ArrayList<View> buttons = new ArrayList<>();
        login.findViewById(R.id.am_root).findViewsWithText(buttons, context.getString(R.string.log_in),
                View.FIND_VIEWS_WITH_TEXT);
        buttons.get(0).performClick();
        // Lets the login request and its reply finish before the callers assert.
        settle();
    }
}
