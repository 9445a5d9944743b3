/*
 * Builds a three-pane screen: a regions list, the hospitals of the selected region, and the
 * details of one hospital. onCreate fills all three panes in one fragment transaction with the
 * first region and its first hospital, then attaches the search field to the regions fragment one
 * second later. resetFragments, called from outside this class with a chosen region, replaces only
 * the hospitals and details panes, so the regions pane and its search listener stay in place. Each
 * fragment learns its selection from an arguments bundle holding region_id and hospital_id.
 */
package com.zenvemex.idcsalud_mananger_v2.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.zenvemex.idcsalud_mananger_v2.R;
import com.zenvemex.idcsalud_mananger_v2.databinding.ActivityAllRegionsAndHospitalsBinding;
import com.zenvemex.idcsalud_mananger_v2.fragments.AllHospitalsFragment;
import com.zenvemex.idcsalud_mananger_v2.fragments.AllRegionsFragment;
import com.zenvemex.idcsalud_mananger_v2.fragments.HospitalDetailsFragment;
import com.zenvemex.idcsalud_mananger_v2.listeners.SearchCancelClickListener;
import com.zenvemex.idcsalud_mananger_v2.model.database.Hospital;
import com.zenvemex.idcsalud_mananger_v2.model.database.Region;

import java.util.List;

public class AllRegionsAndHospitalsActivity extends AppCompatActivity {

    private ActivityAllRegionsAndHospitalsBinding binding;
    /**
     * Kept so the delayed prepareSearchListeners can reach the regions fragment; inflateFragments
     * assigns it synchronously inside onCreate, before the delayed call runs.
     */
    private AllRegionsFragment allRegionsFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityAllRegionsAndHospitalsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        setTitle(getString(R.string.hospitals));
        inflateFragments();
        addSearchListener();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.region_list_menu, menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.search_hospital) {
            if (binding.aarahSearchLay.getVisibility() == View.VISIBLE)
                binding.aarahSearchLay.setVisibility(View.GONE);
            else
                binding.aarahSearchLay.setVisibility(View.VISIBLE);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
    
    private void addSearchListener() {
        // Waits one second on the main thread's looper before attaching the search listener. The
        // regions fragment was added by a commit, which runs asynchronously, so the listener is
        // not wired up directly in onCreate.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                prepareSearchListeners();
            }
        }, 1000);
    }
    
    private void prepareSearchListeners() {
        allRegionsFragment.addListFilterListener(binding.aarahSearch);
        binding.aarahSearchCancel.setOnClickListener(new SearchCancelClickListener(binding.aarahSearchLay, binding.aarahSearch));
    }

    public void resetFragments(Region region) {
        // A null region hides the hospitals pane and leaves every fragment untouched.
        if(region == null) {
            binding.aahirHospitalsInRegionFragmentLay.setVisibility(View.GONE);
            binding.aahirHospitalsInRegionFragmentLay.setVisibility(View.GONE);
            return;
        }

        binding.aahirHospitalsInRegionFragmentLay.setVisibility(View.VISIBLE);
        binding.aahirHospitalsInRegionFragmentLay.setVisibility(View.VISIBLE);

        // A region without hospitals gets an empty list and no details pane.
        List<Hospital> hospitals = Hospital.selectAllHospitalsInRegion(this, region.getId());
        Hospital firstHospital = hospitals.isEmpty() ? null : hospitals.get(0);

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // Looks up the details fragment now in the aahir_hospital container so it can be removed
        // when the new region has no hospitals; otherwise the previous region's details would stay
        // on screen.
        Fragment shownDetails = fm.findFragmentById(R.id.aahir_hospital);

        // Example: a region with hospitals h1 and h2 gets a hospital list and a details pane, both
        // built with region_id and h1's id. A region with no hospitals gets a list whose bundle
        // holds only region_id.
        inflateHospitalsFragment(ft, region, firstHospital);
        if (firstHospital != null)
            inflateHospitalDetailsFragment(ft, region, firstHospital);
        else if (shownDetails != null)
            ft.remove(shownDetails);
        // Both replacements and any removal land in this one commit, so the panes change together.
        ft.commit();
    }

    private Bundle getFragmentParamsBundle(Region region, Hospital hospital) {
        Bundle b = new Bundle();
        // A null argument leaves its key out of the bundle rather than storing null, so the
        // fragment sees that key as absent.
        if(region != null)
            b.putString("region_id", region.getId());
        if(hospital != null)
            b.putString("hospital_id", hospital.getId());

        return b;
    }

    private void inflateFragments() {
        List<Region> regions = Region.selectAllRegions(this);
        // Requires at least one region, and at least one hospital in the first region, because
        // get(0) is called on both lists.
        List<Hospital> hospitals = Hospital.selectAllHospitalsInRegion(this, regions.get(0).getId());

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();

        // The same first region and hospital seed all three panes, so the opening screen shows one
        // consistent selection.
        inflateRegionsFragment(ft, regions.get(0), hospitals.get(0));
        inflateHospitalsFragment(ft, regions.get(0), hospitals.get(0));
        inflateHospitalDetailsFragment(ft, regions.get(0), hospitals.get(0));
        ft.commit();
    }

    private void inflateRegionsFragment(FragmentTransaction ft, Region region, Hospital hospital) {
        allRegionsFragment = new AllRegionsFragment();
        allRegionsFragment.setArguments(getFragmentParamsBundle(region, hospital));
        // replace swaps out any fragment already in the container, so calling these helpers again
        // does not stack fragments.
        ft.replace(R.id.aahir_regions_fragment_lay, allRegionsFragment);
    }

    private void inflateHospitalsFragment(FragmentTransaction ft, Region region, Hospital hospital) {
        AllHospitalsFragment allHospitalsFragment = new AllHospitalsFragment();
        allHospitalsFragment.setArguments(getFragmentParamsBundle(region, hospital));
        ft.replace(R.id.aahir_hospitals_in_region_fragment_lay, allHospitalsFragment);
    }

    private void inflateHospitalDetailsFragment(FragmentTransaction ft, Region region, Hospital hospital) {
        HospitalDetailsFragment hospitalDetailsFragment = new HospitalDetailsFragment();
        hospitalDetailsFragment.setArguments(getFragmentParamsBundle(region, hospital));
        ft.replace(R.id.aahir_hospital, hospitalDetailsFragment);
    }
}
