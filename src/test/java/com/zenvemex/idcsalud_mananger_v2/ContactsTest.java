/*
 * Drives the contacts screens against the stub server behind the base test. myContacts logs a user
 * in, opens the main screen, taps the drawer's third item and follows to the favourites list;
 * allContacts then taps that list's button for the full list. The row helpers build each row by
 * asking the list's adapter for a fresh view, so the tests can read its texts and click its star
 * and body without scrolling. The main field is set only by myContacts, so the pager and tablet
 * tests must call it before reading main.
 */
package com.zenvemex.idcsalud_mananger_v2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import com.zenvemex.idcsalud_mananger_v2.activity.ContactsActivity;
import com.zenvemex.idcsalud_mananger_v2.activity.FavContactsActivity;
import com.zenvemex.idcsalud_mananger_v2.activity.MainActivity;
import com.zenvemex.idcsalud_mananger_v2.helpers.SharedPreferencesHelper;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

/** A11 and A12: all contacts, one hospital's contacts, and the favourite ones (drawer item "Mis contactos"). */
public class ContactsTest extends LoadingScreenTest {

    /**
     * Set by myContacts and read by the tests that switch the main screen's pager, so it is null
     * until myContacts has run.
     */
    private MainActivity main;

    /**
     * Every test logs in with password "1234" and differs only by the login: "directora" has one
     * favourite contact, "invitado" has none.
     */
    private FavContactsActivity myContacts(String login) {
        logIn(login, "1234");
        SharedPreferencesHelper.saveTutorialSeen(context, true);
        // Only the region chain runs: racing it, the indicator chain may bind a TER card before its region is stored.
        SharedPreferencesHelper.saveLastUpdateIndicatorsTime(context);
        main = start(MainActivity.class, new Intent(context, MainActivity.class));
        ListView drawer = main.findViewById(R.id.am_left_drawer);
        // Index 2 is the drawer's third item, "Mis contactos"; getChildAt(2) needs the drawer to
        // have laid out at least three rows, and the same 2 is passed as position and id.
        drawer.performItemClick(drawer.getChildAt(2), 2, 2);
        return follow(main, FavContactsActivity.class);
    }

    /**
     * Each call starts a new ContactsActivity from the same favourites screen, so a reply queued
     * just before it with replyNext or failNext is the one that new screen's list load receives.
     */
    private ContactsActivity allContacts(FavContactsActivity fav) {
        fav.findViewById(R.id.ac_all_contacts).performClick();
        return follow(fav, ContactsActivity.class);
    }

    /** The list's row at this position, as the list shows it. */
    private static View row(Activity activity, int position) {
        ListView list = activity.findViewById(R.id.ac_contacts_list);
        // Passing a null convertView makes the adapter inflate a new row, which is not the view on
        // screen; clicks on it still reach the listeners the adapter sets on it.
        return list.getAdapter().getView(position, null, list);
    }

    private static int star(View row) {
        // Reads the drawable resource the star icon was created from, so tests compare it with
        // R.drawable.fav (favourite) or R.drawable.add_contact_color (not favourite).
        return shadowOf(((ImageView) row.findViewById(R.id.rc_fav_icon)).getDrawable()).getCreatedFromResId();
    }

    private static int count(Activity activity) {
        ListView list = activity.findViewById(R.id.ac_contacts_list);
        // A list with no adapter yet counts as 0, so await predicates can poll count before the
        // list has been filled.
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount();
    }

    private static String name(Activity activity, int position) {
        return ((android.widget.TextView) row(activity, position).findViewById(R.id.rc_name)).getText().toString();
    }

    private void search(Activity activity, String text, int expected) {
        // Opens the search bar from the menu only when it is hidden, so a second search in the
        // same test types straight into the open field instead of toggling the bar.
        if (activity.findViewById(R.id.ac_search_lay).getVisibility() != View.VISIBLE)
            activity.onOptionsItemSelected(new RoboMenuItem(R.id.search_hospital));
        ((EditText) activity.findViewById(R.id.ac_search)).setText(text);
        // The filter may not finish at once, so the count is polled until it reaches the expected
        // number.
        await(() -> count(activity) == expected);
    }

    private String lastRequest() {
        List<String> requests = server.requests();
        // The last request the stub server recorded, as "METHOD /path?query"; this throws if no
        // request has been made.
        return requests.get(requests.size() - 1);
    }

    private static void answer(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // the dialog delivers the click through the looper
    }

