/*
 * Lays indicators out as a grid, using list rows that each hold a RecyclerView with a
 * GridLayoutManager of colNum columns. Each row passes its own slice of up to colNum indicators to
 * a new DashboardIndicatorsAdapter. The row count is the indicator count divided by colNum,
 * rounded up, so colNum must be positive. Each row's view type comes from the first indicator in
 * its slice.
 */
package com.zenvemex.idcsalud_mananger_v2.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvemex.idcsalud_mananger_v2.R;
import com.zenvemex.idcsalud_mananger_v2.adapters.indicator_view_pattern.IndicatorRepresentationType;
import com.zenvemex.idcsalud_mananger_v2.model.database.Indicator;

import java.util.List;

public class IndicatorsBaseAdapter extends BaseAdapter {


    private final int colNum;
    private final List<? extends Indicator> indicators;
    /**
     * Starts as the same list passed in as indicators.
     */
    private final List<? extends Indicator> filteredIndicators;
    private final Activity context;
    private final LayoutInflater inflater;

    public IndicatorsBaseAdapter(Activity context, List<? extends Indicator> indicators, int colNum) {

        this.context = context;
        this.indicators = indicators;
        this.filteredIndicators = indicators;
        inflater = LayoutInflater.from(context);
        this.colNum = colNum;

    }

    @Override
    public int getCount() {

        // Integer division plus one extra row for any remainder. For example, 7 indicators and
        // colNum 3 give 2 + 1 = 3 rows.
        return (filteredIndicators.size() / colNum) + (filteredIndicators.size() % colNum == 0 ? 0 : 1);
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {

        if (view == null) {
            view = inflater.inflate(R.layout.row_fake_grid, viewGroup, false);
        }

        RecyclerView recyclerView = view.findViewById(R.id.rfg_recycler_view);
        recyclerView.setHasFixedSize(true);

        // A new layout manager and adapter are set on every bind, so a recycled row shows only its
        // own slice.
        GridLayoutManager layoutManager = new GridLayoutManager(context, colNum);

        recyclerView.setLayoutManager(layoutManager);


        // Each row shows its own slice of the indicators
        int startingPoint = ((position+1) * colNum) - colNum;
        // The end is exclusive and is capped at the list size for the last, partial row. With 7
        // indicators and colNum 3, row 2 starts at 6, and 8 is greater than 6, so the end becomes
        // 7 and the slice is [6, 7).
        int endPoint = ((position+1) * colNum) - 1 > indicators.size() -1 ? indicators.size() : (position+1) * colNum;
        List<? extends Indicator> rowIndicators = indicators.subList(startingPoint, endPoint);


       recyclerView.setAdapter(new DashboardIndicatorsAdapter(context, rowIndicators));






        return view;
    }

    @Override
    public int getItemViewType(int position) {
        // The row's first indicator, at the start of its slice.
        Indicator indicator = filteredIndicators.get(position * colNum);

        if (indicator.isAvailable()) {
            if (indicator.isRepresentedByNumber()) {
                return IndicatorRepresentationType.NUMBER.ordinal();
            } else if (indicator.isRepresentedByArc()) {
                return IndicatorRepresentationType.ARC.ordinal();
            } else if (indicator.isRepresentedByPie()) {
                return IndicatorRepresentationType.PIE.ordinal();
            } else if (indicator.isRepresentedByWatch()) {
                return IndicatorRepresentationType.WATCH.ordinal();
            }
        }


        // Unavailable indicators and ones with no known representation.
        return IGNORE_ITEM_VIEW_TYPE;
    }

    @Override
    public Object getItem(int position) {
        // Rows have no single backing item, so both getItem and getItemId return placeholders.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }


}
