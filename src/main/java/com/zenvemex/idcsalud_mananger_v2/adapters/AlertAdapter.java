/*
 * Lists alerts in an adapter for an AdapterView and narrows them by text. The adapter keeps the
 * full list and a filtered view of it, and both start as the same list object. Count, items and
 * rows are all read from the filtered list. The filter builds the matching list in
 * performFiltering, swaps it in publishResults and then asks the view to redraw.
 */
package com.zenvemex.idcsalud_mananger_v2.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.zenvemex.idcsalud_mananger_v2.R;
import com.zenvemex.idcsalud_mananger_v2.model.database.Alert;

import java.util.ArrayList;
import java.util.List;

public class AlertAdapter extends BaseAdapter implements Filterable {

    private final List<Alert> alerts;
    /**
     * Each filter pass replaces this list. Until a filter runs, or whenever the query is empty, it
     * is the very same list object as alerts.
     */
    private List<Alert> filteredAlerts;
    private final LayoutInflater inflater;

    public AlertAdapter(Context context, List<Alert> alerts) {
        this.alerts = alerts;
        this.filteredAlerts = this.alerts;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return filteredAlerts.size();
    }

    @Override
    public Alert getItem(int position) {
        return filteredAlerts.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is only the position in the filtered list, so it changes whenever the filter
        // changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = convertView;

        // A recycled row is reused when the list offers one, and row_alert is inflated only
        // otherwise. Every field is set below, so no values from the previous alert remain.
        if (rowView == null) {
            rowView = inflater.inflate(R.layout.row_alert, parent, false);
        }

        Alert alert = filteredAlerts.get(position);

        TextView text = rowView.findViewById(R.id.ra_alert_text);
        text.setText(alert.getMessage());

        TextView place = rowView.findViewById(R.id.ra_alert_place);
        place.setText(alert.getParentName());
        // A TextView set to marquee ellipsizing only scrolls its text while it is selected.
        place.setSelected(true);

        TextView borderValue = rowView.findViewById(R.id.ra_alert_border_value);
        borderValue.setText(alert.getBorderValue());

        TextView time = rowView.findViewById(R.id.ra_alert_time);
        time.setText(alert.getDate());

        return rowView;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                if (results.values != null) {
                    filteredAlerts = (List<Alert>) results.values;
                } else {
                    // A pass that returns no values leaves an empty list, so getCount returns 0
                    // instead of failing.
                    filteredAlerts = new ArrayList<>();
                }

                notifyDataSetChanged();
            }

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                List<Alert> FilteredArrList = new ArrayList<>();

                // An empty query hands back the full list itself. Otherwise an alert matches when
                // its message contains the query regardless of case, for example "FEV" matches
                // "High fever".
                if(constraint.toString().equalsIgnoreCase("")) {
                    results.count = alerts.size();
                    results.values = alerts;
                } else {
                    for (Alert alert: alerts) {
                        if (alert.getMessage().toLowerCase().contains(constraint.toString().toLowerCase())) {
                            FilteredArrList.add(alert);
                        }
                    }

                    results.count = FilteredArrList.size();
                    results.values = FilteredArrList;
                }

                return results;
            }
        };
    }
}
