/*
 * Tests the main screen through DashboardTestBase's openMain and the request counts per path from
 * count. The first refresh must call each list service and fill the regions, hospitals, favourites
 * and alerts tables. Failed refreshes keep the stored data and run again. The drawer opens its
 * screens and reruns only the region chain, and log out clears the session. The tab test runs
 * twice, once as a phone and once with tablet qualifiers.
 */
package com.zenvemex.idcsalud_mananger_v2;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.Menu;
import android.view.ViewGroup;
import android.widget.*;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.zenvemex.idcsalud_mananger_v2.activity.*;
import com.zenvemex.idcsalud_mananger_v2.helpers.DimensionHelper;
import com.zenvemex.idcsalud_mananger_v2.helpers.SharedPreferencesHelper;
import com.zenvemex.idcsalud_mananger_v2.model.database.*;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** A3, A6, A7: the main screen's refresh, tabs and menu, its drawer, log out. */
public class MainScreenTest extends DashboardTestBase {

    @Test
    public void refreshFillsTheDatabaseAndBuildsTheTabsOnAPhone() {
        refreshFillsTheDatabaseAndBuildsTheTabs();
    }

    @Test
    public void refreshFillsTheDatabaseAndBuildsTheTabsOnATablet() {
        // The qualifiers are set before openMain, so the activity is created with the tablet
        // resources.
        RuntimeEnvironment.setQualifiers("sw800dp-w1280dp-h800dp-land");
        refreshFillsTheDatabaseAndBuildsTheTabs();
    }

    private void refreshFillsTheDatabaseAndBuildsTheTabs() {
        MainActivity main = openMain("directora");
        // Each list service is called once on the first refresh.
        for (String path : new String[]{"/ListadoIDsIndicadores", "/ListadoIndicadoresFavoritos", "/ListadoTerritorios", "/AlertasDelUsuario"}) {
            assertEquals(path, 1, count(path));
        }
        assertEquals(4, count("/HospitalesTerritorio")); // one per region
        assertEquals(4, Region.selectAllRegions(context).size());
        // Hospitals stored for region "1", one of the four regions fetched.
        assertEquals(4, Hospital.selectAllHospitalsInRegion(context, "1").size());
        assertEquals(8, FullIndicator.selectFavoriteIndicators(context).size());
        assertEquals(4, Alert.selectAllAlerts(context).size());
        assertNull("a dialog is left", shownErrorText());

        ViewPager pager = main.findViewById(R.id.am_viewpager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("Indicadores", pager.getAdapter().getPageTitle(0));
        assertEquals("Favoritos", pager.getAdapter().getPageTitle(1));
        assertTrue(main.findViewById(main.tabViewId).findViewById(R.id.titles).isShown());
        assertEquals(8, items(main, R.id.ffi_recycler_view));
        assertEquals(2, items(main, R.id.ffh_listview));

        // The page is kept across a pause; no refresh is due then, and the indicator isn't doubled.
        pager.setCurrentItem(1);
        pauseAndResume();
        assertEquals(1, pager.getCurrentItem());
        // 1 + 1: neither chain sent a new request on resume.
        assertEquals(2, count("/ListadoIDsIndicadores") + count("/ListadoTerritorios"));
        assertEquals(3, ((ViewGroup) main.findViewById(R.id.am_lay)).getChildCount());

        Menu menu = ((Toolbar) main.findViewById(R.id.am_toolbar)).getMenu();
        assertTrue(menu.findItem(R.id.action_glossary).isVisible());
        // Only phones handle the search item; a tablet's menu leaves it out.
        assertEquals(!DimensionHelper.isTablet(main), menu.findItem(R.id.search_hospital) != null);
        shadowOf(main).clickMenuItem(R.id.action_glossary);
        follow(main, GlobalIndicatorsActivity.class);
    }

    @Test
    public void aFailedRefreshShowsTheErrorAndKeepsTheStoredData() {
        MainActivity main = openMain("directora");
        SharedPreferencesHelper.saveLastUpdateTime(context, 0); // both chains due
        server.failNext("/ListadoIDsIndicadores", 500);
        server.failNext("/HospitalesTerritorio", 500);
        pauseAndResume();
        assertEquals(context.getString(R.string.indefinite_error), shownErrorText());
        // The hospital failure stopped the region chain, so alerts were not asked for again after
        // the first refresh.
        assertEquals(1, count("/AlertasDelUsuario")); // the region chain stopped
        assertEquals(8, items(main, R.id.ffi_recycler_view));
        assertEquals(2, items(main, R.id.ffh_listview));

        pauseAndResume(); // nothing was marked done: both chains run again
        // 3 = first refresh, the failed run and this rerun. Alerts reach 2 because the region
        // chain now completes.
        assertEquals(3, count("/ListadoIDsIndicadores"));
        assertEquals(2, count("/AlertasDelUsuario"));
        assertNull(shownErrorText());

        // A failed fetch of the favourites keeps the stored ones.
        SharedPreferencesHelper.saveLastUpdateTime(context, 0);
        server.failNext("/ListadoIndicadoresFavoritos", 500);
        pauseAndResume();
        assertEquals(context.getString(R.string.indefinite_error), shownErrorText());
        assertEquals(8, items(main, R.id.ffi_recycler_view));
    }

    @Test
    public void drawerShowsTheUserAndOpensItsScreens() {
        MainActivity main = openMain("directora");
        assertEquals("Ana García Ruiz", ((TextView) main.findViewById(R.id.hsm_user_name)).getText().toString());
        ListView drawer = main.findViewById(R.id.am_left_drawer);
        Class<?>[] screens = {AlertActivity.class, FavContactsActivity.class, GlossaryActivity.class};
        // Position 0 is the header, so positions 1 to 3 map to screens[0] to screens[2].
        for (int i = 1; i <= 3; i++) {
            drawer.performItemClick(drawer.getChildAt(i), i, i);
            follow(main, screens[i - 1].asSubclass(android.app.Activity.class));
        }
        assertEquals("Actualizar", drawer.getItemAtPosition(4));
        long hospitals = count("/HospitalesTerritorio"), alerts = count("/AlertasDelUsuario");
        // Actualizar reruns only the region chain: one more region list, one hospital call per
        // each of the 4 regions, and one alerts call.
        drawer.performItemClick(drawer.getChildAt(4), 4, 4);
        settle();
        assertEquals(2, count("/ListadoTerritorios"));
        assertEquals(hospitals + 4, count("/HospitalesTerritorio"));
        assertEquals(alerts + 1, count("/AlertasDelUsuario"));
        assertEquals(1, count("/ListadoIDsIndicadores")); // the indicator chain isn't rerun
        assertNull(shownErrorText());
    }

    @Test
    public void logOutClearsTheSessionAndOpensTheLogIn() {
        MainActivity main = openMain("directora");
        main.findViewById(R.id.hsm_log_out).performClick();
        assertFalse(User.getInstance(context).isLogged());
        // Log out also marks both refreshes as due, so the next login fetches everything again.
        assertTrue(SharedPreferencesHelper.isTimeToUpdate(context) && SharedPreferencesHelper.isTimeToUpdateIndicators(context));
        LoginActivity login = follow(main, LoginActivity.class);
        assertTrue(login.findViewById(R.id.am_user_name_et).isShown()); // the form, not a jump back
        assertNull(shadowOf(login).getNextStartedActivity());
    }
}
