/*
 * Binds one indicator row laid out with rip_ ids and draws the indicator's numeric value as a
 * two-slice donut chart, with occupied beds against free beds. Both constructors bind the same
 * views into the inherited fields; the second also hands a FavIndicatorsFragment to the
 * superclass. showIndicatorData swaps in the data layout, builds the chart through setupPieChart
 * and then setBedsDataInPieChart, and makes a click open CompareActivity. animate only has slices
 * to move once the chart data has been set, and showNoDataLay is the other display path. Each path
 * reads the inherited indicator and activity, so both must be set before any of them is called.
 */
package com.zenvemex.idcsalud_mananger_v2.adapters.indicator_view_pattern;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.utils.Legend;
import com.zenvemex.idcsalud_mananger_v2.R;
import com.zenvemex.idcsalud_mananger_v2.activity.CompareActivity;
import com.zenvemex.idcsalud_mananger_v2.activity.CreateNewIndicatorActivity;
import com.zenvemex.idcsalud_mananger_v2.fragments.FavIndicatorsFragment;
import com.zenvemex.idcsalud_mananger_v2.model.database.FullIndicator;

import java.util.ArrayList;

/**
 * Clase que implementa el patrón en particular para los indicadores que tengan que mostrarse como PieChart
 */
public class PieViewHolder extends IndicatorViewHolder {

    /**
     * Bound once per holder and reused, with new data set on it, each time showIndicatorData runs.
     */
    private final PieChart bedsPieChart;

    /**
     * Fills the inherited view fields from this layout's rip_ ids; findViewById gives null for an
     * id the inflated view lacks, which fails only later when that field is used.
     */
    public PieViewHolder(final Activity activity, final View v) {
        super(activity, v);
        moreButton = v.findViewById(R.id.rip_more);
        hospitalName = v.findViewById(R.id.rip_hospital_name);
        hospitalImage = v.findViewById(R.id.rip_hospital_logo);
        shortRegionName = v.findViewById(R.id.rip_region_logo);
        alertImage = v.findViewById(R.id.rip_alert_img);
        butLay = v.findViewById(R.id.rip_buttons_lay);
        chooseHospitalBtn = v.findViewById(R.id.rip_select_hospital);
        chooseRegionBtn = v.findViewById(R.id.rip_select_region);
        chooseGroupBtn = v.findViewById(R.id.rip_select_group);
        dataLay = v.findViewById(R.id.rip_info_lay);
        noDataLay = v.findViewById(R.id.rip_no_info_lay);
        noDataText = v.findViewById(R.id.rip_no_data_text);
        bedsPieChart = v.findViewById(R.id.rip_beds_piechart);
    }

    /**
     * Same bindings as the other constructor; only the superclass call differs, taking the
     * fragment as well.
     */
    public PieViewHolder(final Activity activity, final FavIndicatorsFragment fragment, final View v) {
        super(activity, fragment, v);
        moreButton = v.findViewById(R.id.rip_more);
        hospitalName = v.findViewById(R.id.rip_hospital_name);
        hospitalImage = v.findViewById(R.id.rip_hospital_logo);
        shortRegionName = v.findViewById(R.id.rip_region_logo);
        alertImage = v.findViewById(R.id.rip_alert_img);
        butLay = v.findViewById(R.id.rip_buttons_lay);
        chooseHospitalBtn = v.findViewById(R.id.rip_select_hospital);
        chooseRegionBtn = v.findViewById(R.id.rip_select_region);
        chooseGroupBtn = v.findViewById(R.id.rip_select_group);
        dataLay = v.findViewById(R.id.rip_info_lay);
        noDataLay = v.findViewById(R.id.rip_no_info_lay);
        noDataText = v.findViewById(R.id.rip_no_data_text);
        bedsPieChart = v.findViewById(R.id.rip_beds_piechart);
    }