    @Test
    public void myContactsListsTheFavouritesAndRemovesOneAfterConfirmation() {
        FavContactsActivity fav = myContacts("directora");
        assertEquals("Mis contactos", fav.getTitle().toString());
        assertEquals(1, count(fav));
        View row = row(fav, 0);
        assertEquals(Arrays.asList("A", "A", "Alberto Ruiz Moreno", "Director médico - Hospital Universitario del Norte",
                "947000111", "Guardia de dirección - Hospital San Rafael", "987000112"), texts(row));
        assertEquals(R.drawable.fav, star(row));

        // The request count taken here proves that the negative answer sends nothing to the
        // server.
        int sent = server.requests().size();
        row.findViewById(R.id.rc_fav_icon).performClick();
        answer(DialogInterface.BUTTON_NEGATIVE);
        settle();
        assertEquals(sent, server.requests().size());
        assertEquals(1, count(fav));

        row.findViewById(R.id.rc_fav_icon).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        await(() -> !loading());
        // The request itself is the failure message, so a mismatch shows what was actually sent.
        assertTrue(lastRequest(), lastRequest().matches("POST /ContactoFavorito\\?.*contacto_id=1.*"));
        assertEquals(context.getString(R.string.from_fav_succesfully), ShadowToast.getTextOfLatestToast());
        assertEquals(0, count(fav));
        assertEquals(View.VISIBLE, fav.findViewById(R.id.ac_no_hospitals_lay).getVisibility());
        assertEquals(View.GONE, fav.findViewById(R.id.ac_contacts_list).getVisibility());

        // The button opens all contacts (its own button hidden), where Alberto is no longer a favourite.
        ContactsActivity all = allContacts(fav);
        assertEquals(View.GONE, all.findViewById(R.id.ac_all_contacts).getVisibility());
        // Five contacts come from the stored full list, and Alberto's star now shows him as not a
        // favourite.
        assertEquals(5, count(all));
        assertEquals(R.drawable.add_contact_color, star(row(all, 0)));
    }

    @Test
    public void myContactsIsEmptyWithoutFavourites() {
        FavContactsActivity fav = myContacts("invitado");
        assertEquals(View.VISIBLE, fav.findViewById(R.id.ac_no_hospitals_lay).getVisibility());
        assertEquals(View.GONE, fav.findViewById(R.id.ac_contacts_list).getVisibility());
        assertEquals(5, count(allContacts(fav)));
    }

    @Test
    public void allContactsShowLetterHeadersDialAndToggleTheStar() {
        ContactsActivity all = allContacts(myContacts("directora"));
        assertEquals("Contactos", all.getTitle().toString());
        assertEquals(5, count(all));
        assertEquals(Arrays.asList("B", "B", "Beatriz Molina Cano", "Gerente - Hospital Levante", "963000311",
                "Gerente - Hospital del Sur", "954000211"), texts(row(all, 1)));
        // The five stored names start with five different letters, so every row opens its own
        // letter header.
        for (int i = 0; i < 5; i++) assertEquals(View.VISIBLE, row(all, i).findViewById(R.id.rc_letter_lay).getVisibility());

        // A tap on the row dials the first phone.
        row(all, 1).performClick();
        // The dial intent is taken from the activity's started activities, and its data is the
        // first phone of the row, "tel:963000311".
        Intent dial = shadowOf(all).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:963000311", dial.getData().toString());

        // A refused toggle leaves the star; an accepted one turns it on.
        View row = row(all, 1);
        // Queues a reply whose code is 404 for the next favourite toggle; the star must keep its
        // non-favourite drawable.
        server.replyNext("/ContactoFavorito", "[{\"code\":404}]");
        row.findViewById(R.id.rc_fav_icon).performClick();
        await(() -> !loading());
        assertEquals(context.getString(R.string.to_fav_unsuccesfully), ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.add_contact_color, star(row));
        server.replyNext("/ContactoFavorito", "[]"); // an empty answer, likewise
        row.findViewById(R.id.rc_fav_icon).performClick();
        await(() -> !loading());
        assertEquals(R.drawable.add_contact_color, star(row));
        // With no reply queued, the stub's default answer accepts the toggle and contact 2 becomes
        // a favourite.
        row.findViewById(R.id.rc_fav_icon).performClick();
        await(() -> !loading());
        assertTrue(lastRequest(), lastRequest().matches("POST /ContactoFavorito\\?.*contacto_id=2.*"));
        assertEquals(context.getString(R.string.to_fav_succesfully), ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.fav, star(row));

        // My contacts, opened again, lists both; removing one while searching hides its row.
        FavContactsActivity fav = start(FavContactsActivity.class, new Intent(context, FavContactsActivity.class));
        assertEquals(2, count(fav));
        // The lower-case "beatriz" still finds Beatriz Molina Cano, leaving one row.
        search(fav, "beatriz", 1);
        row(fav, 0).findViewById(R.id.rc_fav_icon).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        await(() -> !loading());
        assertEquals(0, count(fav));
        fav.findViewById(R.id.ac_search_cancel).performClick();
        // Cancelling the search restores the unfiltered list, which has one row after the removal.
        await(() -> count(fav) == 1);
        assertEquals("Alberto Ruiz Moreno", name(fav, 0));
    }

    @Test
    public void searchMatchesTheNameCentreOrFunction() {
        ContactsActivity all = allContacts(myContacts("directora"));
        // Each search checks another field: a surname, a centre name, a function typed in
        // capitals, and a centre shared by two contacts.
        search(all, "vidal", 1);
        assertEquals("Elena Vidal Torres", name(all, 0));
        search(all, "san rafael", 1);
        assertEquals("Alberto Ruiz Moreno", name(all, 0));
        search(all, "URGENCIAS", 1);
        assertEquals("Diego Santos Prieto", name(all, 0));
        search(all, "hospital levante", 2);
        all.findViewById(R.id.ac_search_cancel).performClick();
        await(() -> count(all) == 5);
        assertEquals(View.GONE, all.findViewById(R.id.ac_search_lay).getVisibility());
    }

