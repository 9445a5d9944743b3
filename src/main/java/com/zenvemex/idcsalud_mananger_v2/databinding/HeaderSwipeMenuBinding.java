/*
 * Binds the header_swipe_menu layout, a RelativeLayout root with a log-out image and a user name
 * text view. Both inflate overloads route the inflated root into bind. bind looks up the two
 * children and throws a NullPointerException naming the first one missing, so callers get either a
 * complete binding or an exception.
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

public final class HeaderSwipeMenuBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView hsmLogOut;

  @NonNull
  public final TextView hsmUserName;

  private HeaderSwipeMenuBinding(@NonNull RelativeLayout rootView, @NonNull ImageView hsmLogOut,
      @NonNull TextView hsmUserName) {
    this.rootView = rootView;
    this.hsmLogOut = hsmLogOut;
    this.hsmUserName = hsmUserName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderSwipeMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderSwipeMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach false lets the inflater size the root to that parent, while
    // any actual attaching is left to the addView call below.
    View root = inflater.inflate(R.layout.header_swipe_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderSwipeMenuBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup so that after a break it still identifies the view that was
    // not found. hsm_log_out is checked first, so if both are missing only it is reported.
    missingId: {
      id = R.id.hsm_log_out;
      ImageView hsmLogOut = rootView.findViewById(id);
      if (hsmLogOut == null) {
        break missingId;
      }

      id = R.id.hsm_user_name;
      TextView hsmUserName = rootView.findViewById(id);
      if (hsmUserName == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root; a layout with any other root class throws
      // ClassCastException here.
      return new HeaderSwipeMenuBinding((RelativeLayout) rootView, hsmLogOut, hsmUserName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
