package com.zenvemex.idcsalud_mananger_v2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.zenvemex.idcsalud_mananger_v2.activity.*;
import com.zenvemex.idcsalud_mananger_v2.helpers.SharedPreferencesHelper;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

/** A8: regions and their hospitals, opened from the favourite-hospitals button of the main screen. */
public class RegionsTest extends AppTestBase {
    /** The service's regions with two more that have no hospitals, T10 and T100. */
    private static final String REGIONS_WITHOUT_HOSPITALS_TOO = "[{\"id\":\"10\",\"name\":\"T10 - Islas\",\"number_of_hospitals\":0},"
            + "{\"id\":\"2\",\"name\":\"T2 - Sur\",\"number_of_hospitals\":2},"
            + "{\"id\":\"100\",\"name\":\"T100 - Lejos\",\"number_of_hospitals\":0},"
            + "{\"id\":\"4\",\"name\":\"Servicios Centrales\",\"number_of_hospitals\":1},"
            + "{\"id\":\"1\",\"name\":\"T1 - Norte\",\"number_of_hospitals\":4},"
            + "{\"id\":\"3\",\"name\":\"T3 - Este\",\"number_of_hospitals\":1}]";

    /**
     * Logs in, lets the main screen refresh and taps its favourite hospitals' button. The region
     * chain runs first: the dashboard throws when it binds a region's indicator before the regions
     * are stored (A4), a race of the two chains that belongs to the main screen.
     */
    static <T extends Activity> T openFromMainScreen(AppTestBase test, Class<T> type) {
        Context context = test.context;
        test.logIn("directora", "1234");
        SharedPreferencesHelper.saveTutorialSeen(context, true);
        SharedPreferencesHelper.saveLastUpdateIndicatorsTime(context);
        test.start(MainActivity.class, new Intent(context, MainActivity.class));
        SharedPreferencesHelper.saveLastUpdateTime(context, 0);
        SharedPreferencesHelper.saveLastUpdateTime(context);
        MainActivity main = test.start(MainActivity.class, new Intent(context, MainActivity.class));
        main.findViewById(R.id.ffh_all_hospitals_btn).performClick();
        return test.follow(main, type);
    }

    @Test
    public void phoneRegionsInTheCodesOrderWithSearchMapAndIndicators() {
        server.replyNext("/ListadoTerritorios", REGIONS_WITHOUT_HOSPITALS_TOO);
        AllRegionsActivity regions = openFromMainScreen(this, AllRegionsActivity.class);
        assertEquals("Centros", regions.getTitle().toString());
        ListView list = regions.findViewById(R.id.aar_listview);
        // Names outside "T% - %" first, then T plus one character, then two; T100 is left out.
        assertEquals(Arrays.asList("SER", "Servicios Centrales (1)", "T1", "T1 - Norte (4)", "T2", "T2 - Sur (2)",
                "T3", "T3 - Este (1)", "T10", "T10 - Islas (0)"), rows(list));

        // Dragging the list up slides the map down out of sight and lets the list take its place;
        // dragging back down brings it back.
        ImageView map = regions.findViewById(R.id.aar_map_image_view);
        assertEquals(R.drawable.map_10, shadowOf(map.getDrawable()).getCreatedFromResId());
        assertEquals(0f, map.getTranslationY(), 0);
        drag(list, 220, 20);
        assertEquals(map.getHeight(), map.getTranslationY(), 0);
        assertEquals(0, ((RelativeLayout.LayoutParams) list.getLayoutParams()).getRules()[RelativeLayout.ABOVE]);
        drag(list, 20, 220);
        assertEquals(0f, map.getTranslationY(), 0);
        assertEquals(R.id.aar_map_image_view, ((RelativeLayout.LayoutParams) list.getLayoutParams()).getRules()[RelativeLayout.ABOVE]);

        // The menu's search shows the bar; the query keeps the regions whose name contains it.
        View searchBar = regions.findViewById(R.id.aar_search_lay);
        assertEquals(View.GONE, searchBar.getVisibility());
        shadowOf(regions).clickMenuItem(R.id.search_hospital);
        assertEquals(View.VISIBLE, searchBar.getVisibility());
        ((EditText) regions.findViewById(R.id.aar_search)).setText("SUR");
        await(() -> list.getAdapter().getCount() == 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("T2", "T2 - Sur (2)"), texts(list));

        // The indicators icon of a row opens that region's indicators.
        list.getChildAt(0).findViewById(R.id.rr_region_indicators).performClick();
        RegionIndicatorsActivity indicators = follow(regions, RegionIndicatorsActivity.class);
        assertEquals("2", indicators.getIntent().getStringExtra("region_id"));

        // Cancelling the search hides the bar and brings every region back.
        regions.findViewById(R.id.aar_search_cancel).performClick();
        await(() -> list.getAdapter().getCount() == 5);
        assertEquals(View.GONE, searchBar.getVisibility());
    }

