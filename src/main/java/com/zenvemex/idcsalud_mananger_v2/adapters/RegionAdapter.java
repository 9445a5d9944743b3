/*
 * Supplies the rows of a filterable region list, using the hosting activity to choose how each row
 * behaves. Every row gets the region's name and short name. In AllRegionsActivity or
 * AllRegionsAndHospitalsActivity, a row also gets a button that opens the region's indicators and,
 * on tablets, a highlight for the selected region. With any other host, the row instead gets a
 * switch that adds the region to, or removes it from, the selection held by
 * CreateNewIndicatorSelectRegionActivity. getFilter swaps the displayed list that getCount,
 * getItem and getView read. One SelectionChangeNotifier is shared by row binding and filtering.
 */
package com.zenvemex.idcsalud_mananger_v2.adapters;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;

import com.zenvemex.idcsalud_mananger_v2.R;
import com.zenvemex.idcsalud_mananger_v2.activity.AllRegionsActivity;
import com.zenvemex.idcsalud_mananger_v2.activity.AllRegionsAndHospitalsActivity;
import com.zenvemex.idcsalud_mananger_v2.activity.CreateNewIndicatorSelectRegionActivity;
import com.zenvemex.idcsalud_mananger_v2.activity.RegionIndicatorsActivity;
import com.zenvemex.idcsalud_mananger_v2.helpers.DimensionHelper;
import com.zenvemex.idcsalud_mananger_v2.model.IndicatorType;
import com.zenvemex.idcsalud_mananger_v2.model.database.FullIndicator;
import com.zenvemex.idcsalud_mananger_v2.model.database.Hospital;
import com.zenvemex.idcsalud_mananger_v2.model.database.Region;
import com.zenvemex.idcsalud_mananger_v2.observer_pattern.SelectionChangeNotifier;

import java.util.ArrayList;
import java.util.List;

public class RegionAdapter extends BaseAdapter implements Filterable {

    private final Activity context;
	/**
	 * The list currently shown; it starts as the same list as regions and publishResults replaces
	 * it after each filter run.
	 */
	private List<Region> filteredRegions;
	/**
	 * The full list that every filter run searches, so clearing the search text brings all regions
	 * back.
	 */
	private final List<Region> regions;
	private final SelectionChangeNotifier selectionNotifier;
	/**
	 * Combined with each region's id to look up that region's territory indicator in the selection
	 * mode.
	 */
	private final String indicatorId;


    public RegionAdapter(Activity context, List<Region> regions, String indicatorID){
        super();
        this.context = context;
        this.filteredRegions = regions;
		this.regions = regions;
		this.indicatorId = indicatorID;
		this.selectionNotifier = new SelectionChangeNotifier();
    }

    @Override
    public int getCount() {
        return filteredRegions.size();
    }

    @Override
    public Region getItem(int regionPosition) {
        return filteredRegions.get(regionPosition);
    }

    @Override
    public long getItemId(int position) {
        // The id is the row's index in the filtered list, so it changes whenever the filter
        // changes.
        return position;
    }

    @Override
    public View getView(final int adapterPosition, View convertView, ViewGroup parent) {

        // A recycled row keeps the views and listeners of the region it showed before, so each
        // setup method below must reset everything it uses.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.row_region, null);
        }

        final Region region = getItem(adapterPosition);

        // This runs first because the simple-list setup then overwrites the name text with the
        // name plus the hospital count.
        setUpCommonInterface(convertView, region);

		if(context instanceof AllRegionsActivity || context instanceof AllRegionsAndHospitalsActivity) {

			setUpInterfaceForASimpleListOfRegions(convertView, region);

		}else{

			// Any host other than the two list activities must be
			// CreateNewIndicatorSelectRegionActivity, because this branch casts the context to it.
			setUpInterfaceForListOfRegionsToCreateNewIndicator(convertView, region);

		}