    /**
     * Initializes the piechart
     */
    @Override
    public void showIndicatorData() {
        // Hides the no-data layout first so that a holder last shown without data now shows the
        // chart.
        noDataLay.setVisibility(View.GONE);
        dataLay.setVisibility(View.VISIBLE);
        setupPieChart();
        bedsPieChart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks do nothing while hosted by CreateNewIndicatorActivity, so the compare
                // screen opens only from other activities.
                if (activity instanceof CreateNewIndicatorActivity) return;
                Intent i = new Intent(activity, CompareActivity.class);
                // The cast throws ClassCastException if indicator is not a FullIndicator when the
                // chart is tapped.
                i.putExtra("indicator", (FullIndicator) indicator);
                activity.startActivity(i);

            }
        });
    }

    /**
     * Starts the animation of the pie chart
     */
    @Override
    public void animate() {
        // Animates both axes for 1500 ms each, so the slices sweep in and grow together.
        bedsPieChart.animateXY(1500, 1500);
    }

    private void setupPieChart() {
        // A transparent hole at 60 percent of the radius leaves room for the center text set
        // below.
        bedsPieChart.setHoleColorTransparent(true);
        bedsPieChart.setHoleRadius(60f);

        bedsPieChart.setDescription("");
        bedsPieChart.setDrawYValues(true);
        bedsPieChart.setDrawCenterText(true);

        bedsPieChart.setDrawHoleEnabled(true);
        bedsPieChart.setRotationAngle(0);

        // Slice labels are not drawn on the slices; only the y values are.
        bedsPieChart.setDrawXValues(false);

        // disable rotation of the chart by touch
        bedsPieChart.setRotationEnabled(false);
        // The two entries already sum to 100, so the shown percentages equal the raw values, for
        // example 72 and 28 show as 72% and 28%.
        bedsPieChart.setUsePercentValues(true);
        bedsPieChart.setValueTextColor(ContextCompat.getColor(activity, R.color.black));
        bedsPieChart.setCenterText(indicator.getName());
        setBedsDataInPieChart(bedsPieChart, indicator.getGraphicColor(), indicator.getLightGraphicColor());

        Legend l = bedsPieChart.getLegend();
        l.setPosition(Legend.LegendPosition.BELOW_CHART_CENTER);
        l.setXEntrySpace(7f);
        l.setYEntrySpace(5f);
    }

    /**
     * The occupied slice (index 0) uses the light color, and the free slice uses the main color.
     */
    private void setBedsDataInPieChart(PieChart pieChart, int mainColor, int lightColor) {
        ArrayList<Entry> yValues = new ArrayList<>();
        ArrayList<String> xValues = new ArrayList<>();
        // The value is cut to an int, not rounded: 72.8 gives 72 occupied; the free slice is 100
        // minus that, 28, so the two always sum to 100.
        yValues.add(new Entry((int) indicator.getNumericValue(), 0));
        yValues.add(new Entry(100 - (int) indicator.getNumericValue(), 1));
        xValues.add(activity.getResources().getString(R.string.occupied_beds));
        xValues.add(activity.getResources().getString(R.string.free_beds));
        PieDataSet dataSet = new PieDataSet(yValues, "");
        dataSet.setSliceSpace(3f);
        ArrayList<Integer> colors = new ArrayList<>();
        // lightColor and mainColor are color resource ids, resolved here into color ints, in the
        // same order as the entries.
        colors.add(ContextCompat.getColor(activity, lightColor));
        colors.add(ContextCompat.getColor(activity, mainColor));
        dataSet.setColors(colors);
        PieData data = new PieData(xValues, dataSet);
        pieChart.setData(data);
        // Clears any slice highlighted on the earlier data, then redraws with the new data.
        pieChart.highlightValues(null);
        pieChart.invalidate();
    }

    @Override
    public void showNoDataLay() {
        // Mirror of showIndicatorData: hides the chart and fills the no-data message with the
        // indicator's name.
        dataLay.setVisibility(View.GONE);
        noDataLay.setVisibility(View.VISIBLE);
        noDataText.setText(activity.getString(R.string.no_data_available, indicator.getName()));
    }
}
