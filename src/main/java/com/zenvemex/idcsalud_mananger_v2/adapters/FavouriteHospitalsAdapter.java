/*
 * Feeds a RecyclerView of favourite hospitals from a full list and a shown list, with name
 * filtering, drag reordering and swipe removal; drag and swipe act only while no filter hides
 * items. Each bound row gets a click behaviour that depends on whether the device is a tablet or a
 * phone. It also gets an unfavourite action that asks the hospital to update its favourite value
 * and drops the hospital from the list once that succeeds. A single SelectionChangeNotifier is
 * handed to every row on tablets, and a selected hospital is registered with it when its row is
 * bound.
 */
package com.zenvemex.idcsalud_mananger_v2.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvemex.idcsalud_mananger_v2.R;
import com.zenvemex.idcsalud_mananger_v2.adapters.indicator_view_pattern.HospitalsViewHolder;
import com.zenvemex.idcsalud_mananger_v2.fragments.FavHospitalListFragment;
import com.zenvemex.idcsalud_mananger_v2.helpers.DimensionHelper;
import com.zenvemex.idcsalud_mananger_v2.helpers.UICallback;
import com.zenvemex.idcsalud_mananger_v2.model.database.Hospital;
import com.zenvemex.idcsalud_mananger_v2.observer_pattern.SelectionChangeNotifier;
import com.zenvemex.idcsalud_mananger_v2.view.ItemTouchHelperAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FavouriteHospitalsAdapter extends RecyclerView.Adapter
        implements Filterable, ItemTouchHelperAdapter {

    /**
     * Full list that the filter searches; it is the same object as filteredHospitals until a
     * non-empty query is published.
     */
    private List<Hospital> hospitals;
    private List<Hospital> filteredHospitals;
    private final Activity context;
    private final FavHospitalListFragment fragment;
    /**
     * Created once per adapter and passed to every row's click listener on tablets, so all rows
     * share one selection state.
     */
    private final SelectionChangeNotifier selectionNotifier;

    public FavouriteHospitalsAdapter(List<Hospital> hospitals, FavHospitalListFragment fragment, Activity context) {
        this.hospitals = hospitals;
        this.filteredHospitals = hospitals;
        this.context = context;
        this.fragment = fragment;
        selectionNotifier = new SelectionChangeNotifier();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // There is only one row type, so viewType is ignored and every row uses the same layout
        // and holder.
        View row = View.inflate(context, R.layout.row_fav_hospital, null);
        return new HospitalsViewHolder(context, row);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final Hospital hospital = filteredHospitals.get(position);
        HospitalsViewHolder hospitalsViewHolder = (HospitalsViewHolder) holder;
        hospitalsViewHolder.displayData(hospital);
        hospitalsViewHolder.prepareButtons(hospital);
        // On tablets the click listener also gets this adapter and the shared notifier; on phones
        // it gets only the hospital.
        if (DimensionHelper.isTablet(context)) {
            hospitalsViewHolder.addOnItemClickListener(this, hospital, selectionNotifier);
        } else {
            hospitalsViewHolder.addOnItemClickListener(hospital);
        }
        hospitalsViewHolder.addFavouriteChangeListener(new Runnable() {
            @Override
            public void run() {
                // The favourite flag is cleared before updateFavoriteValue is called. The row
                // leaves both lists only in onSuccess, after which the fragment gets the new count
                // to show or hide the list.
                hospital.setFavourite(false);
                hospital.updateFavoriteValue(context, new UICallback() {
                    @Override
                    public void onSuccess() {
                        hospitals.remove(hospital);
                        filteredHospitals.remove(hospital);
                        notifyDataSetChanged();
                        fragment.showOrHideRecyclerView(getItemCount());
                    }

                    @Override
                    public void onFailure() {
                        // The request failed, so the hospital is still a favourite.
                        hospital.setFavourite(true);
                    }
                });
            }
        });
        // A selected row is highlighted, and its hospital becomes the notifier's observer unless
        // it already is, so a rebind does not set it again; any other row is painted unselected.
        if (hospital.isSelected()) {
            hospitalsViewHolder.changeColorForSelected();
            if (!selectionNotifier.hasThisObserver(hospital)) {
                selectionNotifier.changeObserver(hospital);
            }
        } else {
            hospitalsViewHolder.changeColorForUnselected();
        }
    }

    @Override
    public int getItemCount() {
        return filteredHospitals.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {

            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                FilterResults filterResults = new FilterResults();
                List<Hospital> filteredHospitals = new ArrayList<Hospital>();
                // An empty query publishes the full list itself; any other query keeps hospitals
                // whose name contains it, ignoring case, so "gen" keeps "General Hospital".
                if (charSequence.toString().equalsIgnoreCase("")) {
                    filterResults.count = hospitals.size();
                    filterResults.values = hospitals;
                } else {

                    for (Hospital hospital : hospitals) {
                        if (hospital.getName().toLowerCase()
                                .contains(charSequence.toString().toLowerCase())) {
                            filteredHospitals.add(hospital);
                        }
                    }
                    filterResults.count = filteredHospitals.size();
                    filterResults.values = filteredHospitals;
                }
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults results) {
                filteredHospitals = (List<Hospital>) results.values;
                notifyDataSetChanged();
            }
        };
    }
    /**
     * Returns what is on screen, which is the filtered subset while a query is active.
     */
    public List<Hospital> getHospitals() {
        return filteredHospitals;
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // No reorder while a filter hides items or the list is empty. The swaps below move the
        // dragged hospital one slot per step, each step reported with notifyItemMoved, so moving
        // from 0 to 2 on [A,B,C] gives [B,A,C], then [B,C,A].
        if (filteredHospitals.size() != hospitals.size() || filteredHospitals  == null ||
                filteredHospitals.size() == 0) {
            return false;
        }
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(filteredHospitals, i + 1, i);
                notifyItemMoved(i + 1, i);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(filteredHospitals, i, i - 1);
                notifyItemMoved(i, i - 1);
            }
        }
        // The full list takes the new order too, as a filter that matched every item may be
        // cleared later.
        hospitals = filteredHospitals;
        return true;
    }

    @Override
    public void onItemDismiss(int position) {
        // Swipe removal works only when unfiltered and changes only the local lists; no update is
        // sent for the removed hospital.
        if (filteredHospitals.size() != hospitals.size()) {
            return;
        }
        filteredHospitals.remove(position);
        notifyItemRemoved(position);
        hospitals = filteredHospitals;
    }
}
