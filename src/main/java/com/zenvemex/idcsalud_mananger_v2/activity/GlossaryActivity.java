/*
 * Shows the glossary as a list. loadGlossary opens a progress dialog and asks GlossaryItem to
 * refresh its data. On success or failure the dialog is closed and setUpListView puts every stored
 * item into a GlossaryAdapter on the glossary list. A failed refresh therefore shows an error
 * alert and then still lists what is already stored.
 */
package com.zenvemex.idcsalud_mananger_v2.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.zenvemex.idcsalud_mananger_v2.R;
import com.zenvemex.idcsalud_mananger_v2.adapters.GlossaryAdapter;
import com.zenvemex.idcsalud_mananger_v2.helpers.DialogHelpers;
import com.zenvemex.idcsalud_mananger_v2.helpers.DimensionHelper;
import com.zenvemex.idcsalud_mananger_v2.helpers.UICallback;
import com.zenvemex.idcsalud_mananger_v2.model.database.GlossaryItem;

import java.util.List;

public class GlossaryActivity extends AppCompatActivity {

    private Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DimensionHelper.rotateScreenForTablet(this);
        setContentView(R.layout.activity_glossary);
        setTitle(R.string.glossary);
        loadGlossary();
    }





    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes a progress dialog that is still open when the activity goes away in the middle of
        // a load.
        if(dialog != null && dialog.isShowing()){
            dialog.dismiss();
        }
    }

    private void loadGlossary(){
        dialog = DialogHelpers.showProgressDialog(GlossaryActivity.this);
        GlossaryItem.loadList(GlossaryActivity.this, new UICallback() {
            @Override
            public void onSuccess() {
                dialog.dismiss();
                setUpListView();
            }

            @Override
            public void onFailure() {
                dialog.dismiss();
                DialogHelpers.createErrorAlertWithOkButton(GlossaryActivity.this, R.string.indefinite_error).show();
                setUpListView();
            }
        });
    }

    private void setUpListView() {
        // Reads from local storage rather than from the callback, so it must run only after
        // loadList has finished writing.
        List<GlossaryItem> glossaryItems = GlossaryItem.selectAllGlossaryItems(GlossaryActivity.this);
        GlossaryAdapter adapter = new GlossaryAdapter(GlossaryActivity.this, glossaryItems);
        ListView listView = findViewById(R.id.glossary_list);

        listView.setAdapter(adapter);
    }



}
