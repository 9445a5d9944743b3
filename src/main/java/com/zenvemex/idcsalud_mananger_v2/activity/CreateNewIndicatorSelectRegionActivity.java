/*
 * Edits which regions carry one indicator as a TERRITORY favourite; the indicator comes from the
 * "indicator_id" extra. All regions stored locally are loaded in onCreate and handed to
 * RegionAdapter together with the indicator id. The public addRegion, removeRegion and hasRegion
 * methods keep the pending regionsToAdd and regionsToRemove lists, which are emptied on each
 * resume. The confirm menu item runs removals and then additions, counting outstanding responses
 * in pendingRequests so only the last callback advances. finishLoading ends every path by clearing
 * the lists, dismissing the progress dialog, storing 0 as the last update time and opening
 * MainActivity.
 */
package com.zenvemex.idcsalud_mananger_v2.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.zenvemex.idcsalud_mananger_v2.R;
import com.zenvemex.idcsalud_mananger_v2.adapters.RegionAdapter;
import com.zenvemex.idcsalud_mananger_v2.databinding.ActivityCreateNewIndocatorRegionListBinding;
import com.zenvemex.idcsalud_mananger_v2.helpers.DialogHelpers;
import com.zenvemex.idcsalud_mananger_v2.helpers.DimensionHelper;
import com.zenvemex.idcsalud_mananger_v2.helpers.SharedPreferencesHelper;
import com.zenvemex.idcsalud_mananger_v2.helpers.UICallback;
import com.zenvemex.idcsalud_mananger_v2.listeners.SearchCancelClickListener;
import com.zenvemex.idcsalud_mananger_v2.listeners.SearchTextWatcher;
import com.zenvemex.idcsalud_mananger_v2.model.IndicatorType;
import com.zenvemex.idcsalud_mananger_v2.model.database.FullIndicator;
import com.zenvemex.idcsalud_mananger_v2.model.database.MiniIndicator;
import com.zenvemex.idcsalud_mananger_v2.model.database.Region;

import java.util.ArrayList;
import java.util.List;

public class CreateNewIndicatorSelectRegionActivity extends AppCompatActivity {

    /**
     * From the "indicator_id" extra and null when the extra is absent. It is used both by the
     * adapter and by the database lookups in each step.
     */
    private String indicatorId;

    /**
     * Assigned in deleteIndicator and dereferenced in finishLoading, so finishLoading must only
     * run after a confirm has started the sequence.
     */
    private Dialog dialog;

    private ActivityCreateNewIndocatorRegionListBinding binding;

    /**
     * Pending region changes for this session, sent only when confirm is chosen.
     */
    private List<Region> regionsToAdd;
    private List<Region> regionsToRemove;
    // Responses still awaited in the current step, and whether any of them failed.
    private int pendingRequests;
    private boolean requestFailed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityCreateNewIndocatorRegionListBinding.inflate(getLayoutInflater());

        setContentView(binding.getRoot());

        DimensionHelper.rotateScreenForTablet(this);

        indicatorId = getIntent().getStringExtra("indicator_id");

        prepareActionBar();

        prepareSearchListeners();

        // Regions are read from the local database once, when the activity is created.
        List<Region> regions = Region.selectAllRegions(this);
        binding.acnirlListView.setAdapter(new RegionAdapter(this, regions, indicatorId));
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Recreated on every resume, so changes queued before a pause are dropped without being
        // sent.
        regionsToAdd = new ArrayList<>();
        regionsToRemove = new ArrayList<>();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.hospital_list_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.search_hospital:
                // Toggles only the visibility of the search bar; the watcher attached in
                // prepareSearchListeners does the filtering.
                if (binding.acnirlSearchLay.getVisibility() == View.VISIBLE) {
                    binding.acnirlSearchLay.setVisibility(View.GONE);
                } else {
                    binding.acnirlSearchLay.setVisibility(View.VISIBLE);
                }
                return true;
            case R.id.search_ok:
                // Confirm runs removals first, and the add step starts only after they settle.
                startChangeStateOfIndicatorsChane();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void startChangeStateOfIndicatorsChane() {
        deleteIndicator();
    }

