package com.zenvemex.idcsalud_mananger_v2;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.zenvemex.idcsalud_mananger_v2.activity.*;
import com.zenvemex.idcsalud_mananger_v2.helpers.DimensionHelper;
import com.zenvemex.idcsalud_mananger_v2.helpers.SharedPreferencesHelper;
import com.zenvemex.idcsalud_mananger_v2.model.IndicatorType;
import com.zenvemex.idcsalud_mananger_v2.model.database.FullIndicator;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Every activity of the manifest opens on a phone and on a tablet, with the data its callers give it. */
public class ScreensTest extends AppTestBase {

    @Test
    public void everyScreenOpensOnAPhone() {
        openEveryScreen(false);
    }

    @Test
    public void everyScreenOpensOnATablet() {
        RuntimeEnvironment.setQualifiers("sw800dp-w1280dp-h800dp-land");
        openEveryScreen(true);
    }

    private void openEveryScreen(boolean tablet) {
        logIn("directora", "1234");
        SharedPreferencesHelper.saveTutorialSeen(context, true);
        MainActivity main = start(MainActivity.class, new Intent(context, MainActivity.class));
        assertTrue(DimensionHelper.isTablet(main) == tablet);
        open(LoginActivity.class, new Intent());
        open(TutorialActivity.class, new Intent());
        open(AlertActivity.class, new Intent());
        open(AllRegionsActivity.class, new Intent());
        open(AllHospitalsInRegionActivity.class, new Intent().putExtra("region_id", "1"));
        if (tablet) open(AllRegionsAndHospitalsActivity.class, new Intent());
        open(ContactsActivity.class, new Intent().putExtra("hospital_id", "101"));
        open(FavContactsActivity.class, new Intent());
        open(GlossaryActivity.class, new Intent());
        open(GlobalIndicatorsActivity.class, new Intent());
        open(RegionIndicatorsActivity.class, new Intent().putExtra("region_id", "1"));
        open(HospitalActivity.class, new Intent().putExtra("hospital_id", "101").putExtra("expand_panel", true));
        open(GalleryActivity.class, new Intent().putExtra("hospital_id", "101"));
        open(CreateNewIndicatorActivity.class, new Intent());
        open(CreateNewIndicatorSelectRegionActivity.class, new Intent().putExtra("indicator_id", "1"));
        open(CreateNewIndicatorSelectHospitalActivity.class, new Intent().putExtra("indicator_id", "1"));
        FullIndicator indicator = FullIndicator.selectFavoriteIndicators(context).get(0);
        open(CompareActivity.class, new Intent().putExtra("indicator", indicator));
    }

    private void open(Class<? extends Activity> type, Intent intent) {
        Activity activity = start(type, intent.setClass(context, type));
        assertFalse(type.getSimpleName(), activity.isFinishing());
    }
}
