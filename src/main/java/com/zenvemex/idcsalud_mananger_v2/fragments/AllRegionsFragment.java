/*
 * Lists all regions. Tapping one opens its hospitals: on phones in a new activity, and on tablets
 * by replacing the hospital list pane and the details pane inside the host activity. onCreate
 * loads the regions and marks the one named by a region_id argument, before onCreateView binds the
 * layout and attaches the adapter, click listener and search listeners. On tablets a click also
 * moves the adapter's selection notifier to the tapped region and redraws the list. The map image
 * and search views are treated as optional and are wired only when the binding holds them.
 */
package com.zenvemex.idcsalud_mananger_v2.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.zenvemex.idcsalud_mananger_v2.R;
import com.zenvemex.idcsalud_mananger_v2.activity.AllHospitalsInRegionActivity;
import com.zenvemex.idcsalud_mananger_v2.adapters.RegionAdapter;
import com.zenvemex.idcsalud_mananger_v2.databinding.FragmentAllRegionsBinding;
import com.zenvemex.idcsalud_mananger_v2.helpers.DimensionHelper;
import com.zenvemex.idcsalud_mananger_v2.listeners.MapObservableScrollViewCallbacks;
import com.zenvemex.idcsalud_mananger_v2.listeners.SearchCancelClickListener;
import com.zenvemex.idcsalud_mananger_v2.listeners.SearchTextWatcher;
import com.zenvemex.idcsalud_mananger_v2.model.database.Hospital;
import com.zenvemex.idcsalud_mananger_v2.model.database.Region;
import com.zenvemex.idcsalud_mananger_v2.observer_pattern.SelectionChangeNotifier;

import java.util.List;

public class AllRegionsFragment extends Fragment {

	/**
	 * Set in onCreateView; the click listener, menu handler and addListFilterListener all read it,
	 * so they need the view to exist.
	 */
	private FragmentAllRegionsBinding binding;
	private List<Region> regions;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		binding = FragmentAllRegionsBinding.inflate(inflater, container, false);

		prepareListView();
		prepareSearchListeners();

		return binding.getRoot();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (!DimensionHelper.isTablet(getActivity())) {
			setHasOptionsMenu(true);
		}

		// fetch regions from DB
		regions = Region.selectAllRegions(getActivity());

