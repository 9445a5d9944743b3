/*
 * Renders a numeric indicator as a large formatted value with its name over a background picture
 * chosen from keywords in the name. Both constructors look up the same views and differ only in
 * passing the fragment, which switches the base class between favourites and other-screen
 * behaviour. Tapping the number opens CompareActivity unless the host is the create-indicator
 * screen, and animate does nothing for this row type.
 */
package com.zenvemex.idcsalud_mananger_v2.adapters.indicator_view_pattern;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.mikephil.charting.utils.Utils;
import com.zenvemex.idcsalud_mananger_v2.R;
import com.zenvemex.idcsalud_mananger_v2.activity.CompareActivity;
import com.zenvemex.idcsalud_mananger_v2.activity.CreateNewIndicatorActivity;
import com.zenvemex.idcsalud_mananger_v2.fragments.FavIndicatorsFragment;
import com.zenvemex.idcsalud_mananger_v2.model.database.FullIndicator;

public class NumberViewHolder extends IndicatorViewHolder {
    private final TextView numValue;
    private final TextView textValue;
    private final ImageView bkgImage;

    /**
     * The constructor without a fragment gives the non-favourites mode of every base class method.
     */
    public NumberViewHolder(final Activity activity, View view) {
        super(activity, view);
        moreButton = view.findViewById(R.id.rin_more);
        hospitalImage = view.findViewById(R.id.rin_hospital_logo);
        shortRegionName = view.findViewById(R.id.rin_region_logo);
        alertImage = view.findViewById(R.id.rin_alert_img);
        hospitalName = view.findViewById(R.id.rin_hospital_name);
        butLay = view.findViewById(R.id.rin_buttons_lay);
        chooseHospitalBtn = view.findViewById(R.id.rin_select_hospital);
        chooseRegionBtn = view.findViewById(R.id.rin_select_region);
        chooseGroupBtn = view.findViewById(R.id.rin_select_group);
        dataLay = view.findViewById(R.id.rin_info_lay);
        noDataLay = view.findViewById(R.id.rin_no_info_lay);
        noDataText = view.findViewById(R.id.rin_no_data_text);
        numValue = view.findViewById(R.id.rin_num_value);
        // font is already set here because the super constructor has run.
        numValue.setTypeface(font);
        textValue = view.findViewById(R.id.rin_text_value);
        bkgImage = view.findViewById(R.id.rin_indicator_bkg);
    }

    public NumberViewHolder(final Activity activity, FavIndicatorsFragment fragment, View view) {
        super(activity, fragment, view);
        moreButton = view.findViewById(R.id.rin_more);
        hospitalImage = view.findViewById(R.id.rin_hospital_logo);
        shortRegionName = view.findViewById(R.id.rin_region_logo);
        alertImage = view.findViewById(R.id.rin_alert_img);
        hospitalName = view.findViewById(R.id.rin_hospital_name);
        butLay = view.findViewById(R.id.rin_buttons_lay);
        chooseHospitalBtn = view.findViewById(R.id.rin_select_hospital);
        chooseRegionBtn = view.findViewById(R.id.rin_select_region);
        chooseGroupBtn = view.findViewById(R.id.rin_select_group);
        dataLay = view.findViewById(R.id.rin_info_lay);
        noDataLay = view.findViewById(R.id.rin_no_info_lay);
        noDataText = view.findViewById(R.id.rin_no_data_text);
        numValue = view.findViewById(R.id.rin_num_value);
        numValue.setTypeface(font);
        textValue = view.findViewById(R.id.rin_text_value);
        bkgImage = view.findViewById(R.id.rin_indicator_bkg);
    }

    @Override
    public void showIndicatorData() {
        noDataLay.setVisibility(View.GONE);
        dataLay.setVisibility(View.VISIBLE);
        // The float value is formatted with the chart library's formatting helper.
        numValue.setText(Utils.getFormattedValue(indicator.getNumericValue()));
        textValue.setText(indicator.getName());
        numValue.setSelected(true);
        bkgImage.setImageResource(getBkgImage());
        // The listener is set again on every bind; it reads the indicator field when tapped, so it
        // opens whatever indicator is bound at that time.
        numValue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // On the create-indicator screen the tap does nothing.
                if (!(activity instanceof CreateNewIndicatorActivity)) {
                    Intent intent = new Intent(activity, CompareActivity.class);
                    intent.putExtra("indicator", (FullIndicator) indicator);
                    activity.startActivity(intent);
                }
            }
        });
    }

    /**
     * Lower-cases the name with the default locale and returns the picture for the first keyword
     * it contains, checked in this order; a name with both "consultas" and "urgencias" gets the
     * consultas picture. A null indicator, a null name or no match gives the generic picture.
     */
    private Integer getBkgImage() {
        Integer defaultImageId = R.drawable.generico;
        if (indicator != null) {
            if (indicator.getName() != null) {
                if (indicator.getName().toLowerCase().contains("agradecimientos")) {
                    return R.drawable.agradecimientos;
                } else if (indicator.getName().toLowerCase().contains("hospitalización")) {
                    return R.drawable.altas_hosp;
                } else if (indicator.getName().toLowerCase().contains("consultas")) {
                    return R.drawable.consultas;
                } else if (indicator.getName().toLowerCase().contains("empleados")) {
                    return R.drawable.empleados;
                } else if (indicator.getName().toLowerCase().contains("estancia media")) {
                    return R.drawable.estancia_media_hosp;
                } else if (indicator.getName().toLowerCase().contains("médicos")) {
                    return R.drawable.medicos;
                } else if (indicator.getName().toLowerCase().contains("reclamaciones")) {
                    return R.drawable.reclamaciones;
                } else if (indicator.getName().toLowerCase().contains("urgencias")) {
                    return R.drawable.urgencias;
                }
            }
        }
        return defaultImageId;
    }

    @Override
    public void showNoDataLay() {
        dataLay.setVisibility(View.GONE);
        noDataLay.setVisibility(View.VISIBLE);

        // The no-data message is the string resource formatted with the indicator's name, so it
        // names the indicator that has no data.
        noDataText.setText(activity.getString(R.string.no_data_available, indicator.getName()));
    }

    /**
     * Left empty, so this row type plays no animation when the adapter calls animate.
     */
    @Override
    public void animate() {

    }
}
