/*
 * Lists the hospitals of one region. On phones it also shows a region map header, a search bar and
 * an options menu. onCreate runs first: it resolves the region ID from the host activity's intent
 * extra, or else from the fragment arguments. It then loads that region's hospitals and marks the
 * one named by a hospital_id argument as selected. onCreateView binds the views, then sets the
 * title, attaches the adapter, picks the map image and wires search, in that order. All of these
 * depend on regionId and hospitals already being set. On tablets the title, map, scroll callbacks
 * and menu are skipped.
 */
package com.zenvemex.idcsalud_mananger_v2.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.github.ksoichiro.android.observablescrollview.ObservableListView;
import com.zenvemex.idcsalud_mananger_v2.R;
import com.zenvemex.idcsalud_mananger_v2.adapters.HospitalAdapter;
import com.zenvemex.idcsalud_mananger_v2.helpers.DimensionHelper;
import com.zenvemex.idcsalud_mananger_v2.listeners.MapObservableScrollViewCallbacks;
import com.zenvemex.idcsalud_mananger_v2.listeners.SearchCancelClickListener;
import com.zenvemex.idcsalud_mananger_v2.listeners.SearchTextWatcher;
import com.zenvemex.idcsalud_mananger_v2.model.database.Hospital;
import com.zenvemex.idcsalud_mananger_v2.model.database.Region;

import java.util.List;

public class AllHospitalsFragment extends Fragment {

	private ImageView mapImageView;
	private ObservableListView hospitalListView;
	private LinearLayout searchLay;
	private EditText searchEt;
	private ImageView searchCancel;

	/**
	 * Must be non-null before onCreateView on phones, because setUpMapImageView switches on it and
	 * a switch on a null String throws.
	 */
	private String regionId;
	/**
	 * Loaded once in onCreate and passed to the adapter, so the selection flag set there is
	 * carried into the list.
	 */
	private List<Hospital> hospitals;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_all_hospitals_in_region, container, false);
		mapImageView = rootView.findViewById(R.id.aar_map_image_view);
		hospitalListView = rootView.findViewById(R.id.aar_listview);
		searchLay = rootView.findViewById(R.id.aainr_search_lay);
		searchEt = rootView.findViewById(R.id.aainr_search);
		searchCancel = rootView.findViewById(R.id.aainr_search_cancel);

		setUpRegionName();
		prepareListView();
		setUpMapImageView();
		prepareSearchListeners();

		return rootView;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (!DimensionHelper.isTablet(getActivity())) {
			setHasOptionsMenu(true);
		}
		// The intent extra takes precedence; when the activity's intent lacks it, region_id must
		// come from the arguments, or getArguments() being null throws here.
		if (getActivity().getIntent().hasExtra("region_id")) {
			regionId = getActivity().getIntent().getStringExtra("region_id");
		} else {
			regionId = this.getArguments().getString("region_id");
		}
		hospitals = Hospital.selectAllHospitalsInRegion(getActivity(), regionId);
		if (getArguments() != null && getArguments().getString("hospital_id") != null) {
			// The probe carries only the ID; indexOf finds the loaded entry through equals, and a
			// result of -1 leaves nothing selected.
			Hospital h = new Hospital();
			h.setId(getArguments().getString("hospital_id"));
			int index = hospitals.indexOf(h);
			if (index != -1) {
				hospitals.get(index).setSelected(true);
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
			// The menu item shows or hides the search bar on each tap.
			if (searchLay.getVisibility() == View.VISIBLE) {
				searchLay.setVisibility(View.GONE);
			} else {
				searchLay.setVisibility(View.VISIBLE);
			}
			return true;
		} else {
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// Every context item is reported as handled without any action.
		return true;
	}

	private void setUpRegionName() {
		if (!DimensionHelper.isTablet(getActivity())) {
			Region r = Region.selectRegionById(getActivity(), regionId);
			getActivity().setTitle(r.getName());
		}
	}

	private void prepareListView() {
		hospitalListView.setAdapter(new HospitalAdapter(getActivity(), hospitals));
		if (!DimensionHelper.isTablet(getActivity())) {
			hospitalListView.setScrollViewCallbacks(new MapObservableScrollViewCallbacks(hospitalListView, mapImageView));
		}
	}
	private void setUpMapImageView() {
		if (!DimensionHelper.isTablet(getActivity())) {
			// Example: regionId "3" shows map_3; any value other than "1" to "9", such as "10",
			// falls through to map_10.
			switch (regionId) {
				case "1": {
					mapImageView.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.map_1));
					break;
				}
				case "2": {
					mapImageView.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.map_2));
					break;
				}
				case "3": {
					mapImageView.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.map_3));
					break;
				}
				case "4": {
					mapImageView.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.map_4));
					break;
				}
				case "5": {
					mapImageView.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.map_5));
					break;
				}
				case "6": {
					mapImageView.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.map_6));
					break;
				}
				case "7": {
					mapImageView.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.map_7));
					break;
				}
				case "8": {
					mapImageView.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.map_8));
					break;
				}
				case "9": {
					mapImageView.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.map_9));
					break;
				}
				default: {
					mapImageView.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.map_10));
					break;
				}
			}
		}
	}

	private void prepareSearchListeners() {
		// Typing filters the list; the cancel button gets both the bar and the field so it can act
		// on them together.
		searchEt.addTextChangedListener(new SearchTextWatcher(hospitalListView));
		searchCancel.setOnClickListener(new SearchCancelClickListener(searchLay, searchEt));
	}
}
