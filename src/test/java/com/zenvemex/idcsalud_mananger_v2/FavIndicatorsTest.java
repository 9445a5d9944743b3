/*
 * Drives the favourite-indicators grid on the main screen. CARDS lists the account's eight
 * favourites in grid order: the card type, the view whose tap opens the comparison (0 when the
 * card has no data), and the indicator id that comparison must carry. Tests bind cards with row(),
 * open a card's menu with menu() and pick items through clickPopupItem. They check the popup
 * texts, the requests on the fake server, the toasts, and FullIndicator.selectFavoriteIndicators.
 * Drags go through the base drag(), and scroll() fakes a finger for the toolbar-hiding behaviour.
 */
package com.zenvemex.idcsalud_mananger_v2;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.*;
import android.view.*;
import android.widget.*;

import androidx.recyclerview.widget.*;

import com.zenvemex.idcsalud_mananger_v2.activity.*;
import com.zenvemex.idcsalud_mananger_v2.helpers.*;
import com.zenvemex.idcsalud_mananger_v2.model.database.*;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

/** A4: the favourite indicators tab. */
public class FavIndicatorsTest extends DashboardTestBase {
    // directora's favourites in order: card, the view whose tap compares, indicator id (0: no data).
    private static final Object[][] CARDS = {
            {"Number", R.id.rin_num_value, "1"}, {"Pie", R.id.rip_beds_piechart, "3"},
            {"Watch", R.id.riw_time_value, "4"}, {"Arc", R.id.ria_num_value_arc, "6"}, {"Pie", 0, "7"},
            {"Number", R.id.rin_num_value, "2"}, {"Number", R.id.rin_num_value, "11"}, {"Watch", R.id.riw_time_value, "5"}};

    @Test
    public void cardsShowEachRepresentationOnAPhone() {
        // A phone lays the grid out in one column.
        cardsShowEachRepresentation(1);
    }

    @Test
    public void cardsShowEachRepresentationOnATablet() {
        RuntimeEnvironment.setQualifiers("sw800dp-w1280dp-h800dp-land");
        // On the wide landscape screen the grid has seven columns.
        cardsShowEachRepresentation(7);
    }

