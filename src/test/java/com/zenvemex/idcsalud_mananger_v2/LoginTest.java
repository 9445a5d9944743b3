package com.zenvemex.idcsalud_mananger_v2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.zenvemex.idcsalud_mananger_v2.activity.LoginActivity;
import com.zenvemex.idcsalud_mananger_v2.activity.TutorialActivity;

import org.junit.Test;

public class LoginTest extends AppTestBase {

    @Test
    public void emptyFieldsShowTheDialogAndSendNothing() {
        LoginActivity login = start(LoginActivity.class, new Intent(context, LoginActivity.class));
        login.findViewById(R.id.am_user_name_et);
        ((android.widget.EditText) login.findViewById(R.id.am_user_name_et)).setText("directora");
        login.logIn(null);
        settle();
        assertEquals(context.getString(R.string.all_filds_must_be_fullfield), shownErrorText());
        assertTrue(server.requests().isEmpty());
    }
}
