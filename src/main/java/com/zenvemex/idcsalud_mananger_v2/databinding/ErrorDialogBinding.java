/*
 * Gives typed access to the error dialog layout: a message TextView, an OK Button and an ImageView
 * under a RelativeLayout root. inflate creates the view tree and passes it to bind, which resolves
 * the three children by ID. If one is absent, bind throws a NullPointerException naming the first
 * one missed. Otherwise every public field of the returned instance is non-null.
 */
package com.zenvemex.idcsalud_mananger_v2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zenvemex.idcsalud_mananger_v2.R;

public final class ErrorDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView edMessageTextView;

  @NonNull
  public final Button edOkeyButton;

  @NonNull
  public final ImageView ivAnimation;

  private ErrorDialogBinding(@NonNull RelativeLayout rootView, @NonNull TextView edMessageTextView,
      @NonNull Button edOkeyButton, @NonNull ImageView ivAnimation) {
    this.rootView = rootView;
    this.edMessageTextView = edMessageTextView;
    this.edOkeyButton = edOkeyButton;
    this.ivAnimation = ivAnimation;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ErrorDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ErrorDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes the layout params here; attaching waits for the attachToParent check.
    View root = inflater.inflate(R.layout.error_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ErrorDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The lookups run message, button, image, and id is reassigned before each one. A layout
    // lacking only iv_animation therefore reports that name, even though the first two views were
    // found.
    missingId: {
      id = R.id.ed_message_text_view;
      TextView edMessageTextView = rootView.findViewById(id);
      if (edMessageTextView == null) {
        break missingId;
      }

      id = R.id.ed_okey_button;
      Button edOkeyButton = rootView.findViewById(id);
      if (edOkeyButton == null) {
        break missingId;
      }

      id = R.id.iv_animation;
      ImageView ivAnimation = rootView.findViewById(id);
      if (ivAnimation == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded. The cast requires the inflated root to be a
      // RelativeLayout.
      return new ErrorDialogBinding((RelativeLayout) rootView, edMessageTextView, edOkeyButton,
          ivAnimation);
    }
    // Turns the numeric ID into its resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
