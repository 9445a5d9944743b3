/*
 * Checks how an expired session is renewed and how a refused renewal ends it. Each test logs in
 * and opens the main screen, notes how many requests were sent so far and then opens a screen. It
 * then compares the data requests sent after that point with the exact sequence it expects: the
 * failed call with the old token, a POST /login, and then either a rerun with the new token or
 * nothing more. openFromDrawer clicks a drawer row and returns the activity that the click starts,
 * and sentSince trims the server's request log.
 */
package com.zenvemex.idcsalud_mananger_v2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.zenvemex.idcsalud_mananger_v2.activity.AlertActivity;
import com.zenvemex.idcsalud_mananger_v2.activity.GlossaryActivity;
import com.zenvemex.idcsalud_mananger_v2.activity.LoginActivity;
import com.zenvemex.idcsalud_mananger_v2.activity.MainActivity;
import com.zenvemex.idcsalud_mananger_v2.helpers.SharedPreferencesHelper;
import com.zenvemex.idcsalud_mananger_v2.model.database.User;

import org.junit.Test;

import java.util.List;
import java.util.stream.Collectors;

/** A19: a 401 renews the session with the refresh token and reruns the load; a refused renewal ends it. */
public class RevalidationTest extends AppTestBase {

    @Test
    public void anExpiredTokenIsRenewedAndTheLoadRunsAgain() {
        // Marking the tutorial as seen is what lets the start land on the main screen instead of
        // the tutorial.
        MainActivity main = openMainScreen();
        String oldToken = User.getInstance(context).getAccessToken();
        server.expireAccessTokens();
        // Counted after the main screen's own loads, so that sentSince sees only what opening the
        // glossary causes.
        int before = server.requests().size();
        // Drawer row 3 opens the glossary here, and row 1 opens the alerts.
        GlossaryActivity glossary = openFromDrawer(main, 3, GlossaryActivity.class);
        String newToken = User.getInstance(context).getAccessToken();
        assertNotEquals(oldToken, newToken);
        // Any second retry, or a rerun that is missing, would change this exact list.
        assertEquals(List.of("GET /Glosario?token=" + oldToken, "POST /login", "GET /Glosario?token=" + newToken),
                sentSince(before));
        assertTrue(texts(glossary.findViewById(R.id.glossary_list)).contains("Estancia media"));
        assertNull(shownErrorText());

        // The same for an error code 401 in a 200 reply's body.
        server.replyNext("/AlertasDelUsuario", "[{\"code\":401}]");
        // The canned alerts reply is a 200 whose body carries code 401, and it still has to renew
        // the token.
        AlertActivity alerts = openFromDrawer(main, 1, AlertActivity.class);
        // Compared with newToken, because the 401 in the body set off a second renewal.
        assertNotEquals(newToken, User.getInstance(context).getAccessToken());
        assertTrue(((ListView) alerts.findViewById(R.id.aa_alert_list)).getCount() > 0);
        assertNull(shownErrorText());
        assertTrue(User.getInstance(context).isLogged());
    }

    @Test
    public void bothMainScreenRefreshesRenewTheExpiredSessionAtOnce() {
        openMainScreen();
        String old = User.getInstance(context).getAccessToken();
        server.expireAccessTokens();
        SharedPreferencesHelper.saveLastUpdateTime(context, 0); // both refreshes are due
        int before = server.requests().size();
        // With a user logged in, the launcher goes straight on to MainActivity, and the main
        // screen starts both refresh chains.
        LoginActivity launcher = start(LoginActivity.class, new Intent(context, LoginActivity.class));
        MainActivity main = follow(launcher, MainActivity.class);
        List<String> sent = sentSince(before);
        // Two renewals are expected, one for each of the two chains that hit the expired token.
        assertEquals(2, sent.stream().filter("POST /login"::equals).count());
        // Both chains ran to their last load with a renewed token.
        assertTrue(sent.stream().anyMatch(r -> r.startsWith("GET /ListadoIndicadoresFavoritos?token=") && !r.endsWith(old)));
        assertTrue(sent.stream().anyMatch(r -> r.startsWith("GET /AlertasDelUsuario?token=") && !r.endsWith(old)));
        assertNull(shownErrorText());
        // No activity was started, so the session held and nothing sent the user to the log-in
        // screen.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void aRefusedRefreshTokenWipesTheSessionAndOpensTheLogInScreen() {
        MainActivity main = openMainScreen();
        String old = User.getInstance(context).getAccessToken();
        server.expireAccessTokens();
        // With both tokens refused, the POST /login itself fails.
        server.revokeRefreshTokens();
        int before = server.requests().size();
        GlossaryActivity glossary = openFromDrawer(main, 3, GlossaryActivity.class);
        assertEquals(List.of("GET /Glosario?token=" + old, "POST /login"), sentSince(before)); // no rerun
        assertEquals(context.getString(R.string.revalidation_error), shownErrorText());
        assertFalse(User.getInstance(context).isLogged());
        // The log-in form's user field shows that the login screen stayed open, since nobody is
        // logged in to be forwarded.
        LoginActivity login = follow(glossary, LoginActivity.class);
        assertNotNull(login.findViewById(R.id.am_user_name_et));
    }

    private MainActivity openMainScreen() {
        logIn("directora", "1234");
        SharedPreferencesHelper.saveTutorialSeen(context, true);
        return start(MainActivity.class, new Intent(context, MainActivity.class));
    }

    /** The data requests sent since the given count (image loads left out). */
    private List<String> sentSince(int count) {
        List<String> all = server.requests();
        // Image loads are dropped because their number depends on what each screen happens to
        // draw.
        return all.subList(count, all.size()).stream().filter(r -> !r.startsWith("GET /img/")).collect(Collectors.toList());
    }

    private <T extends Activity> T openFromDrawer(MainActivity main, int position, Class<T> type) {
        ListView drawer = main.findViewById(R.id.am_left_drawer);
        // The adapter's own id for the row is passed, as a real tap would report it.
        drawer.performItemClick(drawer.getChildAt(position), position, drawer.getItemIdAtPosition(position));
        return follow(main, type);
    }
}
