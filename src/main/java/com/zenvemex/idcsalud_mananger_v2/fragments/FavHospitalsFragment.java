/*
 * Builds the favourite-hospitals screen. It reads the id of the last hospital whose details were
 * shown and loads that hospital. In one fragment transaction it puts a hospital list into the list
 * container and, on tablets, a details pane beside it. Both child fragments get the same hospital
 * through the bundle built by FragmentHelper.
 */
package com.zenvemex.idcsalud_mananger_v2.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.zenvemex.idcsalud_mananger_v2.R;
import com.zenvemex.idcsalud_mananger_v2.helpers.DimensionHelper;
import com.zenvemex.idcsalud_mananger_v2.helpers.FragmentHelper;
import com.zenvemex.idcsalud_mananger_v2.helpers.SharedPreferencesHelper;
import com.zenvemex.idcsalud_mananger_v2.model.database.Hospital;

public class FavHospitalsFragment extends Fragment {

    private RelativeLayout hospitalListContainer;
    private String currentHospitalId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fav_hospitals, null);
        hospitalListContainer = view.findViewById(R.id.fav_hospital_list);
        // Read before the child fragments are built, because inflateHospitalDetailsFragment
        // compares this id to decide whether a details pane is shown.
        currentHospitalId = SharedPreferencesHelper.getHospitalIdForLastHospitalDetailsSeen(getActivity());

        // Both replacements go into this one transaction and are committed together, so list and
        // details appear in the same step; commitAllowingStateLoss lets the commit run even after
        // the activity state was saved.
        FragmentTransaction ftTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        Hospital hospital = Hospital.selectHospitalById(getActivity(), currentHospitalId);

        inflateHospitalListFragment(ftTransaction, hospital);
        inflateHospitalDetailsFragment(ftTransaction, hospital);
        ftTransaction.commitAllowingStateLoss();
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This fragment adds no items to the options menu.
        setHasOptionsMenu(false);
    }

    private void inflateHospitalListFragment(FragmentTransaction ftTransaction, Hospital hospital){
        Fragment hospitalList = new FavHospitalListFragment();
        Bundle bundle = FragmentHelper.getFragmentParamsBundle(null, hospital);
        hospitalList.setArguments(bundle);
        ftTransaction.replace(R.id.fav_hospital_list, hospitalList);
    }

    private void inflateHospitalDetailsFragment(FragmentTransaction ftTransaction, Hospital hospital){
        if (DimensionHelper.isTablet(getActivity())) {
            // An id equal to "-1" adds no details fragment, and the list takes the whole width
            // instead.
            if (!currentHospitalId.equalsIgnoreCase("-1")) {
                // 400dp converted to pixels, for example 800 px at density 2. This fixes the list
                // width so the details container gets the rest of the screen.
                int referenceWidth = (int) DimensionHelper.dp2px(getActivity().getResources(), 400);
                hospitalListContainer.getLayoutParams().width = referenceWidth;
                Fragment hospitalDetails = new HospitalDetailsFragment();
                Bundle bundle = FragmentHelper.getFragmentParamsBundle(null, hospital);
                hospitalDetails.setArguments(bundle);
                ftTransaction.replace(R.id.fav_hospital_details, hospitalDetails);
            } else {
                // Resets any width set on an earlier pass, so the list fills the screen when there
                // is no details pane.
                hospitalListContainer.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            }
        }
    }

}
