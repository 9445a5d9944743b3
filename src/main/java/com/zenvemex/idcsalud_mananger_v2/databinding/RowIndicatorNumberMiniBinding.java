/*
 * Wraps the row_indicator_number_mini layout so callers get its LinearLayout root and two
 * TextViews as fields instead of calling findViewById themselves. Either inflate overload builds
 * the view tree and passes it to bind. bind looks up both children once and stores them in a new
 * instance. If either child is absent, bind throws a NullPointerException that names that child's
 * id.
 */
package com.zenvemex.idcsalud_mananger_v2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zenvemex.idcsalud_mananger_v2.R;

public final class RowIndicatorNumberMiniBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView rinNumValue;

  @NonNull
  public final TextView rinTextValue;

  private RowIndicatorNumberMiniBinding(@NonNull LinearLayout rootView,
      @NonNull TextView rinNumValue, @NonNull TextView rinTextValue) {
    this.rootView = rootView;
    this.rinNumValue = rinNumValue;
    this.rinTextValue = rinTextValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowIndicatorNumberMiniBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowIndicatorNumberMiniBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false, so the parent supplies layout parameters
    // while attachment stays under this method's control. When attachToParent is true, parent must
    // be non-null or addView throws.
    View root = inflater.inflate(R.layout.row_indicator_number_mini, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowIndicatorNumberMiniBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by resource name.
    int id;
    // The labeled block exits at the first null lookup and leaves id set to the view that failed.
    // For example, if rin_text_value is absent, id holds R.id.rin_text_value and the message ends
    // with that id's full package:type/entry name.
    missingId: {
      id = R.id.rin_num_value;
      TextView rinNumValue = rootView.findViewById(id);
      if (rinNumValue == null) {
        break missingId;
      }

      id = R.id.rin_text_value;
      TextView rinTextValue = rootView.findViewById(id);
      if (rinTextValue == null) {
        break missingId;
      }

      // The bound root must be a LinearLayout; any other root type throws ClassCastException here.
      return new RowIndicatorNumberMiniBinding((LinearLayout) rootView, rinNumValue, rinTextValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
