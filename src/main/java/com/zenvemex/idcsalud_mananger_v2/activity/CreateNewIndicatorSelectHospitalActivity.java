/*
 * Edits which hospitals carry one indicator as a CENTER favourite; the indicator comes from the
 * "indicator_id" extra. The public add, remove and has methods keep two pending lists,
 * hospitalsToAdd and hospitalsToRemove, and onResume empties both. Choosing the confirm menu item
 * runs the removal step and then the add step. Each step sends one favourite update request per
 * hospital and counts outstanding responses in pendingRequests, so only the last callback moves
 * on. Every path ends in finishLoading, which clears both lists, dismisses the progress dialog,
 * stores 0 as the last update time and opens MainActivity.
 */
package com.zenvemex.idcsalud_mananger_v2.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.zenvemex.idcsalud_mananger_v2.R;
import com.zenvemex.idcsalud_mananger_v2.adapters.HospitalExpandableAdapter;
import com.zenvemex.idcsalud_mananger_v2.databinding.ActivityCreateNewIndocatorHospitalListBinding;
import com.zenvemex.idcsalud_mananger_v2.helpers.DialogHelpers;
import com.zenvemex.idcsalud_mananger_v2.helpers.DimensionHelper;
import com.zenvemex.idcsalud_mananger_v2.helpers.SharedPreferencesHelper;
import com.zenvemex.idcsalud_mananger_v2.helpers.UICallback;
import com.zenvemex.idcsalud_mananger_v2.listeners.SearchCancelClickListener;
import com.zenvemex.idcsalud_mananger_v2.listeners.SearchTextWatcher;
import com.zenvemex.idcsalud_mananger_v2.model.IndicatorType;
import com.zenvemex.idcsalud_mananger_v2.model.database.FullIndicator;
import com.zenvemex.idcsalud_mananger_v2.model.database.Hospital;
import com.zenvemex.idcsalud_mananger_v2.model.database.MiniIndicator;

import java.util.ArrayList;
import java.util.List;

public class CreateNewIndicatorSelectHospitalActivity extends AppCompatActivity {

    private ActivityCreateNewIndocatorHospitalListBinding binding;

    /**
     * Taken from the "indicator_id" intent extra and passed to the adapter and to both database
     * lookups. It is null when the extra is absent.
     */
    private String indicatorId;

    /**
     * Created at the start of deleteIndicator. finishLoading and the add callbacks read it, so
     * they rely on deleteIndicator having run first.
     */
    private Dialog dialog;

    /**
     * Pending changes for this session, filled through addHospital and removeHospital and sent
     * only when confirm is chosen.
     */
    private List<Hospital> hospitalsToAdd;
    private List<Hospital> hospitalsToRemove;
    // Responses still awaited in the current step, and whether any of them failed.
    private int pendingRequests;
    private boolean requestFailed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        DimensionHelper.rotateScreenForTablet(this);

        binding = ActivityCreateNewIndocatorHospitalListBinding.inflate(getLayoutInflater());

        setContentView(binding.getRoot());

        indicatorId = getIntent().getStringExtra("indicator_id");
        prepareActionBar();

        prepareSearchListeners();
        binding.acnihlListView.setAdapter(new HospitalExpandableAdapter(this,
                indicatorId));

        DimensionHelper.changePositionOfExpandIndicator(this, binding.acnihlListView, 55);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Recreated on every resume, so changes queued before the activity was paused are dropped
        // and never sent.
        hospitalsToAdd = new ArrayList<>();
        hospitalsToRemove = new ArrayList<>();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.hospital_list_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.search_hospital:
                // The search item only toggles the search bar; the filtering itself is done by the
                // SearchTextWatcher attached in prepareSearchListeners.
                if (binding.acnihlSearchLay.getVisibility() == View.VISIBLE) {
                    binding.acnihlSearchLay.setVisibility(View.GONE);
                } else {
                    binding.acnihlSearchLay.setVisibility(View.VISIBLE);
                }
                return true;
            case R.id.search_ok:
                // Confirm starts the removal step, which chains into the add step.
                startChangeStateOfIndicatorsChane();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Entry point of the confirm sequence. It always starts with removals, so the add step runs
     * only after they settle.
     */
    private void startChangeStateOfIndicatorsChane() {
        deleteIndicator();
    }

    /**
     * Removal step. With nothing to remove it goes straight to the add step. Otherwise it sends
     * one request per hospital whose CENTER indicator is stored locally, and hospitals without a
     * stored entry send nothing. The last response to arrive moves on.
     */
    private void deleteIndicator() {
        dialog = DialogHelpers.showProgressDialog(this);
        dialog.show();
        // An empty or unset removal list skips straight to adding. The dialog is already showing
        // and is dismissed when that step ends.
        if (hospitalsToRemove == null || hospitalsToRemove.size() == 0) {
            createIndicator();
            return;
        }
        // Counters are reset for each step. Here pendingRequests counts only hospitals whose entry
        // is found, not the size of the list.
        pendingRequests = 0;
        requestFailed = false;
        for (Hospital hospital : hospitalsToRemove) {
            // Looks up the stored favourite for this indicator under this hospital. A null result
            // means there is nothing to remove for that hospital.
            FullIndicator indicator = FullIndicator.selectIndicator(this,
                    IndicatorType.CENTER, indicatorId, hospital.getId());

            if (indicator != null) {
                pendingRequests++;
                indicator.sendUpdateFavouriteRequest(this, new UICallback() {
                    @Override
                    public void onSuccess() {

                        // The last response to arrive moves on to the add step, or ends the
                        // sequence when a removal failed.
                        if (--pendingRequests == 0) {
                            if (requestFailed) {
                                finishLoading();
                                Toast.makeText(CreateNewIndicatorSelectHospitalActivity.this, R.string.from_fav_unsuccesfully, Toast.LENGTH_LONG).show();
                            } else {
                                createIndicator();
                            }
                        }
                    }

                    @Override
                    public void onFailure() {
                        // A failed removal ends the sequence once every response is in, so no
                        // additions are sent.
                        requestFailed = true;
                        if (--pendingRequests == 0) {
                            finishLoading();
                            Toast.makeText(CreateNewIndicatorSelectHospitalActivity.this, R.string.from_fav_unsuccesfully, Toast.LENGTH_LONG).show();
                        }
                    }
                });
            }
        }
        // The count is still 0 when no hospital had a stored entry; no callback will then advance
        // the sequence, so the add step must start here. Example: removing three hospitals of
        // which two are stored sets the count to 2 and skips this branch. The second response to
        // come back brings the count to 0 and starts the add step.
        if (pendingRequests == 0) {
            createIndicator();
        }
    }

