/*
 * Shows a grid of territory indicators for one region picked by the caller. onCreate reads the
 * region id from the intent, looks up the Region, titles the screen with its name and calls
 * loadIndicators. That method shows a progress dialog and asks FullIndicator to load the region's
 * data. On success the territory indicators are read back and bound to the grid. On failure an
 * error alert appears and the grid is bound to an empty list. The dialog is kept in a field so
 * onDestroy can dismiss it if loading has not finished.
 */
package com.zenvemex.idcsalud_mananger_v2.activity;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;

import com.zenvemex.idcsalud_mananger_v2.R;
import com.zenvemex.idcsalud_mananger_v2.adapters.DashboardIndicatorsAdapter;
import com.zenvemex.idcsalud_mananger_v2.databinding.ActivityRegionIndicatorsBinding;
import com.zenvemex.idcsalud_mananger_v2.helpers.DialogHelpers;
import com.zenvemex.idcsalud_mananger_v2.helpers.DimensionHelper;
import com.zenvemex.idcsalud_mananger_v2.helpers.UICallback;
import com.zenvemex.idcsalud_mananger_v2.model.IndicatorType;
import com.zenvemex.idcsalud_mananger_v2.model.database.FullIndicator;
import com.zenvemex.idcsalud_mananger_v2.model.database.Region;

import java.util.ArrayList;
import java.util.List;

public class RegionIndicatorsActivity extends AppCompatActivity {

    private Region region;
    private List<FullIndicator> indicators;
    private Dialog dialog;

    private ActivityRegionIndicatorsBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DimensionHelper.rotateScreenForTablet(this);
        binding = ActivityRegionIndicatorsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // The caller must pass the region id under the "region_id" extra, because the Region
        // lookup and the title both depend on it.
        String regionId = getIntent().getStringExtra("region_id");
        region = Region.selectRegionById(this, regionId);

        setTitle(region.getName());

        loadIndicators();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Dismissing a dialog that is still showing when the activity goes away stops Android from
        // reporting a leaked window.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private void loadIndicators(){
        dialog = DialogHelpers.showProgressDialog(this);

        FullIndicator.loadList(this, region, new UICallback() {
            @Override
            public void onSuccess() {
                // Indicators are read back only after loadList reports success, filtered to this
                // region's id and to the TERRITORY type.
                indicators = FullIndicator.selectIndicators(
                        RegionIndicatorsActivity.this,
                        region.getId(),
                        IndicatorType.TERRITORY.toString());

                prepareRecyclerView();

                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }

            @Override
            public void onFailure() {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }

                DialogHelpers.createErrorAlertWithOkButton(
                        RegionIndicatorsActivity.this, R.string.indefinite_error).show();

                // An empty list still sets up the grid, so the screen shows no cards instead of
                // staying unbound.
                indicators = new ArrayList<>();
                prepareRecyclerView();
            }
        });
    }

    private void prepareRecyclerView() {
        binding.ariGridView.setHasFixedSize(true);

        // Integer division gives how many 175dp cells fit across the screen; for example a 1080 px
        // wide screen at 3 px per dp fits 1080 / 525 = 2 columns.
        int columnCount = DimensionHelper.countScreenWidth(this) / DimensionHelper
                .fromDpToPx(this, 175);
        GridLayoutManager manager = new GridLayoutManager(this, columnCount);
        binding.ariGridView.setLayoutManager(manager);

        DashboardIndicatorsAdapter adapter = new DashboardIndicatorsAdapter(this, indicators);
        binding.ariGridView.setAdapter(adapter);
    }
}
