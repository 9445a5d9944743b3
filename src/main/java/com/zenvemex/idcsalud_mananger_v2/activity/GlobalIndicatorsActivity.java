/*
 * Shows a grid of indicators under an up arrow and the "global" title. onCreate inflates the
 * layout, sets up the action bar and starts loadIndicators. loadIndicators opens a progress dialog
 * and asks FullIndicator to refresh its list. Whether that succeeds or fails, the stored selection
 * is read into indicators and prepareRecyclerView builds the grid from it. The dialog field is
 * shared by the load callbacks and onDestroy, and each of them closes it if it is still showing.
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

import java.util.List;

public class GlobalIndicatorsActivity extends AppCompatActivity {

    private ActivityRegionIndicatorsBinding binding;
    private List<FullIndicator> indicators;
    private Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DimensionHelper.rotateScreenForTablet(this);

        binding = ActivityRegionIndicatorsBinding.inflate(getLayoutInflater());

        setContentView(binding.getRoot());

        setUpActionBar();
        loadIndicators();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes the progress dialog if the activity is destroyed while a load is still running,
        // so its window doesn't outlive the activity.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }


    private void loadIndicators() {
        dialog = DialogHelpers.showProgressDialog(this);
        FullIndicator.loadList(this, new UICallback() {
            @Override
            public void onSuccess() {
                // Reads the stored list only after the refresh has finished, passing the literal
                // "1" and the GROUP type name, so the grid shows the updated rows.
                indicators = FullIndicator.selectIndicators(GlobalIndicatorsActivity.this, "1", IndicatorType.GROUP.toString());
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
                // The error alert is shown, but the grid is still built from whatever indicators
                // are already stored.
                DialogHelpers.createErrorAlertWithOkButton(GlobalIndicatorsActivity.this, R.string.indefinite_error).show();
                indicators = FullIndicator.selectIndicators(GlobalIndicatorsActivity.this, "1", IndicatorType.GROUP.toString());
                prepareRecyclerView();
            }


        });
    }


    private void prepareRecyclerView() {
        binding.ariGridView.setHasFixedSize(true);

        //calculate number of columns in the grid
        int screenWidthPx = DimensionHelper.countScreenWidth(GlobalIndicatorsActivity.this);
        // Each column gets at least 175 dp, and integer division drops the remainder. On a 1080 px
        // wide screen at density 3, 175 dp is 525 px, and 1080 / 525 gives 2 columns.
        int columnCount = screenWidthPx / DimensionHelper.fromDpToPx(this, 175);

        GridLayoutManager layoutManager = new GridLayoutManager(this, columnCount);
        binding.ariGridView.setLayoutManager(layoutManager);
        binding.ariGridView.setAdapter(new DashboardIndicatorsAdapter(this, indicators));
    }

    private void setUpActionBar() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        setTitle(R.string.global);
    }
}
