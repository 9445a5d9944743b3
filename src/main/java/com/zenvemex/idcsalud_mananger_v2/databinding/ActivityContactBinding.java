/*
 * Maps the activity_contact layout to seven typed fields: a floating action button, a contacts
 * list, two LinearLayouts for empty states, and the search field, its cancel image and search
 * container. Callers obtain an instance through inflate, which inflates the layout and calls bind,
 * or through bind directly with an existing root. bind resolves the seven ids in order and builds
 * the object only if every one is found, otherwise throwing with the first missing id's resource
 * name. getRoot returns the RelativeLayout passed to bind.
 */
package com.zenvemex.idcsalud_mananger_v2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.zenvemex.idcsalud_mananger_v2.R;

public final class ActivityContactBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FloatingActionButton acAllContacts;

  @NonNull
  public final ListView acContactsList;

  @NonNull
  public final LinearLayout acNoContactsLay;

  @NonNull
  public final LinearLayout acNoHospitalsLay;

  @NonNull
  public final EditText acSearch;

  @NonNull
  public final ImageView acSearchCancel;

  @NonNull
  public final LinearLayout acSearchLay;

  private ActivityContactBinding(@NonNull RelativeLayout rootView,
      @NonNull FloatingActionButton acAllContacts, @NonNull ListView acContactsList,
      @NonNull LinearLayout acNoContactsLay, @NonNull LinearLayout acNoHospitalsLay,
      @NonNull EditText acSearch, @NonNull ImageView acSearchCancel,
      @NonNull LinearLayout acSearchLay) {
    this.rootView = rootView;
    this.acAllContacts = acAllContacts;
    this.acContactsList = acContactsList;
    this.acNoContactsLay = acNoContactsLay;
    this.acNoHospitalsLay = acNoHospitalsLay;
    this.acSearch = acSearch;
    this.acSearchCancel = acSearchCancel;
    this.acSearchLay = acSearchLay;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityContactBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with a null parent and no attaching; the caller must add the returned root
    // to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only informs layout params here; false stops the inflater from attaching, so
    // attaching happens solely in the branch below, which needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_contact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityContactBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each findViewById, so whichever check breaks leaves id equal to the
    // id just searched; with everything present except ac_no_hospitals_lay, the button, list and
    // no-contacts layout are found, the search views are never looked up, and the error names
    // ac_no_hospitals_lay.
    missingId: {
      id = R.id.ac_all_contacts;
      // FloatingActionButton comes from the Material Components library, so the layout must place
      // that widget type under this id.
      FloatingActionButton acAllContacts = rootView.findViewById(id);
      if (acAllContacts == null) {
        break missingId;
      }

      id = R.id.ac_contacts_list;
      ListView acContactsList = rootView.findViewById(id);
      if (acContactsList == null) {
        break missingId;
      }

      id = R.id.ac_no_contacts_lay;
      LinearLayout acNoContactsLay = rootView.findViewById(id);
      if (acNoContactsLay == null) {
        break missingId;
      }

      id = R.id.ac_no_hospitals_lay;
      LinearLayout acNoHospitalsLay = rootView.findViewById(id);
      if (acNoHospitalsLay == null) {
        break missingId;
      }

      id = R.id.ac_search;
      EditText acSearch = rootView.findViewById(id);
      if (acSearch == null) {
        break missingId;
      }

      id = R.id.ac_search_cancel;
      ImageView acSearchCancel = rootView.findViewById(id);
      if (acSearchCancel == null) {
        break missingId;
      }

      id = R.id.ac_search_lay;
      LinearLayout acSearchLay = rootView.findViewById(id);
      if (acSearchLay == null) {
        break missingId;
      }

      // Reached only when all seven views were found; the cast throws ClassCastException unless
      // the root is a RelativeLayout.
      return new ActivityContactBinding((RelativeLayout) rootView, acAllContacts, acContactsList,
          acNoContactsLay, acNoHospitalsLay, acSearch, acSearchCancel, acSearchLay);
    }
    // Resolves the failing id to its resource name for the message; getResources comes from the
    // root view, so the name reflects the resources of its context.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
