/*
 * Full-screen dialog fragment that shows one remarketing banner image. The banner is handed in
 * through setBanner, restored from saved state, or requested from the remarketing manager for the
 * set placement, which answers through onBannerReady. A banner without raw data, image URL or
 * target URL dismisses the dialog. BannerLoadCallback shows the close button once the image load
 * ends, and any RemarketingPlacementEvent on the bus dismisses the dialog while it is started.
 */
package com.galbeto.sdk.ui.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.LayoutResources;
import com.galbeto.sdk.StyleResources;
import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.events.RemarketingPlacementEvent;
import com.galbeto.sdk.remarketing.BannerImageView;
import com.galbeto.sdk.remarketing.BannerListener;
import com.galbeto.sdk.remarketing.RemarketingManager;
import com.squareup.picasso.Callback;

import tn.network.core.models.data.RemarketingBanner;

public class RemarketingBannerDialog extends DialogFragment implements BannerListener {
	private DatingApplication application;
	private BannerImageView bannerView;
	private RemarketingManager.RemarketingPlacement placement;
	private RemarketingBanner banner;
	/**
	 * Bundle key under which the current banner is saved and restored.
	 */
	private final String bannerDataKey = "banner_list_data_key";
	/**
	 * Set before showing; onActivityCreated reads it to choose the initial cancelable state.
	 */
	private boolean notCancelable = false;
	private View.OnClickListener bannerClickListener = new BannerClickListener(this);
	private View.OnClickListener closeClickListener = new BannerCloseListener(this);
	/**
	 * Package-visible so BannerLoadCallback can show it once the image loads or fails.
	 */
	View closeButton;
	private Callback picassoCallback = new BannerLoadCallback(this);

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The application context is cast to DatingApplication, the source of the remarketing
		// manager and event bus used later.
		application = (DatingApplication) activity.getApplicationContext();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(LayoutResources.dialog_remarketing, container, false);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		if (savedInstanceState != null) {
			// A restored banner lets onActivityCreated skip the request to the remarketing
			// manager.
			banner = savedInstanceState.getParcelable(bannerDataKey);
		}
		setStyle(STYLE_NO_TITLE, StyleResources.Dialog);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (notCancelable) {
			setCancelable(false);
		} else {
			setCancelable(true);
		}
		// Views must be bound first, because onBannerReady passes the banner to bannerView.
		initViews();

		if (banner != null) {
			onBannerReady(banner);
		} else {
			// Uses the placement given to setPlacement, with this dialog as the listener that
			// receives the banner.
			application.getRemarketingManager().requestBanner(this, placement);
		}
	}

	private void initViews() {
		bannerView = (BannerImageView) getView().findViewById(ViewIds.remarketing_banner);
		bannerView.setListener(picassoCallback);
		bannerView.setClickListener(bannerClickListener);
		closeButton = getView().findViewById(ViewIds.close_button);
		closeButton.setOnClickListener(closeClickListener);
	}

	@Override
	public void onBannerReady(RemarketingBanner banner) {
		if (isInvalidBanner(banner)) {
			this.dismiss();
		} else {
			bannerView.onBannerReady(banner);
			// Stored only when valid, so onSaveInstanceState saves a banner that can be shown
			// again.
			this.banner = banner;
		}
	}

	private boolean isInvalidBanner(RemarketingBanner banner) {
		// Example: a banner whose raw image URL is empty counts as invalid even when its target
		// URL is set, so the dialog dismisses.
		return banner == null || banner.getRaw() == null || TextUtils.isEmpty(banner.getRaw().getImageFullUrl())
				|| TextUtils.isEmpty(banner.getRaw().getUrl());
	}

	public void setPlacement(RemarketingManager.RemarketingPlacement placement) {
		this.placement = placement;
	}

	public void setNotCancelable(boolean notCancelable) {
		this.notCancelable = notCancelable;
	}

	public void setBanner(RemarketingBanner banner) {
		this.banner = banner;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		outState.putParcelable(bannerDataKey, banner);
		super.onSaveInstanceState(outState);
	}

	/**
	 * Dismisses for any placement event, whatever placement it carries.
	 */
	public void onEvent(RemarketingPlacementEvent event) {
		dismiss();
	}

	@Override
	public void onStart() {
		super.onStart();
		// Registered only between onStart and onStop, pairing with the unregister in onStop.
		application.getEventBus().register(this);
		// The window is stretched to fill the screen here, once the dialog exists.
		getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
	}

	@Override
	public void onStop() {
		super.onStop();
		application.getEventBus().unregister(this);
	}

	/**
	 * Public no-argument constructor for the fragment framework to recreate the dialog.
	 */
	public RemarketingBannerDialog() {
	}
}
