/*
 * Binds the favourite-hospitals fragment layout to a list container that must exist and a details
 * container that may not. The root is kept as a plain View and never cast, so the layout's top
 * element may be of any View type. bind throws a NullPointerException naming fav_hospital_list
 * when that container is absent.
 */
package com.zenvemex.idcsalud_mananger_v2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zenvemex.idcsalud_mananger_v2.R;

public final class FragmentFavHospitalsBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * Null when the layout has no fav_hospital_details, so check it before use.
   */
  @Nullable
  public final RelativeLayout favHospitalDetails;

  @NonNull
  public final RelativeLayout favHospitalList;

  private FragmentFavHospitalsBinding(@NonNull View rootView,
      @Nullable RelativeLayout favHospitalDetails, @NonNull RelativeLayout favHospitalList) {
    this.rootView = rootView;
    this.favHospitalDetails = favHospitalDetails;
    this.favHospitalList = favHospitalList;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFavHospitalsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFavHospitalsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent gives layout params only; the view is attached further down if attachToParent is
    // true.
    View root = inflater.inflate(R.layout.fragment_fav_hospitals, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFavHospitalsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The optional lookup runs first but cannot break, and id is then overwritten with
    // fav_hospital_list before the only check. The error can therefore name only the list.
    missingId: {
      // The details pane is optional in the layout
      id = R.id.fav_hospital_details;
      RelativeLayout favHospitalDetails = rootView.findViewById(id);

      id = R.id.fav_hospital_list;
      RelativeLayout favHospitalList = rootView.findViewById(id);
      if (favHospitalList == null) {
        break missingId;
      }

      // rootView is passed as it is, so getRoot returns the inflated view without narrowing its
      // type.
      return new FragmentFavHospitalsBinding(rootView, favHospitalDetails, favHospitalList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