    @Test
    public void aFavouriteHospitalsContactsButtonListsThatCentresPhones() {
        myContacts("directora");
        ViewPager pager = main.findViewById(R.id.am_viewpager);
        pager.setCurrentItem(1);
        settle();
        // Page 1 of the pager shows the favourite hospitals, and this button opens the contacts of
        // the first one.
        main.findViewById(R.id.rfh_contacts).performClick(); // first favourite: hospital 101
        ContactsActivity hospital = follow(main, ContactsActivity.class);
        assertEquals(2, count(hospital));
        assertEquals(Arrays.asList("A", "A", "Alberto Ruiz Moreno", "Director médico - Hospital Universitario del Norte",
                "947000111"), texts(row(hospital, 0)));
        assertEquals("Carmen López Serrano", name(hospital, 1));
    }

    @Test
    public void aFailedLoadShowsTheErrorOverStoredContactsANewListReplacesThemAndAnEmptyOneShowsTheEmptyLayout() {
        FavContactsActivity fav = myContacts("directora");
        // The load fails with HTTP 500: the error dialog shows, yet the five contacts already
        // stored remain in the list.
        server.failNext("/ListadoContactos", 500);
        ContactsActivity all = allContacts(fav);
        assertEquals(context.getString(R.string.indefinite_error), shownErrorText());
        assertEquals(5, count(all));

        // A new list replaces the stored one; a header opens each initial, whatever its case.
        String phone = "[{\"function\":\"Gerente\",\"phone\":\"900\",\"center_id\":\"101\",\"center_name\":\"Norte\"}]";
        // Only the first of the two names starting with M carries the letter header, so its texts
        // begin "M", "M" and the second row's texts begin with a single "M".
        server.replyNext("/ListadoContactos", "[{\"id\":\"8\",\"name\":\"marta Gil\",\"phones\":" + phone
                + "},{\"id\":\"9\",\"name\":\"Mario Gil\",\"phones\":" + phone + "}]");
        ContactsActivity two = allContacts(fav);
        assertEquals(2, count(two));
        assertEquals(Arrays.asList("M", "M", "Mario Gil", "Gerente - Norte", "900"), texts(row(two, 0)));
        assertEquals(Arrays.asList("M", "marta Gil", "Gerente - Norte", "900"), texts(row(two, 1)));

        // Two phones at one centre are both kept, and two people of the same name stay apart.
        server.replyNext("/ListadoContactos", "[{\"id\":\"8\",\"name\":\"Mario Gil\",\"phones\":[" + phone.substring(1, phone.length() - 1)
                + ",{\"function\":\"Supervisor\",\"phone\":\"901\",\"center_id\":\"101\",\"center_name\":\"Norte\"}]},"
                + "{\"id\":\"9\",\"name\":\"Mario Gil\",\"phones\":[{\"function\":\"Médico\",\"phone\":\"902\",\"center_id\":\"101\",\"center_name\":\"Norte\"}]}]");
        ContactsActivity namesakes = allContacts(fav);
        assertEquals(2, count(namesakes));
        assertEquals(Arrays.asList("M", "M", "Mario Gil", "Gerente - Norte", "900", "Supervisor - Norte", "901"), texts(row(namesakes, 0)));
        assertEquals(Arrays.asList("M", "Mario Gil", "Médico - Norte", "902"), texts(row(namesakes, 1)));

        // An empty array is a successful load: no error dialog, the empty layout shows and the
        // list is hidden.
        server.replyNext("/ListadoContactos", "[]");
        ContactsActivity none = allContacts(fav);
        assertNull(shownErrorText());
        assertEquals(View.VISIBLE, none.findViewById(R.id.ac_no_contacts_lay).getVisibility());
        assertEquals(View.GONE, none.findViewById(R.id.ac_contacts_list).getVisibility());
    }

    @Test
    public void onATabletTheDetailsPanePhonesButtonListsThatCentresPhones() {
        // The tablet landscape qualifiers must be set before myContacts starts MainActivity, so
        // the main screen inflates the layout with the hospital details pane.
        RuntimeEnvironment.setQualifiers("sw800dp-w1280dp-h800dp-land");
        myContacts("directora");
        ((ViewPager) main.findViewById(R.id.am_viewpager)).setCurrentItem(1);
        settle();
        main.findViewById(R.id.ah_hospital_phones_btn).performClick();
        // peekNextStartedActivity leaves the intent queued, so follow can still open the same
        // ContactsActivity from it.
        assertEquals("101", shadowOf(main).peekNextStartedActivity().getStringExtra("hospital_id"));
        ContactsActivity hospital = follow(main, ContactsActivity.class);
        assertEquals(Arrays.asList("Alberto Ruiz Moreno", "Carmen López Serrano"), Arrays.asList(name(hospital, 0), name(hospital, 1)));
        assertEquals(2, count(hospital));
    }
}
