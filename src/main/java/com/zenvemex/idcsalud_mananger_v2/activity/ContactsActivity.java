/*
 * Lists contacts, either all of them or only those of the hospital named by the intent extra
 * hospital_id, with a search bar toggled from the menu. onCreate hides acAllContacts and starts
 * Contact.loadList behind a progress dialog. Success and failure both go on to build the list and
 * attach the search listeners, so after a failed load the error dialog appears and the list still
 * shows whatever the contact query returns. onDestroy also dismisses the dialog if it is still
 * showing.
 */
package com.zenvemex.idcsalud_mananger_v2.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.zenvemex.idcsalud_mananger_v2.R;
import com.zenvemex.idcsalud_mananger_v2.adapters.ContactAdapter;
import com.zenvemex.idcsalud_mananger_v2.databinding.ActivityContactBinding;
import com.zenvemex.idcsalud_mananger_v2.helpers.DialogHelpers;
import com.zenvemex.idcsalud_mananger_v2.helpers.DimensionHelper;
import com.zenvemex.idcsalud_mananger_v2.helpers.UICallback;
import com.zenvemex.idcsalud_mananger_v2.listeners.SearchCancelClickListener;
import com.zenvemex.idcsalud_mananger_v2.listeners.SearchTextWatcher;
import com.zenvemex.idcsalud_mananger_v2.model.database.Contact;

import java.util.List;

public class ContactsActivity extends AppCompatActivity {

    private ActivityContactBinding binding;
    private Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityContactBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        DimensionHelper.rotateScreenForTablet(this);

        setTitle(R.string.contacts);
        binding.acAllContacts.setVisibility(View.GONE);
        loadContacts();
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

        // The search item from region_list_menu toggles the search bar, and tapping it again hides
        // it.
        if (id == R.id.search_hospital) {
            if (binding.acSearchLay.getVisibility() == View.VISIBLE)
                binding.acSearchLay.setVisibility(View.GONE);
            else
                binding.acSearchLay.setVisibility(View.VISIBLE);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(dialog != null && dialog.isShowing())
            dialog.dismiss();
    }

    private void loadContacts() {
        dialog = DialogHelpers.showProgressDialog(this);
        dialog.show();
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
                DialogHelpers.createErrorAlertWithOkButton(ContactsActivity.this, R.string.indefinite_error).show();
                // Unlike AlertActivity, this failure path still builds the list, so the screen
                // shows either the empty-state layout or whatever getAppropriateContacts returns
                // at that point.
                prepareListView();
                prepareSearchListeners();
            }
        });
    }

    private void prepareListView() {
        List<Contact> contacts = getAppropriateContacts();

        // An empty result shows acNoContactsLay instead of the list and sets no adapter.
        if(contacts.size() == 0) {
            binding.acNoContactsLay.setVisibility(View.VISIBLE);
            binding.acContactsList.setVisibility(View.GONE);
        }
        else {
            binding.acNoContactsLay.setVisibility(View.GONE);
            binding.acContactsList.setVisibility(View.VISIBLE);

            binding.acContactsList.setAdapter(new ContactAdapter(ContactsActivity.this, false, contacts));
        }
    }

    private List<Contact> getAppropriateContacts() {
        // Any non-null hospital_id extra selects that hospital's contacts; only a missing extra
        // falls back to all contacts.
        return getIntent().getStringExtra("hospital_id") != null ?
                Contact.selectContactsForHospital(this, getIntent().getStringExtra("hospital_id")) :
                Contact.selectAllContacts(this);
    }

    private void prepareSearchListeners() {
        // Attached on both load outcomes, always after prepareListView has settled which of the
        // list and the empty layout is visible.
        binding.acSearch.addTextChangedListener(new SearchTextWatcher(binding.acContactsList));
        binding.acSearchCancel.setOnClickListener(new SearchCancelClickListener(binding.acSearchLay, binding.acSearch));
    }
}
