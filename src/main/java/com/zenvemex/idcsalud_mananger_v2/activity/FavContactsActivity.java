/*
 * Shows the user's favourite contacts, with a button that opens ContactsActivity. onCreate starts
 * loadContacts, which shows a progress dialog while Contact.loadList runs. On success or failure,
 * the list is built from the favourites stored locally and the search listeners are attached; a
 * failure also shows an error alert. showOrHideListView lets other code switch between the list
 * and the empty layout from an item count, and onDestroy dismisses a dialog that is still showing.
 */
package com.zenvemex.idcsalud_mananger_v2.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.zenvemex.idcsalud_mananger_v2.R;
import com.zenvemex.idcsalud_mananger_v2.adapters.ContactAdapter;
import com.zenvemex.idcsalud_mananger_v2.databinding.ActivityContactBinding;
import com.zenvemex.idcsalud_mananger_v2.helpers.DialogHelpers;
import com.zenvemex.idcsalud_mananger_v2.helpers.DimensionHelper;
import com.zenvemex.idcsalud_mananger_v2.helpers.UICallback;
import com.zenvemex.idcsalud_mananger_v2.helpers.ViewHelper;
import com.zenvemex.idcsalud_mananger_v2.listeners.SearchCancelClickListener;
import com.zenvemex.idcsalud_mananger_v2.listeners.SearchTextWatcher;
import com.zenvemex.idcsalud_mananger_v2.model.database.Contact;

import java.util.List;

public class FavContactsActivity extends AppCompatActivity {

    private ActivityContactBinding binding;

    private Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        DimensionHelper.rotateScreenForTablet(this);

        binding = ActivityContactBinding.inflate(getLayoutInflater());

        setContentView(binding.getRoot());

        setTitle(R.string.my_contacts);
        binding.acAllContacts.setOnClickListener(v -> {
            startActivity(new Intent(this, ContactsActivity.class));
        });

        loadContacts();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The search item is the only menu item handled here; anything else goes to the
        // superclass.
        getMenuInflater().inflate(R.menu.region_list_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.search_hospital:
                if (binding.acSearchLay.getVisibility() == View.VISIBLE) {
                    binding.acSearchLay.setVisibility(View.GONE);
                } else {
                    binding.acSearchLay.setVisibility(View.VISIBLE);
                }
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The load callback may not have run yet when the activity is destroyed, so a dialog still
        // on screen is closed here.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private void loadContacts() {
        dialog = DialogHelpers.showProgressDialog(this);
        dialog.show();
        // The list and the search listeners are set up only in these callbacks, so text typed in
        // the search field before loading ends filters nothing.
        Contact.loadList(this, new UICallback() {
            @Override
            public void onSuccess() {
                dialog.dismiss();
                prepareListView();
                prepareSearchListeners();
            }

            @Override
            public void onFailure() {
                dialog.dismiss();
                DialogHelpers.createErrorAlertWithOkButton(FavContactsActivity.this, R.string.indefinite_error).show();
                // A failed load still shows whatever favourites are already stored locally.
                prepareListView();
                prepareSearchListeners();
            }
        });
    }

    private void prepareListView() {
        List<Contact> list = Contact.selectFavoriteContacts(this);

        binding.acContactsList.setAdapter(new ContactAdapter(this, true, list));

        // The number of favourites decides whether the list or the empty layout is shown.
        ViewHelper.showOrHideListView(binding.acContactsList, binding.acNoHospitalsLay, list.size());
    }

    private void prepareSearchListeners() {
        binding.acSearch.addTextChangedListener(new SearchTextWatcher(binding.acContactsList));
        binding.acSearchCancel.setOnClickListener(new SearchCancelClickListener(binding.acSearchLay, binding.acSearch));
    }

    /**
     * Public so that code outside this class can switch between the list and the empty layout with
     * a new count.
     */
    public void showOrHideListView(int listLength) {
        ViewHelper.showOrHideListView(binding.acContactsList,
                binding.acNoHospitalsLay,
                listLength);
    }
}
