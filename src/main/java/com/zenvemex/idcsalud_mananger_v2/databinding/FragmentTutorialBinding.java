/*
 * Gives typed access to the tutorial layout: a LinearLayout root holding one image and three text
 * views. The inflate overloads inflate fragment_tutorial and always finish in bind. bind requires
 * all four children and fails on the first one it cannot find, so a returned instance never holds
 * a null view.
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

public final class FragmentTutorialBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView tutorialImage;

  @NonNull
  public final TextView tutorialText1;

  @NonNull
  public final TextView tutorialText2;

  @NonNull
  public final TextView tutorialTitle;

  private FragmentTutorialBinding(@NonNull LinearLayout rootView, @NonNull ImageView tutorialImage,
      @NonNull TextView tutorialText1, @NonNull TextView tutorialText2,
      @NonNull TextView tutorialTitle) {
    this.rootView = rootView;
    this.tutorialImage = tutorialImage;
    this.tutorialText1 = tutorialText1;
    this.tutorialText2 = tutorialText2;
    this.tutorialTitle = tutorialTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTutorialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTutorialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and adding the view afterwards keeps the layout parameters
    // derived from the parent, while attachToParent alone decides whether the view joins the
    // parent.
    View root = inflater.inflate(R.layout.fragment_tutorial, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTutorialBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets every failed lookup jump to the shared error path with id still set
    // to the view that was not found. Lookups run in the listed order, so only the first absent
    // one is reported. For example, if tutorial_image is found but tutorial_text_1 is not, id
    // equals R.id.tutorial_text_1 when the break happens.
    missingId: {
      id = R.id.tutorial_image;
      ImageView tutorialImage = rootView.findViewById(id);
      if (tutorialImage == null) {
        break missingId;
      }

      id = R.id.tutorial_text_1;
      TextView tutorialText1 = rootView.findViewById(id);
      if (tutorialText1 == null) {
        break missingId;
      }

      id = R.id.tutorial_text_2;
      TextView tutorialText2 = rootView.findViewById(id);
      if (tutorialText2 == null) {
        break missingId;
      }

      id = R.id.tutorial_title;
      TextView tutorialTitle = rootView.findViewById(id);
      if (tutorialTitle == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; any other root type makes this throw
      // ClassCastException.
      return new FragmentTutorialBinding((LinearLayout) rootView, tutorialImage, tutorialText1,
          tutorialText2, tutorialTitle);
    }
    // getResourceName yields the full package:type/entry form, so the message names the missing
    // view rather than its raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
