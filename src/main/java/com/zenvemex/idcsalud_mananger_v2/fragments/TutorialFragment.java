/*
 * Fills one tutorial page from the "page" argument, choosing the image, title and two texts for
 * pages 0 to 2. A missing "page" key reads as 0 from the Bundle, and any value outside 0 to 2
 * leaves the layout's own content. The binding's root view is returned as the fragment's view.
 */
package com.zenvemex.idcsalud_mananger_v2.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.zenvemex.idcsalud_mananger_v2.R;
import com.zenvemex.idcsalud_mananger_v2.databinding.FragmentTutorialBinding;

public class TutorialFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getArguments() must be non-null, so the fragment has to be created with an arguments
        // Bundle.
        int page = getArguments().getInt("page");
        FragmentTutorialBinding binding = FragmentTutorialBinding.inflate(inflater, container, false);
        View view = binding.getRoot();
        switch (page){
            case 0:
                binding.tutorialImage.setImageResource(R.drawable.imagen1);
                binding.tutorialTitle.setText(R.string.fav_hospital);
                binding.tutorialText1.setText(R.string.fav_hospital_text_1);
                binding.tutorialText2.setText(R.string.fav_hospital_text_2);
                break;
            case 1:
                binding.tutorialImage.setImageResource(R.drawable.imagen2);
                binding.tutorialTitle.setText(R.string.fav_indicators);
                binding.tutorialText1.setText(R.string.fav_indicators_text_1);
                binding.tutorialText2.setText(R.string.fav_indicators_text_2);
                break;
            case 2:
                binding.tutorialImage.setImageResource(R.drawable.imagen3);
                binding.tutorialTitle.setText(R.string.tutorial_alerts);
                binding.tutorialText1.setText(R.string.tutorial_alerts_text_1);
                binding.tutorialText2.setText(R.string.tutorial_alerts_text_2);
                break;
        }
        return view;
    }
}
