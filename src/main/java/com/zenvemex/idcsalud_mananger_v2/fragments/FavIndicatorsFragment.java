/*
 * Shows the user's favourite indicators as a grid that can be reordered by drag and filtered by a
 * search box. Favourites are loaded once per view creation. Each resume rebuilds the grid, the
 * empty-state view, the new-indicator button and the search listeners from that list. When the
 * fragment stops, the adapter's current order is written back as positions. On phones a menu item
 * toggles the search bar.
 */
package com.zenvemex.idcsalud_mananger_v2.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;

import com.zenvemex.idcsalud_mananger_v2.R;
import com.zenvemex.idcsalud_mananger_v2.activity.CreateNewIndicatorActivity;
import com.zenvemex.idcsalud_mananger_v2.activity.MainActivity;
import com.zenvemex.idcsalud_mananger_v2.adapters.DashboardIndicatorsAdapter;
import com.zenvemex.idcsalud_mananger_v2.databinding.FragmentFavIndicatorsBinding;
import com.zenvemex.idcsalud_mananger_v2.helpers.DimensionHelper;
import com.zenvemex.idcsalud_mananger_v2.helpers.ViewHelper;
import com.zenvemex.idcsalud_mananger_v2.listeners.SearchCancelClickListener;
import com.zenvemex.idcsalud_mananger_v2.listeners.SearchTextWatcher;
import com.zenvemex.idcsalud_mananger_v2.listeners.ToolbarObservableScrollViewCallbacks;
import com.zenvemex.idcsalud_mananger_v2.model.database.FullIndicator;
import com.zenvemex.idcsalud_mananger_v2.model.database.Indicator;
import com.zenvemex.idcsalud_mananger_v2.view.SimpleItemTouchHelperCallback;

import java.util.ArrayList;
import java.util.List;

public class FavIndicatorsFragment extends Fragment {

    private FragmentFavIndicatorsBinding binding;
    private DashboardIndicatorsAdapter adapter;
    private ItemTouchHelper touchHelper;
    /**
     * Copy of the loaded favourites that is handed to the adapter; it is filled in onCreateView
     * and reused on every resume.
     */
    private List<Indicator> indicators;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentFavIndicatorsBinding.inflate(inflater);

        List<FullIndicator> indicators = FullIndicator.selectFavoriteIndicators(getActivity());
        this.indicators = new ArrayList<>();
        this.indicators.addAll(indicators);

        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Chooses between the grid and the empty-state layout from the number of loaded
        // indicators; zero shows the empty layout.
        ViewHelper.showOrHideRecyclerView(binding.ffiRecyclerView, binding.ffiNoHospitalsLay, indicators.size());
        prepareListView(indicators);
        binding.ffiNewIndicatorBtn.setOnClickListener(v -> startActivity(new Intent(getActivity(), CreateNewIndicatorActivity.class)));
        prepareSearchListeners();
    }

    @Override
    public void onStop() {
        super.onStop();
        // The adapter's list holds the order after any drags, so it, not the field, is the source
        // for the saved positions.
        final DashboardIndicatorsAdapter dashboardIndicatorsAdapter = (DashboardIndicatorsAdapter) binding.ffiRecyclerView.getAdapter();
        if (dashboardIndicatorsAdapter != null) {
            // Store the current 1-based order of the indicators where it changed
            final List<? extends Indicator> indicators = dashboardIndicatorsAdapter.getIndicators();
            for (int i = 0; i < indicators.size(); i++) {
                final Indicator indicator = indicators.get(i);
                int position = i + 1;
                // For example, an indicator dragged to index 0 must hold position 1; indicators
                // already at their place cause no database write.
                if (indicator.getPosition() != position) {
                    indicator.setPosition(position);
                    indicator.updatePositionValue(getActivity());
                }
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Phones get an options menu with the search toggle; tablets get none from this fragment.
        if (!DimensionHelper.isTablet(getActivity())) {
            setHasOptionsMenu(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.search_hospital) {
            // Each tap flips the search bar between shown and gone.
            if (binding.ffiSearchLay.getVisibility() == View.VISIBLE) {
                binding.ffiSearchLay.setVisibility(View.GONE);
            } else {
                binding.ffiSearchLay.setVisibility(View.VISIBLE);
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void prepareListView(List<Indicator> indicators) {
        binding.ffiRecyclerView.setHasFixedSize(false);
        // The column count is the screen width divided by 175dp in pixels, using integer division.
        // For example, 1080 px at density 3 gives 1080 / 525 = 2 columns.
        int numColumns = DimensionHelper.countScreenWidth(getActivity()) / DimensionHelper.fromDpToPx(getActivity(), 175);
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), numColumns);

        binding.ffiRecyclerView.setLayoutManager(layoutManager);
        adapter = new DashboardIndicatorsAdapter(getActivity(), this, indicators);
        binding.ffiRecyclerView.setAdapter(adapter);

        // Connects drag gestures to the adapter so the order it holds can be changed and then
        // saved in onStop. The helper of an earlier resume is detached first.
        if (touchHelper != null) touchHelper.attachToRecyclerView(null);
        ItemTouchHelper.Callback callback = new SimpleItemTouchHelperCallback(adapter);
        touchHelper = new ItemTouchHelper(callback);
        touchHelper.attachToRecyclerView(binding.ffiRecyclerView);

        // When the host activity was opened with an indicator type, the grid scrolls to the
        // matching indicator. The adapter looks it up by type, id and parent id.
        if (getActivity().getIntent().hasExtra("indicator_type")) {
            int position = adapter.getPosition(getActivity().getIntent().getStringExtra("indicator_type"),
                    getActivity().getIntent().getStringExtra("id"),
                    getActivity().getIntent().getStringExtra("parent_id"));
            binding.ffiRecyclerView.smoothScrollToPosition(position);
        }

        // Scrolling drives the toolbar and the new-indicator button; the cast requires the host
        // activity to be a MainActivity.
        binding.ffiRecyclerView.setScrollViewCallbacks(
                new ToolbarObservableScrollViewCallbacks(binding.ffiNewIndicatorBtn, binding.ffiRecyclerView, (MainActivity) getActivity()));
    }

    /**
     * Returns the adapter built by the latest resume, or null before the first one.
     */
    public DashboardIndicatorsAdapter getAdapter() {
        return adapter;
    }

    private void prepareSearchListeners() {
        // The watcher is given the recycler view, not the adapter, so it works with whichever
        // adapter is set at the time of typing.
        binding.ffiSearch.addTextChangedListener(new SearchTextWatcher(binding.ffiRecyclerView));
        binding.ffiSearchCancel.setOnClickListener(new SearchCancelClickListener(binding.ffiSearchLay, binding.ffiSearch));
    }

    /**
     * Lets callers refresh the empty-state view after the number of indicators changes, for
     * example after one is removed.
     */
    public void showOrHideRecyclerView(int newIndicatorSize) {
        ViewHelper.showOrHideRecyclerView(binding.ffiRecyclerView, binding.ffiNoHospitalsLay, newIndicatorSize);
    }
}
