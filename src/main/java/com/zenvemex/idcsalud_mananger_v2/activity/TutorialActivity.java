/*
 * Runs a three-page introduction pager and then hands over to MainActivity. TutorialAdapter builds
 * one TutorialFragment per page and passes the page index as the "page" argument, and the pager
 * indicator follows the same ViewPager. A page listener changes the buttons on the last page: Next
 * is hidden and Skip reads Close. Pressing Skip or Close records in shared preferences that the
 * tutorial was seen, opens MainActivity and finishes this activity.
 */
package com.zenvemex.idcsalud_mananger_v2.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zenvemex.idcsalud_mananger_v2.R;
import com.zenvemex.idcsalud_mananger_v2.databinding.ActivityTutorialBinding;
import com.zenvemex.idcsalud_mananger_v2.fragments.TutorialFragment;
import com.zenvemex.idcsalud_mananger_v2.helpers.SharedPreferencesHelper;

public class TutorialActivity extends AppCompatActivity {

    /**
     * The adapter, the page listener and the Next button all use this count, so valid positions
     * run from 0 to TUTORIAL_PAGES_COUNT - 1.
     */
    public static final int TUTORIAL_PAGES_COUNT = 3;

    private ActivityTutorialBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        colorStatusBar();
        binding = ActivityTutorialBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        binding.tutorialViewPager.setAdapter(new TutorialAdapter(getSupportFragmentManager()));
        binding.tutorialPagerIndicator.setViewPager(binding.tutorialViewPager);

        binding.tutorialViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // With three pages the last index is 2. While position 2 is in view or being
                // scrolled from, Next is hidden and Skip shows Close, and any lower position
                // restores both buttons.
                if(position == TUTORIAL_PAGES_COUNT - 1) {
                    binding.tutorialNextButton.setVisibility(View.INVISIBLE);
                    binding.tutorialSkipButton.setText(R.string.close);
                } else {
                    binding.tutorialNextButton.setVisibility(View.VISIBLE);
                    binding.tutorialSkipButton.setText(R.string.skip);
                }
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        binding.tutorialSkipButton.setOnClickListener(view -> {
            // The seen flag is saved before leaving, and finishing the activity means Back from
            // MainActivity does not return here.
            SharedPreferencesHelper.saveTutorialSeen(this, true);
            startActivity(new Intent(this, MainActivity.class));
            finish();
        });

        binding.tutorialNextButton.setOnClickListener(view -> {
            int currentPage = binding.tutorialViewPager.getCurrentItem();
            // Next only moves forward while a later page exists: from page 1 it goes to page 2,
            // and on page 2 it does nothing.
            if (currentPage < TUTORIAL_PAGES_COUNT - 1) {
                binding.tutorialViewPager.setCurrentItem(currentPage + 1);
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        moveTaskToBack(true);
    }

    private static class TutorialAdapter extends FragmentPagerAdapter {

        TutorialAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Each call builds a new fragment whose "page" argument equals the pager position,
            // from 0 to 2.
            Fragment fragment = new TutorialFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("page", position);
            fragment.setArguments(bundle);

            return fragment;
        }

        @Override
        public int getCount() {
            return TUTORIAL_PAGES_COUNT;
        }
    }

    private void colorStatusBar() {
        // setStatusBarColor exists only from Lollipop on. Clearing the translucent flag and adding
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is what lets the window draw the chosen color behind
        // the status bar.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            Window window = this.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            window.setStatusBarColor(ContextCompat.getColor(this, R.color.mainGreenDark));
        }
    }
}
