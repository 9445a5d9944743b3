/*
 * Feeds a RecyclerView of indicator cards, choosing one of several row layouts for each indicator
 * and letting the list be filtered by name, reordered by drag and shortened by swipe. Two lists
 * are kept: the full list and the one on screen. They are the same object until a non-empty filter
 * builds a separate list, and every count, bind and position lookup reads the on-screen one.
 * getItemViewType decides the layout, onCreateViewHolder inflates the matching holder, and
 * onBindViewHolder fills it in a fixed order before showing either the data or a no-data layout.
 * Drag and swipe act only while no filter hides any item, and afterwards the full list is pointed
 * at the reordered on-screen list.
 */
package com.zenvemex.idcsalud_mananger_v2.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvemex.idcsalud_mananger_v2.R;
import com.zenvemex.idcsalud_mananger_v2.activity.CreateNewIndicatorActivity;
import com.zenvemex.idcsalud_mananger_v2.adapters.indicator_view_pattern.ArcViewHolder;
import com.zenvemex.idcsalud_mananger_v2.adapters.indicator_view_pattern.HeaderViewHolder;
import com.zenvemex.idcsalud_mananger_v2.adapters.indicator_view_pattern.IndicatorRepresentationType;
import com.zenvemex.idcsalud_mananger_v2.adapters.indicator_view_pattern.IndicatorViewHolder;
import com.zenvemex.idcsalud_mananger_v2.adapters.indicator_view_pattern.NumberViewHolder;
import com.zenvemex.idcsalud_mananger_v2.adapters.indicator_view_pattern.PieViewHolder;
import com.zenvemex.idcsalud_mananger_v2.adapters.indicator_view_pattern.WatchViewHolder;
import com.zenvemex.idcsalud_mananger_v2.fragments.FavIndicatorsFragment;
import com.zenvemex.idcsalud_mananger_v2.helpers.DimensionHelper;
import com.zenvemex.idcsalud_mananger_v2.model.database.Indicator;
import com.zenvemex.idcsalud_mananger_v2.view.ItemTouchHelperAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DashboardIndicatorsAdapter extends RecyclerView.Adapter<IndicatorViewHolder>
        implements Filterable, ItemTouchHelperAdapter {

    private final Activity context;
    /**
     * Full set of indicators; the filter always searches this list, never the shown one.
     */
    private List<? extends Indicator> indicators;
    /**
     * Items currently shown; starts as the same list object as indicators and is replaced whenever
     * filter results are published.
     */
    private List<? extends Indicator> filteredIndicators;
    /**
     * Set only by the three-argument constructor; when null, each holder is built with the
     * constructor that takes no fragment.
     */
    private FavIndicatorsFragment fragment;

    public DashboardIndicatorsAdapter(Activity context, FavIndicatorsFragment fragment, List<? extends Indicator> indicators) {
        this.context = context;
        this.indicators = indicators;
        this.filteredIndicators = indicators;
        this.fragment = fragment;
    }

    /**
     * Leaves fragment null, so onCreateViewHolder uses the holder constructors without a fragment
     * and removeIndicator cannot be used.
     */
    public DashboardIndicatorsAdapter(Activity context, List<? extends Indicator> indicators) {
        this.context = context;
        this.indicators = indicators;
        this.filteredIndicators = indicators;
    }

    @NonNull
    @Override
    public IndicatorViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View row;
        IndicatorViewHolder indicatorViewHolder;
        if (viewType == -1) {
            // Creating the header
            row = new View(context);
            row.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    DimensionHelper.fromDpToPx(context, 95)));
            indicatorViewHolder = new HeaderViewHolder(context, row);
        } else {
            // View types are enum ordinals, so this chain must agree with getItemViewType; any
            // type that matches none of ARC, WATCH or PIE gets the number layout.
            if (viewType == IndicatorRepresentationType.ARC.ordinal()) {
                // Inflating with a null parent drops the layout root's own params, which is why
                // explicit params are set further down.
                row = View.inflate(context, R.layout.row_indicator_arc, null);
                if (fragment == null) {
                    indicatorViewHolder = new ArcViewHolder(context, row);
                } else {
                    indicatorViewHolder = new ArcViewHolder(context, fragment, row);
                }
            } else if (viewType == IndicatorRepresentationType.WATCH.ordinal()) {
                row = View.inflate(context, R.layout.row_indicator_watch, null);
                if (fragment == null) {
                    indicatorViewHolder = new WatchViewHolder(context, row);
                } else {
                    indicatorViewHolder = new WatchViewHolder(context, fragment, row);
                }
            } else if (viewType == IndicatorRepresentationType.PIE.ordinal()) {
                row = View.inflate(context, R.layout.row_indicator_pie, null);
                if (fragment == null) {
                    indicatorViewHolder = new PieViewHolder(context, row);
                } else {
                    indicatorViewHolder = new PieViewHolder(context, fragment, row);
                }
            } else {
                row = View.inflate(context, R.layout.row_indicator_number, null);
                if (fragment == null) {
                    indicatorViewHolder = new NumberViewHolder(context, row);
                } else {
                    indicatorViewHolder = new NumberViewHolder(context, fragment, row);
                }
            }
        }
        // Applies to every row, header included, so the 95 dp set above is replaced: rows are 240
        // dp normally and 270 dp when the host activity is CreateNewIndicatorActivity.
        if (!(context instanceof CreateNewIndicatorActivity)) {
            row.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    DimensionHelper.fromDpToPx(context, 240)));
        } else {
            row.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    DimensionHelper.fromDpToPx(context, 270)));
        }
        return indicatorViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull IndicatorViewHolder holder, int position) {
        // Each bind runs in this order: hand over the indicator, then hospital data, options,
        // buttons and popup listeners, and only then either the data with its animation or, for an
        // indicator that is not available, the no-data layout.
        holder.setIndicator(filteredIndicators.get(position));
        holder.showHospitalData();
        holder.showMoreOptionsIfNeeded();
        holder.showButtonsIfNeeded();
        holder.setUpPopupListeners();
        if (filteredIndicators.get(position).isAvailable()) {
            holder.showIndicatorData();
            holder.animate();
        } else {
            holder.showNoDataLay();
        }
    }

    @Override
    public int getItemCount() {
        return filteredIndicators.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Representation checks run in the order number, arc, pie, watch, so an indicator
        // reporting more than one takes the first match. Unavailable indicators, and available
        // ones with no representation, fall back to RecyclerView's default type of 0.
        Indicator indicator = filteredIndicators.get(position);
        if (indicator.isAvailable()) {
            if (indicator.isRepresentedByNumber()) {
                return IndicatorRepresentationType.NUMBER.ordinal();
            } else if (indicator.isRepresentedByArc()) {
                return IndicatorRepresentationType.ARC.ordinal();
            } else if (indicator.isRepresentedByPie()) {
                return IndicatorRepresentationType.PIE.ordinal();
            } else if (indicator.isRepresentedByWatch()) {
                return IndicatorRepresentationType.WATCH.ordinal();
            } else {
                return super.getItemViewType(position);
            }
        } else {
            return super.getItemViewType(position);
        }
    }

    /**
     * Removes the indicator from both lists, redraws everything and gives the fragment the new
     * count so it can show or hide the list; this needs a non-null fragment, so only adapters
     * built with the three-argument constructor can call it.
     */
    public void removeIndicator(Indicator indicator) {
        indicators.remove(indicator);
        filteredIndicators.remove(indicator);
        notifyDataSetChanged();
        fragment.showOrHideRecyclerView(getItemCount());
    }


    @Override
    public Filter getFilter() {
        return new Filter() {

            // Runs on a worker thread, as Filter does; an empty query returns the full list itself
            // rather than a copy, so after clearing, both fields refer to the same list again.
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                FilterResults filterResults = new FilterResults();
                List<Indicator> filteredIndicators = new ArrayList<Indicator>();
                if (charSequence.toString().equalsIgnoreCase("")) {
                    filterResults.count = indicators.size();
                    filterResults.values = indicators;
                } else {

                    // Case-insensitive substring match on the name, skipping indicators with no
                    // name: the query "card" keeps "Cardiology beds" but not "Occupancy".
                    for (Indicator indicator : indicators) {
                        if (indicator.getName() != null) {
                            if (indicator.getName().toLowerCase()
                                    .contains(charSequence.toString().toLowerCase())) {
                                filteredIndicators.add(indicator);
                            }
                        }
                    }
                    filterResults.count = filteredIndicators.size();
                    filterResults.values = filteredIndicators;
                }
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults results) {
                // Runs on the UI thread: swaps in the result list and redraws all rows.
                filteredIndicators = (ArrayList<Indicator>) results.values;
                notifyDataSetChanged();
            }
        };
    }

    /**
     * Linear search of the shown list for the item whose type, id and parent id all match,
     * ignoring case; returns the first match, or 0 when none matches.
     */
    public int getPosition(String indicatorType, String indicatorId, String parentId) {
        for (int i = 0; i < filteredIndicators.size(); i++) {
            Indicator indicator = filteredIndicators.get(i);
            if (indicator.getIndicatorType().equalsIgnoreCase(indicatorType)) {
                if (indicator.getId().equalsIgnoreCase(indicatorId)) {
                    if (indicator.getParentId().equalsIgnoreCase(parentId)) {
                        return i;
                    }
                }
            }
        }
        return 0;
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // Equal sizes are the test for an active filter; dragging is refused while a filter hides
        // items, since positions in the shown list would not line up with the full list.
        if (filteredIndicators.size() != indicators.size()) {
            return false;
        }
        if (filteredIndicators == null || filteredIndicators.size() == 0) {
            return false;
        }
        // The position update request for the dragged item is sent with its target index before
        // the local reorder.
        filteredIndicators.get(fromPosition).sendUpdatePositionRequest(context, toPosition);
        // Moves by adjacent swaps so that each step can be reported with notifyItemMoved: from 1
        // to 3 on [A,B,C,D] gives [A,C,B,D], then [A,C,D,B]; from 3 to 1 gives [A,B,D,C], then
        // [A,D,B,C].
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(filteredIndicators, i + 1, i);
                notifyItemMoved(i + 1, i);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(filteredIndicators, i, i - 1);
                notifyItemMoved(i, i - 1);
            }
        }
        // The full list takes the new order too, as a filter that matched every item may be
        // cleared later.
        indicators = filteredIndicators;
        return true;
    }

    @Override
    public void onItemDismiss(int position) {
        // Swipe removal is ignored while filtered; it changes only the local list, and the full
        // list is repointed at it.
        if (filteredIndicators.size() != indicators.size()) {
            return;
        }
        filteredIndicators.remove(position);
        notifyItemRemoved(position);
        indicators = filteredIndicators;
    }

    /**
     * Returns what is on screen, which is the filtered subset while a query is active.
     */
    public List<? extends Indicator> getIndicators() {
        return filteredIndicators;
    }
}
