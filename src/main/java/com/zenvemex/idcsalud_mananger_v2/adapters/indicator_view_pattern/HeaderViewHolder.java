package com.zenvemex.idcsalud_mananger_v2.adapters.indicator_view_pattern;

import android.app.Activity;
import android.view.View;

/**
 * Header row with no indicator content. Its three display hooks do nothing, so calls on a header
 * leave it unchanged.
 */
public class HeaderViewHolder extends IndicatorViewHolder {
	/**
	 * Creates a header holder for the given row view.
	 *
	 * @param activity    The host activity
	 * @param itemView    The view holding the UI
	 */
	public HeaderViewHolder(Activity activity, View itemView) {
		super(activity, itemView);
	}


	@Override
	public void showIndicatorData() {

	}

	@Override
	public void animate() {

	}

	@Override
	public void showNoDataLay() {

	}
}
