/*
 * Packs region and hospital ids into a fragment argument bundle under "region_id" and
 * "hospital_id".
 */
package com.zenvemex.idcsalud_mananger_v2.helpers;

import android.os.Bundle;

import com.zenvemex.idcsalud_mananger_v2.model.database.Hospital;
import com.zenvemex.idcsalud_mananger_v2.model.database.Region;

public class FragmentHelper {

    public static Bundle getFragmentParamsBundle(Region region, Hospital hospital){
        Bundle args = new Bundle();
        // A null object leaves its key out entirely, so getString on that key returns null rather
        // than an empty id.
        if(region != null){
            args.putString("region_id", region.getId());
        }
        if(hospital != null){
            args.putString("hospital_id", hospital.getId());
        }
        return args;
    }
}