		return convertView;
	}

	private void setUpInterfaceForListOfRegionsToCreateNewIndicator(View rowView, final Region region){

		// Returns null when no territory indicator exists for this indicator id and region.
		FullIndicator indicator = FullIndicator.selectIndicator(context, IndicatorType.TERRITORY, indicatorId, region.getId());

		final SwitchCompat checkBox = rowView.findViewById(R.id.rr_check_box);
		checkBox.setVisibility(View.VISIBLE);

		if(indicator != null){
			// A favourite indicator shows as checked even when the region is not in the activity's
			// selection, unless the region is queued for removal.
			checkBox.setChecked(((CreateNewIndicatorSelectRegionActivity)context).hasRegion(region)
					|| indicator.isFavourite() && !((CreateNewIndicatorSelectRegionActivity)context).hasRegionToRemove(region));
		}else{
			checkBox.setChecked(((CreateNewIndicatorSelectRegionActivity)context).hasRegion(region));
		}

		rowView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				// The new state is read from the switch, not from the activity. Adding or removing
				// the region in the activity makes hasRegion return the same state when the row is
				// bound again.
				boolean isChecked = !checkBox.isChecked();

				checkBox.setChecked(isChecked);

				if (isChecked) {
					((CreateNewIndicatorSelectRegionActivity) context).addRegion(region);
				} else {
					((CreateNewIndicatorSelectRegionActivity) context).removeRegion(region);
				}
			}
		});
	}

	private void setUpInterfaceForASimpleListOfRegions(View rowView, final Region region){

		final ImageView regionIndicatorsButton = rowView.findViewById(R.id.rr_region_indicators);
		regionIndicatorsButton.setVisibility(View.VISIBLE);
		regionIndicatorsButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(context, RegionIndicatorsActivity.class);

				intent.putExtra("region_id", region.getId());
				context.startActivity(intent);
			}
		});

		final TextView regionName = rowView.findViewById(R.id.rr_region_name);
		// Shows the name followed by the hospital count in brackets, replacing the plain name set
		// by setUpCommonInterface.
		regionName.setText(context.getString(R.string.two_strings_second_in_brackets, region.getName(), String.valueOf(region.getNumOfHospitals())));

		if (DimensionHelper.isTablet(context)){

			if(region.isSelected()){
				rowView.setBackgroundColor(ContextCompat.getColor(context, R.color.grey_light));
				// The selected region becomes the notifier's observer without any notification.
				// This only records which region is current while rows are drawn.
				if(!selectionNotifier.hasThisObserver(region)){
					selectionNotifier.changeObserver(region);
				}
			}else{
				// The unselected colour is set explicitly so a recycled row that was highlighted
				// does not stay grey.
				rowView.setBackgroundColor(ContextCompat.getColor(context, R.color.bkg_grey));
			}
		}

	}

    private void setUpCommonInterface(View rowView, final Region region){

        final TextView regionName = rowView.findViewById(R.id.rr_region_name);
        regionName.setText(region.getName());
        regionName.setSelected(true);

        final TextView shortRegionName = rowView.findViewById(R.id.rr_region_short_name);
        shortRegionName.setText(region.getShortName());

    }

	@Override
	public Filter getFilter() {
		return new Filter() {
			/**
			 * Invoked in a worker thread to filter the data according to the constraint.
			 *
			 * @param constraint The constraint used to filter the data
			 * @return The results of the filtering operation
			 */
			@Override
			protected FilterResults performFiltering(CharSequence constraint) {
				FilterResults results = new FilterResults();
				List<Region> filtered = new ArrayList<>();

				// Empty search text skips the loop and returns the full list itself, not a copy.
				if(constraint.toString().equalsIgnoreCase("")){
					results.count = regions.size();
					results.values = regions;

					return results;
				}

				for(Region region : regions){

					// A case-insensitive substring match, so "mad" keeps a region named "Madrid".
					if(region.getName().toLowerCase().contains(constraint.toString().toLowerCase())){
						filtered.add(region);
					}else{
						// On tablets, a region whose name does not match is still kept when this
						// lookup, run with the region's id and the search text, returns true.
						if(DimensionHelper.isTablet(context) && Hospital.doesRegionHaveHospitalWithThisName(context, region.getId(), constraint.toString())){
							filtered.add(region);
						}
					}
				}

				results.count = filtered.size();
				results.values = filtered;

				return results;
			}

			/**
			 * Invoked in the UI thread to publish the filtering results in the user interface.
			 *
			 * @param constraint The constraint used to filter the data
			 * @param results    The results of the filtering operation
			 */
			@Override
			protected void publishResults(CharSequence constraint, FilterResults results) {
				// The cast holds because performFiltering always stores a List of Region in
				// values.
				filteredRegions = (List<Region>)results.values;

				if(context instanceof AllRegionsAndHospitalsActivity) {

					// In the combined regions-and-hospitals screen, the first result becomes the
					// selection. Observers are notified only when it changes, but the fragments
					// are always reset to it, or to null when nothing matches.
					if(filteredRegions.size() > 0){

						if(!selectionNotifier.hasThisObserver(filteredRegions.get(0))){
							selectionNotifier.changeObserver(filteredRegions.get(0));
							selectionNotifier.notifySelectionChanged();
						}

						((AllRegionsAndHospitalsActivity)context).resetFragments(filteredRegions.get(0));

					}else{

						((AllRegionsAndHospitalsActivity)context).resetFragments(null);

					}

				}
				// Runs last so the list re-reads getCount and getView against the new filtered
				// list.
				notifyDataSetChanged();
			}
		};
	}

	public SelectionChangeNotifier getSelectionNotifier() {
		return selectionNotifier;
	}
}
