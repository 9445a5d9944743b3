/*
 * Binds one hospital row of a RecyclerView: it loads the thumbnail, shows name and address, and
 * wires the row's icons to intents for the contacts screen, a maps search, the web page, an email
 * chooser and the hospital screen. Most behaviour splits on DimensionHelper.isTablet. On phones a
 * tap on the image opens HospitalActivity. On tablets a tap on the row swaps a
 * HospitalDetailsFragment into the fav_hospital_details container and saves the hospital id as the
 * last one seen. Every listener captures the Hospital passed in, so a rebind must set them again
 * to keep them pointing at the right item.
 */
package com.zenvemex.idcsalud_mananger_v2.adapters.indicator_view_pattern;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zenvemex.idcsalud_mananger_v2.R;
import com.zenvemex.idcsalud_mananger_v2.activity.ContactsActivity;
import com.zenvemex.idcsalud_mananger_v2.activity.HospitalActivity;
import com.zenvemex.idcsalud_mananger_v2.adapters.FavouriteHospitalsAdapter;
import com.zenvemex.idcsalud_mananger_v2.fragments.HospitalDetailsFragment;
import com.zenvemex.idcsalud_mananger_v2.helpers.DialogHelpers;
import com.zenvemex.idcsalud_mananger_v2.helpers.DimensionHelper;
import com.zenvemex.idcsalud_mananger_v2.helpers.ImageLoaderHelper;
import com.zenvemex.idcsalud_mananger_v2.helpers.SharedPreferencesHelper;
import com.zenvemex.idcsalud_mananger_v2.model.database.Hospital;
import com.zenvemex.idcsalud_mananger_v2.observer_pattern.SelectionChangeNotifier;

public class HospitalsViewHolder extends RecyclerView.ViewHolder {

    private final ImageView hospitalImageView;
    private final TextView hospitalName;
    private final TextView hospitalAddress;
    private final ImageView favCb;
    private final ImageView contactsBtn;
    private final ImageView locationBtn;
    private final ImageView webBtn;
    private final ImageView emailBtn;
    private final ImageView moreInfoBtn;
    /**
     * Used as the Context for image loading, colours, dialogs and intents. The tablet click paths
     * also cast it to AppCompatActivity to reach its fragment manager.
     */
    private final Activity activity;
    private final ImageLoader loader;
    private final View view;

    /**
     * Tablets get options built with a radius argument of 24 (from createSmallRoundedOptions).
     * Phones get the simple options. The choice is fixed once per holder in the constructor.
     */
    private final DisplayImageOptions options;

    public HospitalsViewHolder(Activity activity, View itemView) {
        super(itemView);
        this.view = itemView;
        this.activity = activity;
        hospitalImageView = itemView.findViewById(R.id.rfh_hospital_img);
        hospitalName = itemView.findViewById(R.id.rfh_hospital_name);
        hospitalAddress = itemView.findViewById(R.id.rfh_hospital_address);
        favCb = itemView.findViewById(R.id.rfh_fav_cb);
        contactsBtn = itemView.findViewById(R.id.rfh_contacts);
        locationBtn = itemView.findViewById(R.id.rfh_location);
        webBtn = itemView.findViewById(R.id.rfh_web);
        emailBtn = itemView.findViewById(R.id.rfh_email);
        moreInfoBtn = itemView.findViewById(R.id.rfh_more_info);
        loader = ImageLoaderHelper.createImageLoader(activity);
        options = DimensionHelper.isTablet(activity) ? ImageLoaderHelper.createSmallRoundedOptions(activity, 24) : ImageLoaderHelper.createSimpleOptions();

    }

    /**
     * The image loads asynchronously into the recycled ImageView, while the text is set at once.
     * Selecting both TextViews is what lets a marquee ellipsize scroll, if the layout sets one.
     */
    public void displayData(final Hospital hospital) {
        loader.displayImage(hospital.getThumbnail(), hospitalImageView, options);
        hospitalName.setText(hospital.getName());
        hospitalName.setSelected(true);
        hospitalAddress.setText(hospital.getAddress());
        hospitalAddress.setSelected(true);
    }

