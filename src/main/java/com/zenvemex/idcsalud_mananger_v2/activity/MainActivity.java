/*
 * Runs the dashboard: a navigation drawer with a user header, an options menu, and a ViewPager of
 * pages with a title indicator. Each onResume checks two update timers kept in shared preferences.
 * If indicators are due, mini indicators and then favourite indicators are fetched. If general
 * data is due, regions, then each region's hospitals in turn, then alerts are fetched behind a
 * progress dialog; if not, the pager is built at once. Every chain ends in
 * buildOnSuccessDataLoadInterface or buildOnFailDataLoadInterface, which close the dialog and
 * rebuild the pager, so the pager can be rebuilt more than once per resume.
 */
package com.zenvemex.idcsalud_mananger_v2.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import com.zenvemex.idcsalud_mananger_v2.R;
import com.zenvemex.idcsalud_mananger_v2.adapters.MainFragmentPagerAdapter;
import com.zenvemex.idcsalud_mananger_v2.adapters.SwipeMenuAdapter;
import com.zenvemex.idcsalud_mananger_v2.databinding.ActivityMainBinding;
import com.zenvemex.idcsalud_mananger_v2.helpers.DialogHelpers;
import com.zenvemex.idcsalud_mananger_v2.helpers.DimensionHelper;
import com.zenvemex.idcsalud_mananger_v2.helpers.SharedPreferencesHelper;
import com.zenvemex.idcsalud_mananger_v2.helpers.UICallback;
import com.zenvemex.idcsalud_mananger_v2.helpers.ViewHelper;
import com.zenvemex.idcsalud_mananger_v2.model.database.Alert;
import com.zenvemex.idcsalud_mananger_v2.model.database.FullIndicator;
import com.zenvemex.idcsalud_mananger_v2.model.database.Hospital;
import com.zenvemex.idcsalud_mananger_v2.model.database.MiniIndicator;
import com.zenvemex.idcsalud_mananger_v2.model.database.Region;
import com.zenvemex.idcsalud_mananger_v2.model.database.User;
import com.viewpagerindicator.TitlePageIndicator;

import java.util.List;

public class MainActivity extends AppCompatActivity {


    private ActivityMainBinding binding;
    private ActionBarDrawerToggle mDrawerToggle;
    /**
     * Id of the current title indicator view. It is generated anew on every addPagerIndicator
     * call, and the page listener uses it to find the indicator.
     */
    public int tabViewId;
    /**
     * Filled by loadHospitals and walked by index during the hospital loads.
     */
    private List<Region> regions;
    private Dialog dialog;
    /**
     * Kept as one final instance, because the removal in prepareViewPager only takes effect when
     * given the same object that was added.
     */
    private final ViewPager.OnPageChangeListener pageChangeListener = new FavouritesViewPagerOnPageChangeListener();


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        DimensionHelper.rotateScreenForTablet(this);

        binding = ActivityMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        setSupportActionBar(binding.amToolbar);
        setTitle(R.string.QuironSalud);

        prepareNavigationDrawer();
        prepareSwipeMenu();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The two checks are independent. Both loads can run at the same time, and each one
        // rebuilds the pager when it ends.
        if (SharedPreferencesHelper.isTimeToUpdateIndicators(this)) {
            loadMiniIndicators();
        }
        if (SharedPreferencesHelper.isTimeToUpdate(this)) {
            loadRegions();
        } else {
            // When no regions load is due, the pager is built right away from stored data. An
            // indicators load started above rebuilds it again when it finishes.
            prepareViewPager();
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Syncs the drawer icon with the drawer's restored open or closed state once the views
        // exist.
        mDrawerToggle.syncState();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Saved here and read back by prepareViewPager, so the same page is shown after a resume
        // or a rebuild.
        SharedPreferencesHelper.saveCurrentPagerPage(this, binding.amViewpager.getCurrentItem());
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        mDrawerToggle.onConfigurationChanged(newConfig);

    }

    @Override
    public void onBackPressed() {
        // The whole task moves to the background and the dashboard stays alive.
        moveTaskToBack(true);
    }

    /**
     * Menu methods
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        // The drawer toggle gets the item first, so the home button opens or closes the drawer
        // before any menu id is checked.
        if (mDrawerToggle.onOptionsItemSelected(item)) {
            return true;
        }

        if (id == R.id.action_glossary) {
            Intent intent = new Intent(this, GlobalIndicatorsActivity.class);
            startActivity(intent);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * METHODS FOR UI SETUP
     */
    private void prepareNavigationDrawer() {
        ActionBar actionbar = getSupportActionBar();
        DrawerLayout drawerLayout = findViewById(R.id.am_drawer_layout);

        mDrawerToggle = new ActionBarDrawerToggle(this, drawerLayout,
                R.string.drawer_open,
                R.string.drawer_close);

        // Lets the toggle follow drawer slides so the home icon reflects the drawer state.
        drawerLayout.setDrawerListener(mDrawerToggle);

        if (actionbar != null) {
            actionbar.setDisplayHomeAsUpEnabled(true);
            actionbar.setHomeButtonEnabled(true);
            actionbar.setElevation(0);
        }

    }

