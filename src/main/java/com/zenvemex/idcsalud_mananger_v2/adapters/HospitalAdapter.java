/*
 * Backs a ListView of hospitals, recycling row views and filling each one with a name, address,
 * thumbnail and favourite toggle. On phones, a row click opens the hospital in a new
 * HospitalActivity. On tablets, it loads HospitalDetailsFragment into the side container, records
 * the hospital as selected through a shared SelectionChangeNotifier and redraws so that the
 * highlight moves. A favourite change is applied to the model and the icon at once and is reverted
 * if the update reports failure. The full list field is final; filtering by name replaces only the
 * shown list.
 */
package com.zenvemex.idcsalud_mananger_v2.adapters;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zenvemex.idcsalud_mananger_v2.R;
import com.zenvemex.idcsalud_mananger_v2.activity.HospitalActivity;
import com.zenvemex.idcsalud_mananger_v2.fragments.HospitalDetailsFragment;
import com.zenvemex.idcsalud_mananger_v2.helpers.DimensionHelper;
import com.zenvemex.idcsalud_mananger_v2.helpers.ImageLoaderHelper;
import com.zenvemex.idcsalud_mananger_v2.helpers.UICallback;
import com.zenvemex.idcsalud_mananger_v2.model.database.Hospital;
import com.zenvemex.idcsalud_mananger_v2.observer_pattern.SelectionChangeNotifier;

import java.util.ArrayList;
import java.util.List;

public class HospitalAdapter extends BaseAdapter implements Filterable {

    private final Activity context;
    private final List<Hospital> hospitals;
    /**
     * Rows shown; the same object as hospitals until a non-empty filter result is published.
     */
    private List<Hospital> filteredHospitals;
    /**
     * The image loader and the rounded display options are built once in the constructor and
     * reused for every row.
     */
    private final ImageLoader loader;
    private final DisplayImageOptions options;
    /**
     * One notifier for the whole list, holding the selected hospital on tablets.
     */
    private final SelectionChangeNotifier selectionNotifier;

    public HospitalAdapter(Activity context, List<Hospital> hospitals) {
        this.context = context;
        this.hospitals = hospitals;
        this.filteredHospitals = hospitals;
        loader = ImageLoaderHelper.createImageLoader(context);
        options = ImageLoaderHelper.createSmallRoundedOptions(context, 24);
        selectionNotifier = new SelectionChangeNotifier();
    }

    @Override
    public int getCount() {
        return filteredHospitals.size();
    }

    @Override
    public Hospital getItem(int position) {
        return filteredHospitals.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever the filter changes the shown list.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        // A recycled view is reused as it is; every value and listener below is set again on each
        // call, because the view may last have shown another hospital.
        if (view == null) {
            view = View.inflate(context, R.layout.row_hospital_2, null);
        }
        final Hospital hospital = filteredHospitals.get(position);
        final ImageView favCh = view.findViewById(R.id.rh2_fav_cb);
        setUpInterface(view, hospital, favCh);
        setAddToFavouriteClickListener(hospital, favCh);
        setGoToHospitalIndicatorsClickForPhones(view, hospital);
        setOnRowClickListener(view, hospital);
        setSelectionOfHospitalForTablet(view, hospital);
        return view;
    }

    private void setUpInterface(View view, Hospital hospital, ImageView favCh) {
        ((TextView) view.findViewById(R.id.hospitalNameTextView)).setText(hospital.getName());
        ((TextView) view.findViewById(R.id.hospitalAddressTextView)).setText(hospital.getAddress());
        ImageView hospitalImage = view.findViewById(R.id.rh2_hospital_image);
        loader.displayImage(hospital.getThumbnail(), hospitalImage, options);
        // Filled icon for favourites and the blue one otherwise; the click handler and its failure
        // path use the same mapping.
        if (hospital.isFavourite()) {
            favCh.setImageResource(R.drawable.fav);
        } else {
            favCh.setImageResource(R.drawable.fav_blue);
        }
    }

