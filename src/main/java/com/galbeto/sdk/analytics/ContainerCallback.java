package com.galbeto.sdk.analytics;

import com.google.android.gms.common.api.w;
import com.google.android.gms.tagmanager.g;

class ContainerCallback implements w<g> {

	final GaAnalyticsHelper helper;

	ContainerCallback(final GaAnalyticsHelper helper) {
		this.helper = helper;
	}


	@Override
	public void a(g container) {
		container.c();
		container.d();
	}
}
