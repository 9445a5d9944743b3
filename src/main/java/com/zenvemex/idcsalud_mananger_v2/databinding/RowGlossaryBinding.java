/*
 * Provides typed access to the row_glossary layout, a LinearLayout root with two text views.
 * Either inflate overload inflates the layout, adds it to the parent only when asked, and calls
 * bind. bind requires both text views and throws a NullPointerException naming the first one
 * absent.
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

public final class RowGlossaryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView glossaryItemDescription;

  @NonNull
  public final TextView glossaryItemName;

  private RowGlossaryBinding(@NonNull LinearLayout rootView,
      @NonNull TextView glossaryItemDescription, @NonNull TextView glossaryItemName) {
    this.rootView = rootView;
    this.glossaryItemDescription = glossaryItemDescription;
    this.glossaryItemName = glossaryItemName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowGlossaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowGlossaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach false lets the inflater choose fitting layout parameters,
    // while the check below decides whether to attach.
    View root = inflater.inflate(R.layout.row_glossary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowGlossaryBinding bind(@NonNull View rootView) {
    int id;
    // glossary_item_description is checked before glossary_item_name, so if both are missing the
    // message names only the description view. id is set before each lookup so the error path
    // knows which one failed.
    missingId: {
      id = R.id.glossary_item_description;
      TextView glossaryItemDescription = rootView.findViewById(id);
      if (glossaryItemDescription == null) {
        break missingId;
      }

      id = R.id.glossary_item_name;
      TextView glossaryItemName = rootView.findViewById(id);
      if (glossaryItemName == null) {
        break missingId;
      }

      // Requires a LinearLayout root; any other root type raises ClassCastException at this cast.
      return new RowGlossaryBinding((LinearLayout) rootView, glossaryItemDescription,
          glossaryItemName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
