/*
 * Handles a tap on a who-liked-me row. When the payment manager reports no payment required for
 * that zone, it opens the tapped user's full profile and marks that user as seen; otherwise it
 * shows the payment zone.
 */
package com.galbeto.sdk.ui.fragment.child;

import android.view.View;
import android.widget.AdapterView;

import com.galbeto.sdk.model.payment.PaymentZone;

import tn.network.core.models.data.WhoLikedMeUser;
import tn.network.core.models.data.profile.Profile;

class WhoLikedMeItemClickListener implements AdapterView.OnItemClickListener {
	final WhoLikedMeFragment fragment;

	WhoLikedMeItemClickListener(WhoLikedMeFragment paramWhoLikedMeFragment) {
		fragment = paramWhoLikedMeFragment;
	}

	@Override
	public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong) {
		if (!fragment.getDatingApplication().getPaymentManager().isPaymentRequired(PaymentZone.WHO_LIKED_ME)) {
			WhoLikedMeUser item = (WhoLikedMeUser) fragment.adapter.getItem(paramInt);
			// The adapter item is cast to WhoLikedMeUser, and only its id is used to fetch the
			// full Profile from the profile manager.
			Profile currentProfile = fragment.getDatingApplication().getProfileManager().getProfile(item.getId());
			fragment.getFragmentMediator().showProfile(currentProfile);
			fragment.markUserSeen(item);

		} else {
			fragment.showPaymentZone();
		}
	}
}
