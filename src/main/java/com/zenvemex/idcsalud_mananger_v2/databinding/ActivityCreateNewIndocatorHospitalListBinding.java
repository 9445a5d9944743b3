/*
 * Binds the activity_create_new_indocator_hospital_list layout to an ExpandableListView plus the
 * search EditText, cancel ImageView and search LinearLayout. inflate turns the layout into views
 * and calls bind, which finds the four children in order and returns a binding only when all are
 * present. The root is kept as a plain View with no cast, so any root type is accepted and getRoot
 * returns it unchanged.
 */
package com.zenvemex.idcsalud_mananger_v2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zenvemex.idcsalud_mananger_v2.R;

public final class ActivityCreateNewIndocatorHospitalListBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ExpandableListView acnihlListView;

  @NonNull
  public final EditText acnihlSearch;

  @NonNull
  public final ImageView acnihlSearchCancel;

  @NonNull
  public final LinearLayout acnihlSearchLay;

  private ActivityCreateNewIndocatorHospitalListBinding(@NonNull View rootView,
      @NonNull ExpandableListView acnihlListView, @NonNull EditText acnihlSearch,
      @NonNull ImageView acnihlSearchCancel, @NonNull LinearLayout acnihlSearchLay) {
    this.rootView = rootView;
    this.acnihlListView = acnihlListView;
    this.acnihlSearch = acnihlSearch;
    this.acnihlSearchCancel = acnihlSearchCancel;
    this.acnihlSearchLay = acnihlSearchLay;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCreateNewIndocatorHospitalListBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the caller decides where the root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCreateNewIndocatorHospitalListBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies only layout params; attaching is done by the branch below, which requires a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_create_new_indocator_hospital_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCreateNewIndocatorHospitalListBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id, so a break leaves id on the first view not found; if
    // acnihl_search_cancel is absent, the list and search field are found, acnihl_search_lay is
    // never searched, and the message names acnihl_search_cancel.
    missingId: {
      id = R.id.acnihl_list_view;
      ExpandableListView acnihlListView = rootView.findViewById(id);
      if (acnihlListView == null) {
        break missingId;
      }

      id = R.id.acnihl_search;
      EditText acnihlSearch = rootView.findViewById(id);
      if (acnihlSearch == null) {
        break missingId;
      }

      id = R.id.acnihl_search_cancel;
      ImageView acnihlSearchCancel = rootView.findViewById(id);
      if (acnihlSearchCancel == null) {
        break missingId;
      }

      id = R.id.acnihl_search_lay;
      LinearLayout acnihlSearchLay = rootView.findViewById(id);
      if (acnihlSearchLay == null) {
        break missingId;
      }

      // rootView is passed through uncast, so unlike bindings with a typed root no
      // ClassCastException can arise here.
      return new ActivityCreateNewIndocatorHospitalListBinding(rootView, acnihlListView, acnihlSearch,
          acnihlSearchCancel, acnihlSearchLay);
    }
    // getResourceName converts the failing numeric id into a readable package:type/entry name
    // before the NullPointerException is thrown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
