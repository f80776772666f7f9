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
	public void a() {
		preloader.preloadingUrls.remove(url);
	}

	@Override
	public void b() {
		preloader.preloadingUrls.remove(url);
	}
}
