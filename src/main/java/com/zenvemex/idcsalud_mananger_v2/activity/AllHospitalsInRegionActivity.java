/*
 * Only sets the avtivity_all_hospitals_in_region layout as its content, adding no menu, title or
 * data loading of its own.
 */
package com.zenvemex.idcsalud_mananger_v2.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.zenvemex.idcsalud_mananger_v2.R;

public class AllHospitalsInRegionActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.avtivity_all_hospitals_in_region);
    }
}
