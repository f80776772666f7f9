/*
 * Warms Picasso's image cache with low-priority fetches for URLs missing from the app's shared
 * memory cache, and records each started URL. Every request is tagged with its own URL, so
 * cancelPreload and stopAllPreloads can stop it by tag. Subclasses choose the URLs and can adjust
 * each request through configureRequest.
 */
package com.galbeto.sdk.util.images;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.util.Logger;
import com.squareup.picasso.LruCache;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;
import java.util.List;

public class BaseImagePreloader {
	protected DatingApplication application;
	protected List<String> preloadingUrls = new ArrayList<>();
	private LruCache cache;

	public BaseImagePreloader(Context ctx) {
		this.application = (DatingApplication)ctx.getApplicationContext();
		cache = application.getImageManager().getMemoryCache();
	}

	/**
	 * Returns true only when a fetch was started. A null or empty URL, or one already found in the
	 * memory cache, returns false and sends no request.
	 */
	protected boolean preloadUrl(String url) {
		boolean result = false;
		if (!TextUtils.isEmpty(url)) {
			result = cache.get(url) == null;
			if (result) {
				RequestCreator request = Picasso.with(application)
																				 .load(url);
				request.tag(url).priority(Picasso.Priority.LOW).config(Bitmap.Config.RGB_565);

				configureRequest(request);

				request.fetch(new PreloadCallback(this, url));
				preloadingUrls.add(url);
			}
		}
		return result;
	}

	/**
	 * Runs after tag, priority and config are set and before fetch; it does nothing here.
	 */
	protected void configureRequest(RequestCreator request) {
	}

	public void stopAllPreloads() {
		for (String url : preloadingUrls) {
			cancelPreload(url);
		}
		Logger.log(getTag(), "stopAllPreloads()");
	}

	protected void cancelPreload(String url) {
		Picasso.with(application).cancelTag(url);
	}

	protected String getTag() {
		return "BaseImagePreloader";
	}
}
