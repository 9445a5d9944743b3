/*
 * Wraps the inflated hospital layout, whose root is a RelativeLayout, and exposes its child views
 * as final fields so callers reach them without repeated lookups. Both inflate overloads inflate
 * R.layout.activity_hospital without attaching it, optionally add it to the parent, and pass the
 * root to bind. bind looks up each child by ID and builds the object through the private
 * constructor. Fields marked @Nullable are views that bind accepts as absent. Every @NonNull child
 * is checked, and the first one not found ends binding with a NullPointerException naming its
 * resource.
 */
package com.zenvemex.idcsalud_mananger_v2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.zenvemex.idcsalud_mananger_v2.R;
import com.viewpagerindicator.CirclePageIndicator;

/**
 * Instances are immutable: every field is final and is set once by the private constructor, which
 * only bind calls.
 */
public final class ActivityHospitalBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @Nullable
  public final ImageView ahBedImage;

  @Nullable
  public final CheckBox ahFavCb;

  @NonNull
  public final TextView ahHospitalAddress;

  @NonNull
  public final ImageView ahHospitalAddressBtn;

  @NonNull
  public final TextView ahHospitalEmail;

  @NonNull
  public final ImageView ahHospitalEmailBtn;

  @NonNull
  public final TextView ahHospitalName;

  @NonNull
  public final TextView ahHospitalPhones;

  @NonNull
  public final ImageView ahHospitalPhonesBtn;

  @NonNull
  public final TextView ahHospitalWeb;

  @NonNull
  public final ImageView ahHospitalWebBtn;

  @NonNull
  public final ViewPager ahPager;

  @NonNull
  public final CirclePageIndicator ahPagerIndicator;

  @NonNull
  public final ImageView ahPagerReplacement;

  @Nullable
  public final ImageView ahSurgeryImage;

  @Nullable
  public final ImageView ahTechImage;

  @Nullable
  public final CardView fhdDetailsCardView;

  @NonNull
  public final TextView highTecCount;

  @NonNull
  public final TextView surgeriesCount;

  @NonNull
  public final TextView totalBedsCount;

  @Nullable
  public final TextView totalBedsCountName;

  private ActivityHospitalBinding(@NonNull RelativeLayout rootView, @Nullable ImageView ahBedImage,
      @Nullable CheckBox ahFavCb, @NonNull TextView ahHospitalAddress,
      @NonNull ImageView ahHospitalAddressBtn, @NonNull TextView ahHospitalEmail,
      @NonNull ImageView ahHospitalEmailBtn, @NonNull TextView ahHospitalName,
      @NonNull TextView ahHospitalPhones, @NonNull ImageView ahHospitalPhonesBtn,
      @NonNull TextView ahHospitalWeb, @NonNull ImageView ahHospitalWebBtn,
      @NonNull ViewPager ahPager, @NonNull CirclePageIndicator ahPagerIndicator,
      @NonNull ImageView ahPagerReplacement, @Nullable ImageView ahSurgeryImage,
      @Nullable ImageView ahTechImage, @Nullable CardView fhdDetailsCardView,
      @NonNull TextView highTecCount, @NonNull TextView surgeriesCount,
      @NonNull TextView totalBedsCount, @Nullable TextView totalBedsCountName) {
    this.rootView = rootView;
    this.ahBedImage = ahBedImage;
    this.ahFavCb = ahFavCb;
    this.ahHospitalAddress = ahHospitalAddress;
    this.ahHospitalAddressBtn = ahHospitalAddressBtn;
    this.ahHospitalEmail = ahHospitalEmail;
    this.ahHospitalEmailBtn = ahHospitalEmailBtn;
    this.ahHospitalName = ahHospitalName;
    this.ahHospitalPhones = ahHospitalPhones;
    this.ahHospitalPhonesBtn = ahHospitalPhonesBtn;
    this.ahHospitalWeb = ahHospitalWeb;
    this.ahHospitalWebBtn = ahHospitalWebBtn;
    this.ahPager = ahPager;
    this.ahPagerIndicator = ahPagerIndicator;
    this.ahPagerReplacement = ahPagerReplacement;
    this.ahSurgeryImage = ahSurgeryImage;
    this.ahTechImage = ahTechImage;
    this.fhdDetailsCardView = fhdDetailsCardView;
    this.highTecCount = highTecCount;
    this.surgeriesCount = surgeriesCount;
    this.totalBedsCount = totalBedsCount;
    this.totalBedsCountName = totalBedsCountName;
  }

  /**
   * Returns the same view that was passed to bind, cast to RelativeLayout. The binding holds it
   * for its whole lifetime.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut with no parent. The layout is inflated detached, so its root's layout params are not
   * resolved against any container.
   */
  @NonNull
  public static ActivityHospitalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHospitalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false to inflate and adds the view afterwards. Passing true would make inflate return
    // parent rather than the layout root, and bind would then search and cast the wrong view.
    View root = inflater.inflate(R.layout.activity_hospital, parent, false);
    // parent must be non-null whenever attachToParent is true; otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHospitalBinding bind(@NonNull View rootView) {
    // Optional views may be null; a missing required view aborts with its resource name.
    int id;
    // The labelled block sends every failed check to one error path below. id always holds the ID
    // of the most recent required lookup, so the exception names exactly the view that failed.
    missingId: {
      // Optional lookups pass the ID directly and leave id unchanged, so they can never be the
      // view reported.
      ImageView ahBedImage = rootView.findViewById(R.id.ah_bed_image);

      CheckBox ahFavCb = rootView.findViewById(R.id.ah_fav_cb);

      // Each required lookup assigns id first and then searches with it. Keep this pairing when
      // adding a view, or a failure will report the previous view's name.
      id = R.id.ah_hospital_address;
      TextView ahHospitalAddress = rootView.findViewById(id);
      if (ahHospitalAddress == null) {
        break missingId;
      }

      id = R.id.ah_hospital_address_btn;
      ImageView ahHospitalAddressBtn = rootView.findViewById(id);
      if (ahHospitalAddressBtn == null) {
        break missingId;
      }

      id = R.id.ah_hospital_email;
      TextView ahHospitalEmail = rootView.findViewById(id);
      if (ahHospitalEmail == null) {
        break missingId;
      }

      id = R.id.ah_hospital_email_btn;
      ImageView ahHospitalEmailBtn = rootView.findViewById(id);
      if (ahHospitalEmailBtn == null) {
        break missingId;
      }

      id = R.id.ah_hospital_name;
      TextView ahHospitalName = rootView.findViewById(id);
      if (ahHospitalName == null) {
        break missingId;
      }

      id = R.id.ah_hospital_phones;
      TextView ahHospitalPhones = rootView.findViewById(id);
      if (ahHospitalPhones == null) {
        break missingId;
      }

      id = R.id.ah_hospital_phones_btn;
      ImageView ahHospitalPhonesBtn = rootView.findViewById(id);
      if (ahHospitalPhonesBtn == null) {
        break missingId;
      }

      id = R.id.ah_hospital_web;
      TextView ahHospitalWeb = rootView.findViewById(id);
      if (ahHospitalWeb == null) {
        break missingId;
      }

      id = R.id.ah_hospital_web_btn;
      ImageView ahHospitalWebBtn = rootView.findViewById(id);
      if (ahHospitalWebBtn == null) {
        break missingId;
      }

      id = R.id.ah_pager;
      ViewPager ahPager = rootView.findViewById(id);
      if (ahPager == null) {
        break missingId;
      }

      id = R.id.ah_pager_indicator;
      CirclePageIndicator ahPagerIndicator = rootView.findViewById(id);
      if (ahPagerIndicator == null) {
        break missingId;
      }

      id = R.id.ah_pager_replacement;
      ImageView ahPagerReplacement = rootView.findViewById(id);
      if (ahPagerReplacement == null) {
        break missingId;
      }

      ImageView ahSurgeryImage = rootView.findViewById(R.id.ah_surgery_image);

      ImageView ahTechImage = rootView.findViewById(R.id.ah_tech_image);

      CardView fhdDetailsCardView = rootView.findViewById(R.id.fhd_details_card_view);

      id = R.id.high_tec_count;
      TextView highTecCount = rootView.findViewById(id);
      if (highTecCount == null) {
        break missingId;
      }

      id = R.id.surgeries_count;
      TextView surgeriesCount = rootView.findViewById(id);
      if (surgeriesCount == null) {
        break missingId;
      }

      id = R.id.total_beds_count;
      TextView totalBedsCount = rootView.findViewById(id);
      if (totalBedsCount == null) {
        break missingId;
      }

      TextView totalBedsCountName = rootView.findViewById(R.id.total_beds_count_name);

      // The cast assumes the layout root is a RelativeLayout. Any other root fails here with
      // ClassCastException rather than the missing-view error.
      return new ActivityHospitalBinding((RelativeLayout) rootView, ahBedImage, ahFavCb,
          ahHospitalAddress, ahHospitalAddressBtn, ahHospitalEmail, ahHospitalEmailBtn,
          ahHospitalName, ahHospitalPhones, ahHospitalPhonesBtn, ahHospitalWeb, ahHospitalWebBtn,
          ahPager, ahPagerIndicator, ahPagerReplacement, ahSurgeryImage, ahTechImage,
          fhdDetailsCardView, highTecCount, surgeriesCount, totalBedsCount, totalBedsCountName);
    }
    // Reached only through a break. getResourceName expands the int ID into package:type/entry
    // form, so a missing pager is reported with a name ending in id/ah_pager.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
