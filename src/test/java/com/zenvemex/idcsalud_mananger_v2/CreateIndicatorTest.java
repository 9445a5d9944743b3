/*
 * Tests the flow that adds a favourite indicator at group, region or hospital level, starting from
 * the main screen's new-indicator button. regionPicker and hospitalPicker open the picker for one
 * card, whose rows are toggled and whose OK menu item sends the queued changes. Each test records
 * the server's request count before acting, and toggles reduces the later POSTs to one path to
 * their sorted parameters without the token, so parameter order does not matter.
 * favouritesAfterRefresh follows back to the main screen and lists its cards as "type/parent/id",
 * and endsOnceWith checks that a failed answer still opens the main screen once, with a notice.
 */
package com.zenvemex.idcsalud_mananger_v2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvemex.idcsalud_mananger_v2.activity.CreateNewIndicatorActivity;
import com.zenvemex.idcsalud_mananger_v2.activity.CreateNewIndicatorSelectHospitalActivity;
import com.zenvemex.idcsalud_mananger_v2.activity.CreateNewIndicatorSelectRegionActivity;
import com.zenvemex.idcsalud_mananger_v2.activity.MainActivity;
import com.zenvemex.idcsalud_mananger_v2.adapters.DashboardIndicatorsAdapter;
import com.zenvemex.idcsalud_mananger_v2.model.database.Indicator;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;
import java.util.function.IntSupplier;
import java.util.stream.Collectors;

/** Create a new indicator (A17), from the favourite indicators' button, as group, region or hospital. */
public class CreateIndicatorTest extends IndicatorFlowTest {

    @Test
    public void addsAGroupIndicator() {
        CreateNewIndicatorActivity create = openCreate();
        RecyclerView list = create.findViewById(R.id.acni_indicators_list);
        // All 13 indicators are offered, and each card shows its three level buttons instead of
        // its more button.
        assertEquals(13, list.getAdapter().getItemCount()); // every mini indicator
        RecyclerView.ViewHolder consultations = card(list, "Consultas externas", null);
        assertEquals(View.VISIBLE, byId(consultations.itemView, "_buttons_lay").getVisibility());
        assertEquals(View.GONE, byId(consultations.itemView, "_more").getVisibility());

        // Already a group favourite: the dialog, and nothing reaches the service.
        int before = server.requests().size();
        byId(consultations.itemView, "_select_group").performClick();
        settle();
        assertEquals(context.getString(R.string.indicator_already_exists), shownErrorText());
        assertEquals(before, server.requests().size());

        byId(card(list, "Urgencias atendidas", null).itemView, "_select_group").performClick();
        settle();
        // The group toggle carries only the indicator's id besides the token, and the new card
        // reads "GRP/1/2": type GRP, parent 1, indicator 2.
        assertEquals(List.of("indicador_id=2"), toggles("/IndicadorFavoritoGrupo", before));
        assertTrue(favouritesAfterRefresh(create).contains("GRP/1/2"));
    }

    @Test
    public void picksRegions() {
        CreateNewIndicatorSelectRegionActivity picker = regionPicker(openCreate());
        ListView list = picker.findViewById(R.id.acnirl_list_view);
        // Four regions are listed, the same four that the other flows show, Servicios Centrales
        // and T1 to T3.
        assertEquals(4, list.getAdapter().getCount());
        // On for the region that has it as a favourite.
        assertTrue(switchOf(list, "T1 - Norte", R.id.rr_check_box).isChecked());
        assertFalse(switchOf(list, "T2 - Sur", R.id.rr_check_box).isChecked());

        // Typing "sur" leaves one region; cancelling restores all four and hides the bar.
        search(picker, R.id.acnirl_search_lay, R.id.acnirl_search, R.id.acnirl_search_cancel, "sur",
                () -> list.getAdapter().getCount(), 1, 4);

        int before = server.requests().size();
        // The first click turns T1 off, queuing a removal, and the second turns T2 on, queuing an
        // addition.
        row(list, "T1 - Norte").performClick();
        row(list, "T2 - Sur").performClick();
        assertFalse(switchOf(list, "T1 - Norte", R.id.rr_check_box).isChecked());
        // Shown again by a search, the region queued for removal stays off.
        search(picker, R.id.acnirl_search_lay, R.id.acnirl_search, R.id.acnirl_search_cancel, "nor",
                () -> list.getAdapter().getCount(), 1, 4);
        assertFalse(switchOf(list, "T1 - Norte", R.id.rr_check_box).isChecked());
        selectMenu(picker, R.id.search_ok);
        // Removals first, then additions.
        assertEquals(List.of("indicador_id=3&territorio_id=1", "indicador_id=3&territorio_id=2"),
                toggles("/IndicadorFavoritoTerritorio", before));
        List<String> favourites = favouritesAfterRefresh(picker);
        assertTrue(favourites.contains("TER/2/3"));
        assertFalse(favourites.contains("TER/1/3"));
    }

