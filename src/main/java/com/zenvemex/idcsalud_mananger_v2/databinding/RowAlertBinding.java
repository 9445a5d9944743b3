/*
 * Gives typed access to the row_alert layout: a RelativeLayout root, four text views and one image
 * view. Both inflate overloads inflate that layout without attaching it, add it to the parent only
 * on request, and hand the root to bind. bind checks the five children in a fixed order and stops
 * at the first absent one, throwing a NullPointerException that carries that view's resource name.
 * When all five are present it builds the binding from them.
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

public final class RowAlertBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView raAlertBorderValue;

  @NonNull
  public final TextView raAlertPlace;

  @NonNull
  public final TextView raAlertText;

  @NonNull
  public final TextView raAlertTime;

  @NonNull
  public final ImageView raImage;

  private RowAlertBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView raAlertBorderValue, @NonNull TextView raAlertPlace,
      @NonNull TextView raAlertText, @NonNull TextView raAlertTime, @NonNull ImageView raImage) {
    this.rootView = rootView;
    this.raAlertBorderValue = raAlertBorderValue;
    this.raAlertPlace = raAlertPlace;
    this.raAlertText = raAlertText;
    this.raAlertTime = raAlertTime;
    this.raImage = raImage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowAlertBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout parameters; attaching is kept to the explicit addView
    // below.
    View root = inflater.inflate(R.layout.row_alert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowAlertBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes id before searching, so the shared error path after the block always knows
    // which lookup failed. For example, with ra_alert_border_value and ra_alert_place present but
    // ra_alert_text absent, the checks break with id set to R.id.ra_alert_text, and ra_alert_time
    // and ra_image are never looked up.
    missingId: {
      id = R.id.ra_alert_border_value;
      TextView raAlertBorderValue = rootView.findViewById(id);
      if (raAlertBorderValue == null) {
        break missingId;
      }

      id = R.id.ra_alert_place;
      TextView raAlertPlace = rootView.findViewById(id);
      if (raAlertPlace == null) {
        break missingId;
      }

      id = R.id.ra_alert_text;
      TextView raAlertText = rootView.findViewById(id);
      if (raAlertText == null) {
        break missingId;
      }

      id = R.id.ra_alert_time;
      TextView raAlertTime = rootView.findViewById(id);
      if (raAlertTime == null) {
        break missingId;
      }

      id = R.id.ra_image;
      ImageView raImage = rootView.findViewById(id);
      if (raImage == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, so the layout must keep that root type or this line
      // throws ClassCastException.
      return new RowAlertBinding((RelativeLayout) rootView, raAlertBorderValue, raAlertPlace,
          raAlertText, raAlertTime, raImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
