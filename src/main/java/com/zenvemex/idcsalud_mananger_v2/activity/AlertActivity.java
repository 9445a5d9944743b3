/*
 * Shows a searchable list of alerts and opens the main screen for whichever alert is tapped.
 * onCreate locks tablets to landscape, inflates the layout and starts loadAlerts, which shows a
 * progress dialog while Alert.loadList runs. Only on success does it read the alerts back with
 * Alert.selectAllAlerts, build the adapter and attach the search listeners. The load callbacks and
 * onPause share the dialog field, and each dismisses it only if it is still showing.
 */
package com.zenvemex.idcsalud_mananger_v2.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.app.AppCompatActivity;

import com.zenvemex.idcsalud_mananger_v2.R;
import com.zenvemex.idcsalud_mananger_v2.adapters.AlertAdapter;
import com.zenvemex.idcsalud_mananger_v2.databinding.ActivityAlertBinding;
import com.zenvemex.idcsalud_mananger_v2.helpers.DialogHelpers;
import com.zenvemex.idcsalud_mananger_v2.helpers.DimensionHelper;
import com.zenvemex.idcsalud_mananger_v2.helpers.UICallback;
import com.zenvemex.idcsalud_mananger_v2.helpers.ViewHelper;
import com.zenvemex.idcsalud_mananger_v2.listeners.SearchCancelClickListener;
import com.zenvemex.idcsalud_mananger_v2.listeners.SearchTextWatcher;
import com.zenvemex.idcsalud_mananger_v2.model.database.Alert;

import java.util.List;

public class AlertActivity extends AppCompatActivity {

    private ActivityAlertBinding binding;
    private AlertAdapter adapter;
    /**
     * Filled only in the success callback, so after a failed load neither the adapter nor the item
     * click listener is ever set up.
     */
    private List<Alert> alerts;
    private Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        rotateScreenForTablet();
        binding = ActivityAlertBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        setTitle(R.string.alerts);
        loadAlerts();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.region_list_menu, menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The search item of the shared region_list_menu toggles the search bar between VISIBLE
        // and GONE, so a second tap hides it again.
        if (id == R.id.search_hospital) {
            if (binding.aaSearchLay.getVisibility() == View.VISIBLE)
                binding.aaSearchLay.setVisibility(View.GONE);
            else
                binding.aaSearchLay.setVisibility(View.VISIBLE);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing during a load dismisses the progress dialog; the callback then finds it not
        // showing and skips its own dismiss.
        if(dialog != null && dialog.isShowing())
            dialog.dismiss();
    }

    private void loadAlerts() {
        dialog = DialogHelpers.showProgressDialog(AlertActivity.this);
        Alert.loadList(this, new UICallback() {
            @Override
            public void onSuccess() {
                alerts = Alert.selectAllAlerts(AlertActivity.this);
                if(dialog != null && dialog.isShowing())
                    dialog.dismiss();
                // prepareListView runs first, so the list already has its adapter when
                // SearchTextWatcher is attached to it.
                prepareListView();
                prepareSearchListeners();
            }

            @Override
            public void onFailure() {
                if(dialog != null && dialog.isShowing())
                    dialog.dismiss();
                // On failure the list and search listeners are never set up; only the error dialog
                // appears.
                DialogHelpers.createErrorAlertWithOkButton(AlertActivity.this, R.string.indefinite_error).show();
            }
        });
    }

    private void prepareListView() {
        adapter = new AlertAdapter(this, alerts);
        binding.aaAlertList.setAdapter(adapter);
        binding.aaAlertList.setOnItemClickListener(new AlertListViewItemClickListener());
        // Passes the alert count together with the list and the empty layout, so a count of 0 can
        // switch to the empty-state view.
        ViewHelper.showOrHideListView(binding.aaAlertList, binding.aaNoHospitalsLay, alerts.size());
    }
    
    private void prepareSearchListeners() {
        binding.aaSearch.addTextChangedListener(new SearchTextWatcher(binding.aaAlertList));
        binding.aaSearchCancel.setOnClickListener(new SearchCancelClickListener(binding.aaSearchLay, binding.aaSearch));
    }

    private class AlertListViewItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // position indexes the adapter, which holds the alerts list built in prepareListView.
            Alert alert = adapter.getItem(position);

            Intent i = new Intent(AlertActivity.this, MainActivity.class);
            i.putExtra("indicator_type", alert.getType());
            i.putExtra("id", alert.getId());
            i.putExtra("parent_id", alert.getParentId());
            startActivity(i);
        }
    }

    private void rotateScreenForTablet() {
        // Only tablets are affected: they are locked to landscape and lose the action bar shadow,
        // while phones keep the default orientation.
        if(DimensionHelper.isTablet(this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

            if(getSupportActionBar() != null)
                getSupportActionBar().setElevation(0);
        }
    }
}
