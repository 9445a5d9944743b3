/*
 * Opens every activity in turn after a login, once with the default phone qualifiers and once with
 * tablet ones, and fails if any of them finishes at once. For screens that have an up arrow, it
 * clicks android.R.id.home and checks which parent class the up intent names. That intent is
 * caught by the UpNavigation shadow in a static field, which is cleared before each click.
 * assertBadgesRead collects the shown TextViews with the given ids and reads the centre pixel of
 * each one's background bitmap. It then requires a contrast ratio of at least 3 between that pixel
 * and the text colour, both turned into relative luminance by luminance.
 */
package com.zenvemex.idcsalud_mananger_v2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.IBinder;
import android.view.View;
import android.widget.TextView;

import com.zenvemex.idcsalud_mananger_v2.activity.*;
import com.zenvemex.idcsalud_mananger_v2.helpers.DimensionHelper;
import com.zenvemex.idcsalud_mananger_v2.helpers.SharedPreferencesHelper;
import com.zenvemex.idcsalud_mananger_v2.model.IndicatorType;
import com.zenvemex.idcsalud_mananger_v2.model.database.FullIndicator;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

/**
 * Every activity of the manifest opens on a phone and on a tablet, with the data its callers give it.
 * The up arrow of those that show one goes back to the screen above, and the region and contact
 * badges can be read.
 */
