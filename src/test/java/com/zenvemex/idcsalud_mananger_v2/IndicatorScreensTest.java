/*
 * Drives the global indicators screen and a region's indicators screen from the main screen, once
 * as a phone and once as a tablet. Each test starts from openMain and queues failures or replies
 * on the stub server before a screen loads. It then checks the grid's cards, the entries of their
 * popups, the requests the server saw and the intent that opens CompareActivity. openGlobal
 * reaches the global screen through the glossary menu action, and assertCompareOf reads the next
 * activity started from the grid's own activity.
 */
package com.zenvemex.idcsalud_mananger_v2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.utils.Utils;
import com.zenvemex.idcsalud_mananger_v2.activity.CompareActivity;
import com.zenvemex.idcsalud_mananger_v2.activity.GlobalIndicatorsActivity;
import com.zenvemex.idcsalud_mananger_v2.activity.MainActivity;
import com.zenvemex.idcsalud_mananger_v2.adapters.DashboardIndicatorsAdapter;
import com.zenvemex.idcsalud_mananger_v2.adapters.indicator_view_pattern.IndicatorViewHolder;
import com.zenvemex.idcsalud_mananger_v2.model.database.FullIndicator;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Global indicators (A15) and a region's indicators (A16), from the main screen. */
public class IndicatorScreensTest extends IndicatorFlowTest {

    @Test
    public void globalIndicators() {
        MainActivity main = openMain();

        // A failed load shows the error and then the stored rows: only the favourites so far.
        server.failNext("/ListadoIndicadoresGrupo", 500);
        // The failure is queued before the screen opens, so it hits the load this screen starts
        // and the grid falls back to what is stored.
        RecyclerView grid = openGlobal(main);
        assertEquals(context.getString(R.string.indefinite_error), shownErrorText());
        assertEquals(13, grid.getAdapter().getItemCount()); // a card per mini indicator
        // Utils.getFormattedValue formats the number the same way the card does, so this check
        // holds whatever grouping or decimals the formatter uses.
        assertTrue(texts(card(grid, "Consultas externas", "1").itemView).contains(Utils.getFormattedValue(152340)));
        assertTrue(texts(card(grid, "Urgencias atendidas", "1").itemView).contains(noData("Urgencias atendidas")));

        // Nothing is queued this time, so the service rows load and Urgencias atendidas shows
        // 48210 where it showed no data before.
        grid = openGlobal(main);
        assertNull(shownErrorText());
        assertEquals(context.getString(R.string.global), ((Activity) grid.getContext()).getTitle().toString());
        assertEquals(13, grid.getAdapter().getItemCount());
        RecyclerView.ViewHolder urgencies = card(grid, "Urgencias atendidas", "1");
        assertTrue(texts(urgencies.itemView).contains(Utils.getFormattedValue(48210)));
        assertTrue(texts(card(grid, "Agradecimientos", "1").itemView).contains(noData("Agradecimientos")));

        // A placeholder (no row from the service): no compare, and its definition is the description.
        RecyclerView.ViewHolder placeholder = card(grid, "Quirófanos", "1");
        assertTrue(texts(placeholder.itemView).contains(noData("Quirófanos")));
        // popupPosition returns -1 when no popup entry has the id, so this asserts that the
        // compare entry is hidden for a placeholder.
        assertEquals(-1, popupPosition(openPopup(placeholder), R.id.action_compare));
        choose(placeholder, R.id.action_definition);
        TextView definition = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("Quirófanos en funcionamiento.", definition.getText().toString());

        // The favourite toggle reaches the service, and the next load shows it checked.
        assertFalse(popupChecked(urgencies, R.id.action_to_main));
        // The request carries indicador_id=2, the same id that later appears in the compare key
        // GRP/1/2 for this card.
        choose(urgencies, R.id.action_to_main);
        assertTrue(server.requests().stream().anyMatch(r -> r.startsWith("POST /IndicadorFavoritoGrupo") && r.contains("indicador_id=2")));
        assertEquals(context.getString(R.string.to_fav_succesfully), ShadowToast.getTextOfLatestToast());
        // Reopening starts a new activity and grid, so the card is looked up again rather than
        // reusing the old holder.
        grid = openGlobal(main);
        urgencies = card(grid, "Urgencias atendidas", "1");
        assertTrue(popupChecked(urgencies, R.id.action_to_main));

        // Compare from the menu and from a tap on the value, with the indicator.
        choose(urgencies, R.id.action_compare);
        // The key is type/parent/id: here type GRP, parent 1 and indicator 2.
        assertCompareOf(grid, "GRP/1/2");
        cardValue(card(grid, "Consultas externas", "1")).performClick();
        assertCompareOf(grid, "GRP/1/1");
    }

