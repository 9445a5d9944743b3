package com.zenvemex.idcsalud_mananger_v2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvemex.idcsalud_mananger_v2.activity.CompareActivity;
import com.zenvemex.idcsalud_mananger_v2.activity.MainActivity;
import com.zenvemex.idcsalud_mananger_v2.activity.RegionIndicatorsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/** Compare (A18): opened from a card with its indicator, then the same indicator region by region. */
public class CompareTest extends IndicatorFlowTest {

    /** The favourite "Tiempo de espera en urgencias" of Hospital del Sur: pink, a watch on top. */
    @Test
    public void comparesAHospitalCard() {
        MainActivity main = openMain();
        int before = server.requests().size();
        cardValue(card(main.findViewById(R.id.ffi_recycler_view), "Tiempo de espera en urgencias", "201")).performClick();
        CompareActivity compare = follow(main, CompareActivity.class);

        assertEquals("Hospital del Sur", compare.getTitle().toString());
        assertEquals(pink(), primaryColour(compare));
        assertEquals(pink(), ((ColorDrawable) compare.findViewById(R.id.ac_bkg).getBackground()).getColor());
        assertEquals(List.of("35", "min", "Tiempo de espera en urgencias"), texts(compare.findViewById(R.id.ac_main_widget)));
        assertEquals(List.of("4", "1", "2", "3"), territoryLoads(before)); // in the regions list's order

        ExpandableListView list = compare.findViewById(R.id.ac_all_indicators_expandable_list_view);
        assertEquals(List.of("SER", "18 min", "Servicios Centrales", "T1", "42 min", "T1 - Norte",
                "T2", "35 min", "T2 - Sur", "T3", "28 min", "T3 - Este"), groups(list));
        // Under a region, its hospitals with a stored row of the indicator.
        assertEquals(0, list.getExpandableListAdapter().getChildrenCount(1));
        list.expandGroup(2);
        assertTrue(texts(row(list, "Hospital del Sur")).contains("35 min"));
    }

    /** A region's card adds the global row on top and the group's row at the end. */
    @Test
    public void comparesARegionCardWithTheGlobalRow() {
        RecyclerView grid = regionIndicators(openMain(), "T2 - Sur");
        choose(card(grid, "Consultas externas", "2"), R.id.action_compare);
        CompareActivity compare = follow((RegionIndicatorsActivity) grid.getContext(), CompareActivity.class);

        assertEquals("T2 - Sur", compare.getTitle().toString());
        assertEquals(pink(), primaryColour(compare));
        assertEquals(List.of("28,900", "Consultas externas"), texts(compare.findViewById(R.id.ac_main_widget)));
        ExpandableListView list = compare.findViewById(R.id.ac_all_indicators_expandable_list_view);
        assertEquals(1, list.getHeaderViewsCount());
        assertTrue(texts(row(list, context.getString(R.string.global))).contains("152340.0 "));
        // The group's row is named after region "1".
        assertEquals(List.of("SER", "3,100 ", "Servicios Centrales", "T1", "61,230 ", "T1 - Norte",
                "T2", "28,900 ", "T2 - Sur", "T3", "17,600 ", "T3 - Este", "T1", "152,340 ", "T1 - Norte"), groups(list));
    }

    /** A failure stops the chain: the regions loaded so far show, then the error. A green arc, global. */
    @Test
    public void aFailedLoadShowsWhatLoadedAndTheError() {
        MainActivity main = openMain();
        int before = server.requests().size();
        cardValue(card(main.findViewById(R.id.ffi_recycler_view), "Índice de satisfacción", "1")).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        // The first region's reply waits on the main looper while the second request is set to fail.
        ActivityController<CompareActivity> controller = Robolectric.buildActivity(CompareActivity.class, intent).create();
        long end = System.currentTimeMillis() + 10000;
        while (territoryLoads(before).isEmpty() && System.currentTimeMillis() < end) sleep(10);
        server.failNext("/ListadoIndicadoresTerritorio", 500);
        CompareActivity compare = controller.start().postCreate(null).resume().visible().get();
        settle();

        assertEquals(context.getString(R.string.indefinite_error), shownErrorText());
        assertEquals(List.of("4", "1"), territoryLoads(before));
        assertEquals(context.getString(R.string.global), compare.getTitle().toString());
        assertNotEquals(pink(), primaryColour(compare));
        assertEquals(List.of("Índice de satisfacción"), texts(compare.findViewById(R.id.ac_main_widget)));
        assertEquals(List.of("SER", "91.0 %", "Servicios Centrales"),
                groups(compare.findViewById(R.id.ac_all_indicators_expandable_list_view)));
    }

    /** The regions whose indicators were requested since the given request count, in order. */
    private List<String> territoryLoads(int before) {
        List<String> requests = server.requests();
        return requests.subList(before, requests.size()).stream()
                .filter(r -> r.startsWith("GET /ListadoIndicadoresTerritorio"))
                .map(r -> r.replaceAll(".*territorio_id=(\\w+).*", "$1")).collect(Collectors.toList());
    }

    private static List<String> groups(ExpandableListView list) {
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        List<String> out = new ArrayList<>();
        for (int i = 0; i < adapter.getGroupCount(); i++) out.addAll(texts(adapter.getGroupView(i, false, null, list)));
        return out;
    }

    private int pink() {
        return ContextCompat.getColor(context, R.color.mainPink);
    }

    private static int primaryColour(CompareActivity compare) {
        TypedValue value = new TypedValue();
        compare.getTheme().resolveAttribute(R.attr.colorPrimary, value, true);
        return value.data;
    }
}