    @Test
    public void phoneHospitalsOfARegionWithFavouriteStarAndSearch() {
        AllRegionsActivity regions = openFromMainScreen(this, AllRegionsActivity.class);
        ListView regionList = regions.findViewById(R.id.aar_listview);
        regionList.performItemClick(regionList.getChildAt(1), 1, 1);
        AllHospitalsInRegionActivity hospitals = follow(regions, AllHospitalsInRegionActivity.class);
        assertEquals("T1 - Norte", hospitals.getTitle().toString());
        ImageView map = hospitals.findViewById(R.id.aar_map_image_view);
        assertEquals(R.drawable.map_1, shadowOf(map.getDrawable()).getCreatedFromResId());
        ListView list = hospitals.findViewById(R.id.aar_listview);

        // The star turns at once, the service confirms it and the choice is stored.
        ImageView star = list.getChildAt(1).findViewById(R.id.rh2_fav_cb);
        assertEquals(R.drawable.fav_blue, shadowOf(star.getDrawable()).getCreatedFromResId());
        star.performClick();
        assertEquals(R.drawable.fav, shadowOf(star.getDrawable()).getCreatedFromResId());
        awaitToast(this, R.string.to_fav_succesfully);
        assertTrue(server.requests().stream().anyMatch(r -> r.startsWith("POST /Favorito?") && r.contains("hospital_id=102")));
        // When the service fails, the star is set back.
        server.failNext("/Favorito", 500);
        star.performClick();
        assertEquals(R.drawable.fav_blue, shadowOf(star.getDrawable()).getCreatedFromResId());
        awaitToast(this, R.string.from_fav_unsuccesfully);
        assertEquals(R.drawable.fav, shadowOf(star.getDrawable()).getCreatedFromResId());
        AllHospitalsInRegionActivity again = start(AllHospitalsInRegionActivity.class, hospitals.getIntent());
        ImageView storedStar = ((ListView) again.findViewById(R.id.aar_listview)).getChildAt(1).findViewById(R.id.rh2_fav_cb);
        assertEquals(R.drawable.fav, shadowOf(storedStar.getDrawable()).getCreatedFromResId());

        // Search on the hospital name; a row opens that hospital's details.
        shadowOf(hospitals).clickMenuItem(R.id.search_hospital);
        ((EditText) hospitals.findViewById(R.id.aainr_search)).setText("sierra");
        await(() -> list.getAdapter().getCount() == 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("Hospital General de la Sierra", "Carretera de la Sierra km 4, Soria"), texts(list));
        list.getChildAt(0).performClick();
        HospitalActivity details = follow(hospitals, HospitalActivity.class);
        assertEquals("104", details.getIntent().getStringExtra("hospital_id"));
    }

