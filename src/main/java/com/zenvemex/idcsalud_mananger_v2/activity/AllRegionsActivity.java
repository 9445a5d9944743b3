/*
 * Sets the avtivity_all_regions layout as its content and titles the screen with the centers
 * string, loading no data itself.
 */
package com.zenvemex.idcsalud_mananger_v2.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.zenvemex.idcsalud_mananger_v2.R;

public class AllRegionsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.avtivity_all_regions);
        setTitle(getString(R.string.centers));
    }
}
