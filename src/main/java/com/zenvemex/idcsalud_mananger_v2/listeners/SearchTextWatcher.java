/*
 * Passes each edit of a search field to the Filterable adapter of either a ListView or a
 * RecyclerView. Each constructor sets one target and leaves the other null. The watcher reads the
 * adapter again on every change, so an adapter swapped in later is still filtered.
 */
package com.zenvemex.idcsalud_mananger_v2.listeners;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Filterable;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

public class SearchTextWatcher implements TextWatcher {
    private final ListView listView;
    private final RecyclerView recyclerView;

    public SearchTextWatcher(ListView listView) {
        this.listView = listView;
        this.recyclerView = null;
    }

    public SearchTextWatcher(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        this.listView = null;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The adapter must implement Filterable or the cast throws ClassCastException. A view with
        // no adapter yet is skipped without error.
        Filterable adapter = null;
        if (listView != null) {
            adapter = (Filterable) listView.getAdapter();
        } else if (recyclerView != null) {
            adapter = (Filterable) recyclerView.getAdapter();
        }
        if (adapter != null) {
            // Android's Filter.filter runs the filtering off the calling thread and publishes the
            // results later, so the list updates after this method returns.
            adapter.getFilter().filter(s);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