    @Test
    public void regionIndicators() {
        MainActivity main = openMain();
        RecyclerView grid = regionIndicators(main, "T1 - Norte");
        assertEquals("T1 - Norte", ((Activity) grid.getContext()).getTitle().toString());
        // T1 - Norte is the region with id 1, so its load must send territorio_id=1.
        assertTrue(server.requests().stream().anyMatch(r -> r.startsWith("GET /ListadoIndicadoresTerritorio") && r.contains("territorio_id=1")));
        assertEquals(13, grid.getAdapter().getItemCount());
        assertTrue(texts(card(grid, "Consultas externas", "1").itemView).contains(Utils.getFormattedValue(61230)));
        assertTrue(texts(card(grid, "Total camas", "1").itemView).contains(noData("Total camas")));

        RecyclerView.ViewHolder waiting = card(grid, "Tiempo de espera en urgencias", "1");
        choose(waiting, R.id.action_to_main);
        assertTrue(server.requests().stream().anyMatch(r -> r.startsWith("POST /IndicadorFavoritoTerritorio")
                && r.contains("territorio_id=1") && r.contains("indicador_id=5")));
        assertTrue(popupChecked(waiting, R.id.action_to_main));
        choose(waiting, R.id.action_compare);
        assertCompareOf(grid, "TER/1/5");

        // A card bound for an indicator without an alert, then recycled for the alerted one, shows the alert's value.
        DashboardIndicatorsAdapter adapter = (DashboardIndicatorsAdapter) grid.getAdapter();
        // alerted is the position of Ocupación de camas. plain is the first other position with
        // the same view type, so one holder created for that type can bind both.
        int alerted = 0, plain = 0;
        while (!adapter.getIndicators().get(alerted).getName().equals("Ocupación de camas")) alerted++;
        while (plain == alerted || adapter.getItemViewType(plain) != adapter.getItemViewType(alerted)) plain++;
        IndicatorViewHolder holder = adapter.createViewHolder(grid, adapter.getItemViewType(alerted));
        adapter.bindViewHolder(holder, plain);
        // Binding plain first and then alerted into the same holder mimics recycling, so 80 % can
        // only come from the alerted binding.
        adapter.bindViewHolder(holder, alerted);
        assertTrue(texts(holder.itemView).contains("80 %"));

        // A reply without the availability key shows the indicator as unavailable.
        server.replyNext("/ListadoIndicadoresTerritorio", "[{\"id\":\"1\",\"numeric_value\":\"61230\",\"parent_id\":\"1\",\"indicator_type\":\"TER\"}]");
        grid = regionIndicators(main, "T1 - Norte");
        assertTrue(texts(card(grid, "Consultas externas", "1").itemView).contains(noData("Consultas externas")));

        // A failed load shows the error dialog and an empty grid.
        server.failNext("/ListadoIndicadoresTerritorio", 500);
        grid = regionIndicators(main, "T1 - Norte");
        assertEquals(context.getString(R.string.indefinite_error), shownErrorText());
        // Unlike the global screen, a failed region load leaves no stored rows, so the grid is
        // empty.
        assertEquals(0, grid.getAdapter().getItemCount());
    }

    /**
     * The global screen opens from the action_glossary menu item, not from the drawer's glossary
     * entry.
     */
    private RecyclerView openGlobal(MainActivity main) {
        selectMenu(main, R.id.action_glossary);
        return follow(main, GlobalIndicatorsActivity.class).findViewById(R.id.ari_grid_view);
    }

    /**
     * Reads the intent the grid's activity started last and rebuilds the type/parent/id key from
     * its indicator extra.
     */
    private void assertCompareOf(RecyclerView grid, String key) {
        Intent next = shadowOf((Activity) grid.getContext()).getNextStartedActivity();
        assertEquals(CompareActivity.class.getName(), next.getComponent().getClassName());
        FullIndicator indicator = next.getParcelableExtra("indicator");
        assertEquals(key, indicator.getIndicatorType() + "/" + indicator.getParentId() + "/" + indicator.getId());
    }

    /**
     * The text a card shows when it has no value, filled in with the indicator's name.
     */
    private String noData(String name) {
        return context.getString(R.string.no_data_available, name);
    }
}