    /**
     * Only opens a confirmation dialog. The runnable is handed to DialogHelpers, so the caller's
     * removal logic runs from there rather than on the tap itself.
     */
    public void addFavouriteChangeListener(final Runnable run) {
        favCb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //Ask for confirmation before deleting from fav
                DialogHelpers.createDeleteFromFavDialog(activity, run).show();
            }
        });
    }

    public void prepareButtons(final Hospital hospital) {
        // A layout without the contacts icon skips all button wiring. Any layout that has it must
        // also contain the location, web, email and more-info icons, or the calls below would
        // fail.
        if(contactsBtn == null) return;
        contactsBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, ContactsActivity.class);
                intent.putExtra("hospital_id", hospital.getId());
                activity.startActivity(intent);
            }
        });

        locationBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The address is URI-encoded so spaces and commas survive as a single q parameter.
                // ACTION_VIEW lets the system choose the app that handles the maps link.
                String uri = "http://maps.google.co.in/maps?q=" + Uri.encode(hospital.getAddress());
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
                activity.startActivity(intent);
            }
        });

        // The null check runs once, when the buttons are wired. A hospital without a web address
        // gets an error dialog instead of an intent.
        if (hospital.getWeb() != null) {
            webBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String uri = hospital.getWeb();
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
                    activity.startActivity(intent);
                }
            });
        } else {
            webBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DialogHelpers.createErrorAlertWithOkButton(activity, R.string.no_web).show();
                }
            });
        }

        if (hospital.getEmail() != null) {
            emailBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The mailto URI already carries the address. EXTRA_EMAIL repeats it for mail
                    // apps that read the extra instead, and the chooser makes the user pick an app
                    // on each tap.
                    Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", hospital.getEmail(), null));
                    intent.putExtra(Intent.EXTRA_EMAIL, new String[]{hospital.getEmail()});
                    activity.startActivity(Intent.createChooser(intent, "E-mail"));
                }
            });
        } else {
            emailBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DialogHelpers.createErrorAlertWithOkButton(activity, R.string.no_email).show();
                }
            });
        }

        moreInfoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, HospitalActivity.class);
                // Same target as the phone image tap, but with expand_panel set so
                // HospitalActivity can open with its detail panel expanded.
                intent.putExtra("expand_panel", true);
                intent.putExtra("hospital_id", hospital.getId());
                activity.startActivity(intent);
            }
        });
    }

    /**
     * Phones attach the listener to the image only. Tablets attach it to the image's parent, so
     * the whole row area is clickable there.
     */
    public void addOnItemClickListener(final Hospital hospital) {
        if (!DimensionHelper.isTablet(activity)) {
            hospitalImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(activity, HospitalActivity.class);
                    intent.putExtra("hospital_id", hospital.getId());
                    activity.startActivity(intent);
                }
            });
        } else {
            ((View) hospitalImageView.getParent()).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Replacing rather than adding keeps a single details fragment in the
                    // container. The id goes through fragment arguments so the fragment can be
                    // recreated from them.
                    FragmentTransaction fragmentTransaction = ((AppCompatActivity) activity).getSupportFragmentManager().beginTransaction();
                    Fragment hospitalDetailsFragment = new HospitalDetailsFragment();
                    Bundle args = new Bundle();
                    args.putString("hospital_id", hospital.getId());
                    hospitalDetailsFragment.setArguments(args);
                    fragmentTransaction.replace(R.id.fav_hospital_details, hospitalDetailsFragment);
                    fragmentTransaction.commit();
                    SharedPreferencesHelper.saveHospitalIdForLastHospitalDetailesSeen(activity, hospital.getId());
                }
            });
        }
    }

    /**
     * Tablet selection path for the favourites list. It does the same fragment swap as above, then
     * points the notifier at this hospital and broadcasts the change.
     */
    public void addOnItemClickListener(final FavouriteHospitalsAdapter adapter, final Hospital hospital, final SelectionChangeNotifier selectionNotifier) {
        ((View) hospitalImageView.getParent()).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FragmentTransaction fragmentTransaction = ((AppCompatActivity) activity).getSupportFragmentManager().beginTransaction();
                Fragment hospitalDetailsFragment = new HospitalDetailsFragment();
                Bundle args = new Bundle();
                args.putString("hospital_id", hospital.getId());
                hospitalDetailsFragment.setArguments(args);
                fragmentTransaction.replace(R.id.fav_hospital_details, hospitalDetailsFragment);
                fragmentTransaction.commit();
                selectionNotifier.changeObserver(hospital);
                selectionNotifier.notifySelectionChanged();
                // Rebinds every visible row after the selection moves, so the old and new rows can
                // redraw their highlight.
                adapter.notifyDataSetChanged();
                SharedPreferencesHelper.saveHospitalIdForLastHospitalDetailesSeen(activity, hospital.getId());
            }
        });
    }


    /**
     * Only tablets show a selection highlight. On phones this and changeColorForUnselected do
     * nothing, so the layout's own background stays.
     */
    public void changeColorForSelected() {
        if (DimensionHelper.isTablet(activity)) {
            view.setBackgroundColor(ContextCompat.getColor(activity, R.color.mainGreenTransparent));
        }
    }

    public void changeColorForUnselected() {
        if (DimensionHelper.isTablet(activity)) {
            view.setBackgroundColor(ContextCompat.getColor(activity, R.color.white));
        }
    }
}
