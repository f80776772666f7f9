/*
 * Picasso callback that removes its URL from the preloader's set of URLs in progress whether the
 * load succeeds or fails.
 */
package com.galbeto.sdk.util.images;

import com.squareup.picasso.Callback;

class PreloadCallback implements Callback {
	final String url;
	final BaseImagePreloader preloader;

	PreloadCallback(BaseImagePreloader preloader, String url) {
		this.preloader = preloader;
		this.url = url;
	}

	@Override
	public void onSuccess() {
		preloader.preloadingUrls.remove(url);
	}

	@Override
	public void onError() {
		preloader.preloadingUrls.remove(url);
	}
}