    /**
     * Add step. With nothing queued it ends the sequence at once. Otherwise it builds one CENTER
     * favourite per hospital from the indicator's stored data and sends it, and the last response
     * finishes the sequence.
     */
    private void createIndicator() {
        if (hospitalsToAdd == null || hospitalsToAdd.size() == 0) {
            finishLoading();
            return;
        }
        // Read once and shared by every new favourite; across the loop only the parent id differs.
        MiniIndicator indicator = MiniIndicator.selectIndicator(this, indicatorId);
        // Set to the full list size before sending, because every hospital sends exactly one
        // request here, unlike the removal step. With two hospitals the count goes 2, 1, 0, and
        // the response that reaches 0 calls finishLoading.
        pendingRequests = hospitalsToAdd.size();
        requestFailed = false;
        for (Hospital hospital : hospitalsToAdd) {
            FullIndicator favouriteIndicator = new FullIndicator();
            favouriteIndicator.setIndicatorType(IndicatorType.CENTER.toString());
            // The hospital id becomes the parent, which ties this favourite to that hospital under
            // the CENTER type.
            favouriteIndicator.setParentId(hospital.getId());
            favouriteIndicator.setId(indicator.getId());
            favouriteIndicator.setName(indicator.getName());
            favouriteIndicator.setDescription(indicator.getDescription());
            favouriteIndicator.setGraphicRepresentation(indicator.getGraphicRepresentation().toString());
            // Every new favourite gets the fixed numeric value 20.
            favouriteIndicator.setNumericValue(20);
            favouriteIndicator.setValueRepresentation(indicator.getValueRepresentation(this));
            favouriteIndicator.sendUpdateFavouriteRequest(this, new UICallback() {
                @Override
                public void onSuccess() {
                    // As in the removal step, the last response to arrive finishes the
                    // sequence, with the notice when an addition failed.
                    if (--pendingRequests == 0) {
                        // Dismissed here before finishLoading, which checks isShowing again, so
                        // the second dismiss is skipped.
                        if (dialog.isShowing())
                            dialog.dismiss();
                        finishLoading();
                        if (requestFailed)
                            Toast.makeText(CreateNewIndicatorSelectHospitalActivity.this, R.string.to_fav_unsuccesfully, Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onFailure() {
                    // Marking the failure lets a success that happens to be the last response
                    // still show the notice.
                    requestFailed = true;
                    if (--pendingRequests == 0) {
                        finishLoading();
                        Toast.makeText(CreateNewIndicatorSelectHospitalActivity.this, R.string.to_fav_unsuccesfully, Toast.LENGTH_LONG).show();
                    }
                }
            });
        }
    }

    /**
     * Shared end of both steps. Clearing both lists keeps a repeated confirm from resending the
     * same changes. It then stores 0 as the last update time through SharedPreferencesHelper and
     * opens MainActivity.
     */
    private void finishLoading() {
        hospitalsToAdd = new ArrayList<>();
        hospitalsToRemove = new ArrayList<>();
        if (dialog.isShowing())
            dialog.dismiss();

        SharedPreferencesHelper.saveLastUpdateTime(this, 0);
        Intent intent = new Intent(this,
                MainActivity.class);
        startActivity(intent);
    }

    private void prepareSearchListeners() {
        // Typed text filters the hospital list view; the cancel button receives both the search
        // layout and the search field.
        binding.acnihlSearch.addTextChangedListener(new SearchTextWatcher(binding.acnihlListView));
        binding.acnihlSearchCancel.setOnClickListener(new SearchCancelClickListener(binding.acnihlSearchLay, binding.acnihlSearch));
    }

    private void prepareActionBar() {
        setTitle(getString(R.string.select_hospital));
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setHomeButtonEnabled(true);
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }
    }


    /**
     * Queues a hospital for the CENTER favourite. There is no duplicate check, so queuing the same
     * hospital twice sends two add requests.
     */
    public void addHospital(Hospital hospital) {
        hospitalsToAdd.add(hospital);
    }

    /**
     * A hospital still queued for addition is simply dropped from that list, so adding and then
     * removing it sends nothing. Any other hospital is queued for removal.
     */
    public void removeHospital(Hospital hospital) {
        if (hospitalsToAdd.contains(hospital)) {
            hospitalsToAdd.remove(hospital);
        } else {
            hospitalsToRemove.add(hospital);
        }
    }

    /**
     * Only the add list is checked; hospitals queued for removal are reported by
     * hasHospitalToRemove.
     */
    public boolean hasHospital(Hospital hospital) {
        return hospitalsToAdd.contains(hospital);
    }

    /**
     * True for a favourite hospital queued for removal in this session.
     */
    public boolean hasHospitalToRemove(Hospital hospital) {
        return hospitalsToRemove.contains(hospital);
    }


}
