/*
 * Shows indicators as expandable groups, one row per indicator, labelled with the region given by
 * the indicator's parent id. Each group's children are the hospitals in that region that have a
 * stored CENTER indicator with the same id. Group and child rows format the numeric value the same
 * way, choosing the string by representation type; child rows also load the hospital thumbnail. No
 * child data is cached: getChildrenCount and getChildView each repeat the same scan of the
 * region's hospitals, so a child position means the same hospital in both only if that scan
 * returns the same results. getChild returns null, so callers get child data only through the
 * rendered views.
 */
package com.zenvemex.idcsalud_mananger_v2.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.utils.Utils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zenvemex.idcsalud_mananger_v2.R;
import com.zenvemex.idcsalud_mananger_v2.adapters.indicator_view_pattern.IndicatorRepresentationType;
import com.zenvemex.idcsalud_mananger_v2.helpers.ImageLoaderHelper;
import com.zenvemex.idcsalud_mananger_v2.model.IndicatorType;
import com.zenvemex.idcsalud_mananger_v2.model.database.FullIndicator;
import com.zenvemex.idcsalud_mananger_v2.model.database.Hospital;
import com.zenvemex.idcsalud_mananger_v2.model.database.Indicator;
import com.zenvemex.idcsalud_mananger_v2.model.database.Region;

import java.util.ArrayList;
import java.util.List;

public class IndicatorExpandableAdapter extends BaseExpandableListAdapter {
    /**
     * Each group's getParentId is treated as a region id, and getId as the indicator id looked up
     * for each hospital.
     */
    private final List<? extends Indicator> indicators;
    private final Context context;
    private final LayoutInflater inflater;
    private final ImageLoader loader;
    private final DisplayImageOptions options;

    public IndicatorExpandableAdapter(Activity context, List<? extends Indicator> indicators) {
        this.indicators = indicators;
        this.context = context;
        this.inflater = LayoutInflater.from(context);

        loader = ImageLoaderHelper.createImageLoader(context);
        options = ImageLoaderHelper.createSmallRoundedOptions(context, 20);
    }

    @Override
    public int getGroupCount() {
        return indicators.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Counts only the hospitals with a matching CENTER indicator. For example, a region with 5
        // hospitals, 3 of which have one, gives 3 children.
        int hospitalNumber = 0;

        List<Hospital> hospitals = Hospital.selectAllHospitalsInRegion(context, indicators.get(groupPosition).getParentId());

        for (Hospital hospital : hospitals) {
            if (FullIndicator.selectIndicator(context, IndicatorType.CENTER, indicators.get(groupPosition).getId(), hospital.getId()) != null) {
                hospitalNumber++;
            }
        }


        return hospitalNumber;
    }

    @Override
    public Indicator getGroup(int groupPosition) {
        return indicators.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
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
            // Inflated with the parent but not attached, so the layout's root parameters apply and
            // the list still adds the view itself.
            view = inflater.inflate(R.layout.row_region_indicator, viewGroup, false);
        }

        Indicator indicator = indicators.get(position);
        Region region = Region.selectRegionById(context, indicator.getParentId());

        TextView regionName = view.findViewById(R.id.rri_region_name);
        regionName.setText(region.getName());
        regionName.setSelected(true);
        TextView shortRegionName = view.findViewById(R.id.rri_region_short_name);
        shortRegionName.setText(region.getShortName());

        // getGraphicColor is compared with a colour resource id, not a resolved colour value. Pink
        // indicators get the pink circle and text, and all others get the green ones.
        if (indicator.getGraphicColor() == R.color.mainPink) {
            shortRegionName.setBackgroundResource(R.drawable.circle_bkg_pink);
            shortRegionName.setTextColor(ContextCompat.getColor(context, R.color.mainPink));
        } else {
            shortRegionName.setBackgroundResource(R.drawable.circle_bkg);
            shortRegionName.setTextColor(ContextCompat.getColor(context, R.color.mainGreen));
        }

        TextView regionValue = view.findViewById(R.id.rri_num_value);
        regionValue.setVisibility(View.VISIBLE);

        // NUMBER values go through the chart library's Utils.getFormattedValue before formatting,
        // ARC uses the string with a float placeholder, and every other type uses the plain
        // string.
        if (indicator.getGraphicRepresentation() == IndicatorRepresentationType.NUMBER) {
            regionValue.setText(context.getString(R.string.mini_indicator_text_double, Utils.getFormattedValue(indicator.getNumericValue()), indicator.getValueRepresentation()));
        } else if (indicator.getGraphicRepresentation() == IndicatorRepresentationType.ARC) {
            regionValue.setText(context.getString(R.string.mini_indicator_text_with_float, indicator.getNumericValue(), indicator.getValueRepresentation()));
        } else {
            regionValue.setText(context.getString(R.string.mini_indicator_text, indicator.getNumericValue(), indicator.getValueRepresentation()));
        }


        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup viewGroup) {

        if (view == null) {
            view = inflater.inflate(R.layout.row_hospital_indicator, viewGroup, false);
        }


        // The grey background is set on every bind, so it also applies to recycled child views.
        view.setBackgroundColor(ContextCompat.getColor(context, R.color.bkg_grey));


        // Built in the same hospital order and with the same test as getChildrenCount, so
        // childPosition indexes this list and stays below its size.
        List<Indicator> hospitalIndicators = new ArrayList<>();
        List<Hospital> hospitals = Hospital.selectAllHospitalsInRegion(context, indicators.get(groupPosition).getParentId());

        for (Hospital hospital : hospitals) {
            if (FullIndicator.selectIndicator(context, IndicatorType.CENTER, indicators.get(groupPosition).getId(), hospital.getId()) != null) {
                // selectIndicator runs a second time here for each hospital that matched the test
                // above.
                hospitalIndicators.add(FullIndicator.selectIndicator(context, IndicatorType.CENTER, indicators.get(groupPosition).getId(), hospital.getId()));
            }
        }

        Indicator indicator = hospitalIndicators.get(childPosition);
        // A child indicator's parent id is its hospital's id, the reverse of the group indicator,
        // whose parent is a region.
        Hospital hospital = Hospital.selectHospitalById(context, indicator.getParentId());

        TextView hospitalName = view.findViewById(R.id.rhi_hospital_name);
        hospitalName.setText(hospital.getName());
        hospitalName.setSelected(true);

        TextView hospitalValue = view.findViewById(R.id.rhi_num_value);
        hospitalValue.setVisibility(View.VISIBLE);


        if (indicator.getGraphicRepresentation() == IndicatorRepresentationType.NUMBER) {
            hospitalValue.setText(context.getString(R.string.mini_indicator_text_double, Utils.getFormattedValue(indicator.getNumericValue()), indicator.getValueRepresentation()));
        } else if (indicator.getGraphicRepresentation() == IndicatorRepresentationType.ARC) {
            hospitalValue.setText(context.getString(R.string.mini_indicator_text_with_float, indicator.getNumericValue(), indicator.getValueRepresentation()));
        } else {
            hospitalValue.setText(context.getString(R.string.mini_indicator_text, indicator.getNumericValue(), indicator.getValueRepresentation()));
        }

        ImageView hospitalImage = view.findViewById(R.id.rhi_hospital_photo);

        loader.displayImage(hospital.getThumbnail(), hospitalImage, options);


        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Child rows are display-only and cannot be selected.
        return false;
    }
}
