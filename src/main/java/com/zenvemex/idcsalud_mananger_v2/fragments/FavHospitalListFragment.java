/*
 * Shows the user's favourite hospitals in a reorderable RecyclerView and saves the new order when
 * the fragment stops. onCreate loads the favourites and marks the one named by the hospital_id
 * argument. onCreateView then shows either the list or the empty-state layout depending on the
 * count, and builds the recycler with its adapter, drag helper and search listeners. The button
 * opens the full region browser, which is a two-pane activity on tablets. onStop walks the
 * adapter's list and writes the new 1-based position of every entry that moved.
 */
package com.zenvemex.idcsalud_mananger_v2.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvemex.idcsalud_mananger_v2.R;
import com.zenvemex.idcsalud_mananger_v2.activity.AllRegionsActivity;
import com.zenvemex.idcsalud_mananger_v2.activity.AllRegionsAndHospitalsActivity;
import com.zenvemex.idcsalud_mananger_v2.activity.MainActivity;
import com.zenvemex.idcsalud_mananger_v2.adapters.FavouriteHospitalsAdapter;
import com.zenvemex.idcsalud_mananger_v2.databinding.FragmentFavHospitalsListBinding;
import com.zenvemex.idcsalud_mananger_v2.helpers.DimensionHelper;
import com.zenvemex.idcsalud_mananger_v2.helpers.ViewHelper;
import com.zenvemex.idcsalud_mananger_v2.listeners.SearchCancelClickListener;
import com.zenvemex.idcsalud_mananger_v2.listeners.SearchTextWatcher;
import com.zenvemex.idcsalud_mananger_v2.listeners.ToolbarObservableScrollViewCallbacks;
import com.zenvemex.idcsalud_mananger_v2.model.database.Hospital;
import com.zenvemex.idcsalud_mananger_v2.view.SimpleItemTouchHelperCallback;

import java.util.List;

public class FavHospitalListFragment extends Fragment {

	private FragmentFavHospitalsListBinding binding;
	private List<Hospital> hospitals;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		binding = FragmentFavHospitalsListBinding.inflate(inflater, container, false);

		// With a null list nothing is set up, and that includes the search listeners, which
		// prepareRecyclerView wires.
		if (hospitals != null) {
			ViewHelper.showOrHideRecyclerView(binding.ffhListview, binding.ffhNoHospitalsLay, hospitals.size());
			prepareRecyclerView(hospitals);
		}

		binding.ffhAllHospitalsBtn.setOnClickListener(view -> {
			if (DimensionHelper.isTablet(getActivity())) {
				Intent intent = new Intent(getActivity(), AllRegionsAndHospitalsActivity.class);
				startActivity(intent);
			} else {
				Intent intent = new Intent(getActivity(), AllRegionsActivity.class);
				startActivity(intent);
			}
		});

		return binding.getRoot();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (!DimensionHelper.isTablet(getActivity())) {
			setHasOptionsMenu(true);
		}

		hospitals = Hospital.selectFavoriteHospitals(getActivity());

		// Expects the fragment to be created with an arguments bundle; hospital_id inside it is
		// optional.
		if (getArguments().getString("hospital_id") != null) {
			Hospital h = new Hospital();
			h.setId(getArguments().getString("hospital_id"));
			int index = hospitals.indexOf(h);
			if (index != -1) {
				hospitals.get(index).setSelected(true);
			}
		}

	}

	@Override
	public void onStop() {
		super.onStop();
		// The adapter is null when the recycler was never prepared, and then there is no order to
		// save.
		FavouriteHospitalsAdapter adapter = (FavouriteHospitalsAdapter) binding.ffhListview.getAdapter();
		if (adapter != null) {
			List<Hospital> favouriteHospitals = adapter.getHospitals();
			// Example: after a drag the list reads C(3), A(1), B(2); C becomes 1, A becomes 2 and
			// B becomes 3, and each one is written. Entries already at their index + 1 are
			// skipped.
			for (int i = 0, size = favouriteHospitals.size(); i < size; i++) {
				Hospital fh = favouriteHospitals.get(i);
				if (fh.getPosition() != i + 1) {
					fh.setPosition(i + 1);
					fh.updatePositionValue(getActivity());
				}
			}
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.search_hospital) {
			if (binding.ffhSearchLay.getVisibility() == View.VISIBLE) {
				binding.ffhSearchLay.setVisibility(View.GONE);
			} else {
				binding.ffhSearchLay.setVisibility(View.VISIBLE);
			}
			return true;
		} else {
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		return true;
	}

	/**
	 * Public so that callers outside can switch between the list and the empty-state layout with a
	 * new count; needs the binding to exist.
	 */
	public void showOrHideRecyclerView(int adapterDataSetSize) {
		ViewHelper.showOrHideRecyclerView(binding.ffhListview, binding.ffhNoHospitalsLay,  adapterDataSetSize);
	}

	private void prepareRecyclerView(List<Hospital> favHospitals) {
		// Tells the RecyclerView that changes to its items do not change its own size.
		binding.ffhListview.setHasFixedSize(true);
		RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
		binding.ffhListview.setLayoutManager(layoutManager);
		FavouriteHospitalsAdapter adapter = new FavouriteHospitalsAdapter(favHospitals, this, getActivity());
		binding.ffhListview.setAdapter(adapter);
		// On phones the host activity must be a MainActivity, or this cast throws.
		if (!DimensionHelper.isTablet(getActivity())) {
			binding.ffhListview.setScrollViewCallbacks(
							new ToolbarObservableScrollViewCallbacks(binding.ffhAllHospitalsBtn, binding.ffhListview, (MainActivity) getActivity()));
		}

		// Drag and swipe gestures are routed to the adapter, and the order that onStop persists
		// comes from that adapter.
		ItemTouchHelper.Callback callback = new SimpleItemTouchHelperCallback(adapter);
		ItemTouchHelper itemTouchHelper = new ItemTouchHelper(callback);
		itemTouchHelper.attachToRecyclerView(binding.ffhListview);
		prepareSearchListeners();
	}

	private void prepareSearchListeners() {
		// Typing filters the recycler; the cancel button gets both the bar and the field so it can
		// act on them together.
		binding.ffhSearch.addTextChangedListener(new SearchTextWatcher(binding.ffhListview));
		binding.ffhSearchCancel.setOnClickListener(new SearchCancelClickListener(binding.ffhSearchLay, binding.ffhSearch));
	}
}
