/*
 * Supplies the two tabs of a fragment pager. Position 0 is the FavIndicatorsFragment, titled with
 * the indicators string, and position 1 is the FavHospitalsFragment, titled with the favourites
 * string. Each fragment is created the first time it is requested and kept in a field, so later
 * calls on the same adapter return that same instance.
 */
package com.zenvemex.idcsalud_mananger_v2.adapters;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.zenvemex.idcsalud_mananger_v2.R;
import com.zenvemex.idcsalud_mananger_v2.fragments.FavHospitalsFragment;
import com.zenvemex.idcsalud_mananger_v2.fragments.FavIndicatorsFragment;

public class MainFragmentPagerAdapter extends FragmentPagerAdapter {

    private final Context context;
    /**
     * Cached tab fragments, null until getItem first asks for their position.
     */
    private FavIndicatorsFragment favIndicatorsFragment;
    private FavHospitalsFragment favHospitalsFragment;

    public MainFragmentPagerAdapter(Context context, FragmentManager fm) {
        super(fm);
        this.context = context;
    }



    /**
     * Return fragment with respect to Position .
     */

    @Override
    public Fragment getItem(int position)
    {
        if(position==0) // if the position is 0 we are returning the First tab
        {
            if (favIndicatorsFragment == null) {
                favIndicatorsFragment = new FavIndicatorsFragment();
            }
            return favIndicatorsFragment;
        }
        else if (position==1)			// position 1 returns the second tab
        {
            if (favHospitalsFragment == null){
                favHospitalsFragment = new FavHospitalsFragment();

            }
            return favHospitalsFragment;
        }

        // getCount is 2, so the pager asks only for positions 0 and 1, and this return is not
        // reached for those.
        return null;

    }

    @Override
    public CharSequence getPageTitle(int position)
    {
        if (position == 0) {
            return context.getString(R.string.indicators);
        } else if (position == 1) {
            return context.getString(R.string.favourites);
        }

        // Positions outside the two tabs get an empty title.
        return "";
    }

    @Override
    public int getCount() {
        // Must stay in step with the positions that getItem and getPageTitle handle.
        return 2;
    }
}
