/*
 * A banner that invites the user to upgrade in order to send photos. init inflates the layout and,
 * only when the config enables the upgrade banner, calls updateBanner. updateBanner picks the
 * styling from the NEW_BN_SPLIT split, chooses the message from the payment permissions and wires
 * the close and upgrade buttons. While attached to a window the banner is registered on the event
 * bus, and each AlbumEvent or PushEvent runs updateBanner again, so the text follows changes in
 * permissions.
 */
package com.galbeto.sdk.ui.widget.communication;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.DrawableResources;
import com.galbeto.sdk.LayoutResources;
import com.galbeto.sdk.StringIds;
import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.events.AlbumEvent;
import com.galbeto.sdk.events.PushEvent;
import com.galbeto.sdk.manager.PaymentManager;
import com.galbeto.sdk.model.GATracking;
import com.galbeto.sdk.model.payment.PaymentZone;

import tn.network.core.models.data.SplitType;

public class UpToSendPhotoBanner extends RelativeLayout {

	DatingApplication application;

	public UpToSendPhotoBanner(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		application = (DatingApplication)this.getContext().getApplicationContext();
		inflate(getContext(), LayoutResources.section_up_to_send_photo_banner, this);
		
		if (application.getConfigManager().isUpgradeBannerEnabled())
		    updateBanner();
	}


	protected void updateBanner()
	{
	    View button = findViewById(ViewIds.upgrade_button);
        View closeButton = findViewById(ViewIds.close_banner_button);

		if (application.getUserManager().hasSplit(SplitType.NEW_BN_SPLIT)) {
		    setBackgroundResource(DrawableResources.bg_chat_up_to_send_photo_banner_bdu);
            button.setBackgroundResource(DrawableResources.bg_uptosend_details_bdu);
			// setStateListAnimator exists only from API 21, so older devices keep the default
			// press animation.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				button.setStateListAnimator(null);
			}
        } else {
            setBackgroundResource(DrawableResources.bg_chat_up_to_send_photo_banner);
        }

		TextView bannerTextView = (TextView) findViewById(ViewIds.banner_message);
		PaymentManager paymentManager = application.getPaymentManager();

		// A value of 0 means the layout's own text stays. Viewing sent photos is checked first: a
		// user who can view but not send gets the features text, and a user who can do both keeps
		// the default text.
		int textId = 0;

		if (!paymentManager.canViewSentPhotos())
			textId = StringIds.send_photo_upgrade_banner_membership;
		else if (!paymentManager.canSendPhotos())
			textId = StringIds.send_photo_upgrade_banner_features;

		if (textId > 0) {
			bannerTextView.setText(application.getString(textId));
		}

		// New listeners replace the earlier ones on each update, so repeated events never stack
		// handlers.
		closeButton.setOnClickListener(new UpToSendBannerCloseListener(this));
        button.setOnClickListener(new UpToSendBannerUpgradeListener(this));


	}

	public void show() {
		setVisibility(View.VISIBLE);
	}

	public void hide() {
		setVisibility(View.GONE);
	}

	final void onUpgradeClicked() {
		application.getTracker().trackEvent(GATracking.Category.SEND_PHOTO, GATracking.Action.CLICK, GATracking.Label.SEND_PHOTO_BANNER_BUTTON);
		PaymentManager paymentManager = application.getPaymentManager();
		// The payment flow opens only for users who cannot send photos; the banner hides in every
		// case.
		if (!paymentManager.canSendPhotos())
			paymentManager.startPaymentForZone(PaymentZone.SEND_PHOTOS);

		hide();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Registration is paired with the unregister in onDetachedFromWindow, so events reach the
		// banner only while it is attached.
		application.getEventBus().register(this);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		application.getEventBus().unregister(this);
	}

	@SuppressWarnings("unused")
	public void onEvent(AlbumEvent event) {
		updateBanner();
	}

	@SuppressWarnings("unused")
	public void onEvent(PushEvent event) {
		updateBanner();
	}


}
