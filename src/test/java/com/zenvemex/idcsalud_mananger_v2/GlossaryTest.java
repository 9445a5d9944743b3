/*
 * Checks the glossary screen, opened from the main screen's drawer. It checks the rows loaded from
 * the fake server's /Glosario, that a later load replaces the stored entries, and that a failed
 * load leaves the stored ones showing with an error. entries() builds each row through the adapter
 * and joins the row's texts with ": ".
 */
package com.zenvemex.idcsalud_mananger_v2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.zenvemex.idcsalud_mananger_v2.activity.GlossaryActivity;
import com.zenvemex.idcsalud_mananger_v2.activity.MainActivity;
import com.zenvemex.idcsalud_mananger_v2.helpers.SharedPreferencesHelper;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** A14: the glossary, from the drawer item "Glosario". */
public class GlossaryTest extends LoadingScreenTest {

    /** Each row's texts, joined: "name: description". */
    private static List<String> entries(GlossaryActivity activity) {
        ListView list = activity.findViewById(R.id.glossary_list);
        ListAdapter adapter = list.getAdapter();
        List<String> out = new ArrayList<>();
        // getView with no recycled view builds every row, including those not laid out, so the
        // count is the adapter's and not what fits on screen.
        for (int i = 0; i < adapter.getCount(); i++) out.add(String.join(": ", texts(adapter.getView(i, null, list))));
        return out;
    }

    @Test
    public void listsTheEntriesByNameRefreshedAndTheStoredOnesAfterAFailure() {
        logIn("directora", "1234");
        SharedPreferencesHelper.saveTutorialSeen(context, true);
        // Only the region chain runs: racing it, the indicator chain may bind a TER card before its region is stored.
        SharedPreferencesHelper.saveLastUpdateIndicatorsTime(context);
        // Starts the main screen directly, not through the launcher, after the settings above.
        MainActivity main = start(MainActivity.class, new Intent(context, MainActivity.class));
        ListView drawer = main.findViewById(R.id.am_left_drawer);
        // Drawer position 3 is the glossary item.
        drawer.performItemClick(drawer.getChildAt(3), 3, 3);
        GlossaryActivity glossary = follow(main, GlossaryActivity.class);
        assertEquals("Glosario", glossary.getTitle().toString());
        assertNull(shownErrorText());
        List<String> shown = entries(glossary);
        assertEquals(6, shown.size());
        assertEquals("Alta tecnología: Equipos de diagnóstico y tratamiento de coste elevado: TAC, resonancia "
                + "magnética, PET y aceleradores lineales.", shown.get(0));
        // The name is the text up to the first colon; entry 0's description has its own colon
        // ("elevado: TAC"), but indexOf finds the one after the name first. The accented name is
        // listed last, after "Umbral".
        assertEquals(Arrays.asList("Alta tecnología", "Consulta externa", "Estancia media", "Reingreso", "Umbral",
                "Índice de ocupación"), shown.stream().map(s -> s.substring(0, s.indexOf(':'))).toList());

        // The next load replaces the stored entries: a changed description, a new one, the rest gone.
        server.replyNext("/Glosario", "[{\"name\":\"Umbral\",\"description\":\"Límite de alerta.\"},"
                + "{\"name\":\"Alta\",\"description\":\"Salida del paciente.\"}]");
        glossary = start(GlossaryActivity.class, new Intent(context, GlossaryActivity.class));
        List<String> refreshed = Arrays.asList("Alta: Salida del paciente.", "Umbral: Límite de alerta.");
        assertEquals(refreshed, entries(glossary));

        server.failNext("/Glosario", 500);
        glossary = start(GlossaryActivity.class, new Intent(context, GlossaryActivity.class));
        assertEquals(context.getString(R.string.indefinite_error), shownErrorText());
        // After a failed load the screen still shows the two entries the previous load stored.
        assertEquals(refreshed, entries(glossary));
    }
}
