package com.zenvemex.idcsalud_mananger_v2.adapters.indicator_view_pattern;

import android.app.Activity;
import android.view.View;

/**
 * Header row with no indicator content. Its three display hooks do nothing, so calls on a header
 * leave it unchanged.
 */
public class HeaderViewHolder extends IndicatorViewHolder {
	/**
	 * Default constructor.
	 *
	 * @param mContext    The context from where we have this activity
	 * @param mView       The view holding the UI
	 */
	public HeaderViewHolder(Activity mContext, View mView) {
		super(mContext, mView);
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
