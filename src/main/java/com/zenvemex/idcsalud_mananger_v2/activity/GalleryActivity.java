/*
 * Pages through the stored images of one hospital, given by the "hospital_id" extra, and closes at
 * once when that extra is absent or null. setUpViewPager reads the hospital's media URLs, gives
 * them to HospitalImageAdapter on the ViewPager, and binds a CirclePageIndicator to the pager.
 */
package com.zenvemex.idcsalud_mananger_v2.activity;

import android.app.Activity;
import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import com.zenvemex.idcsalud_mananger_v2.R;
import com.zenvemex.idcsalud_mananger_v2.adapters.HospitalImageAdapter;
import com.zenvemex.idcsalud_mananger_v2.model.database.HospitalMedias;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.List;

public class GalleryActivity extends Activity {

    private String hospitalId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_view);

        // hasExtra alone is true for an extra stored as null, so the value is checked as well.
        if (getIntent().hasExtra("hospital_id") && getIntent().getStringExtra("hospital_id") != null) {
            hospitalId = getIntent().getStringExtra("hospital_id");

            setUpViewPager();
        } else {
            finish();
        }

    }

    private void setUpViewPager() {
        List<String> mediaUrls = HospitalMedias.selectAllMediaForHospital(this, hospitalId);

        ViewPager myPager = findViewById(R.id.pager);
        CirclePageIndicator pageIndicator = findViewById(R.id.indicator);

        myPager.setAdapter(new HospitalImageAdapter(this, hospitalId, mediaUrls));
        // Bound after the adapter is set, because the indicator reads the pager's adapter when it
        // is attached.
        pageIndicator.setViewPager(myPager);
    }
}
