/*
 * Decides when to offer the review dialog and shows it. On construction it subscribes to the
 * application's event bus: a profile update marks rating as accepted, and a stock purchase sets a
 * rate-after-payment flag. Launch and message counters allow the dialog only on exact multiples,
 * and showing it clears that flag.
 */
package com.galbeto.sdk.manager;

import android.content.Context;
import android.os.Bundle;

import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.events.ProfileUpdateEvent;
import com.galbeto.sdk.events.payment.StockPurchaseEvent;
import com.galbeto.sdk.ui.dialog.ReviewDialog;

public class RateTheAppPopupManager
{
	private final String dialogTag = "ReviewDialog";
	private final int launchCountStep = 4;
	private final int eventCountStep = 10;
	private de.greenrobot.event.EventBus eventBus;
	private AppPreferences preferences;
	private DatingApplication application;

	public RateTheAppPopupManager(Context context) {
		application = (DatingApplication)context.getApplicationContext();
		eventBus = application.getEventBus();
		preferences = application.getPreferences();

		// Registering is what delivers ProfileUpdateEvent and StockPurchaseEvent to the onEvent
		// handlers.
		eventBus.register(this);
	}

	public void onEvent(ProfileUpdateEvent event) {
		preferences.markRateAppAccepted();
	}
	
	public void onEvent(StockPurchaseEvent event) {
		preferences.setNeedRateAfterPayment(true); 
	}
	
	public boolean shouldShowOnLaunch() {
		int loginIndex = preferences.getLoginIndex();
		// True on every fourth login index until rating is accepted; for example, index 8 gives 8
		// % 4 = 0 (show), while index 6 gives 2 (skip).
		return !preferences.isRateAppAccepted() && loginIndex % launchCountStep == 0;
	}
	
	public boolean shouldShowOnCount() {
		int loginIndex = preferences.getSentToNotHotMessagesCount();
		// Same rule applied to the sent-message count with a step of 10, so counts 0, 10 and 20
		// qualify.
		return !preferences.isRateAppAccepted() && loginIndex % eventCountStep == 0;
	}
	
	public boolean hasRated() {
		return preferences.isNeedRateAfterPayment();
	}
	
	public void showReviewDialog(ReviewDialog.FromType type) {
		ReviewDialog rateTheAppDialog = new ReviewDialog();
		Bundle args = new Bundle();
		args.putInt("FROM_KEY", type.ordinal());
		rateTheAppDialog.setArguments(args);
		application.getDialogManager().showDialog(rateTheAppDialog, dialogTag);
		// hasRated then returns false until the next StockPurchaseEvent sets the flag again.
		preferences.setNeedRateAfterPayment(false);
	}
}
