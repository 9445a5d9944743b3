/*
 * Provides a fixed four-entry side menu (alerts, contacts, glossary, update) from two parallel
 * lists built once in the constructor. Entry i takes its label from menuPoints and its icon from
 * menuImages, and getView fills a row_swipe_menu row with both by position.
 */
package com.zenvemex.idcsalud_mananger_v2.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvemex.idcsalud_mananger_v2.R;

import java.util.ArrayList;
import java.util.List;

public class SwipeMenuAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    private final List<String> menuPoints;
    private final List<Integer> menuImages;


    public SwipeMenuAdapter(Activity context){

        inflater = LayoutInflater.from(context);

        menuPoints = new ArrayList<>();
        menuPoints.add(context.getString(R.string.alerts));
        menuPoints.add(context.getString(R.string.my_contacts));
        menuPoints.add(context.getString(R.string.glossary));
        menuPoints.add(context.getString(R.string.update));

        // The icons must stay in the same order and number as the labels. getCount follows the
        // labels, so a label without an icon would make getView fail on menuImages.get.
        menuImages = new ArrayList<>();
        menuImages.add(R.drawable.alertas_rellena);
        menuImages.add(R.drawable.contacts_relleno);
        menuImages.add(R.drawable.glosarry_relleno);
        menuImages.add(R.drawable.refresh);

    }

    @Override
    public int getCount() {
        return menuPoints.size();
    }

    @Override
    public String getItem(int position) {
        return menuPoints.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup container) {

        if (view == null) {
            // The container is passed so that the row gets its layout parameters, but the row is
            // not attached, because the list attaches it itself.
            view = inflater.inflate(R.layout.row_swipe_menu, container, false);
        }

        ((TextView) view.findViewById(R.id.rsm_menu_text)).setText(menuPoints.get(position));

        ((ImageView) view.findViewById(R.id.rsm_menu_image)).setImageResource(menuImages.get(position));

        return view;
    }
}
