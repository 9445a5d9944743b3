/*
 * Hosts a hospital detail layout whose own toolbar serves as the action bar, with an empty title
 * and an up arrow. hideToolbar and showToolbar let callers toggle that toolbar, and GONE also
 * frees the space it takes in the layout.
 */
package com.zenvemex.idcsalud_mananger_v2.activity;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.zenvemex.idcsalud_mananger_v2.databinding.ActivityHospitalDetailBinding;
import com.zenvemex.idcsalud_mananger_v2.helpers.DimensionHelper;

public class HospitalActivity extends AppCompatActivity {

    private ActivityHospitalDetailBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DimensionHelper.rotateScreenForTablet(this);

        binding = ActivityHospitalDetailBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        prepareActionBar();
    }

    private void prepareActionBar() {
        setTitle("");
        // Must come before getSupportActionBar, which returns this toolbar's action bar only after
        // it is installed here.
        setSupportActionBar(binding.ahToolbar);
        if(getSupportActionBar() != null){
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    public void hideToolbar(){
        binding.ahToolbar.setVisibility(View.GONE);
    }

    public void showToolbar(){
        binding.ahToolbar.setVisibility(View.VISIBLE);
    }
}
