/*
 * Binds one indicator row of a RecyclerView list and handles the row's actions; subclasses find
 * the views and supply showIndicatorData, showNoDataLay and animate. Whether a
 * FavIndicatorsFragment was passed in chooses between two modes in every method: the favourites
 * list (full popup menu and a hospital, region or global header) or other screens (short popup
 * menu and an alert threshold header). setIndicator must run before any show method or menu click,
 * since all of them read the indicator field. Popup selections come back through
 * MenuBuilder.Callback to onMenuItemSelected, which runs the requests behind a progress dialog and
 * updates the UI in the callbacks.
 */
package com.zenvemex.idcsalud_mananger_v2.adapters.indicator_view_pattern;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPopupHelper;
import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zenvemex.idcsalud_mananger_v2.R;
import com.zenvemex.idcsalud_mananger_v2.activity.CompareActivity;
import com.zenvemex.idcsalud_mananger_v2.activity.CreateNewIndicatorActivity;
import com.zenvemex.idcsalud_mananger_v2.activity.CreateNewIndicatorSelectHospitalActivity;
import com.zenvemex.idcsalud_mananger_v2.activity.CreateNewIndicatorSelectRegionActivity;
import com.zenvemex.idcsalud_mananger_v2.activity.MainActivity;
import com.zenvemex.idcsalud_mananger_v2.fragments.FavIndicatorsFragment;
import com.zenvemex.idcsalud_mananger_v2.helpers.DialogHelpers;
import com.zenvemex.idcsalud_mananger_v2.helpers.ImageLoaderHelper;
import com.zenvemex.idcsalud_mananger_v2.helpers.SharedPreferencesHelper;
import com.zenvemex.idcsalud_mananger_v2.helpers.UICallback;
import com.zenvemex.idcsalud_mananger_v2.model.IndicatorType;
import com.zenvemex.idcsalud_mananger_v2.model.database.Alert;
import com.zenvemex.idcsalud_mananger_v2.model.database.FullIndicator;
import com.zenvemex.idcsalud_mananger_v2.model.database.Hospital;
import com.zenvemex.idcsalud_mananger_v2.model.database.Indicator;
import com.zenvemex.idcsalud_mananger_v2.model.database.MiniIndicator;
import com.zenvemex.idcsalud_mananger_v2.model.database.Region;

/**
 * The base constructors set up only the image loader, options and font, so a subclass constructor
 * must assign every protected view field before any bind or listener method is called.
 */
public abstract class IndicatorViewHolder extends RecyclerView.ViewHolder implements MenuBuilder.Callback {

    /**
     * Used only in showHospitalData, to load hospital thumbnails in favourites mode.
     */
    private final ImageLoader loader;
    private final DisplayImageOptions options;
    protected final Activity activity;

    protected final Typeface font;
    protected ImageView alertImage;
    protected TextView hospitalName;
    protected ImageView hospitalImage;
    protected TextView shortRegionName;
    protected ImageView moreButton;
    protected LinearLayout butLay;
    /**
     * Null until setIndicator is called; a recycled holder keeps the previous row's indicator
     * until it is replaced.
     */
    protected Indicator indicator;
    protected RelativeLayout noDataLay;
    protected RelativeLayout dataLay;
    protected TextView noDataText;

    protected Button chooseRegionBtn;
    protected Button chooseHospitalBtn;
    protected Button chooseGroupBtn;

    /**
     * Null when the two-argument constructor is used; every null check on it selects the
     * non-favourites behaviour.
     */
    protected FavIndicatorsFragment fragment;

    public IndicatorViewHolder(Activity activity, View itemView) {
        super(itemView);
        this.activity = activity;
        loader = ImageLoaderHelper.createImageLoader(activity);
        options = ImageLoaderHelper.createSmallRoundedOptions(activity, 15);
        // The typeface is loaded from assets once per holder, and subclasses apply it to their own
        // views.
        font = Typeface.createFromAsset(activity.getAssets(), "Roboto-Light.ttf");
    }

    public IndicatorViewHolder(Activity activity, FavIndicatorsFragment fragment, View itemView) {
        super(itemView);
        this.activity = activity;
        loader = ImageLoaderHelper.createImageLoader(activity);
        options = ImageLoaderHelper.createSmallRoundedOptions(activity, 15);
        this.fragment = fragment;
        font = Typeface.createFromAsset(activity.getAssets(), "Roboto-Light.ttf");
    }

