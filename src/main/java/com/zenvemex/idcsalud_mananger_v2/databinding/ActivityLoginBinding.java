/*
 * Binds the login layout: a RelativeLayout root holding a logo image and text fields for the user
 * name and password. bind checks the logo, then the user name field, then the password field, and
 * stops at the first one not found with a NullPointerException naming its ID. amRoot is not looked
 * up: it is the root view itself, so getRoot() and amRoot return the same object.
 */
package com.zenvemex.idcsalud_mananger_v2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zenvemex.idcsalud_mananger_v2.R;

public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView amLogo;

  /**
   * Same object as rootView, taken by casting rather than by lookup, so it is never null.
   */
  @NonNull
  public final RelativeLayout amRoot;

  @NonNull
  public final EditText amUserNameEt;

  @NonNull
  public final EditText amUserPasswordEt;

  private ActivityLoginBinding(@NonNull RelativeLayout rootView, @NonNull ImageView amLogo,
      @NonNull RelativeLayout amRoot, @NonNull EditText amUserNameEt,
      @NonNull EditText amUserPasswordEt) {
    this.rootView = rootView;
    this.amLogo = amLogo;
    this.amRoot = amRoot;
    this.amUserNameEt = amUserNameEt;
    this.amUserPasswordEt = amUserPasswordEt;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.am_logo;
      ImageView amLogo = rootView.findViewById(id);
      if (amLogo == null) {
        break missingId;
      }

      // Cast without a check, after the logo lookup. A root that is not a RelativeLayout throws
      // ClassCastException here, and the text fields are never looked up.
      RelativeLayout amRoot = (RelativeLayout) rootView;

      id = R.id.am_user_name_et;
      EditText amUserNameEt = rootView.findViewById(id);
      if (amUserNameEt == null) {
        break missingId;
      }

      id = R.id.am_user_password_et;
      EditText amUserPasswordEt = rootView.findViewById(id);
      if (amUserPasswordEt == null) {
        break missingId;
      }

      return new ActivityLoginBinding((RelativeLayout) rootView, amLogo, amRoot, amUserNameEt,
          amUserPasswordEt);
    }
    // Turns the int ID of the failing view into its full resource name for the message. Reached
    // only through a break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
