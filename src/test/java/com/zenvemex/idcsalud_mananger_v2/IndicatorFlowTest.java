package com.zenvemex.idcsalud_mananger_v2;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvemex.idcsalud_mananger_v2.activity.AllRegionsActivity;
import com.zenvemex.idcsalud_mananger_v2.activity.AllRegionsAndHospitalsActivity;
import com.zenvemex.idcsalud_mananger_v2.activity.MainActivity;
import com.zenvemex.idcsalud_mananger_v2.activity.RegionIndicatorsActivity;
import com.zenvemex.idcsalud_mananger_v2.adapters.DashboardIndicatorsAdapter;
import com.zenvemex.idcsalud_mananger_v2.helpers.SharedPreferencesHelper;
import com.zenvemex.idcsalud_mananger_v2.model.database.Indicator;

import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;

/** Runs each test on a phone and on a tablet, with helpers for cards, their popup and list rows. */
@RunWith(ParameterizedRobolectricTestRunner.class)
public abstract class IndicatorFlowTest extends AppTestBase {

    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
    public static List<Object[]> devices() {
        return List.of(new Object[]{"phone"}, new Object[]{"tablet"});
    }

    @ParameterizedRobolectricTestRunner.Parameter
    public String device;

    protected boolean tablet() {
        return device.equals("tablet");
    }

    /** Logs in as directora and runs the main screen, whose refresh fills the local tables. */
    protected MainActivity openMain() {
        if (tablet()) RuntimeEnvironment.setQualifiers("sw800dp-w1280dp-h800dp-land");
        logIn("directora", "1234");
        SharedPreferencesHelper.saveTutorialSeen(context, true);
        // The first refresh runs the region and indicator chains side by side (A3), and a region's
        // favourite card bound before the regions are stored throws (A4). So the regions come
        // first, as on a second launch: one run with the indicators fresh, then one with them due.
        SharedPreferencesHelper.saveLastUpdateIndicatorsTime(context);
        start(MainActivity.class, new Intent(context, MainActivity.class));
        context.getSharedPreferences("com.zenvemex.idcsalud_manager.v2.ACTIVITY_PREF_RAD", 0).edit()
                .putLong("indicator_update_time", 0).commit();
        return start(MainActivity.class, new Intent(context, MainActivity.class));
    }

    protected void selectMenu(Activity activity, int itemId) {
        activity.onOptionsItemSelected(new RoboMenuItem(itemId));
        settle();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The bound card of the indicator with this name (and parent id, unless null) in a grid. */
    protected static RecyclerView.ViewHolder card(RecyclerView grid, String name, String parentId) {
        List<? extends Indicator> items = ((DashboardIndicatorsAdapter) grid.getAdapter()).getIndicators();
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getName().equals(name) && (parentId == null || parentId.equals(items.get(i).getParentId()))) {
                grid.scrollToPosition(i);
                idle();
                return grid.findViewHolderForAdapterPosition(i);
            }
        }
        throw new AssertionError("no card " + name);
    }

    /** The first view whose id name ends with the suffix (e.g. "_more"): the card layouts differ in prefix. */
    protected static View byId(View root, String suffix) {
        return find(root, v -> v.getId() != View.NO_ID && v.getResources().getResourceEntryName(v.getId()).endsWith(suffix));
    }

    /** The clickable value of a card's data layout (number, arc, pie or watch). */
    protected static View cardValue(RecyclerView.ViewHolder card) {
        View value = find(byId(card.itemView, "_info_lay"), View::hasOnClickListeners);
        assertNotNull("no clickable value", value);
        return value;
    }

    /** Taps the card's "more" button and returns the list of the popup it shows. */
    protected static ListView openPopup(RecyclerView.ViewHolder card) {
        byId(card.itemView, "_more").performClick();
        idle();
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(
                card.itemView.getContext().getSystemService(Context.WINDOW_SERVICE))).getViews();
        return (ListView) find(windows.get(windows.size() - 1), v -> v instanceof ListView);
    }

    /** The position of the shown popup item with this id, or -1 when it is hidden. */
    protected static int popupPosition(ListView popup, int itemId) {
        for (int i = 0; i < popup.getAdapter().getCount(); i++) {
            if (((MenuItem) popup.getAdapter().getItem(i)).getItemId() == itemId) return i;
        }
        return -1;
    }

    protected static boolean popupChecked(RecyclerView.ViewHolder card, int itemId) {
        ListView popup = openPopup(card);
        return ((MenuItem) popup.getAdapter().getItem(popupPosition(popup, itemId))).isChecked();
    }

    /** Opens the card's popup and taps the item with this id. */
    protected void choose(RecyclerView.ViewHolder card, int itemId) {
        ListView popup = openPopup(card);
        int position = popupPosition(popup, itemId);
        popup.performItemClick(null, position, popup.getAdapter().getItemId(position));
        settle();
    }

    /** A region's indicators, from the indicators icon of its row among all regions. */
    protected RecyclerView regionIndicators(MainActivity main, String region) {
        main.findViewById(R.id.ffh_all_hospitals_btn).performClick();
        Activity regions = tablet() ? follow(main, AllRegionsAndHospitalsActivity.class) : follow(main, AllRegionsActivity.class);
        row(regions.findViewById(R.id.aar_listview), region).findViewById(R.id.rr_region_indicators).performClick();
        return follow(regions, RegionIndicatorsActivity.class).findViewById(R.id.ari_grid_view);
    }

    /** The row of a list with a text containing this one. */
    protected static View row(AbsListView list, String text) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            list.setSelection(i);
            idle();
            View row = find(list, v -> v.getParent() == list && texts(v).stream().anyMatch(t -> t.contains(text)));
            if (row != null) return row;
        }
        throw new AssertionError("no row " + text);
    }
}
