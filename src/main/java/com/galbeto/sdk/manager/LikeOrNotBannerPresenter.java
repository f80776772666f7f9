/*
 * Adds a payment banner and a remarketing banner to the like-or-not presenter, each able to take
 * the place of the next profile card. While the payment banner is visible, like and skip act on
 * the banner. Otherwise they consume the current user, show the next one, mark the view loading
 * and send a like or skip request; the server replies clear the loading state. The four banner
 * flags are kept across recreation under fixed bundle keys.
 */
package com.galbeto.sdk.manager;

import android.os.Bundle;

import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.model.GATracking;
import com.galbeto.sdk.util.Logger;

import tn.network.core.models.data.LikeOrNotUser;
import tn.phoenix.api.actions.AddUserLikeAction;
import tn.phoenix.api.actions.SkipUserAction;
import tn.phoenix.api.actions.payapi.PaymentZoneAction;

public class LikeOrNotBannerPresenter extends LikeOrNotPresenter {

	private final String paymentBannerVisibleKey = "extras_payment_banner_visible";
	private final String paymentBannerNextKey = "extras_is_payment_banner_next";
	private final String remarketingBannerVisibleKey = "extras_remarketing_banner_visible";
	private final String remarketingBannerNextKey = "extras_is_remarketing_banner_next";

	protected boolean paymentBannerVisible;
	protected boolean paymentBannerNext;

	private boolean remarketingBannerVisible;
	private boolean remarketingBannerNext;

	protected LikeOrNotBannerPresenter(DatingApplication application) {
		super(application);
	}

	public boolean isPaymentBannerVisible() {
		return paymentBannerVisible;
	}

	public boolean isRemarketingBannerVisible() {
		return remarketingBannerVisible;
	}

	/**
	 * Creates this subclass only when the inherited shared instance is still null, then returns
	 * that shared instance cast to this type.
	 */
	public static LikeOrNotBannerPresenter getPaymentInstance(DatingApplication application) {
		if (instance == null) {
			instance = new LikeOrNotBannerPresenter(application);
		}

		return (LikeOrNotBannerPresenter) instance;
	}

	@Override
	public void restoreState(Bundle state) {
		super.restoreState(state);
		// On a null bundle the flags keep their current values.
		if (state != null) {
			paymentBannerVisible = state.getBoolean(paymentBannerVisibleKey, false);
			paymentBannerNext = state.getBoolean(paymentBannerNextKey, false);
			remarketingBannerNext = state.getBoolean(remarketingBannerNextKey, false);
			remarketingBannerVisible = state.getBoolean(remarketingBannerVisibleKey, false);
		}
	}

	@Override
	public void saveState(Bundle data) {
		data.putBoolean(paymentBannerVisibleKey, paymentBannerVisible);
		data.putBoolean(paymentBannerNextKey, paymentBannerNext);

		data.putBoolean(remarketingBannerNextKey, remarketingBannerNext);
		data.putBoolean(remarketingBannerVisibleKey, remarketingBannerVisible);

		super.saveState(data);
	}

	@Override
	public void onLikeClicked() {
		// While the payment banner covers the card, a like only shows the refresh indicator; no
		// user is consumed and no request is sent.
		if (paymentBannerVisible && getBannerView() != null) {
			getBannerView().showRefreshing();
		} else {
			// Checked before reading users, so an index at or past the end reports exhaustion
			// instead of throwing IndexOutOfBoundsException.
			if (currentIndex >= users.size()) {
				onUsersExhausted();
				return;
			}
			LikeOrNotUser user = users.get(currentIndex);
			currentIndex++;

			showNextUser();

			if (view != null) {
				view.setLoading(true);
			}

			trackClick(GATracking.Label.LIKE_BUTTON);

			if (user != null) {
				application.getNetworkManager().addUserLike(user.getId());
			}
		}
	}

	@Override
	public void onSkipClicked() {
		if (paymentBannerVisible && getBannerView() != null) {
			// hide banner
			getBannerView().setBusy(false);
			paymentBannerVisible = false;
			// Records, in the inherited field, the position where the banner was dismissed.
			lastSkipBannerIndex = getCurrentIndex();
		} else {
			if (currentIndex >= users.size()) {
				onUsersExhausted();
				return;
			}
			LikeOrNotUser user = users.get(currentIndex);
			currentIndex++;

			showNextUser();

			if (view != null) {
				view.setLoading(true);
			}

			trackClick(GATracking.Label.SKIP_BUTTON);

			if (user != null) {
				application.getNetworkManager().skipUser(user.getId());
			}
		}
	}
	
	@Override
	protected void checkBanners() {
		if (isPaymentBannerVisible()) {
			showPaymentBannerIfNeeded();
		}
	}
	
	@Override
	public void onServerAction(PaymentZoneAction action) {
		// The banner is cleared only on a successful reply, while it is shown and no further
		// banner is due.
		if (action.isSuccess() && !isPaymentBannerDue() && isPaymentBannerVisible()) {
			Logger.log("LikeOrNotPresenterHH", "PaymentZoneAction");
			getBannerView().setBusy(false);
			paymentBannerNext = false;
			paymentBannerVisible = false;
		}
	}

	@Override
	protected void showPaymentBannerIfNeeded() {
		// Example: with next true and visible false, visible becomes true and next resets, so the
		// due check below is skipped. With both false and a banner due, the view turns busy and
		// next becomes true, so the following call shows it.
		paymentBannerVisible |= paymentBannerNext; // the payment card dealt after the last person is on top now
		paymentBannerNext = false;
		if (isPaymentBannerDue() && !paymentBannerVisible) {
			getBannerView().setBusy(true);
			// The enclosing check requires visible to be false, so this always sets next to true.
			paymentBannerNext = paymentBannerVisible ? false : true;
		}
	}

	@Override
	protected void showRemarketingBannerIfNeeded() {
		if (isRemarketingBannerDue() && !remarketingBannerVisible) {
			getBannerView().setEmptyVisible(true);
			// As with the payment banner, this always sets next to true.
			remarketingBannerNext = remarketingBannerVisible ? false : true;
		}
	}
	
	@Override
	public void onServerAction(AddUserLikeAction action) {
		view.setRefreshing(false);
        view.setLoading(false);
	}

	@Override
	public void onServerAction(SkipUserAction action) {
		view.setRefreshing(false);
        view.setLoading(false);
	}

}
