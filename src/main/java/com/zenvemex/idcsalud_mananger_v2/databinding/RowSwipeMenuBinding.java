/*
 * Typed view access for the row_swipe_menu layout: a LinearLayout root holding one image and one
 * text. Both inflate overloads funnel into bind, which resolves the two children by ID or throws a
 * NullPointerException naming the first ID it could not find.
 */
package com.zenvemex.idcsalud_mananger_v2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zenvemex.idcsalud_mananger_v2.R;

public final class RowSwipeMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView rsmMenuImage;

  @NonNull
  public final TextView rsmMenuText;

  private RowSwipeMenuBinding(@NonNull LinearLayout rootView, @NonNull ImageView rsmMenuImage,
      @NonNull TextView rsmMenuText) {
    this.rootView = rootView;
    this.rsmMenuImage = rsmMenuImage;
    this.rsmMenuText = rsmMenuText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowSwipeMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowSwipeMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params here; when attachToParent is true the row is added
    // afterwards, which needs a non-null parent.
    View root = inflater.inflate(R.layout.row_swipe_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowSwipeMenuBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the ID of the lookup in progress, so the message after a break names the
    // missing view, e.g. rsm_menu_text when only the image is found.
    missingId: {
      id = R.id.rsm_menu_image;
      ImageView rsmMenuImage = rootView.findViewById(id);
      if (rsmMenuImage == null) {
        break missingId;
      }

      id = R.id.rsm_menu_text;
      TextView rsmMenuText = rootView.findViewById(id);
      if (rsmMenuText == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new RowSwipeMenuBinding((LinearLayout) rootView, rsmMenuImage, rsmMenuText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
