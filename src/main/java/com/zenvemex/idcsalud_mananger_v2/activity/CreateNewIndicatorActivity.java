/*
 * Lists every indicator stored locally in a RecyclerView driven by DashboardIndicatorsAdapter.
 * onCreate inflates the layout, gives the action bar a title and an up button, then fills the list
 * with a single column on phones and a three-column grid on tablets.
 */
package com.zenvemex.idcsalud_mananger_v2.activity;

import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvemex.idcsalud_mananger_v2.R;
import com.zenvemex.idcsalud_mananger_v2.adapters.DashboardIndicatorsAdapter;
import com.zenvemex.idcsalud_mananger_v2.databinding.ActivityCreateNewIndocatorBinding;
import com.zenvemex.idcsalud_mananger_v2.helpers.DimensionHelper;
import com.zenvemex.idcsalud_mananger_v2.model.database.MiniIndicator;

import java.util.ArrayList;
import java.util.List;

public class CreateNewIndicatorActivity extends AppCompatActivity {

    private ActivityCreateNewIndocatorBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        DimensionHelper.rotateScreenForTablet(this);

        binding = ActivityCreateNewIndocatorBinding.inflate(getLayoutInflater());

        setContentView(binding.getRoot());

        prepareActionBar();

        prepareRecyclerView();
    }

    /**
     * prepares recyclerview
     */
    private void prepareRecyclerView() {
        List<MiniIndicator> indicators = new ArrayList<>();

        // Copied into a new list, so the adapter gets its own ArrayList rather than the one
        // returned by the query.
        indicators.addAll(MiniIndicator.selectAllIndicators(this));
        if (!DimensionHelper.isTablet(this)){
            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
            binding.acniIndicatorsList.setLayoutManager(layoutManager);
        }else {
            // Tablets show three indicators per row.
            RecyclerView.LayoutManager layoutManager = new GridLayoutManager(this, 3);
            binding.acniIndicatorsList.setLayoutManager(layoutManager);
        }

        // Declares that item changes never alter the RecyclerView's own size, which lets it skip a
        // full layout pass when they happen.
        binding.acniIndicatorsList.setHasFixedSize(true);
        DashboardIndicatorsAdapter adapter = new DashboardIndicatorsAdapter(this, indicators);
        binding.acniIndicatorsList.setAdapter(adapter);
    }

    /**
     * prepares action bar
     */
    private void prepareActionBar() {
        setTitle(getString(R.string.new_indicator));
        ActionBar supportActionBar = getSupportActionBar();
        // getSupportActionBar returns null when the theme has no action bar, so the up button is
        // set only when one exists.
        if (supportActionBar != null) {
            supportActionBar.setHomeButtonEnabled(true);
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

}
