/*
 * Holds typed references to the views of the activity_alert layout so callers need no per-view
 * lookups. Both inflate overloads build the view tree and pass its root to bind, which finds the
 * five required children by id and either returns a binding or throws. Any instance therefore has
 * every field non-null, and getRoot returns the same RelativeLayout that bind received.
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

import com.zenvemex.idcsalud_mananger_v2.R;

public final class ActivityAlertBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ListView aaAlertList;

  @NonNull
  public final LinearLayout aaNoHospitalsLay;

  @NonNull
  public final EditText aaSearch;

  @NonNull
  public final ImageView aaSearchCancel;

  @NonNull
  public final LinearLayout aaSearchLay;

  private ActivityAlertBinding(@NonNull RelativeLayout rootView, @NonNull ListView aaAlertList,
      @NonNull LinearLayout aaNoHospitalsLay, @NonNull EditText aaSearch,
      @NonNull ImageView aaSearchCancel, @NonNull LinearLayout aaSearchLay) {
    this.rootView = rootView;
    this.aaAlertList = aaAlertList;
    this.aaNoHospitalsLay = aaNoHospitalsLay;
    this.aaSearch = aaSearch;
    this.aaSearchCancel = aaSearchCancel;
    this.aaSearchLay = aaSearchLay;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAlertBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root; attaching is
    // done by the check below instead, so parent must be non-null whenever attachToParent is true,
    // or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_alert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAlertBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the last id looked up, so a break names the first missing view; if the list
    // and no-hospitals layout are found but aa_search is not, the message names aa_search and the
    // last two lookups never run.
    missingId: {
      id = R.id.aa_alert_list;
      ListView aaAlertList = rootView.findViewById(id);
      if (aaAlertList == null) {
        break missingId;
      }

      id = R.id.aa_no_hospitals_lay;
      LinearLayout aaNoHospitalsLay = rootView.findViewById(id);
      if (aaNoHospitalsLay == null) {
        break missingId;
      }

      id = R.id.aa_search;
      EditText aaSearch = rootView.findViewById(id);
      if (aaSearch == null) {
        break missingId;
      }

      id = R.id.aa_search_cancel;
      ImageView aaSearchCancel = rootView.findViewById(id);
      if (aaSearchCancel == null) {
        break missingId;
      }

      id = R.id.aa_search_lay;
      LinearLayout aaSearchLay = rootView.findViewById(id);
      if (aaSearchLay == null) {
        break missingId;
      }

      // The cast requires the root itself to be a RelativeLayout; any other view type throws
      // ClassCastException.
      return new ActivityAlertBinding((RelativeLayout) rootView, aaAlertList, aaNoHospitalsLay,
          aaSearch, aaSearchCancel, aaSearchLay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