    @Test
    public void tabletThreePanesFollowTheSelectionAndTheSearch() {
        RuntimeEnvironment.setQualifiers("sw800dp-w1280dp-h800dp-land");
        AllRegionsAndHospitalsActivity activity = openFromMainScreen(this, AllRegionsAndHospitalsActivity.class);
        View regionsPane = activity.findViewById(R.id.aahir_regions_fragment_lay);
        View hospitalsPane = activity.findViewById(R.id.aahir_hospitals_in_region_fragment_lay);
        View detailsPane = activity.findViewById(R.id.aahir_hospital);
        ListView regions = regionsPane.findViewById(R.id.aar_listview);
        assertEquals(Arrays.asList("SER", "Servicios Centrales (1)", "T1", "T1 - Norte (4)", "T2", "T2 - Sur (2)",
                "T3", "T3 - Este (1)"), texts(regions));
        // It starts on the first region and its first hospital.
        assertEquals(context.getColor(R.color.grey_light), background(regions.getChildAt(0)));
        assertEquals(Arrays.asList("Centro Médico Central", "Calle de Alcalá 100, Madrid"), texts(hospitalsPane));
        assertEquals("Centro Médico Central", texts(detailsPane).get(0));

        // A region swaps both panes to its first hospital.
        regions.performItemClick(regions.getChildAt(1), 1, 1);
        settle();
        assertEquals(context.getColor(R.color.grey_light), background(regions.getChildAt(1)));
        ListView hospitals = hospitalsPane.findViewById(R.id.aar_listview);
        assertEquals(4, hospitals.getAdapter().getCount());
        assertEquals("Hospital Universitario del Norte", texts(detailsPane).get(0));

        // A hospital row replaces the details pane.
        hospitals.getChildAt(1).performClick();
        settle();
        assertEquals("Hospital San Rafael", texts(detailsPane).get(0));
        assertEquals(context.getColor(R.color.mainGreenTransparent), background(hospitals.getChildAt(1)));

        // The search is wired a second after the start; it matches region or hospital names.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        shadowOf(activity).clickMenuItem(R.id.search_hospital);
        EditText search = activity.findViewById(R.id.aarah_search);
        search.setText("costa");
        await(() -> regions.getAdapter().getCount() == 1);
        settle();
        assertEquals("T2 - Sur (2)", texts(regions).get(1));
        assertEquals(2, ((ListView) hospitalsPane.findViewById(R.id.aar_listview)).getCount());
        assertEquals("Hospital del Sur", texts(detailsPane).get(0));
        // No match hides the hospitals pane; cancelling brings every region back.
        search.setText("ninguno");
        await(() -> regions.getAdapter().getCount() == 0);
        assertEquals(View.GONE, hospitalsPane.getVisibility());
        activity.findViewById(R.id.aarah_search_cancel).performClick();
        await(() -> regions.getAdapter().getCount() == 4);
        settle();
        assertEquals(View.VISIBLE, hospitalsPane.getVisibility());
        assertEquals("Centro Médico Central", texts(detailsPane).get(0));
    }

    @Test
    public void tabletRegionWithoutHospitalsShowsAnEmptyListAndNoDetails() {
        RuntimeEnvironment.setQualifiers("sw800dp-w1280dp-h800dp-land");
        server.replyNext("/ListadoTerritorios", REGIONS_WITHOUT_HOSPITALS_TOO);
        AllRegionsAndHospitalsActivity activity = openFromMainScreen(this, AllRegionsAndHospitalsActivity.class);
        View hospitalsPane = activity.findViewById(R.id.aahir_hospitals_in_region_fragment_lay);
        View detailsPane = activity.findViewById(R.id.aahir_hospital);
        ListView regions = activity.findViewById(R.id.aahir_regions_fragment_lay).findViewById(R.id.aar_listview);

        // Found by the search.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        shadowOf(activity).clickMenuItem(R.id.search_hospital);
        EditText search = activity.findViewById(R.id.aarah_search);
        search.setText("islas");
        await(() -> regions.getAdapter().getCount() == 1);
        settle();
        assertEquals(0, ((ListView) hospitalsPane.findViewById(R.id.aar_listview)).getCount());
        assertTrue(texts(detailsPane).isEmpty());
        activity.findViewById(R.id.aarah_search_cancel).performClick();
        await(() -> regions.getAdapter().getCount() == 5);
        settle();
        assertEquals("Centro Médico Central", texts(detailsPane).get(0));

        // Tapped.
        int islas = 0;
        while (!texts(regions.getChildAt(islas)).contains("T10 - Islas (0)")) islas++;
        regions.performItemClick(regions.getChildAt(islas), islas, islas);
        settle();
        assertEquals(0, ((ListView) hospitalsPane.findViewById(R.id.aar_listview)).getCount());
        assertTrue(texts(detailsPane).isEmpty());
    }

    /** Waits for the toast with this text (the service's answer has been handled then). */
    static void awaitToast(AppTestBase test, int text) {
        test.await(() -> test.context.getString(text).equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The texts of every row of the list, shown or scrolled off. */
    private static List<String> rows(ListView list) {
        List<String> out = new java.util.ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) out.addAll(texts(list.getAdapter().getView(i, null, list)));
        return out;
    }

    /** The last request to the path, e.g. "POST /Favorito?hospital_id=101&token=…", or "". */
    static String lastRequest(AppTestBase test, String path) {
        return test.server.requests().stream().filter(r -> r.contains(" " + path + "?")).reduce((a, b) -> b).orElse("");
    }

    private static int background(View row) {
        return ((ColorDrawable) row.getBackground()).getColor();
    }

    /** A finger drag on the list from y "from" to y "to", then the map's animation. */
    private static void drag(View view, int from, int to) {
        long t = SystemClock.uptimeMillis();
        int x = view.getWidth() / 2;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, from, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, from + (to - from) * i / 10f, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, to, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }
}
