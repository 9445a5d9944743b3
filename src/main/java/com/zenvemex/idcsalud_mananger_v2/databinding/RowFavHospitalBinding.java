/*
 * Binds the row_fav_hospital layout, whose root is kept as a plain View, with four required
 * children and five optional image views. Both inflate overloads inflate the layout, add it to the
 * parent only on request, and call bind. bind looks up every child but checks only the four
 * required ones, throwing a NullPointerException named after the first one absent. The optional
 * lookups are stored as found, possibly null, so code using those five fields must handle null.
 */
package com.zenvemex.idcsalud_mananger_v2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zenvemex.idcsalud_mananger_v2.R;

public final class RowFavHospitalBinding implements ViewBinding {
  /**
   * Typed as View rather than a concrete layout class, so bind accepts whatever root the layout
   * uses without a cast.
   */
  @NonNull
  private final View rootView;

  @Nullable
  public final ImageView rfhContacts;

  @Nullable
  public final ImageView rfhEmail;

  @NonNull
  public final ImageView rfhFavCb;

  @NonNull
  public final TextView rfhHospitalAddress;

  @NonNull
  public final ImageView rfhHospitalImg;

  @NonNull
  public final TextView rfhHospitalName;

  @Nullable
  public final ImageView rfhLocation;

  @Nullable
  public final ImageView rfhMoreInfo;

  @Nullable
  public final ImageView rfhWeb;

  private RowFavHospitalBinding(@NonNull View rootView, @Nullable ImageView rfhContacts,
      @Nullable ImageView rfhEmail, @NonNull ImageView rfhFavCb, @NonNull TextView rfhHospitalAddress,
      @NonNull ImageView rfhHospitalImg, @NonNull TextView rfhHospitalName,
      @Nullable ImageView rfhLocation, @Nullable ImageView rfhMoreInfo, @Nullable ImageView rfhWeb) {
    this.rootView = rootView;
    this.rfhContacts = rfhContacts;
    this.rfhEmail = rfhEmail;
    this.rfhFavCb = rfhFavCb;
    this.rfhHospitalAddress = rfhHospitalAddress;
    this.rfhHospitalImg = rfhHospitalImg;
    this.rfhHospitalName = rfhHospitalName;
    this.rfhLocation = rfhLocation;
    this.rfhMoreInfo = rfhMoreInfo;
    this.rfhWeb = rfhWeb;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static RowFavHospitalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowFavHospitalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // As elsewhere, the inflater only borrows the parent for layout parameters; attachToParent
    // decides below whether addView runs.
    View root = inflater.inflate(R.layout.row_fav_hospital, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowFavHospitalBinding bind(@NonNull View rootView) {
    // Contacts, email, location, more info and web are optional and may be null.
    int id;
    // Optional views are looked up without touching id, since a missing one never reaches the
    // error path. id is first set at rfh_fav_cb, which comes before every break, so at a break it
    // always holds the required view being checked.
    missingId: {
      ImageView rfhContacts = rootView.findViewById(R.id.rfh_contacts);

      ImageView rfhEmail = rootView.findViewById(R.id.rfh_email);

      // If rfh_contacts and rfh_email are both absent but the four required views exist, bind
      // still succeeds with those two fields null. If rfh_hospital_img is absent, the exception
      // names rfh_hospital_img even when optional views are also missing.
      id = R.id.rfh_fav_cb;
      ImageView rfhFavCb = rootView.findViewById(id);
      if (rfhFavCb == null) {
        break missingId;
      }

      id = R.id.rfh_hospital_address;
      TextView rfhHospitalAddress = rootView.findViewById(id);
      if (rfhHospitalAddress == null) {
        break missingId;
      }

      id = R.id.rfh_hospital_img;
      ImageView rfhHospitalImg = rootView.findViewById(id);
      if (rfhHospitalImg == null) {
        break missingId;
      }

      id = R.id.rfh_hospital_name;
      TextView rfhHospitalName = rootView.findViewById(id);
      if (rfhHospitalName == null) {
        break missingId;
      }

      // As with the first two optional lookups, a null here is stored as is and does not cause the
      // exception.
      ImageView rfhLocation = rootView.findViewById(R.id.rfh_location);

      ImageView rfhMoreInfo = rootView.findViewById(R.id.rfh_more_info);

      ImageView rfhWeb = rootView.findViewById(R.id.rfh_web);

      return new RowFavHospitalBinding(rootView, rfhContacts, rfhEmail, rfhFavCb,
          rfhHospitalAddress, rfhHospitalImg, rfhHospitalName, rfhLocation, rfhMoreInfo, rfhWeb);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