    public void setIndicator(Indicator indicator) {
        this.indicator = indicator;
    }

    /**
     * The menu is rebuilt on every click, so its visibility and checked states always reflect the
     * indicator as it is at that moment.
     */
    public void setUpPopupListeners() {
        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The PopupMenu is used only for its inflater; the menu that is shown is the
                // MenuBuilder, displayed through MenuPopupHelper below.
                PopupMenu popup = new PopupMenu(activity, view);
                MenuInflater inflater = popup.getMenuInflater();
                MenuBuilder menuBuilder = new MenuBuilder(activity);
                // Routes item taps to onMenuItemSelected on this holder.
                menuBuilder.setCallback(IndicatorViewHolder.this);
                if (fragment != null) {
                    inflater.inflate(R.menu.menu_popup, menuBuilder);
                    // In the full menu, items 0 and 1 are hidden for an unavailable indicator;
                    // when shown, item 0's check mirrors the alerted flag.
                    if (indicator.isAvailable()) {
                        menuBuilder.getItem(0).setVisible(true);
                        menuBuilder.getItem(1).setVisible(true);
                        menuBuilder.getItem(0).setChecked(indicator.isAlerted());
                    } else {
                        menuBuilder.getItem(0).setVisible(false);
                        menuBuilder.getItem(1).setVisible(false);
                    }
                } else {
                    // In the short menu, item 0's check mirrors the favourite flag, and only item
                    // 1 depends on availability.
                    inflater.inflate(R.menu.menu_popup_short, menuBuilder);
                    if (indicator.isAvailable()) {
                        menuBuilder.getItem(1).setVisible(true);
                    } else {
                        menuBuilder.getItem(1).setVisible(false);
                    }
                    menuBuilder.getItem(0).setChecked(indicator.isFavourite());
                }
                // Anchored to moreButton, with icons forced so they appear beside the item titles.
                MenuPopupHelper menuHelper = new MenuPopupHelper(activity, menuBuilder, moreButton);
                menuHelper.setForceShowIcon(true);
                menuHelper.show();
            }
        });
    }

    @Override
    public void onMenuModeChange(MenuBuilder menu) {

    }

    @Override
    public boolean onMenuItemSelected(MenuBuilder menu, MenuItem item) {
        // Returns true when the tap is handled; returns false for unknown ids and for remove when
        // there is no fragment.
        switch (item.getItemId()) {
            case R.id.action_alert:
                // The dialog stays up until the request reports back; each callback dismisses it
                // only if it is still showing.
                final Dialog dialog = DialogHelpers.showProgressDialog(activity);
                indicator.updateAlertedValue(activity, new UICallback() {
                    @Override
                    public void onSuccess() {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        // The check mark is read back from the indicator after success, not
                        // toggled locally, so it matches whatever the request stored.
                        item.setChecked(indicator.isAlerted());
                    }

                    @Override
                    public void onFailure() {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        DialogHelpers.createErrorAlertWithOkButton(activity, R.string.indefinite_error).show();
                    }
                });
                return true;
            case R.id.action_compare:
                Intent compare = new Intent(activity, CompareActivity.class);
                // Requires the bound indicator to be a FullIndicator; any other Indicator subtype
                // fails this cast with ClassCastException.
                compare.putExtra("indicator", (FullIndicator) indicator);
                activity.startActivity(compare);
                return true;
            case R.id.action_definition:
                DialogHelpers.createInfoAlertWithOkButton(activity, indicator.getDescription()).show();
                return true;
            // Asks for confirmation first, then sends the favourite toggle; on success the row is
            // removed from the fragment's adapter.
            case R.id.action_remove:
                if (fragment != null) {
                    DialogHelpers.createDeleteFromFavDialog(activity, new Runnable() {
                        @Override
                        public void run() {
                            final Dialog dialog = DialogHelpers.showProgressDialog(activity);
                            indicator.sendUpdateFavouriteRequest(activity, new UICallback() {
                                @Override
                                public void onSuccess() {
                                    if (dialog.isShowing()) {
                                        dialog.dismiss();
                                    }
                                    fragment.getAdapter().removeIndicator(indicator);
                                }

                                @Override
                                public void onFailure() {
                                    if (dialog.isShowing()) {
                                        dialog.dismiss();
                                    }
                                    // The failure message is chosen from the flag as it now
                                    // stands: not favourite gives the "to favourites failed" text,
                                    // favourite gives the "from favourites failed" text.
                                    if (!indicator.isFavourite()) {
                                        Toast.makeText(activity, R.string.to_fav_unsuccesfully, Toast.LENGTH_LONG).show();
                                    } else {
                                        Toast.makeText(activity, R.string.from_fav_unsuccesfully, Toast.LENGTH_LONG).show();
                                    }
                                }
                            });
                        }
                    }).show();
                } else {
                    return false;
                }
                return true;
            // Toggles the favourite flag from the short menu; the success toast is chosen by the
            // new state, for example favourite now true shows the "added" text.
            case R.id.action_to_main:
                final Dialog dialog2 = DialogHelpers.showProgressDialog(activity);
                indicator.sendUpdateFavouriteRequest(activity, new UICallback() {
                    @Override
                    public void onSuccess() {
                        if (dialog2.isShowing()) {
                            dialog2.dismiss();
                        }
                        if (indicator.isFavourite()) {
                            Toast.makeText(activity, R.string.to_fav_succesfully, Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(activity, R.string.from_fav_succesfully, Toast.LENGTH_LONG).show();
                        }
                        // Item 0 is the favourite entry checked in setUpPopupListeners, so its
                        // check is refreshed here.
                        menu.getItem(0).setChecked(indicator.isFavourite());
                        // Only MainActivity gets its dashboard refreshed; other hosting activities
                        // just see the toast.
                        if (activity instanceof MainActivity) {
                            ((MainActivity) activity).updateDashboard();
                        }
                    }

                    @Override
                    public void onFailure() {
                        if (dialog2.isShowing()) {
                            dialog2.dismiss();
                        }
                        if (!indicator.isFavourite()) {
                            Toast.makeText(activity, R.string.to_fav_unsuccesfully, Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(activity, R.string.from_fav_unsuccesfully, Toast.LENGTH_LONG).show();
                        }
                    }
                });
                return true;
            default:
                return false;
        }
    }

    /**
     * Fills the header area: in favourites mode it shows the indicator's owner and an alert icon,
     * and elsewhere it shows the alert threshold or hides the header.
     */
    public void showHospitalData() {
        // Marked selected so that a marquee ellipsize, if the layout sets one, can scroll a long
        // name.
        hospitalName.setSelected(true);
        // Reset first so that a recycled row does not keep the previous alert icon when the checks
        // below are skipped.
        alertImage.setVisibility(View.GONE);
        if (fragment != null) {
            // If the parent id or type is missing, only the alert icon is reset and the other
            // header views keep their earlier content.
            if (indicator.getParentId() != null && indicator.getIndicatorType() != null) {
                if (indicator.isFromHospital()) {
                    Hospital hospital = Hospital.selectHospitalById(activity, indicator.getParentId());
                    // If no hospital matches, the name and logo are left as they were, but the
                    // visibility changes below still apply.
                    if (hospital != null) {
                        hospitalName.setText(hospital.getName());
                        loader.displayImage(hospital.getThumbnail(), hospitalImage, options);
                    }
                    shortRegionName.setVisibility(View.INVISIBLE);
                    hospitalImage.setVisibility(View.VISIBLE);
                }
                if (indicator.isFromRegion()) {
                    Region region = Region.selectRegionById(activity, indicator.getParentId());
                    hospitalName.setText(region.getName());
                    shortRegionName.setVisibility(View.VISIBLE);
                    shortRegionName.setText(region.getShortName());
                    shortRegionName.setVisibility(View.VISIBLE);
                    hospitalImage.setVisibility(View.INVISIBLE);
                }
                // The three origin checks are separate ifs, so each one that holds applies its
                // changes, and a later one overrides an earlier one.
                if (indicator.isFromGroup()) {
                    hospitalName.setText(R.string.global);
                    hospitalImage.setImageResource(R.drawable.global_icon);
                    shortRegionName.setVisibility(View.INVISIBLE);
                    hospitalImage.setVisibility(View.VISIBLE);
                }
                if (indicator.hasAlert(activity)) {
                    alertImage.setVisibility(View.VISIBLE);
                } else {
                    alertImage.setVisibility(View.GONE);
                }
            }
        } else {
            // A hospitalName shows the alert's border value next to the alert icon when the
            // indicator has an alert; without one, both views are hidden.
            if (indicator.hasAlert(activity)) {
                Alert alert = Alert.selectAlert(activity, indicator.getIndicatorType(), indicator.getId(), indicator.getParentId());
                hospitalName.setText(alert.getBorderValue());
                hospitalImage.setImageResource(R.drawable.alert_list);
                // Shown again, as a recycled holder may have hidden them for an indicator without
                // an alert.
                hospitalName.setVisibility(View.VISIBLE);
                hospitalImage.setVisibility(View.VISIBLE);
            } else {
                hospitalImage.setVisibility(View.GONE);
                hospitalName.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Hidden only on the create-indicator screen; both branches set visibility so recycled rows
     * are reset either way.
     */
    public void showMoreOptionsIfNeeded() {
        if (activity instanceof CreateNewIndicatorActivity) {
            moreButton.setVisibility(View.GONE);
        } else {
            moreButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * On the create-indicator screen, the hospital and region buttons open selection screens with
     * the indicator id under "indicator_id", and the group button adds the group favourite
     * directly.
     */
    public void showButtonsIfNeeded() {
        if (activity instanceof CreateNewIndicatorActivity) {
            butLay.setVisibility(View.VISIBLE);
            chooseHospitalBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(activity, CreateNewIndicatorSelectHospitalActivity.class);
                    intent.putExtra("indicator_id", indicator.getId());
                    activity.startActivity(intent);
                }
            });

            chooseRegionBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(activity, CreateNewIndicatorSelectRegionActivity.class);
                    intent.putExtra("indicator_id", indicator.getId());
                    activity.startActivity(intent);
                }
            });

            chooseGroupBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MiniIndicator miniInd = MiniIndicator.selectIndicator(activity, indicator.getId());
                    // Looks up the stored group version of this indicator under parent id "1", the
                    // same parent id given to a newly built one below.
                    FullIndicator groupIndicator = FullIndicator.selectIndicator(activity, IndicatorType.GROUP, indicator.getId(), "1");
                    // An existing group indicator that is already a favourite is rejected with an
                    // error and no request is sent.
                    if (groupIndicator != null && groupIndicator.isFavourite()) {
                        DialogHelpers.createErrorAlertWithOkButton(activity, R.string.indicator_already_exists).show();
                    } else {
                        final Dialog dialog = DialogHelpers.showProgressDialog(activity);
                        // When no group indicator is stored, a new one is built by copying id,
                        // name, description and representations from the mini indicator.
                        if (groupIndicator == null) {
                            groupIndicator = new FullIndicator();
                            groupIndicator.setIndicatorType(IndicatorType.GROUP.toString());
                            groupIndicator.setId(miniInd.getId());
                            groupIndicator.setName(miniInd.getName());
                            groupIndicator.setDescription(miniInd.getDescription());
                            groupIndicator.setGraphicRepresentation(miniInd.getGraphicRepresentation().toString());
                            groupIndicator.setNumericValue(20f);
                            groupIndicator.setValueRepresentation(miniInd.getValueRepresentation(activity));
                            groupIndicator.setParentId("1");
                        }

                        groupIndicator.sendUpdateFavouriteRequest(activity, new UICallback() {
                            @Override
                            public void onSuccess() {
                                if (dialog.isShowing()) {
                                    dialog.dismiss();
                                }
                                // On success the saved last-update time is set to 0 before
                                // MainActivity is started; on failure only a toast appears and the
                                // screen stays.
                                SharedPreferencesHelper.saveLastUpdateTime(activity, 0);
                                Intent intent = new Intent(activity, MainActivity.class);
                                activity.startActivity(intent);
                            }

                            @Override
                            public void onFailure() {
                                if (dialog.isShowing()) {
                                    dialog.dismiss();
                                }
                                Toast.makeText(activity, R.string.to_fav_unsuccesfully, Toast.LENGTH_LONG).show();
                            }
                        });
                    }
                }
            });
        } else {
            // Otherwise the buttons are hidden, which also resets a recycled row.
            butLay.setVisibility(View.GONE);
        }
    }

    /**
     * Called for rows whose indicator has data to display.
     */
    public abstract void showIndicatorData();

    /**
     * Called instead of showIndicatorData when there is no data, and expected to swap the two
     * layouts.
     */
    public abstract void showNoDataLay();

    public abstract void animate();
}
