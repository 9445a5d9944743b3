/*
 * Binds the row_contact layout: a RelativeLayout root holding an image, three text views and two
 * LinearLayout containers. The inflate overloads inflate the layout detached, add it to the parent
 * only on request, and pass the root to bind. bind looks up the six children in the order they are
 * declared. At the first lookup that returns null it throws a NullPointerException naming that
 * resource; otherwise every field is non-null.
 */
package com.zenvemex.idcsalud_mananger_v2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zenvemex.idcsalud_mananger_v2.R;

public final class RowContactBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView rcFavIcon;

  @NonNull
  public final TextView rcLetter;

  @NonNull
  public final LinearLayout rcLetterLay;

  @NonNull
  public final TextView rcName;

  @NonNull
  public final LinearLayout rcNumberLay;

  @NonNull
  public final TextView rcShortName;

  private RowContactBinding(@NonNull RelativeLayout rootView, @NonNull ImageView rcFavIcon,
      @NonNull TextView rcLetter, @NonNull LinearLayout rcLetterLay, @NonNull TextView rcName,
      @NonNull LinearLayout rcNumberLay, @NonNull TextView rcShortName) {
    this.rootView = rootView;
    this.rcFavIcon = rcFavIcon;
    this.rcLetter = rcLetter;
    this.rcLetterLay = rcLetterLay;
    this.rcName = rcName;
    this.rcNumberLay = rcNumberLay;
    this.rcShortName = rcShortName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowContactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false the inflater uses the parent only to produce matching layout parameters,
    // and adding the view is left to the check that follows.
    View root = inflater.inflate(R.layout.row_contact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowContactBinding bind(@NonNull View rootView) {
    int id;
    // The label gives all six checks one shared exit, and because id is reassigned just before
    // each lookup, its value at the break names the first missing view. If rc_fav_icon, rc_letter
    // and rc_letter_lay are found but rc_name is not, id holds R.id.rc_name and the last two
    // lookups are skipped.
    missingId: {
      id = R.id.rc_fav_icon;
      ImageView rcFavIcon = rootView.findViewById(id);
      if (rcFavIcon == null) {
        break missingId;
      }

      id = R.id.rc_letter;
      TextView rcLetter = rootView.findViewById(id);
      if (rcLetter == null) {
        break missingId;
      }

      id = R.id.rc_letter_lay;
      LinearLayout rcLetterLay = rootView.findViewById(id);
      if (rcLetterLay == null) {
        break missingId;
      }

      id = R.id.rc_name;
      TextView rcName = rootView.findViewById(id);
      if (rcName == null) {
        break missingId;
      }

      id = R.id.rc_number_lay;
      LinearLayout rcNumberLay = rootView.findViewById(id);
      if (rcNumberLay == null) {
        break missingId;
      }

      id = R.id.rc_short_name;
      TextView rcShortName = rootView.findViewById(id);
      if (rcShortName == null) {
        break missingId;
      }

      // The cast needs a RelativeLayout root; a layout with another root type fails here with
      // ClassCastException.
      return new RowContactBinding((RelativeLayout) rootView, rcFavIcon, rcLetter, rcLetterLay,
          rcName, rcNumberLay, rcShortName);
    }
    // The resource name, not the raw integer, goes into the message so the failure can be traced
    // to an id in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
