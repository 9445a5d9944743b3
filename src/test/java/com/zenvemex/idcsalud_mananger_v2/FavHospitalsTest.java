/*
 * Drives the favourite-hospitals tab of the main screen against the fake server that the base
 * classes start. Each test logs in and opens the main screen, which then runs its refresh. It
 * finds rows by a shown name with rowOf and taps their views. It then checks the intent each tap
 * starts (tap, follow), the dialog or toast it raises, the requests the server recorded, and what
 * Hospital.selectFavoriteHospitals reads back from the local database. The tablet tests set screen
 * qualifiers before opening, so the main screen lays the list out next to a details pane.
 */
package com.zenvemex.idcsalud_mananger_v2;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.zenvemex.idcsalud_mananger_v2.activity.*;
import com.zenvemex.idcsalud_mananger_v2.fragments.HospitalDetailsFragment;
import com.zenvemex.idcsalud_mananger_v2.helpers.*;
import com.zenvemex.idcsalud_mananger_v2.model.database.*;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.URL;
import java.util.List;

/** A5: the favourite hospitals tab. */
public class FavHospitalsTest extends DashboardTestBase {

    @Test
    public void rowsShowTheHospitalsAndTheirButtonsOpenWhatTheyName() throws IOException {
        // Only logs in here, without opening anything, so that the extra favourite reaches the
        // service before the main screen's first refresh fetches the list.
        logIn("directora", "1234");
        favouriteOnTheService("104"); // a hospital with neither web nor e-mail
        MainActivity main = openLauncher();
        RecyclerView list = main.findViewById(R.id.ffh_listview);
        // The account's two favourites plus hospital 104, which the refresh picked up from the
        // service; the other tests, opened without it, count two.
        assertEquals(3, list.getAdapter().getItemCount());
        View norte = rowOf(list, "Hospital Universitario del Norte");
        assertEquals(List.of("Hospital Universitario del Norte", "Avenida de la Constitución 12, Burgos"), texts(norte));

        // The location button starts a maps view whose query is the address, percent-encoded in
        // UTF-8 (spaces as %20, the comma as %2C).
        assertEquals("http://maps.google.co.in/maps?q=Avenida%20de%20la%20Constituci%C3%B3n%2012%2C%20Burgos", tap(norte, R.id.rfh_location).getDataString());
        assertEquals("https://norte.hospitales.example", tap(norte, R.id.rfh_web).getDataString());
        // The e-mail intent is the chooser's EXTRA_INTENT, and the mail address is the
        // scheme-specific part of its data.
        Intent email = tap(norte, R.id.rfh_email).getParcelableExtra(Intent.EXTRA_INTENT); // in a chooser
        assertEquals(Intent.ACTION_SENDTO + " gerencia.norte@hospitales.example", email.getAction() + " " + email.getData().getSchemeSpecificPart());
        Intent more = tap(norte, R.id.rfh_more_info);
        // The screen is matched by class-name suffix, and expand_panel must be true for the panel
        // to open expanded.
        assertTrue(more.getComponent().getClassName().endsWith(".HospitalActivity") && more.getBooleanExtra("expand_panel", false));
        norte.findViewById(R.id.rfh_contacts).performClick();
        // The contacts button and the hospital image both pass hospital_id 101 to the screen they
        // start.
        assertEquals("101", follow(main, ContactsActivity.class).getIntent().getStringExtra("hospital_id"));
        norte.findViewById(R.id.rfh_hospital_img).performClick();
        assertEquals("101", follow(main, HospitalActivity.class).getIntent().getStringExtra("hospital_id"));

        View sierra = rowOf(list, "Hospital General de la Sierra");
        sierra.findViewById(R.id.rfh_web).performClick();
        // A row without a web address or an e-mail starts nothing and shows an error text in place
        // of the intent.
        assertEquals(context.getString(R.string.no_web), shownErrorText());
        sierra.findViewById(R.id.rfh_email).performClick();
        assertEquals(context.getString(R.string.no_email), shownErrorText());

        main.findViewById(R.id.ffh_all_hospitals_btn).performClick();
        // On a phone this button opens the regions list; the tablet test expects
        // AllRegionsAndHospitalsActivity instead.
        follow(main, AllRegionsActivity.class);
    }

    @Test
    public void removingAFavouriteAsksFirstAndTheLastOneLeavesTheEmptyState() {
        MainActivity main = openMain("directora");
        RecyclerView list = main.findViewById(R.id.ffh_listview);
        rowOf(list, "Hospital del Sur").findViewById(R.id.rfh_fav_cb).performClick();
        answer(false);
        // Declining the confirmation sends nothing to the service.
        assertEquals(0, count("/Favorito"));

        // The server answers only the next /Favorito call with 500, so the later attempt succeeds.
        server.failNext("/Favorito", 500);
        rowOf(list, "Hospital del Sur").findViewById(R.id.rfh_fav_cb).performClick();
        answer(true);
        assertEquals(context.getString(R.string.from_fav_unsuccesfully), ShadowToast.getTextOfLatestToast());
        // After the failure the row stays, with the toast naming the failure.
        assertEquals(2, list.getAdapter().getItemCount());

        rowOf(list, "Hospital del Sur").findViewById(R.id.rfh_fav_cb).performClick();
        answer(true);
        // This row is hospital 201, the same id the tablet test sees in the details pane.
        assertTrue(lastRequest("/Favorito").contains("hospital_id=201"));
        assertEquals(context.getString(R.string.from_fav_succesfully), ShadowToast.getTextOfLatestToast());
        assertEquals(1, list.getAdapter().getItemCount());
        // The removal also reaches the local database, not just the adapter.
        assertEquals(1, Hospital.selectFavoriteHospitals(context).size());

        rowOf(list, "Hospital Universitario del Norte").findViewById(R.id.rfh_fav_cb).performClick();
        answer(true);
        // Removing the last favourite hides the list and shows the empty layout.
        assertTrue(main.findViewById(R.id.ffh_no_hospitals_lay).isShown());
        assertFalse(list.isShown());
    }

