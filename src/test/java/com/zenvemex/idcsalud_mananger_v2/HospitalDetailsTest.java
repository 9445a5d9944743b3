/*
 * Checks a hospital's details screen, its sliding indicators panel and its photo gallery. Each
 * test first walks from the main screen to the hospitals of the "T1 - Norte" region and keeps that
 * list in hospitals, then opens a row with open(). Assertions cover the texts shown, the intents
 * started, the fake server's recorded requests and toasts, and how a failed or changed
 * /DetalleHospital reply alters what is shown. slide() draws frames so the panel animation can
 * run, and popupList() finds the card menu among the open windows.
 */
package com.zenvemex.idcsalud_mananger_v2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelState;
import com.zenvemex.idcsalud_mananger_v2.activity.*;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.Arrays;

/** A9 and A10: a hospital's details, its indicators panel and its photos, opened from a region's list. */
public class HospitalDetailsTest extends AppTestBase {
    /**
     * Set only by openHospitalsOfTheNorth, which must run before open().
     */
    private AllHospitalsInRegionActivity hospitals;

    /** Main screen (after its refresh) → favourite hospitals' button → regions → "T1 - Norte". */
    private void openHospitalsOfTheNorth() {
        AllRegionsActivity regions = RegionsTest.openFromMainScreen(this, AllRegionsActivity.class);
        ListView list = regions.findViewById(R.id.aar_listview);
        list.performItemClick(list.getChildAt(1), 1, 1);
        // List position 1 is the "T1 - Norte" region.
        hospitals = follow(regions, AllHospitalsInRegionActivity.class);
    }

    /** Taps a hospital's row (0: 101, 1: 102, 2: 103), or its indicators button. */
    private HospitalActivity open(int row, boolean indicatorsButton) {
        // The row is a laid-out child; the list is at its top, so child 0 is hospital 101.
        View view = ((ListView) hospitals.findViewById(R.id.aar_listview)).getChildAt(row);
        (indicatorsButton ? view.findViewById(R.id.rh2_indicator_btn) : view).performClick();
        return follow(hospitals, HospitalActivity.class);
    }

    @Test
    public void detailsComeFromTheServiceWithTheirButtonsAndFavouriteCheck() {
        openHospitalsOfTheNorth();
        HospitalActivity details = open(0, false);
        assertTrue(RegionsTest.lastRequest(this, "/DetalleHospital").contains("hospital_id=101"));
        // Name, address, manager, then beds, operating rooms and high-technology equipment.
        assertEquals(Arrays.asList("Hospital Universitario del Norte", "Avenida de la Constitución 12, Burgos",
                "Marta Sánchez Vidal", "Contactos", "Página web", "412", "Camas", "14", "Quirófanos", "17",
                "Alta tecnología"), texts(details.findViewById(R.id.fhd_hospital_details)));
        // Three photos, so the pager and its page indicator are shown.
        assertEquals(3, ((ViewPager) details.findViewById(R.id.ah_pager)).getAdapter().getCount());
        assertEquals(View.VISIBLE, details.findViewById(R.id.ah_pager_indicator).getVisibility());

        // Each getNextStartedActivity call takes the oldest intent not yet read, so the checks
        // below read the intents in the order the buttons were tapped.
        ShadowActivity shadow = shadowOf(details);
        details.findViewById(R.id.ah_hospital_address_btn).performClick();
        assertEquals("http://maps.google.co.in/maps?q=Avenida%20de%20la%20Constituci%C3%B3n%2012%2C%20Burgos",
                shadow.getNextStartedActivity().getData().toString());
        details.findViewById(R.id.ah_hospital_email_btn).performClick();
        // The mail intent comes wrapped in a chooser, as on the favourites tab.
        Intent mail = shadow.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("gerencia.norte@hospitales.example", mail.getData().getSchemeSpecificPart());
        details.findViewById(R.id.ah_hospital_web_btn).performClick();
        assertEquals("https://norte.hospitales.example", shadow.getNextStartedActivity().getData().toString());
        details.findViewById(R.id.ah_hospital_phones_btn).performClick();
        ContactsActivity contacts = follow(details, ContactsActivity.class);
        assertEquals("101", contacts.getIntent().getStringExtra("hospital_id"));

        // The favourite check goes to the service, and is set back when it fails.
        CheckBox favourite = details.findViewById(R.id.ah_fav_cb);
        // Hospital 101 starts as a favourite, so the first click removes it.
        assertTrue(favourite.isChecked());
        favourite.performClick();
        RegionsTest.awaitToast(this, R.string.from_fav_succesfully);
        // The change is sent as a POST carrying the hospital id.
        assertTrue(RegionsTest.lastRequest(this, "/Favorito").matches("POST .*hospital_id=101.*"));
        server.failNext("/Favorito", 500);
        favourite.performClick();
        RegionsTest.awaitToast(this, R.string.to_fav_unsuccesfully);
        // When re-adding fails, the check is set back to unchecked.
        assertFalse(favourite.isChecked());
        // Reopening the screen also shows it unchecked, so the failed call did not change the
        // stored state.
        assertFalse(((CheckBox) open(0, false).findViewById(R.id.ah_fav_cb)).isChecked());

        // Without a web address (102) or an e-mail (103) the buttons say so.
        open(1, false).findViewById(R.id.ah_hospital_web_btn).performClick();
        assertEquals(context.getString(R.string.no_web), shownErrorText());
        open(2, false).findViewById(R.id.ah_hospital_email_btn).performClick();
        assertEquals(context.getString(R.string.no_email), shownErrorText());
    }

