/*
 * Shows one indicator passed in the intent beside the same indicator for every region, for
 * comparison. onCreate reads the indicator and chooses a pink theme from its graphic colour before
 * super.onCreate. It then inflates the main indicator view and starts a chain that calls
 * FullIndicator.loadList once per region, one region after another. When the chain finishes or any
 * step fails, displayIndicatorList queries the indicator for each region, adds a global entry for
 * region indicators and fills the expandable list. The chain's callbacks and onDestroy share the
 * progress dialog.
 */
package com.zenvemex.idcsalud_mananger_v2.activity;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.zenvemex.idcsalud_mananger_v2.R;
import com.zenvemex.idcsalud_mananger_v2.adapters.IndicatorExpandableAdapter;
import com.zenvemex.idcsalud_mananger_v2.adapters.indicator_view_pattern.IndicatorRepresentationType;
import com.zenvemex.idcsalud_mananger_v2.databinding.ActivityCompareBinding;
import com.zenvemex.idcsalud_mananger_v2.helpers.DialogHelpers;
import com.zenvemex.idcsalud_mananger_v2.helpers.DimensionHelper;
import com.zenvemex.idcsalud_mananger_v2.helpers.UICallback;
import com.zenvemex.idcsalud_mananger_v2.model.IndicatorType;
import com.zenvemex.idcsalud_mananger_v2.model.database.FullIndicator;
import com.zenvemex.idcsalud_mananger_v2.model.database.Hospital;
import com.zenvemex.idcsalud_mananger_v2.model.database.Region;
import com.zenvemex.idcsalud_mananger_v2.view.IndicatorView;

import java.util.ArrayList;
import java.util.List;

public class CompareActivity extends AppCompatActivity {

    private ActivityCompareBinding binding;
    /**
     * Read from the intent extra indicator at the top of onCreate; every later step calls methods
     * on it, so the extra must be present.
     */
    private FullIndicator indicator;
    private Dialog progressDialog;
    private List<Region> regions;
    /**
     * Index of the next region to load, shared across the recursive loadIndicators callbacks.
     */
    private int regionIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme must be chosen before super.onCreate and layout inflation, because setTheme
        // affects only views created afterwards, and choosing it needs the indicator.
        getIndicatorFromIntent();
        changeThemeIfNeeded(indicator);
        DimensionHelper.rotateScreenForTablet(this);

        super.onCreate(savedInstanceState);
        binding = ActivityCompareBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        removeShadowFromActionBar();
        changeBkgColorIfNeeded(indicator);
        inflateMainIndicatorView(indicator);
        startLoadingChain();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A dialog still showing when its activity is destroyed leaks its window, so it is closed
        // here.
        if(progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
    }

    private void getIndicatorFromIntent() {
        indicator = getIntent().getParcelableExtra("indicator");
    }

    private void startLoadingChain() {
        progressDialog = DialogHelpers.showProgressDialog(this);
        regions = Region.selectAllRegions(this);
        // Starts at index 0, and loadIndicators advances regionIndex after each success. With 3
        // regions it loads indices 0, 1 and 2, then displays. Needs at least one region, because
        // regions.get(0) is fetched first.
        regionIndex = 0;
        loadIndicators();
    }