    private void setSelectionOfHospitalForTablet(View view, Hospital hospital) {
        // Highlighting happens only on tablets, where the selected hospital is also registered as
        // the notifier's observer unless it already is; phone rows are left unchanged.
        if (DimensionHelper.isTablet(context)) {
            if (hospital.isSelected()) {
                view.setBackgroundColor(ContextCompat.getColor(context, R.color.mainGreenTransparent));
                if (!selectionNotifier.hasThisObserver(hospital)) {
                    selectionNotifier.changeObserver(hospital);
                }
            } else {
                view.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
            }
        }
    }

    private void setOnRowClickListener(View view, final Hospital hospital) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!DimensionHelper.isTablet(context)) {
                    setOnRowClickListenerForPhones(hospital);
                } else {
                    setOnRowClickListenerForTablet(hospital);
                }
            }
        });
    }

    private void setOnRowClickListenerForTablet(Hospital hospital) {
        // The activity must be an AppCompatActivity, or this cast fails. The fragment gets the
        // hospital id under the "hospital_id" key and replaces whatever is in the aahir_hospital
        // container.
        FragmentTransaction fragmentTransaction = ((AppCompatActivity) context).getSupportFragmentManager().beginTransaction();
        Fragment hospitalFragment = new HospitalDetailsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("hospital_id", hospital.getId());
        hospitalFragment.setArguments(bundle);
        fragmentTransaction.replace(R.id.aahir_hospital, hospitalFragment);
        fragmentTransaction.commit();
        // Selection changes after the fragment commit: the clicked hospital becomes the observer,
        // notifySelectionChanged is called, and a full redraw repaints every row's background.
        selectionNotifier.changeObserver(hospital);
        selectionNotifier.notifySelectionChanged();
        notifyDataSetChanged();
    }

    private void setOnRowClickListenerForPhones(Hospital hospital) {
        Intent i = new Intent(context, HospitalActivity.class);
        i.putExtra("hospital_id", hospital.getId());
        context.startActivity(i);
    }

    private void setGoToHospitalIndicatorsClickForPhones(View view, final Hospital hospital) {
        // The indicator button is wired only on phones; it opens HospitalActivity like a row
        // click, but with "expand_panel" set to true.
        if (!DimensionHelper.isTablet(context)) {
            ImageView indicatorBtn = view.findViewById(R.id.rh2_indicator_btn);
            indicatorBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent i = new Intent(context, HospitalActivity.class);
                    i.putExtra("expand_panel", true);
                    i.putExtra("hospital_id", hospital.getId());
                    context.startActivity(i);
                }
            });
        }
    }

    private void setAddToFavouriteClickListener(final Hospital hospital, final ImageView favCh) {
        favCh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag and icon flip before the request, so the tap shows at once. onFailure
                // flips both back: a non-favourite turns favourite, the update fails, and it ends
                // as a non-favourite again.
                hospital.setFavourite(!hospital.isFavourite());
                if (hospital.isFavourite()) {
                    favCh.setImageResource(R.drawable.fav);
                } else {
                    favCh.setImageResource(R.drawable.fav_blue);
                }
                hospital.updateFavoriteValue(context, new UICallback() {
                    @Override
                    public void onSuccess() {
                    }

                    @Override
                    public void onFailure() {
                        hospital.setFavourite(!hospital.isFavourite());
                        if (hospital.isFavourite()) {
                            favCh.setImageResource(R.drawable.fav);
                        } else {
                            favCh.setImageResource(R.drawable.fav_blue);
                        }
                    }
                });
            }
        });
    }

    @Override
    public Filter getFilter() {
        return new Filter() {

            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                FilterResults filterResults = new FilterResults();
                List<Hospital> filteredHospitals = new ArrayList<Hospital>();
                // An empty query publishes the full list itself, not a copy; otherwise names are
                // matched by case-insensitive substring into a new list.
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
                // Runs on the UI thread after performFiltering: swaps in the published list and
                // redraws every row.
                HospitalAdapter.this.filteredHospitals = (List<Hospital>) results.values;
                HospitalAdapter.this.notifyDataSetChanged();
            }
        };
    }
}
