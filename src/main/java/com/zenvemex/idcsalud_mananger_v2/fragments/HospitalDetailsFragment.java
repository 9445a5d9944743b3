/*
 * Shows one hospital's details: name, manager, address, contact buttons, a photo pager, three
 * headline statistics and its list of center indicators. onCreateView binds the views and starts
 * loadHospitalDetails, which shows progress, asks Hospital.loadOne to refresh the data, and on
 * success or failure goes through afterDataLoaded to hide progress, read the hospital by id and
 * fill the views. On tablets the indicators sit in a ListView whose header is a second detail
 * layout, and the view fields are rebound to that header before they are filled. The hospital
 * field read in showData is shared by every later fill step, click listener and the favourite
 * listener.
 */
package com.zenvemex.idcsalud_mananger_v2.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.zenvemex.idcsalud_mananger_v2.R;
import com.zenvemex.idcsalud_mananger_v2.activity.AllRegionsAndHospitalsActivity;
import com.zenvemex.idcsalud_mananger_v2.activity.ContactsActivity;
import com.zenvemex.idcsalud_mananger_v2.activity.HospitalActivity;
import com.zenvemex.idcsalud_mananger_v2.adapters.DashboardIndicatorsAdapter;
import com.zenvemex.idcsalud_mananger_v2.adapters.HospitalImageAdapter;
import com.zenvemex.idcsalud_mananger_v2.adapters.IndicatorsBaseAdapter;
import com.zenvemex.idcsalud_mananger_v2.helpers.DialogHelpers;
import com.zenvemex.idcsalud_mananger_v2.helpers.DimensionHelper;
import com.zenvemex.idcsalud_mananger_v2.helpers.UICallback;
import com.zenvemex.idcsalud_mananger_v2.model.IndicatorType;
import com.zenvemex.idcsalud_mananger_v2.model.database.FullIndicator;
import com.zenvemex.idcsalud_mananger_v2.model.database.Hospital;
import com.zenvemex.idcsalud_mananger_v2.model.database.HospitalMedias;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.List;

public class HospitalDetailsFragment extends Fragment{

    /**
     * Assigned in onActivityCreated, which runs after onCreateView, so code that runs during
     * onCreateView uses getActivity() instead.
     */
    private Activity activity;
    private Hospital hospital;
    private ViewPager photoPager;
    private CirclePageIndicator pagerIndicator;
    private TextView hospitalName;
    private TextView managerName;
    private TextView hospitalAddress;
    private ImageView addressBtn;
    private ImageView emailBtn;
    private ImageView webBtn;
    private ImageView phoneBtn;
    private TextView surgeriesCount;
    private TextView highTechCount;
    private TextView totalBedsCount;
    private ListView indicatorList;
    private RecyclerView indicatorGrid;
    private ProgressBar progressBar;
    /**
     * Non-null only on phones; on tablets showProgressDialog sets it to null and progress is shown
     * with progressBar.
     */
    private Dialog dialog;
    private SlidingUpPanelLayout panel;
    private CheckBox favCb;
    /**
     * These are only bound, together with panel and favCb, when the layout has a
     * SlidingUpPanelLayout, so they stay null otherwise.
     */
    private ImageView firstUpButton, secondUpButton;