    @Test
    public void indicatorsPanelOpensAtOnceHidesTheToolbarAndTogglesFavourites() {
        openHospitalsOfTheNorth();
        HospitalActivity details = open(0, true);
        SlidingUpPanelLayout panel = details.findViewById(R.id.ahd_hospital_details_fragment);
        // The screen opens with the panel expanding; slide() waits for it to reach the expanded
        // state.
        slide(details, panel, PanelState.EXPANDED);
        assertEquals(View.GONE, details.findViewById(R.id.ah_toolbar).getVisibility());
        ImageView upButton = details.findViewById(R.id.ahi_up_image_one);
        // The panel's up button switches to the close image while the panel is open.
        assertEquals(R.drawable.close_more_info, shadowOf(upButton.getDrawable()).getCreatedFromResId());

        // The hospital's stored indicators plus a placeholder for each other known indicator.
        RecyclerView grid = details.findViewById(R.id.ahi_grid_view);
        // Thirteen cards: the hospital's stored indicators plus placeholders.
        assertEquals(13, grid.getAdapter().getItemCount());
        View card = grid.getChildAt(0); // CNT/101/4, a favourite of the account
        assertTrue(texts(card).contains("Estancia media"));

        // The card's menu: item 0 is the favourite toggle, sent to the service.
        card.findViewById(R.id.riw_more).performClick();
        ListView menu = popupList();
        // Menu item 0's check mark shows that the indicator starts as a favourite.
        assertTrue(find(menu.getChildAt(0), CompoundButton.class).isChecked());
        menu.performItemClick(menu.getChildAt(0), 0, 0);
        RegionsTest.awaitToast(this, R.string.from_fav_succesfully);
        String request = RegionsTest.lastRequest(this, "/IndicadorFavoritoHospital");
        // The removal is a POST carrying both the indicator id 4 and the hospital id 101.
        assertTrue(request, request.matches("POST .*") && request.contains("indicador_id=4") && request.contains("hospital_id=101"));
        card.findViewById(R.id.riw_more).performClick();
        menu = popupList();
        // After the removal, the check is clear.
        assertFalse(find(menu.getChildAt(0), CompoundButton.class).isChecked());
        server.failNext("/IndicadorFavoritoHospital", 500);
        menu.performItemClick(menu.getChildAt(0), 0, 0);
        // The server fails the re-add, so the failure toast appears.
        RegionsTest.awaitToast(this, R.string.to_fav_unsuccesfully);

        // Tapping the panel's bar closes it and the toolbar comes back.
        details.findViewById(R.id.ahi_more_info_lay).performClick();
        // Tapping the bar collapses the panel, which brings the toolbar back and the up button to
        // its opening image.
        slide(details, panel, PanelState.COLLAPSED);
        assertEquals(View.VISIBLE, details.findViewById(R.id.ah_toolbar).getVisibility());
        assertEquals(R.drawable.more_info, shadowOf(upButton.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void failedLoadShowsTheErrorOverTheStoredDetails() {
        openHospitalsOfTheNorth();
        // Only the details request fails; the earlier list request already stored hospital 102's
        // basic data.
        server.failNext("/DetalleHospital", 500);
        HospitalActivity details = open(1, false);
        assertEquals(context.getString(R.string.indefinite_error), shownErrorText());
        // What the region's list stored: no photos nor indicators yet.
        assertEquals(Arrays.asList("Hospital San Rafael", "Calle Mayor 45, León", "Jorge Martín Castro", "Contactos",
                "Página web", "?", "Camas", "?", "Quirófanos", "?", "Alta tecnología"),
                texts(details.findViewById(R.id.fhd_hospital_details)));
        // With no stored photos, the pager is hidden.
        assertEquals(View.GONE, details.findViewById(R.id.ah_pager).getVisibility());
    }

    @Test
    public void aPhotoOpensTheGalleryOfThatHospital() {
        openHospitalsOfTheNorth();
        HospitalActivity details = open(0, false);
        ViewPager pager = details.findViewById(R.id.ah_pager);
        pager.getChildAt(0).findViewById(R.id.hospitalImageView).performClick();
        ShadowActivity.IntentForResult started = shadowOf(details).getNextStartedActivityForResult();
        // The gallery is started for a result with request code 2124, carrying the hospital id.
        assertEquals(2124, started.requestCode);
        assertEquals("101", started.intent.getStringExtra("hospital_id"));

        // The gallery is started by hand from the recorded intent, since Robolectric starts
        // nothing by itself.
        GalleryActivity gallery = start(GalleryActivity.class, started.intent);
        ViewPager photos = gallery.findViewById(R.id.pager);
        // The gallery has the same three photos as the details pager.
        assertEquals(3, photos.getAdapter().getCount());
        // Each page shows its progress until the image loader has the photo from the service.
        await(() -> photos.getChildAt(0).findViewById(R.id.pi_progress_bar).getVisibility() == View.GONE);
        photos.setCurrentItem(2);
        // The third photo's own image request must reach the server, and the last page's progress
        // bar must hide, before the test goes on.
        await(() -> server.requests().contains("GET /img/h101_quirofano.png") && photos.getChildCount() > 0
                && photos.getChildAt(photos.getChildCount() - 1).findViewById(R.id.pi_progress_bar).getVisibility() == View.GONE);
        // A gallery started without a hospital_id finishes at once.
        assertTrue(start(GalleryActivity.class, new Intent(context, GalleryActivity.class)).isFinishing());
    }

    @Test
    public void photosTheServiceNoLongerListsLeaveTheGallery() {
        openHospitalsOfTheNorth();
        assertEquals(3, ((ViewPager) open(0, false).findViewById(R.id.ah_pager)).getAdapter().getCount());
        String image = server.baseUrl() + "img/h101_entrada.png";
        server.replyNext("/DetalleHospital", "[{\"id\":\"101\",\"name\":\"Hospital Universitario del Norte\","
                + "\"images\":{\"a\":\"" + image + "\"},\"indicators\":[]}]");
        HospitalActivity details = open(0, false);
        assertEquals(1, ((ViewPager) details.findViewById(R.id.ah_pager)).getAdapter().getCount());
        ViewPager photos = start(GalleryActivity.class, new Intent(context, GalleryActivity.class)
                .putExtra("hospital_id", "101")).findViewById(R.id.pager);
        // The gallery, reading the stored photos for 101, now has one page.
        assertEquals(1, photos.getAdapter().getCount());
        // With no photos listed, the hospital has none left.
        server.replyNext("/DetalleHospital", "[{\"id\":\"101\",\"name\":\"Hospital Universitario del Norte\","
                + "\"images\":{},\"indicators\":[]}]");
        details = open(0, false);
        // A reply with an empty image map leaves no photos, so both the pager and its indicator
        // are hidden.
        assertEquals(View.GONE, details.findViewById(R.id.ah_pager).getVisibility());
        assertEquals(View.GONE, details.findViewById(R.id.ah_pager_indicator).getVisibility());
    }

    /** Draws frames, as the screen would, until the panel has slid to the state (2 s at most). */
    private static void slide(Activity activity, SlidingUpPanelLayout panel, PanelState state) {
        // A 1×1 bitmap is enough to draw into; drawing the decor view is what moves the panel's
        // animation forward.
        Canvas canvas = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        // 125 steps of 16 ms give the 2 s limit; the loop stops early once the state is reached.
        for (int i = 0; i < 125 && panel.getPanelState() != state; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            activity.getWindow().getDecorView().draw(canvas);
        }
        // A final idle runs any callbacks still pending before the state is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(state, panel.getPanelState());
    }

    /** The list of the popup menu that is showing. */
    private static ListView popupList() {
        shadowOf(Looper.getMainLooper()).idle();
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        // Popup windows register root names starting with "PopupWindow"; the first one found is
        // used.
        for (String name : windows.getViewRootNames()) {
            if (name.startsWith("PopupWindow")) return find(windows.getRootView(name), ListView.class);
        }
        // Fails the test when no popup is open, instead of returning null.
        throw new AssertionError("no popup showing");
    }
}