    /**
     * Removal step. With nothing to remove it goes straight to the add step. Regions whose
     * TERRITORY indicator is not stored locally send no request. The last response to arrive
     * moves on.
     */
    private void deleteIndicator() {
        dialog = DialogHelpers.showProgressDialog(this);
        // With nothing to remove, the add step runs right away.
        if (regionsToRemove == null || regionsToRemove.size() == 0) {
            createIndicator();
            return;
        }
        // pendingRequests counts only regions with a stored entry, so it can be lower than the
        // size of the list.
        pendingRequests = 0;
        requestFailed = false;
        for (Region region : regionsToRemove) {
            // A null result means the region has no stored favourite for this indicator, and
            // nothing is sent for it.
            FullIndicator indicator = FullIndicator.selectIndicator(this,
                    IndicatorType.TERRITORY, indicatorId, region.getId());
            if (indicator != null) {
                pendingRequests++;
                indicator.sendUpdateFavouriteRequest(this, new UICallback() {
                    @Override
                    public void onSuccess() {
                        // The last response to arrive moves on to the add step, or ends the
                        // sequence when a removal failed.
                        if (--pendingRequests == 0) {
                            if (requestFailed) {
                                finishLoading();
                                Toast.makeText(CreateNewIndicatorSelectRegionActivity.this, R.string.from_fav_unsuccesfully, Toast.LENGTH_LONG).show();
                            } else {
                                createIndicator();
                            }
                        }
                    }

                    @Override
                    public void onFailure() {
                        // A failed removal ends the sequence once every response is in, so no
                        // additions are sent.
                        requestFailed = true;
                        if (--pendingRequests == 0) {
                            finishLoading();
                            Toast.makeText(CreateNewIndicatorSelectRegionActivity.this, R.string.from_fav_unsuccesfully, Toast.LENGTH_LONG).show();
                        }
                    }
                });
            }
        }
        // The count is still 0 when none of the regions had a stored entry; no callback will
        // arrive, so the add step starts here. With two regions of which one is stored, the count
        // is 1, and that single response starts the add step instead.
        if (pendingRequests == 0) {
            createIndicator();
        }
    }

    /**
     * Add step. An empty or unset list ends the sequence through finishLoading. Otherwise one
     * TERRITORY favourite is built and sent for each region.
     */
    private void createIndicator() {
        if (regionsToAdd == null || regionsToAdd.size() == 0) {
            finishLoading();
            return;
        }
        // The indicator is read once, and its fields are copied into every new favourite.
        MiniIndicator indicator = MiniIndicator.selectIndicator(this, indicatorId);
        // Every region sends one request, so the count starts at the list size. For three regions,
        // the third response brings it to 0 and ends the sequence.
        pendingRequests = regionsToAdd.size();
        requestFailed = false;
        for (Region region : regionsToAdd) {
            FullIndicator favouriteIndicator = new FullIndicator();
            favouriteIndicator.setIndicatorType(IndicatorType.TERRITORY.toString());
            // The region id is stored as the parent, which ties the favourite to that region.
            favouriteIndicator.setParentId(region.getId());
            favouriteIndicator.setId(indicator.getId());
            favouriteIndicator.setName(indicator.getName());
            favouriteIndicator.setDescription(indicator.getDescription());
            favouriteIndicator.setGraphicRepresentation(indicator.getGraphicRepresentation().toString());
            favouriteIndicator.setNumericValue(20);
            favouriteIndicator.setValueRepresentation(indicator.getValueRepresentation(this));
            favouriteIndicator.sendUpdateFavouriteRequest(this, new UICallback() {
                @Override
                public void onSuccess() {
                    // The last response to arrive finishes the sequence, with the notice when an
                    // addition failed.
                    if (--pendingRequests == 0) {
                        finishLoading();
                        if (requestFailed)
                            Toast.makeText(CreateNewIndicatorSelectRegionActivity.this, R.string.to_fav_unsuccesfully, Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onFailure() {
                    // Recording the failure lets a success that arrives last still show the
                    // notice.
                    requestFailed = true;
                    if (--pendingRequests == 0) {
                        finishLoading();
                        Toast.makeText(CreateNewIndicatorSelectRegionActivity.this, R.string.to_fav_unsuccesfully, Toast.LENGTH_LONG).show();
                    }
                }
            });
        }
    }

    /**
     * Shared end of both steps. Clearing the lists stops a repeated confirm from resending the
     * same changes. It then stores 0 as the last update time and opens MainActivity.
     */
    private void finishLoading() {
        regionsToAdd = new ArrayList<>();
        regionsToRemove = new ArrayList<>();
        if (dialog.isShowing())
            dialog.dismiss();
        SharedPreferencesHelper.saveLastUpdateTime(this, 0);
        Intent intent = new Intent(this,
                MainActivity.class);
        startActivity(intent);
    }

    private void prepareSearchListeners() {
        // Typed text filters the region list; the cancel button receives the search layout and the
        // search field.
        binding.acnirlSearch.addTextChangedListener(new SearchTextWatcher(binding.acnirlListView));
        binding.acnirlSearchCancel.setOnClickListener(new SearchCancelClickListener(binding.acnirlSearchLay, binding.acnirlSearch));
    }

    private void prepareActionBar() {
        setTitle(getString(R.string.select_region));
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setHomeButtonEnabled(true);
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * Queues a region for the favourite. Duplicates are not checked, so the same region queued
     * twice sends two add requests.
     */
    public void addRegion(Region region) {
        regionsToAdd.add(region);
    }

    /**
     * A region still queued for addition is simply dropped, so adding and then removing it sends
     * nothing. Any other region is queued for removal.
     */
    public void removeRegion(Region region) {
        if (regionsToAdd.contains(region)) {
            regionsToAdd.remove(region);
        } else {
            regionsToRemove.add(region);
        }
    }

    /**
     * Checks the add list only; regions queued for removal are reported by hasRegionToRemove.
     */
    public boolean hasRegion (Region region) {
        return regionsToAdd.contains(region);
    }

    /**
     * True for a favourite region queued for removal in this session.
     */
    public boolean hasRegionToRemove(Region region) {
        return regionsToRemove.contains(region);
    }

}
