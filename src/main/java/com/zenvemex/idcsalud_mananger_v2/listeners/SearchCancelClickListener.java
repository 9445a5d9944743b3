/*
 * Cancels a search: it empties the search field, hides the search bar layout, and dismisses the
 * soft keyboard for that field.
 */
package com.zenvemex.idcsalud_mananger_v2.listeners;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.zenvemex.idcsalud_mananger_v2.helpers.KeyboardHelper;

public class SearchCancelClickListener implements View.OnClickListener {

    private final LinearLayout searchLay;
    private final EditText searchEt;

    public SearchCancelClickListener(LinearLayout searchLay, EditText searchEt) {
        this.searchLay = searchLay;
        this.searchEt = searchEt;
    }

    @Override
    public void onClick(View v) {
        // If a text watcher such as SearchTextWatcher is attached to this field, emptying it runs
        // the adapter filter again with an empty query.
        searchEt.setText("");
        searchLay.setVisibility(View.GONE);
        KeyboardHelper.hideKeyboard(searchEt);
    }
}
