package com.zenvemex.idcsalud_mananger_v2.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zenvemex.idcsalud_mananger_v2.databinding.RowGlossaryBinding;
import com.zenvemex.idcsalud_mananger_v2.model.database.GlossaryItem;

import java.util.List;

/**
 * One row_glossary per item, showing its name and description.
 */
public class GlossaryAdapter extends BaseAdapter {

    private final List<GlossaryItem> glossaryItems;
    private final LayoutInflater inflater;

    public GlossaryAdapter(Activity context, List<GlossaryItem> glossaryItems) {
        this.glossaryItems = glossaryItems;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return glossaryItems.size();
    }

    @Override
    public GlossaryItem getItem(int position) {
        return glossaryItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RowGlossaryBinding binding;

        // A recycled row keeps its binding in the tag.
        if (convertView == null) {
            binding = RowGlossaryBinding.inflate(inflater, parent, false);
            binding.getRoot().setTag(binding);
        } else {
            binding = (RowGlossaryBinding) convertView.getTag();
        }

        GlossaryItem item = glossaryItems.get(position);

        binding.glossaryItemName.setText(item.getName());
        binding.glossaryItemDescription.setText(item.getDescription());

        return binding.getRoot();
    }
}
