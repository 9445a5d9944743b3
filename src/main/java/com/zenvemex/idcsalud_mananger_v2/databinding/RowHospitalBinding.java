/*
 * Holds typed references to the five required children of the row_hospital layout, whose root is a
 * RelativeLayout. Both inflate overloads funnel into bind, which resolves the children in a fixed
 * order. bind either returns a binding with every field set or throws, so no field is null after
 * construction. The switch field is AppCompat's SwitchCompat, and the view at rh_check_box must be
 * that class or a subclass for the assignment in bind to succeed.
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
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;

import com.zenvemex.idcsalud_mananger_v2.R;

public final class RowHospitalBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SwitchCompat rhCheckBox;

  @NonNull
  public final TextView rhHospitalAddress;

  @NonNull
  public final TextView rhHospitalName;

  @NonNull
  public final ImageView rhHospitalPhoto;

  @NonNull
  public final TextView rhNumValue;

  private RowHospitalBinding(@NonNull RelativeLayout rootView, @NonNull SwitchCompat rhCheckBox,
      @NonNull TextView rhHospitalAddress, @NonNull TextView rhHospitalName,
      @NonNull ImageView rhHospitalPhoto, @NonNull TextView rhNumValue) {
    this.rootView = rootView;
    this.rhCheckBox = rhCheckBox;
    this.rhHospitalAddress = rhHospitalAddress;
    this.rhHospitalName = rhHospitalName;
    this.rhHospitalPhoto = rhHospitalPhoto;
    this.rhNumValue = rhNumValue;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowHospitalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowHospitalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach fixed at false and adding the view afterwards keeps the returned view
    // equal to the inflated row rather than the parent, which is what bind needs.
    View root = inflater.inflate(R.layout.row_hospital, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowHospitalBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before its lookup, so when a break leaves this block, id still holds
    // the first missing view. For example, with no rh_hospital_name, the switch and address
    // lookups pass, the break fires there, and the exception names rh_hospital_name.
    missingId: {
      id = R.id.rh_check_box;
      SwitchCompat rhCheckBox = rootView.findViewById(id);
      if (rhCheckBox == null) {
        break missingId;
      }

      id = R.id.rh_hospital_address;
      TextView rhHospitalAddress = rootView.findViewById(id);
      if (rhHospitalAddress == null) {
        break missingId;
      }

      id = R.id.rh_hospital_name;
      TextView rhHospitalName = rootView.findViewById(id);
      if (rhHospitalName == null) {
        break missingId;
      }

      id = R.id.rh_hospital_photo;
      ImageView rhHospitalPhoto = rootView.findViewById(id);
      if (rhHospitalPhoto == null) {
        break missingId;
      }

      id = R.id.rh_num_value;
      TextView rhNumValue = rootView.findViewById(id);
      if (rhNumValue == null) {
        break missingId;
      }

      return new RowHospitalBinding((RelativeLayout) rootView, rhCheckBox, rhHospitalAddress,
          rhHospitalName, rhHospitalPhoto, rhNumValue);
    }
    // getResourceName gives the full name in the form package:id/entry, which makes the message
    // readable rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
