/*
 * Gives typed access to the children of the row_hospital_2 layout, whose root must be a
 * RelativeLayout. Both inflate overloads end in bind, and callers that already hold an inflated
 * root can call bind directly. bind looks up each required child by id and stops at the first one
 * it cannot find, throwing a NullPointerException that names it. The indicator image is the one
 * optional child and is stored as null when it is absent. The root object is exposed twice,
 * through getRoot and as hospitalRelativeLayout.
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

public final class RowHospital2Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView hospitalAddressTextView;

  @NonNull
  public final TextView hospitalNameTextView;

  @NonNull
  public final RelativeLayout hospitalRelativeLayout;

  @NonNull
  public final ImageView rh2FavCb;

  @NonNull
  public final ImageView rh2HospitalImage;

  /**
   * Null whenever the bound layout has no rh2_indicator_btn, so every caller must check it before
   * use.
   */
  @Nullable
  public final ImageView rh2IndicatorBtn;

  private RowHospital2Binding(@NonNull RelativeLayout rootView,
      @NonNull TextView hospitalAddressTextView, @NonNull TextView hospitalNameTextView,
      @NonNull RelativeLayout hospitalRelativeLayout, @NonNull ImageView rh2FavCb,
      @NonNull ImageView rh2HospitalImage, @Nullable ImageView rh2IndicatorBtn) {
    this.rootView = rootView;
    this.hospitalAddressTextView = hospitalAddressTextView;
    this.hospitalNameTextView = hospitalNameTextView;
    this.hospitalRelativeLayout = hospitalRelativeLayout;
    this.rh2FavCb = rh2FavCb;
    this.rh2HospitalImage = rh2HospitalImage;
    this.rh2IndicatorBtn = rh2IndicatorBtn;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowHospital2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowHospital2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params, and attaching is
    // done by hand below. That means a true attachToParent with a null parent fails at addView
    // with a NullPointerException.
    View root = inflater.inflate(R.layout.row_hospital_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowHospital2Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.hospitalAddressTextView;
      TextView hospitalAddressTextView = rootView.findViewById(id);
      if (hospitalAddressTextView == null) {
        break missingId;
      }

      id = R.id.hospitalNameTextView;
      TextView hospitalNameTextView = rootView.findViewById(id);
      if (hospitalNameTextView == null) {
        break missingId;
      }

      // The root itself becomes hospitalRelativeLayout. This cast throws ClassCastException for a
      // root of another type, but it only runs after the address and name lookups have succeeded.
      RelativeLayout hospitalRelativeLayout = (RelativeLayout) rootView;

      id = R.id.rh2_fav_cb;
      ImageView rh2FavCb = rootView.findViewById(id);
      if (rh2FavCb == null) {
        break missingId;
      }

      id = R.id.rh2_hospital_image;
      ImageView rh2HospitalImage = rootView.findViewById(id);
      if (rh2HospitalImage == null) {
        break missingId;
      }

      // Optional view: may be absent in some layout variants
      ImageView rh2IndicatorBtn = rootView.findViewById(R.id.rh2_indicator_btn);

      return new RowHospital2Binding((RelativeLayout) rootView, hospitalAddressTextView,
          hospitalNameTextView, hospitalRelativeLayout, rh2FavCb, rh2HospitalImage,
          rh2IndicatorBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
