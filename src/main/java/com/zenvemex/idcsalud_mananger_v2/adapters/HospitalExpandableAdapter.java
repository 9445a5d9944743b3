/*
 * Lists regions as groups and the hospitals in each region as children, so the user can switch
 * hospitals on or off for the indicator whose id is given. Hospital lists are not cached:
 * getChildrenCount and getChild each query the region's hospitals again, so child positions stay
 * matched only while that query keeps returning the same order. Each child bind reads selection
 * state from the hosting activity (hasHospital, hasHospitalToRemove) and the stored CENTER
 * indicator, and a row tap reports the change back through addHospital or removeHospital. The
 * filter keeps regions whose own name, or any of whose hospitals' names, contains the query, then
 * swaps in the new group list. The context must be a CreateNewIndicatorSelectHospitalActivity,
 * because it is cast to that type on every bind and tap.
 */
package com.zenvemex.idcsalud_mananger_v2.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zenvemex.idcsalud_mananger_v2.R;
import com.zenvemex.idcsalud_mananger_v2.activity.CreateNewIndicatorSelectHospitalActivity;
import com.zenvemex.idcsalud_mananger_v2.helpers.ImageLoaderHelper;
import com.zenvemex.idcsalud_mananger_v2.model.IndicatorType;
import com.zenvemex.idcsalud_mananger_v2.model.database.FullIndicator;
import com.zenvemex.idcsalud_mananger_v2.model.database.Hospital;
import com.zenvemex.idcsalud_mananger_v2.model.database.Region;

import java.util.ArrayList;
import java.util.List;

public class HospitalExpandableAdapter extends BaseExpandableListAdapter implements Filterable {

    private final Context context;
    private final LayoutInflater inflater;
    /**
     * Full region list, used only as the source the filter searches.
     */
    private final List<Region> regions;
    /**
     * Regions currently shown; every group method reads this list and publishResults replaces it.
     */
    private List<Region> filteredRegions;

    private final DisplayImageOptions options;
    private final ImageLoader loader;
    private final String indicatorId;

    public HospitalExpandableAdapter(Activity context, String indicatorId) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        // Both lists are loaded by separate selectAllRegions calls, so before any filtering the
        // shown list equals the full list.
        this.filteredRegions = Region.selectAllRegions(context);
        this.regions = Region.selectAllRegions(context);
        this.indicatorId = indicatorId;

        loader = ImageLoaderHelper.createImageLoader(context);
        options = ImageLoaderHelper.createSmallRoundedOptions(context, 20);
    }

    @Override
    public int getGroupCount() {
        return filteredRegions.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Runs a database query on every call, and the order it returns decides which hospital
        // sits at each child position.
        return Hospital.selectAllHospitalsInRegion(context, filteredRegions.get(groupPosition).getId()).size();
    }

    @Override
    public Region getGroup(int groupPosition) {
        return filteredRegions.get(groupPosition);
    }

    @Override
    public Hospital getChild(int groupPosition, int childPosition) {
        // Uses the same query as getChildrenCount, so childPosition indexes the same list the
        // count was taken from.
        return Hospital.selectAllHospitalsInRegion(context, filteredRegions.get(groupPosition).getId()).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int position, boolean isExpanded, View view, ViewGroup viewGroup) {

        if (view == null) {
            view = inflater.inflate(R.layout.row_region, null);
        }

        Region region = getGroup(position);
        TextView regionName = view.findViewById(R.id.rr_region_name);
        regionName.setText(region.getName());

        TextView shortRegionName = view.findViewById(R.id.rr_region_short_name);
        shortRegionName.setText(region.getShortName());
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup viewGroup) {

        if (view == null) {
            view = inflater.inflate(R.layout.row_hospital, null);
        }

        final Hospital hospital = getChild(groupPosition, childPosition);

        // Both helpers run on every bind, so a recycled row gets this hospital's switch state and
        // a click listener bound to this hospital, not the previous one.
        setUpInterface(view, hospital);

        setUpOnRowClick(view, hospital);


        return view;
    }

    private void setUpOnRowClick(View view, final Hospital hospital) {

        // The switch is found once and captured, so the listener always toggles the switch of the
        // row it was set on.
        final SwitchCompat checkBox = view.findViewById(R.id.rh_check_box);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Flips first, then reports from the new state: a row that was off becomes on and
                // calls addHospital; a row that was on becomes off and calls removeHospital.
                checkBox.setChecked(!checkBox.isChecked());

                if (checkBox.isChecked()) {

                    ((CreateNewIndicatorSelectHospitalActivity) context).addHospital(hospital);

                } else {

                    ((CreateNewIndicatorSelectHospitalActivity) context).removeHospital(hospital);

                }
            }
        });
    }


    private void setUpInterface(View view, Hospital hospital) {

        // A null result means no CENTER indicator with this id is stored for the hospital, so only
        // the activity's own selection decides the switch.
        FullIndicator indicator = FullIndicator.selectIndicator(context, IndicatorType.CENTER, indicatorId, hospital.getId());

        TextView hospitalName = view.findViewById(R.id.rh_hospital_name);
        hospitalName.setText(hospital.getName());

        TextView hospitalAddress = view.findViewById(R.id.rh_hospital_address);
        hospitalAddress.setText(hospital.getAddress());

        ImageView hospitalPhoto = view.findViewById(R.id.rh_hospital_photo);
        loader.displayImage(hospital.getThumbnail(), hospitalPhoto, options);


        SwitchCompat checkBox = view.findViewById(R.id.rh_check_box);

        checkBox.setVisibility(View.VISIBLE);

        // The switch shows on if the activity already holds the hospital or the indicator is a
        // favourite not queued for removal. Views are recycled, so it is set on every bind.
        if (indicator != null) {
            checkBox.setChecked(((CreateNewIndicatorSelectHospitalActivity) context).hasHospital(hospital)
                    || indicator.isFavourite() && !((CreateNewIndicatorSelectHospitalActivity) context).hasHospitalToRemove(hospital));
        } else {
            checkBox.setChecked(((CreateNewIndicatorSelectHospitalActivity) context).hasHospital(hospital));
        }
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children report as not selectable, so taps are handled only by the row click listener
        // set in setUpOnRowClick.
        return false;
    }

    @Override
    public Filter getFilter() {
        // Each call builds a new Filter, which searches the full regions list, not the current
        // filtered one.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                FilterResults results = new FilterResults();

                List<Region> filteredList = new ArrayList<>();

                // An empty query restores the full list itself as the result.
                if (charSequence.toString().equalsIgnoreCase("")) {

                    results.count = regions.size();
                    results.values = regions;
                    return results;

                }

                // A region is added at most once: a name match skips the hospital query, and the
                // break stops at the first matching hospital. For example, the query "san" keeps a
                // region named "Norte" if one of its hospitals is named "San Juan".
                for (Region region : regions) {
                    if (region.getName().toLowerCase().contains(charSequence.toString().toLowerCase())) {
                        filteredList.add(region);
                        continue;
                    }

                    List<Hospital> hospitals = Hospital.selectAllHospitalsInRegion(context, region.getId());
                    for (Hospital hospital : hospitals) {
                        if (hospital.getName().toLowerCase().contains(charSequence.toString().toLowerCase())) {
                            filteredList.add(region);
                            break;
                        }
                    }
                }


                results.count = filteredList.size();
                results.values = filteredList;
                return results;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Filter delivers results on the UI thread, so the shown list is replaced and the
                // list redrawn there.
                filteredRegions = (List<Region>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }
}
