/*
 * Draws an indicator as a two-slice doughnut of occupied against free beds, reading the
 * indicator's numeric value as the occupied percentage. inflateView stores the context and
 * indicator in fields, then calls setupPieChart, which styles the chart and calls
 * setBedsDataInPieChart. Both helpers read those fields, so they work only after inflateView has
 * set them.
 */
package com.zenvemex.idcsalud_mananger_v2.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.utils.Legend;
import com.zenvemex.idcsalud_mananger_v2.R;
import com.zenvemex.idcsalud_mananger_v2.model.database.Indicator;

import java.util.ArrayList;

public class PieView extends IndicatorView {

    private Context activity;
    private PieChart bedsPieChart;
    private Indicator indicator;


    @Override
    public View inflateView(Context activity, Indicator indicator) {

        this.activity = activity;
        this.indicator = indicator;

        View viewContent = LayoutInflater.from(activity).inflate(R.layout.row_indicator_pie_mini, null);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        viewContent.setLayoutParams(layoutParams);
        viewContent.setBackgroundResource(indicator.getGraphicColor());

        bedsPieChart = viewContent.findViewById(R.id.rip_beds_piechart);

        // By parameter order, white goes to the free slice and light green to the occupied one.
        setupPieChart(R.color.white, R.color.mainGreenLight);

        return viewContent;
    }



    private void setupPieChart(int freeColorRes, int occupiedColorRes){
        //Setup doughnut
        bedsPieChart.setHoleColorTransparent(true);
        bedsPieChart.setHoleRadius(60f);
        bedsPieChart.setDescription("");
        bedsPieChart.setDrawYValues(true);
        bedsPieChart.setDrawCenterText(true);
        bedsPieChart.setDrawHoleEnabled(true);
        bedsPieChart.setRotationAngle(0);

        // Slice labels are hidden; the occupied and free names appear only in the legend.
        bedsPieChart.setDrawXValues(false);

        bedsPieChart.setRotationEnabled(false);
        // Slices show their share of the total; since the two entries sum to 100, that matches the
        // raw numbers.
        bedsPieChart.setUsePercentValues(true);
        bedsPieChart.setValueTextColor(ContextCompat.getColor(activity, R.color.black));

        bedsPieChart.setCenterText(indicator.getName());

        //Fill the doughnut with the occupied and free beds
        setBedsDataInPieChart(bedsPieChart, freeColorRes, occupiedColorRes);

        Legend l = bedsPieChart.getLegend();
        l.setPosition(Legend.LegendPosition.BELOW_CHART_CENTER);
        l.setXEntrySpace(7f);
        l.setYEntrySpace(5f);
    }

    private void setBedsDataInPieChart(PieChart pieChart, int freeColorRes, int occupiedColorRes) {
        ArrayList<Entry> entries = new ArrayList<>();
        ArrayList<String> xVals = new ArrayList<>();

        // Casting truncates: a value of 72.6 gives 72 occupied and 28 free, and a value above 100
        // makes the free slice negative.
        int occupiedBeds =  (int) indicator.getNumericValue();
        int freeBeds = 100 - (int) indicator.getNumericValue();

        // The second Entry argument is the x index, matching the label at the same position in
        // xVals.
        entries.add(new Entry(occupiedBeds, 0));
        entries.add(new Entry(freeBeds, 1));

        xVals.add(activity.getResources().getString(R.string.occupied_beds));
        xVals.add(activity.getResources().getString(R.string.free_beds));

        PieDataSet dataSet = new PieDataSet(entries, "");
        dataSet.setSliceSpace(3f);

        ArrayList<Integer> colors = new ArrayList<>();

        // Colours follow entry order, so occupied takes the first colour and free the second.
        colors.add(ContextCompat.getColor(activity, occupiedColorRes));
        colors.add(ContextCompat.getColor(activity, freeColorRes));

        dataSet.setColors(colors);

        PieData data = new PieData(xVals, dataSet);

        pieChart.setData(data);
        // Clears any highlight and redraws with the new data.
        pieChart.highlightValues(null);
        pieChart.invalidate();
    }
}
