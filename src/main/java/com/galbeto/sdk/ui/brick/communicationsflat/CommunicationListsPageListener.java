/*
 * Forwards ViewPager page-selection events to the owning fragment's page tracking.
 */
package com.galbeto.sdk.ui.brick.communicationsflat;

import android.support.v4.view.ViewPager;

class CommunicationListsPageListener extends ViewPager.SimpleOnPageChangeListener {
	final CommunicationListsFragment owner;

	CommunicationListsPageListener(CommunicationListsFragment owner) {
		this.owner = owner;
	}


	@Override
	public void onPageSelected(int position) {
		// Uses owner.viewPager's current item instead of the position argument, so trackPage gets
		// whatever that pager reports.
		int pos = owner.viewPager.getCurrentItem();
		owner.trackPage(pos);
	}
}