    @Test
    public void picksHospitals() {
        CreateNewIndicatorSelectHospitalActivity picker = hospitalPicker(openCreate());
        ExpandableListView list = picker.findViewById(R.id.acnihl_list_view);
        assertEquals(4, list.getExpandableListAdapter().getGroupCount());
        // A hospital's name finds its region.
        search(picker, R.id.acnihl_search_lay, R.id.acnihl_search, R.id.acnihl_search_cancel, "costa",
                () -> list.getExpandableListAdapter().getGroupCount(), 1, 4);

        // Group 1 of the expandable list is T1 - Norte; idle lets its child rows bind before their
        // switches are read.
        list.expandGroup(1); // T1 - Norte
        idle();
        assertTrue(switchOf(list, "Hospital Universitario del Norte", R.id.rh_check_box).isChecked());
        assertFalse(switchOf(list, "Hospital San Rafael", R.id.rh_check_box).isChecked());

        int before = server.requests().size();
        row(list, "Hospital Universitario del Norte").performClick();
        row(list, "Hospital San Rafael").performClick();
        // Shown again, the hospital queued for removal stays off.
        list.collapseGroup(1);
        list.expandGroup(1);
        idle();
        assertFalse(switchOf(list, "Hospital Universitario del Norte", R.id.rh_check_box).isChecked());
        selectMenu(picker, R.id.search_ok);
        // Hospital 101 was a favourite and is removed; hospital 102 is added.
        assertEquals(List.of("hospital_id=101&indicador_id=4", "hospital_id=102&indicador_id=4"),
                toggles("/IndicadorFavoritoHospital", before));
        List<String> favourites = favouritesAfterRefresh(picker);
        assertTrue(favourites.contains("CNT/102/4"));
        assertFalse(favourites.contains("CNT/101/4"));
    }

    @Test
    public void regionAnswersInAnyOrderEndTheFlowOnceAndTellAFailure() {
        // Two additions, the first answer a failure: one notice and one return to the main screen.
        CreateNewIndicatorSelectRegionActivity picker = regionPicker(openCreate());
        row(picker.findViewById(R.id.acnirl_list_view), "T2 - Sur").performClick();
        row(picker.findViewById(R.id.acnirl_list_view), "T3 - Este").performClick();
        // The queued failure hits the first addition's answer; the helper returns the main screen
        // it opened so the flow can start again.
        MainActivity main = endsOnceWith(picker, "/IndicadorFavoritoTerritorio", R.string.to_fav_unsuccesfully);

        // Two removals (T1 and the region added), likewise.
        main.findViewById(R.id.ffi_new_indicator_btn).performClick();
        picker = regionPicker(follow(main, CreateNewIndicatorActivity.class));
        ListView list = picker.findViewById(R.id.acnirl_list_view);
        for (String region : List.of("T1 - Norte", "T2 - Sur", "T3 - Este")) {
            // Only regions whose switch is on are clicked, turning them off, so T1 and any region
            // the first pass managed to add are queued for removal.
            if (switchOf(list, region, R.id.rr_check_box).isChecked()) row(list, region).performClick();
        }
        endsOnceWith(picker, "/IndicadorFavoritoTerritorio", R.string.from_fav_unsuccesfully);
    }

    @Test
    public void hospitalAnswersInAnyOrderEndTheFlowOnceAndTellAFailure() {
        CreateNewIndicatorSelectHospitalActivity picker = hospitalPicker(openCreate());
        ExpandableListView list = picker.findViewById(R.id.acnihl_list_view);
        list.expandGroup(1); // T1 - Norte
        idle();
        row(list, "Hospital San Rafael").performClick();
        row(list, "Clínica Santa Elena").performClick();
        endsOnceWith(picker, "/IndicadorFavoritoHospital", R.string.to_fav_unsuccesfully);
    }

