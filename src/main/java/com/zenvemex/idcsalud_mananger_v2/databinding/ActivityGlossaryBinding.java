package com.zenvemex.idcsalud_mananger_v2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zenvemex.idcsalud_mananger_v2.R;

/**
 * Binds the activity_glossary layout, exposing only glossaryList, a ListView that bind requires
 * under the root. inflate creates the layout and calls bind, which returns the binding or throws a
 * NullPointerException naming the id if the list is absent.
 */
public final class ActivityGlossaryBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ListView glossaryList;

  private ActivityGlossaryBinding(@NonNull View rootView, @NonNull ListView glossaryList) {
    this.rootView = rootView;
    this.glossaryList = glossaryList;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGlossaryBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGlossaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done below, not by the inflater, so attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_glossary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGlossaryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.glossary_list;
      ListView glossaryList = rootView.findViewById(id);
      if (glossaryList == null) {
        break missingId;
      }

      // The root is kept as a plain View with no cast, so any root type works as long as
      // glossary_list is found.
      return new ActivityGlossaryBinding(rootView, glossaryList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
