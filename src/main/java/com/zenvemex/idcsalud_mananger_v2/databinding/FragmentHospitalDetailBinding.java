/*
 * Wraps the fragment_hospital_detail layout in an object that exposes its root, an optional
 * progress bar and two optional nested bindings for included sections. Callers either inflate the
 * layout through one of the two inflate overloads, which both end in bind, or pass an already
 * inflated view straight to bind. Nothing in bind throws for an absent child. Each lookup that
 * comes back null just leaves the matching field null, so users of the three nullable fields must
 * check them first.
 */
package com.zenvemex.idcsalud_mananger_v2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zenvemex.idcsalud_mananger_v2.R;

public final class FragmentHospitalDetailBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * Holds the very same object as rootView, so a change made through either reference shows on the
   * other.
   */
  @NonNull
  public final View ahdSlidingLayout;

  @Nullable
  public final ProgressBar fgdProgressBar;

  /**
   * Built only when the fhd_hospital_details view exists, and it then wraps that existing view
   * rather than inflating anything new.
   */
  @Nullable
  public final ActivityHospitalBinding fhdHospitalDetails;

  @Nullable
  public final ActivityHospitalIndicatorBinding fhdHospitalIndicators;

  private FragmentHospitalDetailBinding(@NonNull View rootView, @NonNull View ahdSlidingLayout,
      @Nullable ProgressBar fgdProgressBar, @Nullable ActivityHospitalBinding fhdHospitalDetails,
      @Nullable ActivityHospitalIndicatorBinding fhdHospitalIndicators) {
    this.rootView = rootView;
    this.ahdSlidingLayout = ahdSlidingLayout;
    this.fgdProgressBar = fgdProgressBar;
    this.fhdHospitalDetails = fhdHospitalDetails;
    this.fhdHospitalIndicators = fhdHospitalIndicators;
  }

  @NonNull
  @Override
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHospitalDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHospitalDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself and uses the parent only to build matching
    // layout parameters; the attachToParent flag alone decides below whether addView runs.
    View root = inflater.inflate(R.layout.fragment_hospital_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHospitalDetailBinding bind(@NonNull View rootView) {
    // All child views are optional here; the root itself is the sliding layout.
    ProgressBar fgdProgressBar = rootView.findViewById(R.id.fgd_progress_bar);

    View fhdHospitalDetails = rootView.findViewById(R.id.fhd_hospital_details);
    // A null lookup, as when the layout has no such include, yields a null nested binding instead
    // of a bind call on a missing view.
    ActivityHospitalBinding fhdHospitalDetailsBinding = fhdHospitalDetails == null ? null : ActivityHospitalBinding.bind(fhdHospitalDetails);

    View fhdHospitalIndicators = rootView.findViewById(R.id.fhd_hospital_indicators);
    ActivityHospitalIndicatorBinding fhdHospitalIndicatorsBinding = fhdHospitalIndicators == null ? null : ActivityHospitalIndicatorBinding.bind(fhdHospitalIndicators);

    return new FragmentHospitalDetailBinding(rootView, rootView, fgdProgressBar,
        fhdHospitalDetailsBinding, fhdHospitalIndicatorsBinding);
  }
}