    private CreateNewIndicatorSelectRegionActivity regionPicker(CreateNewIndicatorActivity create) {
        byId(card(create.findViewById(R.id.acni_indicators_list), "Ocupación de camas", null).itemView, "_select_region").performClick();
        return follow(create, CreateNewIndicatorSelectRegionActivity.class);
    }

    private CreateNewIndicatorSelectHospitalActivity hospitalPicker(CreateNewIndicatorActivity create) {
        byId(card(create.findViewById(R.id.acni_indicators_list), "Estancia media", null).itemView, "_select_hospital").performClick();
        return follow(create, CreateNewIndicatorSelectHospitalActivity.class);
    }

    /** Fails the first request that the picker's OK sends: the flow still opens the main screen once, with the notice. */
    private MainActivity endsOnceWith(Activity picker, String path, int notice) {
        // Only the first request to this path fails with HTTP 500, so later answers of the same
        // batch still succeed.
        server.failNext(path, 500);
        selectMenu(picker, R.id.search_ok);
        Intent main = shadowOf(picker).getNextStartedActivity();
        assertNotNull("the flow did not end", main);
        // getNextStartedActivity consumes each intent it returns, so a second non-null one would
        // mean the main screen was started twice.
        assertNull("the main screen opened twice", shadowOf(picker).getNextStartedActivity());
        assertEquals(context.getString(notice), ShadowToast.getTextOfLatestToast());
        return start(MainActivity.class, main);
    }

    private CreateNewIndicatorActivity openCreate() {
        MainActivity main = openMain();
        main.findViewById(R.id.ffi_new_indicator_btn).performClick();
        return follow(main, CreateNewIndicatorActivity.class);
    }

    /** Shows the search bar from the menu, types, waits for the filter, then cancels it. */
    private void search(Activity picker, int lay, int field, int cancel, String text, IntSupplier count, int found, int all) {
        selectMenu(picker, R.id.search_hospital);
        assertEquals(View.VISIBLE, picker.findViewById(lay).getVisibility());
        ((EditText) picker.findViewById(field)).setText(text);
        // The count is polled until it reaches found, and after the cancel, until it is back to
        // all.
        await(() -> count.getAsInt() == found);
        picker.findViewById(cancel).performClick();
        await(() -> count.getAsInt() == all);
        assertEquals(View.GONE, picker.findViewById(lay).getVisibility());
    }

    private static SwitchCompat switchOf(AbsListView list, String name, int switchId) {
        return row(list, name).findViewById(switchId);
    }

    /** The favourite toggles sent to this path since the given request count, by their parameters. */
    private List<String> toggles(String path, int before) {
        List<String> requests = server.requests();
        // The prefix "POST " plus path plus "?" keeps only this path's toggles. For example "POST
        // /IndicadorFavoritoTerritorio?token=x&territorio_id=1&indicador_id=3" splits on ? and &,
        // skips the path, drops the token and sorts to "indicador_id=3&territorio_id=1".
        return requests.subList(before, requests.size()).stream().filter(r -> r.startsWith("POST " + path + "?"))
                .map(r -> Arrays.stream(r.split("[?&]")).skip(1).filter(p -> !p.startsWith("token=")).sorted()
                        .collect(Collectors.joining("&")))
                .collect(Collectors.toList());
    }

    /** Follows to the main screen the flow opened, and lists its favourite cards after the refresh. */
    private List<String> favouritesAfterRefresh(Activity from) {
        MainActivity main = follow(from, MainActivity.class);
        RecyclerView grid = main.findViewById(R.id.ffi_recycler_view);
        // The cards are read from the adapter's data rather than the views, so favourites that are
        // not on screen are listed too.
        List<? extends Indicator> cards = ((DashboardIndicatorsAdapter) grid.getAdapter()).getIndicators();
        card(grid, cards.get(cards.size() - 1).getName(), null); // the new favourite is last; it binds
        // Each card becomes its type, parent id and id joined by slashes, as in "TER/2/3" or
        // "CNT/102/4".
        return cards.stream().map(i -> i.getIndicatorType() + "/" + i.getParentId() + "/" + i.getId())
                .collect(Collectors.toList());
    }
}