		if (getArguments() != null && getArguments().getString("region_id") != null) {
			Region r = new Region();
			r.setId(getArguments().getString("region_id"));
			// indexOf matches through equals against a probe holding only the ID; -1 leaves every
			// region unselected.
			int index = regions.indexOf(r);
			if (index != -1) {
				regions.get(index).setSelected(true);
			}
		}
	}

	@Override
	@SuppressWarnings("deprecation")
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.region_list_menu, menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.search_hospital) {
			if (binding.aarSearchLay.getVisibility() == View.VISIBLE) {
				binding.aarSearchLay.setVisibility(View.GONE);
			} else {
				binding.aarSearchLay.setVisibility(View.VISIBLE);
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

	private void prepareListView() {
		binding.aarListview.setAdapter(new RegionAdapter(getActivity(), regions, null));
		// Scroll-driven map behaviour is attached only when the layout includes the map image.
		if (binding.aarMapImageView != null) {
			binding.aarListview.setScrollViewCallbacks(new MapObservableScrollViewCallbacks(binding.aarListview, binding.aarMapImageView));
		}
		binding.aarListview.setOnItemClickListener(new RegionListViewItemClickListener());
	}

	private class RegionListViewItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> adapterView, View selectedListViewItem, int position, long id) {
			if (!DimensionHelper.isTablet(getActivity())) {
				Intent i = new Intent(getActivity(), AllHospitalsInRegionActivity.class);
				// Phone path: the tapped region's ID travels as the region_id extra, which
				// AllHospitalsFragment reads from the activity intent.
				i.putExtra("region_id", ((RegionAdapter) AllRegionsFragment.this.binding.aarListview.getAdapter()).getItem(position).getId());
				AllRegionsFragment.this.startActivity(i);
			} else {
				// begin transaction to inflate fragments
				FragmentTransaction ft = AllRegionsFragment.this.getActivity().getSupportFragmentManager().beginTransaction();
				RegionAdapter adapter = (RegionAdapter) AllRegionsFragment.this.binding.aarListview.getAdapter();
				// Both panes open on the first hospital of the region. A region without hospitals
				// gets an empty list and no details pane.
				List<Hospital> hospitalsInReg = Hospital
								.selectAllHospitalsInRegion(AllRegionsFragment.this.getActivity(), adapter.getItem(position).getId());
				Hospital firstHospital = hospitalsInReg.isEmpty() ? null : hospitalsInReg.get(0);
				// Looked up before any replace so that, when the new region has no hospitals, the
				// details pane of the previous region can be removed.
				Fragment shownDetails = AllRegionsFragment.this.getActivity().getSupportFragmentManager().findFragmentById(R.id.aahir_hospital);
				// inflate the AllHospitalsFragment inside the first cols lay
				AllRegionsFragment.this.inflateAllHospitalFragment(ft, adapter.getItem(position), firstHospital);
				// inflate the HospitalDetailsFragment for the selected Hospital
				if (firstHospital != null)
					AllRegionsFragment.this.inflateHospitalDetailsFragment(ft, adapter.getItem(position), firstHospital);
				else if (shownDetails != null)
					ft.remove(shownDetails);

				// The commit is scheduled, not run immediately, so the panes change after this
				// handler returns.
				ft.commit();
				// The tapped region becomes the observer before the notification is sent;
				// notifyDataSetChanged then redraws the rows from the adapter's data.
				SelectionChangeNotifier notifier = adapter.getSelectionNotifier();
				notifier.changeObserver(adapter.getItem(position));
				notifier.notifySelectionChanged();
				adapter.notifyDataSetChanged();
			}
		}
	}

	private void prepareSearchListeners() {
		// Both views must be present; if either is missing, search is not wired at all.
		if (binding.aarSearch != null && binding.aarSearchCancel != null) {
			binding.aarSearch.addTextChangedListener(new SearchTextWatcher(binding.aarListview));
			binding.aarSearchCancel.setOnClickListener(new SearchCancelClickListener(binding.aarSearchLay, binding.aarSearch));
		}
	}

	/**
	 * Lets a host attach another text field to filter this list; a null field is ignored, and
	 * binding must already be set.
	 */
	public void addListFilterListener(EditText editText) {
		if (editText != null) {
			editText.addTextChangedListener(new SearchTextWatcher(binding.aarListview));
		}
	}

	/**
	 * Both panes receive the same bundle, so the list can mark the hospital that the details pane
	 * shows.
	 */
	private void inflateAllHospitalFragment(FragmentTransaction ft, Region selectedReg, Hospital selectedHosp) {
		Fragment hFragment = new AllHospitalsFragment();
		hFragment.setArguments(getFragmentParamsBundle(selectedReg, selectedHosp));
		ft.replace(R.id.aahir_hospitals_in_region_fragment_lay, hFragment);
	}

	private void inflateHospitalDetailsFragment(FragmentTransaction ft, Region selectedReg, Hospital selectedHosp) {
		Fragment hDetailFragment = new HospitalDetailsFragment();
		hDetailFragment.setArguments(getFragmentParamsBundle(selectedReg, selectedHosp));
		ft.replace(R.id.aahir_hospital, hDetailFragment);
	}

	/**
	 * Example: region "4" with a null hospital gives a bundle with only region_id, so the hospital
	 * list marks nothing as selected.
	 */
	private Bundle getFragmentParamsBundle(Region selectedReg, Hospital selectedHosp) {
		Bundle b = new Bundle();
		if (selectedReg != null) {
			b.putString("region_id", selectedReg.getId());
		}
		if (selectedHosp != null) {
			b.putString("hospital_id", selectedHosp.getId());
		}
		return b;
	}
}
