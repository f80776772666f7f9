/*
 * Preloads profile images in a scrolling search list, a few positions beyond the visible range in
 * the scroll direction. onScroll infers the direction from how the first visible position moved.
 * When the direction flips, it cancels tracked preloads outside a window around the visible items,
 * then fills the next window. preloadNearby also cancels tracked preloads outside the window it is
 * about to fill. configureRequest crops every request to a square of the image manager's maximum
 * size.
 */
package com.galbeto.sdk.util.images;

import android.text.TextUtils;

import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.util.Logger;
import com.google.gson.internal.LinkedTreeMap;
import com.squareup.picasso.RequestCreator;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import tn.network.core.models.data.profile.Profile;

public class SearchImagePreloader extends BaseImagePreloader {
	private final String tag = "SearchImagePreloader Picasso";
	@SuppressWarnings("FieldCanBeLocal")
	private final int startOffset;
	@SuppressWarnings("FieldCanBeLocal")
	private final int endOffset;
	private LinkedTreeMap<Integer, String> urlsByIndex = new LinkedTreeMap<>();
	private int offset;
	private int preloadCount = 3;
	// 0: scrolling forward, 1: scrolling back
	private int scrollDirection;
	private int lastPosition;
	private List<Profile> profiles;
	private int imageSize;

	public SearchImagePreloader(DatingApplication application) {
		super(application);
		startOffset = 0;
		endOffset = 1;
		offset = 1;
		scrollDirection = 0;
		imageSize = application.getImageManager().getMaxImageSize();
	}

	public void setProfiles(List<Profile> profiles) {
		this.profiles = profiles;
		// Forgets the index-to-URL mapping but does not cancel requests already started.
		urlsByIndex.clear();
	}

	public void preloadInitial() {
		if (profiles == null || profiles.isEmpty()) return;

		// While the direction is 0, this preloads positions 1 to preloadCount, clamped to the
		// list.
		preloadNearby(0, 0);
	}

	@Override
	protected void configureRequest(RequestCreator request) {
		request.resize(imageSize, imageSize);

		request.centerCrop();

		// Picasso resizes only when the source is larger than the target, so small images are not
		// enlarged.
		request.onlyScaleDown();
	}

	public void onScroll(int firstVisibleItem, int nextVisibleItem) {
		if (profiles == null || profiles.isEmpty()) return;

		// An unchanged first position keeps the previous direction.
		int actualScrollDirection = scrollDirection;
		if (firstVisibleItem > lastPosition) {
			actualScrollDirection = 0;
		} else if (firstVisibleItem < lastPosition) {
			actualScrollDirection = 1;
		}

		if (actualScrollDirection != scrollDirection) {
			// With offset 1, tracked preloads outside first-1 to next+1 are cancelled.
			stopOffsetPreloading(firstVisibleItem, nextVisibleItem);
		}
		scrollDirection = actualScrollDirection;

		if (firstVisibleItem != lastPosition) {
			preloadNearby(firstVisibleItem, nextVisibleItem);
		}
		lastPosition = firstVisibleItem;
	}

	private void preloadNearby(int firstVisibleItem, int nextVisibleItem) {
		int startIndex = 0;
		int endIndex = 0;
		switch (scrollDirection) {
			case 0:
				// Scrolling forward from next=5 with preloadCount 3 gives positions 6 to 8;
				// scrolling back from first=10 gives 7 to 9.
				startIndex = nextVisibleItem + 1;
				endIndex = nextVisibleItem + preloadCount;
				break;

			case 1:
				startIndex = firstVisibleItem - preloadCount;
				endIndex = firstVisibleItem - 1;
				break;
		}

		startIndex = Math.max(startIndex, 0);

		endIndex = Math.max(endIndex, 0);
		endIndex = Math.min(endIndex, profiles.size() - 1);

		// Near the end, start can pass end. For example, 8 items and next=7 give start 8 and end
		// 7, so the loop runs from the smaller value and still covers position 7.
		int minIndex = Math.min(startIndex, endIndex);
		Logger.log(tag, "preloadNextUrls firstVisiblePosition=" + firstVisibleItem +
				" startIndex = " + minIndex +
				" endIndex = " + endIndex);
		cancelOutOfRange(minIndex, endIndex);
		for (int i = minIndex; i <= endIndex; i++) {
			Profile profile = profiles.get(i);
			// Profiles without a primary photo are skipped. The avatar URL is preferred, with the
			// full-size URL as the fallback.
			if (profile.getPrimaryPhoto() == null) continue;

			String url = profile.getPrimaryPhoto().getAvatarUrl();
			if (TextUtils.isEmpty(url)) {
				url = profile.getPrimaryPhoto().getFullSizeUrl();
			}

			if (!preloadingUrls.contains(url)) {
				loadUrl(i, url);
			}
		}
	}

	private void loadUrl(int index, String url) {
		if (url != null && preloadUrl(url)) {
			urlsByIndex.put(index, url);
			Logger.log(tag, "loadUrl index=" + index);
		}
	}

	private void stopOffsetPreloading(int firstVisibleItem, int nextVisibleItem) {
		Logger.log(tag, "stopOffsetPreloading");
		cancelOutOfRange(firstVisibleItem - offset, nextVisibleItem + offset);
	}

	private void cancelOutOfRange(int firstVisibleItem, int nextVisibleItem) {
		Iterator<Map.Entry<Integer, String>> iterator = urlsByIndex.entrySet().iterator();
		while (iterator.hasNext()) {
			Map.Entry<Integer, String> next = iterator.next();
			Integer index = next.getKey();
			if (index < firstVisibleItem || index > nextVisibleItem) {
				String url = next.getValue();
				cancelPreload(url);
				iterator.remove();
			}
		}
	}

	public void setPreloadCount(int preloadCount) {
		this.preloadCount = preloadCount;
	}

	@Override
	public void stopAllPreloads() {
		super.stopAllPreloads();
		urlsByIndex.clear();
	}

	@Override
	protected String getTag() {
		return tag;
	}
}
