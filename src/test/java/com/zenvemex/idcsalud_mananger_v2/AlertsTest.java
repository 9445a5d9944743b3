package com.zenvemex.idcsalud_mananger_v2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.zenvemex.idcsalud_mananger_v2.activity.AlertActivity;
import com.zenvemex.idcsalud_mananger_v2.activity.MainActivity;
import com.zenvemex.idcsalud_mananger_v2.adapters.DashboardIndicatorsAdapter;
import com.zenvemex.idcsalud_mananger_v2.helpers.SharedPreferencesHelper;

import org.junit.Test;
import org.robolectric.fakes.RoboMenuItem;

import java.util.Arrays;

/** A13: the user's alerts, from the drawer item "Alertas". */
public class AlertsTest extends LoadingScreenTest {

    private AlertActivity alerts(String login) {
        logIn(login, "1234");
        SharedPreferencesHelper.saveTutorialSeen(context, true);
        // The region chain runs alone first (racing it, the indicator chain may bind a TER card before
        // its region is stored), then a full refresh loads the favourite indicators.
        SharedPreferencesHelper.saveLastUpdateIndicatorsTime(context);
        start(MainActivity.class, new Intent(context, MainActivity.class));
        SharedPreferencesHelper.saveLastUpdateTime(context, 0);
        MainActivity main = start(MainActivity.class, new Intent(context, MainActivity.class));
        // Both chains done (either one dismisses the progress dialog).
        await(() -> !SharedPreferencesHelper.isTimeToUpdate(context) && !SharedPreferencesHelper.isTimeToUpdateIndicators(context));
        ListView drawer = main.findViewById(R.id.am_left_drawer);
        drawer.performItemClick(drawer.getChildAt(1), 1, 1);
        return follow(main, AlertActivity.class);
    }

    private static int count(AlertActivity activity) {
        return ((ListView) activity.findViewById(R.id.aa_alert_list)).getAdapter().getCount();
    }

    @Test
    public void listsTheAlertsSearchesTheTitleAndOpensTheIndicator() {
        AlertActivity activity = alerts("directora");
        assertEquals("Alertas", activity.getTitle().toString());
        ListView list = activity.findViewById(R.id.aa_alert_list);
        assertEquals(4, count(activity));
        assertEquals(Arrays.asList("14/05/2024 09:30", "Ocupación de camas por encima del umbral", "T1 - Norte", "80 %"),
                texts(list.getAdapter().getView(0, null, list)));
        assertEquals(Arrays.asList("13/05/2024 18:05", "Estancia media superior a lo previsto",
                "Hospital Universitario del Norte", "7 días"), texts(list.getAdapter().getView(1, null, list)));

        // Search looks at the title only.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.search_hospital));
        EditText search = activity.findViewById(R.id.aa_search);
        search.setText("norte");
        await(() -> count(activity) == 0);
        search.setText("URGENCIAS");
        await(() -> count(activity) == 1);

        // The tap opens the dashboard on the indicators tab, which looks up that alert's indicator
        // (TER/2/2, the 6th favourite) to scroll to it.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent next = shadowOf(activity).peekNextStartedActivity();
        assertEquals("TER", next.getStringExtra("indicator_type"));
        assertEquals("2", next.getStringExtra("id"));
        assertEquals("2", next.getStringExtra("parent_id"));
        MainActivity main = follow(activity, MainActivity.class);
        assertEquals(0, ((ViewPager) main.findViewById(R.id.am_viewpager)).getCurrentItem());
        RecyclerView grid = main.findViewById(R.id.ffi_recycler_view);
        assertEquals(5, ((DashboardIndicatorsAdapter) grid.getAdapter()).getPosition("TER", "2", "2"));
    }

    @Test
    public void noAlertsShowTheEmptyLayoutAndAFailedLoadTheErrorWithNoList() {
        AlertActivity activity = alerts("invitado");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.aa_no_hospitals_lay).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.aa_alert_list).getVisibility());
        assertNull(shownErrorText());

        server.failNext("/AlertasDelUsuario", 500);
        AlertActivity failed = start(AlertActivity.class, new Intent(context, AlertActivity.class));
        assertEquals(context.getString(R.string.indefinite_error), shownErrorText());
        assertNull(((ListView) failed.findViewById(R.id.aa_alert_list)).getAdapter());
    }
}
