/*
 * Handles the tag manager container load started by GaAnalyticsHelper: once a holder arrives it
 * fetches the container and asks for a refresh.
 */
package com.galbeto.sdk.analytics;

import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.tagmanager.ContainerHolder;

class ContainerCallback implements ResultCallback<ContainerHolder> {

	final GaAnalyticsHelper helper;

	ContainerCallback(final GaAnalyticsHelper helper) {
		this.helper = helper;
	}


	@Override
	public void onResult(ContainerHolder container) {
		container.getContainer();
		container.refresh();
	}
}