    public HospitalDetailsFragment() {

    }

    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container,  Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_hospital_detail, container, false);
        photoPager = rootView.findViewById(R.id.ah_pager);
        pagerIndicator = rootView.findViewById(R.id.ah_pager_indicator);
        hospitalName = rootView.findViewById(R.id.ah_hospital_name);
        managerName = rootView.findViewById(R.id.ah_hospital_email);
        hospitalAddress = rootView.findViewById(R.id.ah_hospital_address);
        addressBtn = rootView.findViewById(R.id.ah_hospital_address_btn);
        emailBtn = rootView.findViewById(R.id.ah_hospital_email_btn);
        webBtn = rootView.findViewById(R.id.ah_hospital_web_btn);
        phoneBtn = rootView.findViewById(R.id.ah_hospital_phones_btn);
        surgeriesCount = rootView.findViewById(R.id.surgeries_count);
        highTechCount = rootView.findViewById(R.id.high_tec_count);
        totalBedsCount = rootView.findViewById(R.id.total_beds_count);
        indicatorList = rootView.findViewById(R.id.ahi_list_view);
        indicatorGrid = rootView.findViewById(R.id.ahi_grid_view);
        progressBar = rootView.findViewById(R.id.fgd_progress_bar);
        // findViewById returns null when the id is absent and instanceof is false for null, so
        // layouts without the sliding panel leave panel, favCb and the up buttons null; later code
        // tests panel or favCb before using them.
        if(rootView.findViewById(R.id.ahd_sliding_layout) instanceof SlidingUpPanelLayout){
            panel = rootView.findViewById(R.id.ahd_sliding_layout);
            favCb = rootView.findViewById(R.id.ah_fav_cb);
            firstUpButton = rootView.findViewById(R.id.ahi_up_image_one);
            secondUpButton = rootView.findViewById(R.id.ahi_up_image_two);
        }

        // An id passed in the host activity's intent wins over the fragment's own arguments; one
        // of the two must hold "hospital_id".
        loadHospitalDetails(getActivity().getIntent().hasExtra("hospital_id") ? getActivity().getIntent().getStringExtra("hospital_id") : getArguments().getString("hospital_id"), inflater);

        return rootView;
    }

    @Override
    public void onActivityCreated( Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = getActivity();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A progress dialog still showing when the fragment goes away is closed here, since
        // hideProgress may never run.
        if(dialog != null && dialog.isShowing())
            dialog.dismiss();
    }

    /**
     * Progress is shown before the load starts, and both callbacks funnel into afterDataLoaded, so
     * it is hidden whatever the outcome.
     */
    private void loadHospitalDetails(final String id, final LayoutInflater inflater) {
        showProgressDialog();
        Hospital.loadOne(getActivity(), id, new UICallback() {
            @Override
            public void onSuccess() {
                afterDataLoaded(id, inflater);
            }

            @Override
            public void onFailure() {
                // Details are still rendered after a failed load, from whatever
                // selectHospitalById then returns, and the error alert follows.
                afterDataLoaded(id, inflater);
                DialogHelpers.createErrorAlertWithOkButton(activity, R.string.indefinite_error).show();
            }
        });

    }

    /**
     * Progress is hidden before the views are filled, and the slide listener is attached last,
     * once showData has set up the panel state.
     */
    private void afterDataLoaded(String id, LayoutInflater inflater){
        hideProgress();
        showData(id, inflater);
        attachPanelSlideListener();
    }

    /**
     * Only layouts that have the sliding panel get the listener, which is also what guarantees the
     * up buttons it touches were bound.
     */
    private void attachPanelSlideListener(){
        if(panel != null){
            panel.setPanelSlideListener(new IndicatorPanelSlideListener());
        }
    }

    private void showData(String id, LayoutInflater inflater){
        // hospital is read from local storage only here, after the load attempt. prepareIndicators
        // must come first, because on tablets it rebinds the detail view fields to the list
        // header. The two calls after it then fill whichever views those fields point at.
        hospital = Hospital.selectHospitalById(activity, id);
        prepareIndicators(inflater);
        preparePhotosViewPager();
        prepareHospitalData();
    }

    private void hideProgress(){
        // On tablets the dialog is null, so only the progress bar is hidden.
        if(dialog != null && !DimensionHelper.isTablet(activity)){
            dialog.dismiss();
        }
        if(progressBar != null){
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Called from onCreateView before onActivityCreated has set activity, so this uses
     * getActivity() directly.
     */
    private void showProgressDialog() {
        if (!DimensionHelper.isTablet(getActivity()))
            dialog = DialogHelpers.showProgressDialog(getActivity());
        else{
            if(progressBar != null)
                progressBar.setVisibility(View.VISIBLE);
            // Cleared so hideProgress and onDestroy find no dialog on tablets.
            dialog = null;
        }
    }

    /**
     * With no media for the hospital both the pager and its indicator are hidden. Otherwise the
     * pager gets an image adapter over the media list and the indicator follows it.
     */
    private void preparePhotosViewPager() {
        if (photoPager != null) {
            List<String> mediaList = HospitalMedias.selectAllMediaForHospital(activity, hospital.getId());
            if (mediaList.size() > 0) {
                photoPager.setVisibility(View.VISIBLE);
                if (pagerIndicator != null)
                    pagerIndicator.setVisibility(View.VISIBLE);
                photoPager.setAdapter(new HospitalImageAdapter(activity, hospital.getId(), mediaList));
                pagerIndicator.setViewPager(photoPager);
            } else {
                photoPager.setVisibility(View.GONE);
                if (pagerIndicator != null)
                    pagerIndicator.setVisibility(View.GONE);
            }
        }
    }

    private void prepareIndicators( LayoutInflater inflater) {
        // Only indicators of the CENTER type for this hospital are listed.
        List<FullIndicator> indicators = FullIndicator.selectIndicators(activity, hospital.getId(), IndicatorType.CENTER.toString());
        int colNum = getColNum();

        if (DimensionHelper.isTablet(activity))
            prepareIndicatorsForTablet(indicators, colNum, inflater);
        else
            prepareIndicatorsForPhone(indicators, colNum);

        // The host can ask for the indicator panel to open already expanded through the
        // "expand_panel" intent extra, which defaults to false.
        if(panel != null && getActivity().getIntent().getBooleanExtra("expand_panel", false))
            panel.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
    }

    /**
     * The grid gets colNum columns. setHasFixedSize tells the RecyclerView its size doesn't depend
     * on the adapter contents.
     */
    private void prepareIndicatorsForPhone(List<FullIndicator> indicators, int colNum){
        if (indicatorGrid != null) {
            indicatorGrid.setHasFixedSize(true);
            RecyclerView.LayoutManager layoutManager = new GridLayoutManager(activity, colNum);
            indicatorGrid.setLayoutManager(layoutManager);
            DashboardIndicatorsAdapter adapter = new DashboardIndicatorsAdapter(activity, indicators);
            indicatorGrid.setAdapter(adapter);
        }
    }

    /**
     * Inflates the detail layout as a list header and points every detail view field at the
     * header's views, so the fill calls below and in showData write into the header. favCb, panel
     * and the up buttons are not rebound.
     */
    private void prepareIndicatorsForTablet(List<FullIndicator> indicators, int colNum,  LayoutInflater inflater){
        View headerView = inflater.inflate(R.layout.activity_hospital, indicatorList,false);
        photoPager = headerView.findViewById(R.id.ah_pager);
        pagerIndicator = headerView.findViewById(R.id.ah_pager_indicator);
        hospitalName = headerView.findViewById(R.id.ah_hospital_name);
        managerName = headerView.findViewById(R.id.ah_hospital_email);
        hospitalAddress = headerView.findViewById(R.id.ah_hospital_address);
        addressBtn = headerView.findViewById(R.id.ah_hospital_address_btn);
        emailBtn = headerView.findViewById(R.id.ah_hospital_email_btn);
        webBtn = headerView.findViewById(R.id.ah_hospital_web_btn);
        phoneBtn = headerView.findViewById(R.id.ah_hospital_phones_btn);
        surgeriesCount = headerView.findViewById(R.id.surgeries_count);
        highTechCount = headerView.findViewById(R.id.high_tec_count);
        totalBedsCount = headerView.findViewById(R.id.total_beds_count);

        preparePhotosViewPager();
        prepareHospitalData();

        // Small tablets get a taller header minimum, 520 dp against 280 dp.
        if(DimensionHelper.isSmallTablet(activity))
            headerView.setMinimumHeight(DimensionHelper.fromDpToPx(activity, 520));
        else
            headerView.setMinimumHeight(DimensionHelper.fromDpToPx(activity, 280));

        if (indicatorList != null) {
            // The header is added before the adapter is set, the order older ListView versions
            // require.
            indicatorList.addHeaderView(headerView);
            IndicatorsBaseAdapter adapter = new IndicatorsBaseAdapter(activity, indicators, colNum);
            indicatorList.setAdapter(adapter);

        }
    }

    /**
     * Divides the usable width by a 175 dp column with integer division, which rounds down. On
     * phones the full width is used: if the screen is 1080 px and 175 dp is 525 px, that gives
     * 1080 / 525 = 2 columns. On tablets a side area is subtracted first, 600 dp when hosted by
     * AllRegionsAndHospitalsActivity and 400 dp otherwise: at 2560 px with 400 dp as 800 px and
     * 175 dp as 350 px, that gives (2560 - 800) / 350 = 5.
     */
    private int getColNum(){
        int colNum;
        if(!DimensionHelper.isTablet(activity))
            colNum = (DimensionHelper.countScreenWidth(getActivity()) / DimensionHelper.fromDpToPx(getActivity(), 175));
        else {
            if(DimensionHelper.isTablet(activity) && activity instanceof AllRegionsAndHospitalsActivity)
                colNum = (DimensionHelper.countScreenWidth(activity) - DimensionHelper.fromDpToPx(activity, 600)) / DimensionHelper.fromDpToPx(activity, 175);
            else
                colNum = (DimensionHelper.countScreenWidth(activity) - DimensionHelper.fromDpToPx(activity, 400)) / DimensionHelper.fromDpToPx(activity, 175);
        }

        return colNum;
    }

    private void prepareHospitalData(){
        if(favCb != null){
            // The stored state is applied before the listener is attached, so setting it does not
            // trigger a favourite update.
            favCb.setChecked(hospital.isFavourite());
            favCb.setOnCheckedChangeListener(new FavCheckChangeListener());
        }
        // Name, contact buttons and statistics are filled only when the detail views exist in the
        // current layout.
        if(hospitalName != null){
            hospitalName.setText(hospital.getName());
            hospitalName.setSelected(true);
            prepareEmail();
            prepareAddress();
            prepareWeb();
            preparePhone();
            prepareHospitalStatistics();
        }
    }

    /**
     * Each figure is a CENTER indicator found by its name string. When it is missing the view
     * shows "?". Otherwise the numeric value is truncated to an int, so 12.7 shows as "12".
     */
    private void prepareHospitalStatistics(){

        if(totalBedsCount != null && highTechCount != null && surgeriesCount != null){
            FullIndicator totalBeds = FullIndicator.selectIndicatorByName(activity, IndicatorType.CENTER, hospital.getId(), "total camas");
            if(totalBeds == null)
                totalBedsCount.setText("?");
            else
                totalBedsCount.setText(String.valueOf((int) totalBeds.getNumericValue()));

            FullIndicator highTech = FullIndicator.selectIndicatorByName(activity, IndicatorType.CENTER, hospital.getId(), "equipos %% tecnolog_a");
            if(highTech == null)
                highTechCount.setText("?");
            else
                highTechCount.setText(String.valueOf((int) highTech.getNumericValue()));

            FullIndicator operations =FullIndicator.selectIndicatorByName(activity, IndicatorType.CENTER, hospital.getId(), "quir_fanos");
            if(operations == null)
                surgeriesCount.setText("?");
            else
                surgeriesCount.setText(String.valueOf((int) operations.getNumericValue()));
        }
    }

    /**
     * Contacts open in ContactsActivity, which is handed only the hospital id.
     */
    private void preparePhone(){
        if(phoneBtn != null){
            phoneBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getActivity(), ContactsActivity.class);
                    intent.putExtra("hospital_id", hospital.getId());
                    startActivity(intent);
                }
            });
        }
    }

    private void prepareWeb(){
        if(webBtn != null){
            // The listener is chosen once, at fill time: an empty or null web address gets an
            // error alert, and any other value is opened with ACTION_VIEW when clicked.
            if(hospital.getWeb() == null || TextUtils.isEmpty(hospital.getWeb())){
                webBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        DialogHelpers.createErrorAlertWithOkButton(getActivity(), R.string.no_web).show();
                    }
                });
            }
            else{
                webBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String url = hospital.getWeb();
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse(url));
                        startActivity(i);
                    }
                });
            }
        }
    }

    private void prepareAddress(){
        if(hospitalAddress != null && addressBtn != null){
            hospitalAddress.setSelected(true);
            // With no address, the text keeps its layout value and the button gets no click
            // listener.
            if(hospital.getAddress() == null || TextUtils.isEmpty(hospital.getAddress())){

            }
            else{
                hospitalAddress.setText(hospital.getAddress());
                addressBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The encoded address is appended as the query of a map URL and opened
                        // with ACTION_VIEW.
                        String map = "http://maps.google.co.in/maps?q=" + Uri.encode(hospital.getAddress());
                        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(map));
                        startActivity(i);
                    }
                });
            }
        }
    }

    private void prepareEmail(){
        if(managerName != null && emailBtn != null){
            managerName.setSelected(true);
            // When the manager name is empty, the view keeps whatever text the layout gave it.
            if(hospital.getManagerName() == null || TextUtils.isEmpty(hospital.getManagerName())){

            }
            else {
                managerName.setText(hospital.getManagerName());
            }
            // An empty or null email shows an alert when clicked. Otherwise a mailto SENDTO
            // intent, with the address also set in EXTRA_EMAIL, is sent through a chooser.
            if(hospital.getEmail() == null || TextUtils.isEmpty(hospital.getEmail())){
                emailBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        DialogHelpers.createErrorAlertWithOkButton(getActivity(), R.string.no_email).show();
                    }
                });
            }
            else{
                emailBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                                "mailto",hospital.getEmail(), null));
                        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{hospital.getEmail()});
                        startActivity(Intent.createChooser(intent, "E-mail"));
                    }
                });
            }

        }
    }

    /**
     * Updates the model before saving it. If the save fails, both the model and the checkbox are
     * set back; the listener is detached while the box is reset, so the revert doesn't start
     * another save.
     */
    private class FavCheckChangeListener implements CompoundButton.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(CompoundButton compoundButton, final boolean isChecked) {
            hospital.setFavourite(isChecked);
            hospital.updateFavoriteValue(getActivity(), new UICallback() {
                @Override
                public void onSuccess() {

                }

                @Override
                public void onFailure() {
                    hospital.setFavourite(!isChecked);
                    favCb.setOnCheckedChangeListener(null);
                    favCb.setChecked(!isChecked);
                    favCb.setOnCheckedChangeListener(FavCheckChangeListener.this);
                }
            });

        }
    }

    /**
     * Swaps both up-button icons and the host toolbar with the panel state. The casts mean the
     * host must be a HospitalActivity when the panel exists.
     */
    private class IndicatorPanelSlideListener implements SlidingUpPanelLayout.PanelSlideListener {

        @Override
        public void onPanelSlide(View panel, float slideOffset) {
        }

        @Override
        public void onPanelCollapsed(View slidingLayout) {
            firstUpButton.setImageResource(R.drawable.more_info);
            secondUpButton.setImageResource(R.drawable.more_info);
            ((HospitalActivity) activity).showToolbar();
        }

        @Override
        public void onPanelExpanded(View slidingLayout) {
            firstUpButton.setImageResource(R.drawable.close_more_info);
            secondUpButton.setImageResource(R.drawable.close_more_info);
            ((HospitalActivity) activity).hideToolbar();

        }

        @Override
        public void onPanelAnchored(View slidingLayout) {

        }

        @Override
        public void onPanelHidden(View slidingLayout) {

        }
    }
}