    private void prepareViewPager() {
        MainFragmentPagerAdapter adapter = new MainFragmentPagerAdapter(this, getSupportFragmentManager());

        binding.amViewpager.setAdapter(adapter);
        // One listener for every build, so page changes don't run it once per build.
        binding.amViewpager.removeOnPageChangeListener(pageChangeListener);
        binding.amViewpager.addOnPageChangeListener(pageChangeListener);
        addPagerIndicator();
        // Restores the page saved in onPause. This runs after the indicator is attached, so the
        // indicator follows the change.
        binding.amViewpager.setCurrentItem(SharedPreferencesHelper.getCurrentPagerPage(this));
    }

    private void prepareSwipeMenu() {

        //Create and prepare the header of the menu with user name
        View headerView = LayoutInflater.from(this).inflate(R.layout.header_swipe_menu, null);
        TextView userName = headerView.findViewById(R.id.hsm_user_name);
        // The header is built once in onCreate, so the shown name stays the same until the
        // activity is recreated.
        userName.setText(User.getInstance(this).getName());
        headerView.findViewById(R.id.hsm_log_out).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears the stored user data before opening the login screen.
                User.getInstance(MainActivity.this).removeData(MainActivity.this);
                Intent intent = new Intent(MainActivity.this, LoginActivity.class);
                startActivity(intent);
            }
        });

        // As a header, this view takes list position 0, so the adapter's items start at position 1
        // in SwipeMenuItemClickListener.
        binding.amLeftDrawer.addHeaderView(headerView);

        //Create menu items
        SwipeMenuAdapter adapter = new SwipeMenuAdapter(this);
        binding.amLeftDrawer.setAdapter(adapter);
        binding.amLeftDrawer.setOnItemClickListener(new SwipeMenuItemClickListener());

    }

    /**
     * Methods for loading data
     */

    private void loadRegions() {
        // Only the regions chain shows a progress dialog. The indicators chain runs without one,
        // and both chains close it through the build methods.
        dialog = DialogHelpers.showProgressDialog(MainActivity.this);
        Region.loadList(this, new UICallback() {
            @Override
            public void onSuccess() {
                loadHospitals();
            }

            @Override
            public void onFailure() {
                buildOnFailDataLoadInterface();
            }
        });
    }

    private void loadHospitals() {
        // Needs at least one stored region, since loading starts at index 0.
        regions = Region.selectAllRegions(this);
        loadRegionHospitals(0);

    }

    /**
     * Method to load the hospitals of every stored region one after another.
     * Once the last region is reached, its hospitals and then the alerts are loaded.
     *
     * @param regionIndex - indicates for which region load hospitals
     */
    private void loadRegionHospitals(final int regionIndex) {
        // Each region's hospitals are requested only after the previous request succeeded, and the
        // first failure stops the chain. With 2 regions, index 0 is loaded here, and since 0 is
        // above -1, index 1 is handed to loadLastRegionHospitals.
        Hospital.loadList(this, regions.get(regionIndex).getId(), new UICallback() {
            @Override
            public void onSuccess() {
                // Walks through index size-2, then hands the last index to loadLastRegionHospitals.
                // With 4 regions this method loads 0, 1 and 2, and the last call loads 3.
                if (regionIndex <= regions.size() - 3) {
                    loadRegionHospitals(regionIndex + 1);
                } else {
                    loadLastRegionHospitals();
                }
            }

            @Override
            public void onFailure() {
                buildOnFailDataLoadInterface();
            }
        });
    }

    /*
        Utility method to load the hospitals of the last region and then the alerts.
     */
    private void loadLastRegionHospitals() {
        // Always loads the final element, so it is reached only after the earlier regions have
        // succeeded.
        Hospital.loadList(this, regions.get(regions.size() - 1).getId(), new UICallback() {
            @Override
            public void onSuccess() {
                loadAlerts();
            }

            @Override
            public void onFailure() {
                buildOnFailDataLoadInterface();
            }
        });
    }

    private void loadAlerts() {
        Alert.loadList(this, new UICallback() {
            @Override
            public void onSuccess() {
                // The update time is saved only after the alerts arrive. Any failure in the
                // regions chain leaves the timer due, so the load is tried again on the next
                // resume.
                SharedPreferencesHelper.saveLastUpdateTime(MainActivity.this);
                buildOnSuccessDataLoadInterface();
            }

            @Override
            public void onFailure() {
                buildOnFailDataLoadInterface();
            }
        });
    }

    private void loadMiniIndicators() {
        MiniIndicator.loadList(this, new UICallback() {
            @Override
            public void onSuccess() {
                loadFavouriteIndicators();
            }

            @Override
            public void onFailure() {
                buildOnFailDataLoadInterface();
            }
        });
    }


    private void loadFavouriteIndicators() {
        // The stored favourites are replaced only once the new list has arrived.
        FullIndicator.loadFavouriteList(this, new UICallback() {
            @Override
            public void onSuccess() {
                // The indicators timer is saved only when both indicator loads have succeeded, so
                // a failure is retried on a later resume.
                SharedPreferencesHelper.saveLastUpdateIndicatorsTime(MainActivity.this);
                buildOnSuccessDataLoadInterface();
            }

            @Override
            public void onFailure() {
                buildOnFailDataLoadInterface();
            }
        });
    }

    private void addPagerIndicator() {
        LayoutInflater inflater = LayoutInflater.from(this);

        ViewGroup amLay = findViewById(R.id.am_lay);
        // Removes the indicator added by a previous call before a new one is appended at the end,
        // so repeated rebuilds keep a single indicator.
        if (amLay.getChildCount() > 2) amLay.removeViewAt(2);

        View pagerView = inflater.inflate(R.layout.view_pager_indicator, null);
        // The height is 40 dp, placed below the toolbar.
        RelativeLayout.LayoutParams indicatorParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DimensionHelper.fromDpToPx(this, 40));
        indicatorParams.addRule(RelativeLayout.BELOW, R.id.am_toolbar);
        pagerView.setLayoutParams(indicatorParams);
        TitlePageIndicator indicator = pagerView.findViewById(R.id.titles);

        // View.generateViewId exists only from API 17, so older systems use the ViewHelper
        // generator instead.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            tabViewId = ViewHelper.generateViewId();
        } else {
            tabViewId = View.generateViewId();
        }
        pagerView.setId(tabViewId);
        // Hides the footer line and keeps a 3 dp white underline under the selected title.
        indicator.setFooterLineHeight(0);
        indicator.setFooterIndicatorHeight(DimensionHelper.dp2px(getResources(), 3));
        indicator.setSelectedColor(Color.WHITE);
        indicator.setFooterColor(Color.WHITE);
        indicator.setSelectedBold(true);
        indicator.setFooterIndicatorStyle(TitlePageIndicator.IndicatorStyle.Underline);
        // Binds the indicator to the pager so the titles follow page changes. It needs the adapter
        // that prepareViewPager sets just before this call.
        indicator.setViewPager(binding.amViewpager);

        amLay.addView(pagerView);
    }


    private class FavouritesViewPagerOnPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            //whenever the page is change bring back the actionBar and title indicator
            View indicatorView = findViewById(tabViewId);

            binding.amToolbar.animate().translationY(0).setInterpolator(new DecelerateInterpolator(2));
            // indicatorView is found through tabViewId, so it is the indicator from the latest
            // addPagerIndicator call.
            indicatorView.animate().translationY(0).setInterpolator(new DecelerateInterpolator(2));

            // The pager's top padding is set to 100 dp, converted to pixels, on every page change,
            // together with the return of the bars.
            binding.amViewpager.setPadding(0, DimensionHelper.fromDpToPx(MainActivity.this, 100), 0, 0);

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }

    }

    private class SwipeMenuItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Position 0 is the header, and any position not listed here does nothing.
            switch (position) {
                case 1:
                    Intent intent = new Intent(MainActivity.this, AlertActivity.class);
                    startActivity(intent);
                    break;
                case 2:
                    Intent favIntent = new Intent(MainActivity.this, FavContactsActivity.class);
                    startActivity(favIntent);
                    break;
                case 3:
                    Intent glossaryIntent = new Intent(MainActivity.this, GlossaryActivity.class);
                    startActivity(glossaryIntent);
                    break;
                case 4:
                    // Forces a full reload of regions, hospitals and alerts, whatever the update
                    // timer says.
                    loadRegions();
                    break;
            }
        }
    }


    private void buildOnFailDataLoadInterface() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // The error alert comes first, and then the pager is still built from whatever data is
        // already stored.
        DialogHelpers.createErrorAlertWithOkButton(this, R.string.indefinite_error).show();
        prepareViewPager();
    }

    private void buildOnSuccessDataLoadInterface() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        prepareViewPager();
    }

    /**
     * Rebuilds the pager without any network load. The page shown is the one last saved in
     * onPause.
     */
    public void updateDashboard() {
        prepareViewPager();
    }

}
