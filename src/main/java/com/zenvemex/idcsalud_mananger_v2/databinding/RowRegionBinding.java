/*
 * Binds the row_region layout, with a RelativeLayout root, a SwitchCompat, an indicator image and
 * text views. The text view rr_num_value is optional and may be null in the binding. The inflate
 * overloads build the tree and call bind, which requires the switch, the image, and the name and
 * short-name text views. It accepts the number view whether or not it exists, and throws a
 * NullPointerException naming the first missing required id.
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

public final class RowRegionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SwitchCompat rrCheckBox;

  /**
   * This field may be null on a valid binding, so callers must check it before use.
   */
  @Nullable
  public final TextView rrNumValue;

  @NonNull
  public final ImageView rrRegionIndicators;

  @NonNull
  public final TextView rrRegionName;

  @NonNull
  public final TextView rrRegionShortName;

  /**
   * rrNumValue is passed through as given, possibly null, while the other arguments have already
   * been null-checked by bind.
   */
  private RowRegionBinding(@NonNull RelativeLayout rootView, @NonNull SwitchCompat rrCheckBox,
      @Nullable TextView rrNumValue, @NonNull ImageView rrRegionIndicators,
      @NonNull TextView rrRegionName, @NonNull TextView rrRegionShortName) {
    this.rootView = rootView;
    this.rrCheckBox = rrCheckBox;
    this.rrNumValue = rrNumValue;
    this.rrRegionIndicators = rrRegionIndicators;
    this.rrRegionName = rrRegionName;
    this.rrRegionShortName = rrRegionShortName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowRegionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowRegionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is used only for LayoutParams here. Passing attachToParent true with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.row_region, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowRegionBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by resource name.
    int id;
    // The required lookups break on null. For example, a missing rr_check_box exits immediately
    // with id set to R.id.rr_check_box.
    missingId: {
      id = R.id.rr_check_box;
      SwitchCompat rrCheckBox = rootView.findViewById(id);
      if (rrCheckBox == null) {
        break missingId;
      }

      // Optional view: not present in every layout variant.
      TextView rrNumValue = rootView.findViewById(R.id.rr_num_value);

      // The optional lookup above neither assigns id nor breaks, so a null rr_num_value reaches
      // the constructor instead of the error path.
      id = R.id.rr_region_indicators;
      ImageView rrRegionIndicators = rootView.findViewById(id);
      if (rrRegionIndicators == null) {
        break missingId;
      }

      id = R.id.rr_region_name;
      TextView rrRegionName = rootView.findViewById(id);
      if (rrRegionName == null) {
        break missingId;
      }

      id = R.id.rr_region_short_name;
      TextView rrRegionShortName = rootView.findViewById(id);
      if (rrRegionShortName == null) {
        break missingId;
      }

      // Unlike the indicator rows, this layout's root must be a RelativeLayout for the cast to
      // succeed.
      return new RowRegionBinding((RelativeLayout) rootView, rrCheckBox, rrNumValue,
          rrRegionIndicators, rrRegionName, rrRegionShortName);
    }
    // Only the four required ids can reach this line, because the optional lookup never breaks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