    private void loadIndicators() {
        // Each call loads a single region, and the next call starts only from onSuccess, so
        // regions are fetched one at a time and never in parallel.
        FullIndicator.loadList(this, regions.get(regionIndex), new UICallback() {
            @Override
            public void onSuccess() {
                regionIndex++;
                if(regionIndex < regions.size())
                    loadIndicators();
                else {
                    displayData();
                    if(progressDialog != null && progressDialog.isShowing())
                        progressDialog.dismiss();
                }
            }

            @Override
            public void onFailure() {
                // A failure stops the chain but still displays the list before showing the error,
                // built from whatever selectIndicator can find at that point.
                displayData();
                if(progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();
                DialogHelpers.createErrorAlertWithOkButton(CompareActivity.this, R.string.indefinite_error).show();
            }
        });
    }

    private void displayData() {
        displayIndicatorList();
        DimensionHelper.changePositionOfExpandIndicator(this, binding.acAllIndicatorsExpandableListView, 75);
    }

    private void changeThemeIfNeeded(FullIndicator indicator) {
        // Indicators drawn in mainPink switch to the pink action bar theme, and all others keep
        // the default theme. Both branches enable the up button, which onOptionsItemSelected
        // handles by finishing.
        if(indicator.getGraphicColor() == R.color.mainPink){
            setTheme(R.style.WithPinkActionBar);
            ActionBar actionBar = getSupportActionBar();
            if(actionBar != null)
                actionBar.setDisplayHomeAsUpEnabled(true);

            // Below Lollipop the pink is also painted directly onto the action bar background.
            if(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                if (actionBar != null)
                    actionBar.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(this, R.color.mainPink)));
            }
        }
        else {
            ActionBar actionBar = getSupportActionBar();
            if(actionBar != null)
                actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    private void removeShadowFromActionBar() {
        if(getSupportActionBar() != null)
            getSupportActionBar().setElevation(0);
    }

    private void changeBkgColorIfNeeded(FullIndicator indicator) {
        // Only pink indicators recolour the ac_bkg view; all others keep the layout's background.
        if(indicator.getGraphicColor() == R.color.mainPink)
            findViewById(R.id.ac_bkg).setBackgroundResource(R.color.mainPink);
    }

    private void inflateMainIndicatorView(FullIndicator indicator) {
        IndicatorView iv = indicator.computeViewType();
        binding.acMainWidget.addView(iv.inflateView(this, indicator));

        // The title comes from the owning hospital or region, looked up by parent id; an indicator
        // from neither gets the global string.
        if(indicator.isFromHospital())
            setTitle(Hospital.selectHospitalById(this, indicator.getParentId()).getName());
        else if(indicator.isFromRegion())
            setTitle(Region.selectRegionById(this, indicator.getParentId()).getName());
        else setTitle(R.string.global);
    }

    private void displayIndicatorList() {
        // Regions without a matching TERRITORY indicator are left out, so the list can be shorter
        // than the region count.
        List<FullIndicator> indicators = selectTheSameIndicatorAsMainForTheRestRegions();
        // The plain list is hidden and the expandable one shown; the plain list serves only as the
        // parent when the header is inflated.
        binding.acAllIndicatorsListView.setVisibility(View.GONE);
        binding.acAllIndicatorsExpandableListView.setVisibility(View.VISIBLE);
        addGlobalIndicatorForRegionMainIndicator(indicator, indicators);
    }

    private List<FullIndicator> selectTheSameIndicatorAsMainForTheRestRegions() {
        List<Region> regions = Region.selectAllRegions(this);
        List<FullIndicator> indicators = new ArrayList<>();

        for(Region region: regions) {
            // Looks up the TERRITORY indicator that has the main indicator's id, under each
            // region's id.
            FullIndicator regionIndicator = FullIndicator.selectIndicator(this,
                    IndicatorType.TERRITORY, indicator.getId(), region.getId());
            if(regionIndicator != null)
                indicators.add(regionIndicator);
        }

        return indicators;
    }

    private void addGlobalIndicatorForRegionMainIndicator(FullIndicator indicator, List<FullIndicator> indicators) {
        if(indicator.isFromRegion()) {
            // For region indicators, the matching GROUP indicator under parent id "1" becomes the
            // global entry. It is appended after the regions and also shown as a header row.
            FullIndicator globalIndicator = FullIndicator.selectIndicator(this, IndicatorType.GROUP, indicator.getId(), "1");
            if(globalIndicator != null) {
                indicators.add(globalIndicator);

                LayoutInflater inflater = LayoutInflater.from(this);
                // With attachToRoot false the row gets the plain list's layout params without
                // being added to it; it is added to the expandable list below.
                View header = inflater.inflate(R.layout.row_hospital_indicator, binding.acAllIndicatorsListView, false);

                TextView titleTV = header.findViewById(R.id.rhi_hospital_name);
                titleTV.setText(R.string.global);
                titleTV.setSelected(true);

                TextView numTV = header.findViewById(R.id.rhi_num_value);
                numTV.setVisibility(View.VISIBLE);
                numTV.setPadding(0, 0, DimensionHelper.fromDpToPx(this, 30), 0);

                // The value text follows the global indicator's representation: NUMBER passes the
                // value as a string to mini_indicator_text_double, ARC passes it to
                // mini_indicator_text_with_float, and any other type uses mini_indicator_text.
                if(globalIndicator.getGraphicRepresentation() == IndicatorRepresentationType.NUMBER)
                    numTV.setText(getString(R.string.mini_indicator_text_double, String.valueOf(globalIndicator.getNumericValue()), globalIndicator.getValueRepresentation()));
                else if(globalIndicator.getGraphicRepresentation() == IndicatorRepresentationType.ARC)
                    numTV.setText(getString(R.string.mini_indicator_text_with_float, globalIndicator.getNumericValue(), globalIndicator.getValueRepresentation()));
                else numTV.setText(getString(R.string.mini_indicator_text, globalIndicator.getNumericValue(), globalIndicator.getValueRepresentation()));

                // The header is added before setAdapter, the order ListView requires on API levels
                // below 19.
                binding.acAllIndicatorsExpandableListView.addHeaderView(header);
            }
        }

        // Indicators that are not from a region reach here with only the region entries and no
        // header.
        IndicatorExpandableAdapter adapter = new IndicatorExpandableAdapter(this, indicators);
        binding.acAllIndicatorsExpandableListView.setAdapter(adapter);
    }
}