    private void cardsShowEachRepresentation(int columns) {
        MainActivity main = openMain("directora");
        RecyclerView grid = main.findViewById(R.id.ffi_recycler_view);
        assertEquals(columns, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        for (int i = 0; i < CARDS.length; i++) {
            View card = row(grid, i);
            // Each card type has its own view holder, named after the first CARDS column: "Pie"
            // expects a PieViewHolder.
            assertEquals(CARDS[i][0] + "ViewHolder", grid.getChildViewHolder(card).getClass().getSimpleName());
            // The fifth card, {"Pie", 0, "7"}, has no data and no value to tap, so only its type
            // is checked.
            if ((int) CARDS[i][1] == 0) continue;
            card.findViewById((int) CARDS[i][1]).performClick();
            Intent compare = shadowOf(main).getNextStartedActivity();
            assertEquals(CompareActivity.class.getName(), compare.getComponent().getClassName());
            // The comparison gets the whole indicator as a parcel, and its id must match the third
            // CARDS column.
            assertEquals(CARDS[i][2], ((FullIndicator) compare.getParcelableExtra("indicator")).getId());
        }
        assertEquals(List.of("Global", "152,340", "Consultas externas"), texts(row(grid, 0)));
        View watch = row(grid, 2); // its number counts up from 0; the dial shows the value at once
        assertTrue(texts(watch).containsAll(List.of("Hospital Universitario del Norte", "días", "Estancia media")));
        assertEquals(7, ((ProgressBar) watch.findViewById(R.id.riw_progress_bar)).getProgress());
        // A card without data shows only the hospital and a "no data" line.
        assertEquals(List.of("Hospital Universitario del Norte", "Reingresos: sin datos disponibles"), texts(row(grid, 4)));
        // Only the T1 bed occupancy has an alert.
        assertEquals(List.of("T1", "T1 - Norte"), texts(row(grid, 1)));
        // The alert icon is visible on card 1 and hidden on card 0.
        assertTrue(row(grid, 1).findViewById(R.id.rip_alert_img).isShown());
        assertFalse(row(grid, 0).findViewById(R.id.rin_alert_img).isShown());
    }

    @Test
    public void cardMenuTogglesTheAlertComparesDefinesAndRemovesAfterConfirmation() {
        MainActivity main = openMain("directora");
        RecyclerView grid = main.findViewById(R.id.ffi_recycler_view);
        menu(grid, 4, null); // no data: no alert nor compare
        // The popup's item texts are compared as the list's string form.
        assertEquals("[Definición, Eliminar]", texts(popup()).toString());
        menu(grid, 1, null);
        assertEquals("[Alertas, Comparar, Definición, Eliminar]", texts(popup()).toString());
        // The check mark shows that the alert on card 1 starts switched on.
        assertTrue(find(popup(), CheckBox.class).isChecked());
        clickPopupItem("Alertas");
        assertTrue(lastRequest("/SubscribirseAlertas").contains("indicador_id=3"));
        // Toggling the alert sends the card's indicator id (3, from CARDS) and turns the stored
        // flag off.
        assertFalse(FullIndicator.selectFavoriteIndicators(context).get(1).isAlerted());
        menu(grid, 1, null);
        assertFalse(find(popup(), CheckBox.class).isChecked());
        server.failNext("/SubscribirseAlertas", 500);
        clickPopupItem("Alertas");
        // When switching it back on fails, an error text is shown and the stored flag stays off.
        assertEquals(context.getString(R.string.indefinite_error), shownErrorText());
        assertFalse(FullIndicator.selectFavoriteIndicators(context).get(1).isAlerted());

        menu(grid, 1, "Definición");
        // The definition is shown as the latest dialog's message.
        assertEquals("Porcentaje de camas ocupadas sobre las instaladas.", dialogMessage());
        menu(grid, 1, "Comparar");
        assertEquals("3", ((FullIndicator) follow(main, CompareActivity.class).getIntent().getParcelableExtra("indicator")).getId());

        menu(grid, 1, "Eliminar");
        answer(false);
        server.failNext("/IndicadorFavoritoTerritorio", 500);
        menu(grid, 1, "Eliminar");
        answer(true);
        assertEquals(context.getString(R.string.from_fav_unsuccesfully), ShadowToast.getTextOfLatestToast());
        // A failed removal keeps all eight cards and shows the failure toast.
        assertEquals(8, grid.getAdapter().getItemCount());
        menu(grid, 1, "Eliminar");
        answer(true);
        assertTrue(lastRequest("/IndicadorFavoritoTerritorio").contains("indicador_id=3"));
        // The grid and the database both drop the removed card, leaving seven.
        assertEquals(7, grid.getAdapter().getItemCount());
        assertEquals(7, FullIndicator.selectFavoriteIndicators(context).size());
    }

    @Test
    public void dragTellsTheServiceTheNewPlaceExceptWhileSearching() {
        MainActivity main = openMain("directora");
        RecyclerView grid = main.findViewById(R.id.ffi_recycler_view);
        // The search menu item shares its id with the hospitals tab and opens this tab's search
        // bar.
        shadowOf(main).clickMenuItem(R.id.search_hospital);
        ((EditText) main.findViewById(R.id.ffi_search)).setText("URGENCIAS");
        // The uppercase query still matches two cards, so the filter ignores case.
        await(() -> grid.getAdapter().getItemCount() == 2);
        assertTrue(texts(row(grid, 1)).contains("Tiempo de espera en urgencias"));
        drag(grid, 0, 1);
        // A move made while a filter is shown is not sent to the service.
        assertEquals(0, count("/EditarPosicionIndicador"));
        main.findViewById(R.id.ffi_search_cancel).performClick();
        // Cancelling the search brings back all eight cards.
        await(() -> grid.getAdapter().getItemCount() == 8);
        assertFalse(main.findViewById(R.id.ffi_search_lay).isShown());

        drag(grid, 0, 1);
        String request = lastRequest("/EditarPosicionIndicador");
        // Card 0 is indicator 1, now moved to position 1. Each pattern needs its parameter after ?
        // or & and ending at & or the end, so indicator_id=10 would not match.
        assertTrue(request, request.matches(".*[?&]indicator_id=1(&.*)?") && request.matches(".*[?&]position=1(&.*)?"));
        controller.pause().stop(); // stores the order
        // Stopping the screen stores the moved order locally: indicator 1 now sits at index 1.
        assertEquals("1", FullIndicator.selectFavoriteIndicators(context).get(1).getId());
        SharedPreferencesHelper.saveLastUpdateTime(context, 0); // the next refresh takes the service's order
        controller.restart().start().resume();
        settle();
        // Two list requests: one from opening the main screen and one from this resume.
        assertEquals(2, count("/ListadoIndicadoresFavoritos"));
        // The list from the service keeps the move, so the former first card, the "Consultas
        // externas" one, stays at index 1.
        assertTrue(texts(row(grid, 1)).contains("Consultas externas"));

        // Resumed with a refresh under way, the grid keeps one touch helper: one drag, one move.
        SharedPreferencesHelper.saveLastUpdateTime(context, 0);
        // No settle() after resume, so the refresh is still running when the drag starts.
        controller.pause().stop().restart().start().resume();
        long moves = count("/EditarPosicionIndicador");
        // The grid is looked up again, since the resume may have rebuilt it.
        drag(main.findViewById(R.id.ffi_recycler_view), 0, 1);
        // Exactly one more move request: a second touch helper on the grid would report each drag
        // twice.
        assertEquals(moves + 1, count("/EditarPosicionIndicador"));
    }

    @Test
    public void scrollingHidesAndShowsTheToolbarAndTheButtonOpensTheNewIndicatorScreen() {
        MainActivity main = openMain("directora");
        RecyclerView grid = main.findViewById(R.id.ffi_recycler_view);
        View toolbar = main.findViewById(R.id.am_toolbar), pager = main.findViewById(R.id.am_viewpager);
        View button = main.findViewById(R.id.ffi_new_indicator_btn);
        scroll(grid, DimensionHelper.fromDpToPx(main, 500));
        // After scrolling 500 dp down, the pager's top padding drops to 40 dp and the toolbar sits
        // one full height above its place.
        assertEquals(DimensionHelper.fromDpToPx(main, 40), pager.getPaddingTop());
        assertEquals(-toolbar.getHeight(), toolbar.getTranslationY(), 0.5);
        // The new-indicator button is pushed down out of view.
        assertTrue(button.getTranslationY() > 0);
        scroll(grid, -DimensionHelper.fromDpToPx(main, 100));
        // Scrolling back 100 dp brings the padding to 100 dp and the toolbar back to its place,
        // within half a pixel.
        assertEquals(DimensionHelper.fromDpToPx(main, 100), pager.getPaddingTop());
        assertEquals(0, toolbar.getTranslationY(), 0.5);

        button.performClick();
        follow(main, CreateNewIndicatorActivity.class);
    }

    @Test
    public void openedFromAnAlertTheGridScrollsToItsIndicator() {
        MainActivity main = openMain("directora");
        // On a phone the sixth card starts off-screen, so it has no view holder yet.
        assertNull(((RecyclerView) main.findViewById(R.id.ffi_recycler_view)).findViewHolderForAdapterPosition(5));
        ListView drawer = main.findViewById(R.id.am_left_drawer);
        // Drawer item 1 opens the alerts list.
        drawer.performItemClick(drawer.getChildAt(1), 1, 1);
        AlertActivity alerts = follow(main, AlertActivity.class);
        ListView list = alerts.findViewById(R.id.aa_alert_list);
        for (int i = 0; i < list.getCount(); i++) {
            Alert alert = (Alert) list.getItemAtPosition(i);
            // Only the TER alert with id 2 is tapped; its indicator is the sixth card.
            if (alert.getType().equals("TER") && alert.getId().equals("2")) list.performItemClick(list.getChildAt(i), i, i);
        }
        // openMain(alerts) follows the intent the alert tap started back to the main screen and
        // replaces the controller with it.
        RecyclerView grid = openMain(alerts).findViewById(R.id.ffi_recycler_view);
        // Three seconds of idle time let the grid finish scrolling to the card.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNotNull(grid.findViewHolderForAdapterPosition(5)); // the sixth card, TER 2 indicator 2
    }

    /** Opens the card's menu and taps the item, if any. */
    private void menu(RecyclerView grid, int position, String item) {
        View card = row(grid, position);
        for (int id : new int[]{R.id.rin_more, R.id.rip_more, R.id.riw_more, R.id.ria_more}) {
            // Each card type has its own menu button id, and a card holds only its own, so exactly
            // one is clicked.
            if (card.findViewById(id) != null) card.findViewById(id).performClick();
        }
        settle();
        // A null item only opens the menu, so the caller can inspect it.
        if (item != null) clickPopupItem(item);
    }

    /** A finger drag that scrolls the grid by dy, then lifts. */
    private static void scroll(RecyclerView grid, int dy) {
        // scrollBy moves the grid directly; the lift that follows lets the screen settle the
        // toolbar and button.
        grid.scrollBy(0, dy);
        long now = SystemClock.uptimeMillis();
        // A single ACTION_UP at (10, 10), with the same down and event time, acts as the finger
        // lifting.
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 10, 0));
        // One second of idle time lets the toolbar and button animations finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
