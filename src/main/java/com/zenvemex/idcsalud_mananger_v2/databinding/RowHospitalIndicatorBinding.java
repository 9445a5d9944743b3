/*
 * Wraps the row_hospital_indicator layout, a RelativeLayout holding two TextViews and an
 * ImageView, in an object with one final field per child. The inflate overloads create the row and
 * delegate to bind. bind either returns a binding whose fields are all non-null or throws a
 * NullPointerException naming the first missing id.
 */
package com.zenvemex.idcsalud_mananger_v2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zenvemex.idcsalud_mananger_v2.R;

public final class RowHospitalIndicatorBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView rhiHospitalName;

  @NonNull
  public final ImageView rhiHospitalPhoto;

  @NonNull
  public final TextView rhiNumValue;

  private RowHospitalIndicatorBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView rhiHospitalName, @NonNull ImageView rhiHospitalPhoto,
      @NonNull TextView rhiNumValue) {
    this.rootView = rootView;
    this.rhiHospitalName = rhiHospitalName;
    this.rhiHospitalPhoto = rhiHospitalPhoto;
    this.rhiNumValue = rhiNumValue;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowHospitalIndicatorBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the caller must add getRoot to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowHospitalIndicatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_hospital_indicator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowHospitalIndicatorBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run name, then photo, then value, and only the first absent id reaches the message.
    // A layout missing both photo and value therefore reports only the photo.
    missingId: {
      id = R.id.rhi_hospital_name;
      TextView rhiHospitalName = rootView.findViewById(id);
      if (rhiHospitalName == null) {
        break missingId;
      }

      id = R.id.rhi_hospital_photo;
      ImageView rhiHospitalPhoto = rootView.findViewById(id);
      if (rhiHospitalPhoto == null) {
        break missingId;
      }

      id = R.id.rhi_num_value;
      TextView rhiNumValue = rootView.findViewById(id);
      if (rhiNumValue == null) {
        break missingId;
      }

      // The RelativeLayout cast happens only after all three lookups succeed, so a root of another
      // type fails with ClassCastException rather than with the missing-view error.
      return new RowHospitalIndicatorBinding((RelativeLayout) rootView, rhiHospitalName,
          rhiHospitalPhoto, rhiNumValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
