/*
 * Binds the row_indicator_watch_mini layout, which has a LinearLayout root and five children. The
 * children use the same riw_lin_lay, riw_progress_bar, riw_representation_value, riw_text_value
 * and riw_time_value ids as the full watch row, without its logos, alert images or buttons.
 * inflate builds the view tree and passes it to bind, which resolves the five views in order. bind
 * returns a binding with all fields non-null, or throws a NullPointerException naming the first
 * missing id.
 */
package com.zenvemex.idcsalud_mananger_v2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zenvemex.idcsalud_mananger_v2.R;

public final class RowIndicatorWatchMiniBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout riwLinLay;

  @NonNull
  public final ProgressBar riwProgressBar;

  @NonNull
  public final TextView riwRepresentationValue;

  @NonNull
  public final TextView riwTextValue;

  @NonNull
  public final TextView riwTimeValue;

  private RowIndicatorWatchMiniBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout riwLinLay, @NonNull ProgressBar riwProgressBar,
      @NonNull TextView riwRepresentationValue, @NonNull TextView riwTextValue,
      @NonNull TextView riwTimeValue) {
    this.rootView = rootView;
    this.riwLinLay = riwLinLay;
    this.riwProgressBar = riwProgressBar;
    this.riwRepresentationValue = riwRepresentationValue;
    this.riwTextValue = riwTextValue;
    this.riwTimeValue = riwTimeValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowIndicatorWatchMiniBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowIndicatorWatchMiniBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The row is inflated against parent without attaching, so its layout_ attributes become
    // LayoutParams. It is added to parent only when attachToParent is true, which then requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.row_indicator_watch_mini, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowIndicatorWatchMiniBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by resource name.
    int id;
    // Lookups follow field order. For example, a layout missing both riw_text_value and
    // riw_time_value reports only riw_text_value, because the break happens before the last
    // lookup.
    missingId: {
      id = R.id.riw_lin_lay;
      LinearLayout riwLinLay = rootView.findViewById(id);
      if (riwLinLay == null) {
        break missingId;
      }

      id = R.id.riw_progress_bar;
      ProgressBar riwProgressBar = rootView.findViewById(id);
      if (riwProgressBar == null) {
        break missingId;
      }

      id = R.id.riw_representation_value;
      TextView riwRepresentationValue = rootView.findViewById(id);
      if (riwRepresentationValue == null) {
        break missingId;
      }

      id = R.id.riw_text_value;
      TextView riwTextValue = rootView.findViewById(id);
      if (riwTextValue == null) {
        break missingId;
      }

      id = R.id.riw_time_value;
      TextView riwTimeValue = rootView.findViewById(id);
      if (riwTimeValue == null) {
        break missingId;
      }

      // The row root must be a LinearLayout, or this cast throws ClassCastException before any
      // binding exists.
      return new RowIndicatorWatchMiniBinding((LinearLayout) rootView, riwLinLay, riwProgressBar,
          riwRepresentationValue, riwTextValue, riwTimeValue);
    }
    // id still holds the failing lookup's value, and its resource name goes into the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