@Config(shadows = ScreensTest.UpNavigation.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the badges' discs are read pixel by pixel
public class ScreensTest extends AppTestBase {

    @Test
    public void everyScreenOpensOnAPhone() {
        // Uses the default qualifiers, which make a phone.
        openEveryScreen(false);
    }

    @Test
    public void everyScreenOpensOnATablet() {
        // A smallest width of 800dp is what DimensionHelper.isTablet has to treat as a tablet, and
        // openEveryScreen checks this.
        RuntimeEnvironment.setQualifiers("sw800dp-w1280dp-h800dp-land");
        openEveryScreen(true);
    }

    private void openEveryScreen(boolean tablet) {
        logIn("directora", "1234");
        SharedPreferencesHelper.saveTutorialSeen(context, true);
        MainActivity main = start(MainActivity.class, new Intent(context, MainActivity.class));
        // Without this guard, a qualifier change could quietly run the phone layouts twice.
        assertTrue(DimensionHelper.isTablet(main) == tablet);
        // At least one of these four logo ids must be shown, and each one that is shown must pass
        // the contrast check.
        assertBadgesRead(main, R.id.rin_region_logo, R.id.ria_region_logo, R.id.riw_region_logo, R.id.rip_region_logo);
        start(LoginActivity.class, new Intent(context, LoginActivity.class)); // logged in: on to the main screen, and done
        open(TutorialActivity.class, new Intent());
        open(AlertActivity.class, new Intent());
        assertBadgesRead(open(AllRegionsActivity.class, new Intent()), R.id.rr_region_short_name);
        open(AllHospitalsInRegionActivity.class, new Intent().putExtra("region_id", "1"));
        // The three-pane regions screen is opened only on the tablet.
        if (tablet) open(AllRegionsAndHospitalsActivity.class, new Intent());
        assertBadgesRead(open(ContactsActivity.class, new Intent().putExtra("hospital_id", "101")), R.id.rc_short_name);
        open(FavContactsActivity.class, new Intent());
        open(GlossaryActivity.class, new Intent());
        // The three-argument open also taps the up arrow and expects MainActivity as the parent.
        open(GlobalIndicatorsActivity.class, new Intent(), MainActivity.class);
        open(RegionIndicatorsActivity.class, new Intent().putExtra("region_id", "1"), MainActivity.class);
        open(HospitalActivity.class, new Intent().putExtra("hospital_id", "101").putExtra("expand_panel", true), MainActivity.class);
        open(GalleryActivity.class, new Intent().putExtra("hospital_id", "101"));
        open(CreateNewIndicatorActivity.class, new Intent(), MainActivity.class);
        open(CreateNewIndicatorSelectRegionActivity.class, new Intent().putExtra("indicator_id", "1"), CreateNewIndicatorActivity.class);
        open(CreateNewIndicatorSelectHospitalActivity.class, new Intent().putExtra("indicator_id", "1"), CreateNewIndicatorActivity.class);
        // Takes the first stored favourite indicator; this throws if the main screen stored none.
        FullIndicator indicator = FullIndicator.selectFavoriteIndicators(context).get(0);
        assertBadgesRead(open(CompareActivity.class, new Intent().putExtra("indicator", indicator)), R.id.rri_region_short_name);
    }

    private Activity open(Class<? extends Activity> type, Intent intent) {
        // setClass changes the passed intent and returns that same intent.
        Activity activity = start(type, intent.setClass(context, type));
        // The screen's simple name is the failure message, so a screen that closes itself on its
        // extras is named.
        assertFalse(type.getSimpleName(), activity.isFinishing());
        return activity;
    }

    /** Opens the screen, then taps its up arrow, which goes back to the given parent. */
    private void open(Class<? extends Activity> type, Intent intent, Class<? extends Activity> parent) {
        Activity activity = open(type, intent);
        // Cleared first, so that an intent left from the previous screen cannot pass this one.
        UpNavigation.intent = null;
        shadowOf(activity).clickMenuItem(android.R.id.home);
        Intent up = UpNavigation.intent;
        // With no up intent recorded, the parent's name is compared with null, and the check fails
        // with the screen's name.
        assertEquals(type.getSimpleName(), parent.getName(), up == null ? null : up.getComponent().getClassName());
    }

    /** The screen shows badges of these ids, and each one's text contrasts 3:1 at least with its disc. */
    private static void assertBadgesRead(Activity activity, int... ids) {
        List<TextView> badges = new ArrayList<>();
        // Only views that are shown count, so a badge inside a hidden row is ignored.
        for (View view : shownViews(activity.getWindow().getDecorView())) {
            // Every view that matches one of the ids is cast to TextView.
            for (int id : ids) if (view.getId() == id) badges.add((TextView) view);
        }
        assertFalse(activity.getClass().getSimpleName() + " shows no badge", badges.isEmpty());
        for (TextView badge : badges) {
            // Native graphics mode is what gives this bitmap real drawn pixels to read.
            Bitmap disc = ((BitmapDrawable) badge.getBackground()).getBitmap();
            double text = luminance(badge.getCurrentTextColor());
            double back = luminance(disc.getPixel(disc.getWidth() / 2, disc.getHeight() / 2));
            // White text (1.0) on a black disc (0.0) gives 1.05 / 0.05 = 21, and two equal colours
            // give 1.
            double contrast = (Math.max(text, back) + 0.05) / (Math.min(text, back) + 0.05);
            assertTrue(badge.getText() + ": " + contrast, contrast >= 3);
        }
    }

    /** The relative luminance of an sRGB colour. */
    private static double luminance(int colour) {
        double sum = 0;
        double[] weights = {0.2126, 0.7152, 0.0722};
        for (int i = 0; i < 3; i++) {
            // Shifts of 16, 8 and 0 take the red, green and blue bytes, and alpha is ignored. For
            // 0xFF808080, c = 128/255 ≈ 0.502, and ((0.502 + 0.055) / 1.055)^2.4 ≈ 0.216; since
            // the weights add up to 1, the luminance is 0.216.
            double c = (colour >> (16 - 8 * i) & 0xFF) / 255.0;
            sum += weights[i] * (c <= 0.03928 ? c / 12.92 : Math.pow((c + 0.055) / 1.055, 2.4));
        }
        return sum;
    }

    /** Keeps the intent that an activity goes up with, which Robolectric's system side drops. */
    @Implements(className = "android.app.ActivityClient", isInAndroidSdk = false)
    public static class UpNavigation {
        /**
         * Static, because Robolectric creates the shadow instance itself; the test reads and
         * clears this field around each up click.
         */
        static Intent intent;

        @Implementation
        protected boolean navigateUpTo(IBinder token, Intent upIntent, String type, int code, Intent data) {
            // Keeps the up intent that the activity passed, and returns true as a success.
            intent = upIntent;
            return true;
        }
    }
}