    @Test
    public void dragReordersOnlyLocallyAndSearchFiltersByName() {
        MainActivity main = openMain("directora");
        ((ViewPager) main.findViewById(R.id.am_viewpager)).setCurrentItem(1);
        // The first favourite in stored order, taken before the drag so its new place can be
        // checked.
        String first = Hospital.selectFavoriteHospitals(context).get(0).getId();
        int requests = server.requests().size();
        drag(main.findViewById(R.id.ffh_listview), 0, 1);
        assertEquals(requests, server.requests().size()); // local only
        // The new order reaches the database only when the screen stops: after a drag from 0 to 1
        // the former first is at index 1.
        controller.pause().stop(); // stores the order
        assertEquals(first, Hospital.selectFavoriteHospitals(context).get(1).getId());
        controller.restart().start().resume();
        settle();

        RecyclerView list = main.findViewById(R.id.ffh_listview); // rebuilt on resume
        shadowOf(main).clickMenuItem(R.id.search_hospital);
        assertTrue(main.findViewById(R.id.ffh_search_lay).isShown());
        ((EditText) main.findViewById(R.id.ffh_search)).setText("sur");
        await(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("Hospital del Sur", texts(row(list, 0)).get(0));
        main.findViewById(R.id.ffh_search_cancel).performClick();
        // Cancelling restores both rows and hides the search bar.
        await(() -> list.getAdapter().getItemCount() == 2);
        assertFalse(main.findViewById(R.id.ffh_search_lay).isShown());
    }

    @Test
    public void onATabletTheDetailsPaneShowsTheLastHospitalSeen() {
        // These qualifiers give a wide landscape screen, on which the main screen shows the list
        // beside the details pane.
        RuntimeEnvironment.setQualifiers("sw800dp-w1280dp-h800dp-land");
        MainActivity main = openMain("directora");
        RecyclerView list = main.findViewById(R.id.ffh_listview);
        // The list pane is 400 dp wide, converted to pixels, with one pixel of slack for rounding.
        assertEquals(DimensionHelper.dp2px(main.getResources(), 400), main.findViewById(R.id.fav_hospital_list).getLayoutParams().width, 1);
        String first = Hospital.selectFavoriteHospitals(context).get(0).getId();
        // Before any tap, the pane shows the first stored favourite.
        assertEquals(first, detailsPane(main).getArguments().getString("hospital_id"));

        ((View) rowOf(list, "Hospital del Sur").findViewById(R.id.rfh_hospital_img).getParent()).performClick();
        // The row's container is clicked, not the image; on a tablet that swaps the pane's
        // hospital and starts no activity.
        settle();
        assertEquals("201", detailsPane(main).getArguments().getString("hospital_id"));
        // The chosen hospital is also saved, so the pane can show it again as the last one seen.
        assertEquals("201", SharedPreferencesHelper.getHospitalIdForLastHospitalDetailsSeen(context));
        assertNull(shadowOf(main).getNextStartedActivity());

        main.findViewById(R.id.ffh_all_hospitals_btn).performClick();
        follow(main, AllRegionsAndHospitalsActivity.class);
    }

    @Test
    public void withoutFavouritesBothTabsShowTheirEmptyStateAndATabletNoDetails() {
        RuntimeEnvironment.setQualifiers("sw800dp-w1280dp-h800dp-land");
        MainActivity main = openMain("invitado");
        assertTrue(main.findViewById(R.id.ffi_no_hospitals_lay).isShown());
        assertFalse(main.findViewById(R.id.ffi_recycler_view).isShown());
        assertTrue(main.findViewById(R.id.ffh_no_hospitals_lay).isShown());
        // With no favourites, no details fragment is added at all.
        assertNull(detailsPane(main));
    }

    private Fragment detailsPane(MainActivity main) {
        Fragment pane = main.getSupportFragmentManager().findFragmentById(R.id.fav_hospital_details);
        // The pane, when present, must be a HospitalDetailsFragment; a null is passed back for the
        // empty-state test.
        assertTrue(pane == null || pane instanceof HospitalDetailsFragment);
        return pane;
    }

    private static View rowOf(RecyclerView list, String name) {
        // The loop has no bound: if no row has the name, row() reaches a position with no view
        // holder and throws, so the test fails instead of hanging.
        for (int i = 0; ; i++) if (texts(row(list, i)).contains(name)) return row(list, i);
    }

    /** Taps a row's button: what it starts. */
    private static Intent tap(View row, int button) {
        row.findViewById(button).performClick();
        // A row's context is its activity; a tap that starts nothing returns null.
        return shadowOf((Activity) row.getContext()).getNextStartedActivity();
    }

    /** Marks a favourite on the service, as another device of the same user would. */
    private void favouriteOnTheService(String hospitalId) throws IOException {
        // The request goes straight to the fake server with the user's token, bypassing the app,
        // so the local database learns of it only at the next refresh.
        new URL(server.baseUrl() + "Favorito?hospital_id=" + hospitalId + "&token="
                + User.getInstance(context).getAccessToken()).openStream().close();
    }
}
