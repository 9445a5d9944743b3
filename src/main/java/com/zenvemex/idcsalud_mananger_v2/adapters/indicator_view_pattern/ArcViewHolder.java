/*
 * Binds one indicator to a row that shows its value as an arc. Both constructors look up the same
 * inherited IndicatorViewHolder views, plus the arc and the name text, by their ria_ ids. They
 * differ only in whether a FavIndicatorsFragment is passed to the superclass. showIndicatorData
 * and showNoDataLay switch between the data and no-data layouts. animate counts the arc up from
 * zero on a background thread and posts each step to the main thread. All of these read the
 * indicator, activity and fragment held by the superclass.
 */
package com.zenvemex.idcsalud_mananger_v2.adapters.indicator_view_pattern;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zenvemex.idcsalud_mananger_v2.R;
import com.zenvemex.idcsalud_mananger_v2.activity.CompareActivity;
import com.zenvemex.idcsalud_mananger_v2.activity.CreateNewIndicatorActivity;
import com.zenvemex.idcsalud_mananger_v2.fragments.FavIndicatorsFragment;
import com.zenvemex.idcsalud_mananger_v2.helpers.DimensionHelper;
import com.zenvemex.idcsalud_mananger_v2.model.database.FullIndicator;
import com.zenvemex.idcsalud_mananger_v2.view.ArcProgress;

public class ArcViewHolder extends IndicatorViewHolder {

	private final ArcProgress numValue;
	private final TextView nameText;

	// Progress status
	private int animatedProgress;

	public ArcViewHolder(Activity activity, FavIndicatorsFragment fragment, View itemView){
		super(activity, fragment, itemView);

		// These fields are declared in IndicatorViewHolder, and both constructors must assign the
		// same set, or the inherited display methods would find null views.
		moreButton = itemView.findViewById(R.id.ria_more);

		hospitalName = itemView.findViewById(R.id.ria_hospital_name);

		hospitalImage = itemView.findViewById(R.id.ria_hospital_logo);

		shortRegionName = itemView.findViewById(R.id.ria_region_logo);

		alertImage = itemView.findViewById(R.id.ria_alert_img);

		butLay = itemView.findViewById(R.id.ria_buttons_lay);

		chooseHospitalBtn = itemView.findViewById(R.id.ria_select_hospital);

		chooseRegionBtn = itemView.findViewById(R.id.ria_select_region);

		chooseGroupBtn = itemView.findViewById(R.id.ria_select_group);

		dataLay = itemView.findViewById(R.id.ria_info_lay);

		noDataLay = itemView.findViewById(R.id.ria_no_info_lay);

		noDataText = itemView.findViewById(R.id.ria_no_data_text);

		numValue = itemView.findViewById(R.id.ria_num_value_arc);

		nameText = itemView.findViewById(R.id.ria_num_value);

	}

	/**
	 * This constructor is for rows that no FavIndicatorsFragment hosts. It assigns exactly the
	 * same views as the other constructor.
	 */
	public ArcViewHolder(Activity activity, View itemView){
		super(activity, itemView);

		moreButton = itemView.findViewById(R.id.ria_more);

		hospitalName = itemView.findViewById(R.id.ria_hospital_name);

		hospitalImage = itemView.findViewById(R.id.ria_hospital_logo);

		shortRegionName = itemView.findViewById(R.id.ria_region_logo);

		alertImage = itemView.findViewById(R.id.ria_alert_img);

		butLay = itemView.findViewById(R.id.ria_buttons_lay);

		chooseHospitalBtn = itemView.findViewById(R.id.ria_select_hospital);

		chooseRegionBtn = itemView.findViewById(R.id.ria_select_region);

		chooseGroupBtn = itemView.findViewById(R.id.ria_select_group);

		dataLay = itemView.findViewById(R.id.ria_info_lay);

		noDataLay = itemView.findViewById(R.id.ria_no_info_lay);

		noDataText = itemView.findViewById(R.id.ria_no_data_text);

		numValue = itemView.findViewById(R.id.ria_num_value_arc);

		nameText = itemView.findViewById(R.id.ria_num_value);

	}

	@Override
	public void showHospitalData(){
		super.showHospitalData();

		// Extra top padding of 15 dp is added only when the row has no fragment and the indicator
		// has no alert.
		if(fragment == null && !indicator.hasAlert(activity)){

			dataLay.setPadding(0, DimensionHelper.fromDpToPx(activity, 15), 0, 0);
		}
	}

	@Override
	public void showIndicatorData() {

		noDataLay.setVisibility(View.GONE);
		dataLay.setVisibility(View.VISIBLE);

		nameText.setText(indicator.getName());
		numValue.setSuffixText(indicator.getValueRepresentation());
		numValue.setBottomText("");

		// The arc is first set straight to its final value; animate then restarts it from zero.
		numValue.setProgress(indicator.getNumericValue());
		numValue.setFinishedStrokeColor(ContextCompat.getColor(activity, indicator.getGraphicColor()));
		numValue.setUnfinishedStrokeColor(ContextCompat.getColor(activity, indicator.getLightGraphicColor()));

		numValue.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Tapping the arc opens CompareActivity, except inside CreateNewIndicatorActivity.
				// The cast requires the indicator to be a FullIndicator at runtime.
				if(!(activity instanceof CreateNewIndicatorActivity)) {
					Intent intent = new Intent(activity, CompareActivity.class);
					intent.putExtra("indicator", (FullIndicator) indicator);
					activity.startActivity(intent);
				}
			}
		});
	}

	@Override
	public void animate() {
		// A handler on the main looper lets the background thread hand each view update to the UI
		// thread.
		final Handler mainHandler = new Handler(Looper.getMainLooper());
		// Start long-running operation in a background thread
		new Thread(new Runnable() {
			public void run() {
				animatedProgress = 0;
				// The loop counts to the integer part of the value in 30 ms steps: 42.7 takes 42
				// steps, about 1.26 s, while 0 or less takes none.
				while (animatedProgress < (int) indicator.getNumericValue()) {
					animatedProgress++;
					// Update the progress bar and display the
					//current value in the text view
					mainHandler.post(new Runnable() {
						public void run() {
							numValue.setProgress(animatedProgress);
							// On the last step the arc is set to the exact value, so 42.7 ends at
							// 42.7 and not 42.
							if (animatedProgress == (int) indicator.getNumericValue()) {
								numValue.setProgress(indicator.getNumericValue());
							}
						}
					});
					try {
						// Sleep for 30 milliseconds.
						//Just to display the progress slowly
						Thread.sleep(30);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		}).start();

	}

	@Override
	public void showNoDataLay() {

		dataLay.setVisibility(View.GONE);
		noDataLay.setVisibility(View.VISIBLE);

		// The no-data message is formatted with the indicator's name.
		noDataText.setText(activity.getString(R.string.no_data_available, indicator.getName()));

	}
}
