/*
 * Keeps images warm for a swipe-style list of users as the current user and photo indexes change.
 * onUserChanged runs its steps in a fixed order. It drops the previous user's photos from
 * Picasso's memory cache, cancels tracked preloads for earlier users, then starts the current
 * user's first photos and the next users' first photos. urlsByIndex ties each started URL to its
 * user index so stale ones can be cancelled. The avatar flag picks which photo URL every step
 * uses.
 */
package com.galbeto.sdk.util.images;

import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.util.Logger;
import com.google.gson.internal.LinkedTreeMap;
import com.squareup.picasso.Picasso;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import tn.network.core.models.data.LikeOrNotUser;
import tn.network.core.models.data.Photo;
import tn.network.core.models.data.profile.Profile;

public class LikeOrNotImagePreloader extends BaseImagePreloader {
	private final String tag = "LikeOrNotImagePreloader";
	/**
	 * Holds one URL per user index; a later loadUrl for the same index replaces the earlier entry.
	 */
	private Map<Integer, String> urlsByIndex = new LinkedTreeMap<>();
	private List<LikeOrNotUser> users;
	private int preloadAheadCount = 3;
	private int preloadPhotosPerUser = 2;
	private int preloadPhotoCount = 3;
	private boolean useAvatarUrls;

	public LikeOrNotImagePreloader(DatingApplication application, List<LikeOrNotUser> users) {
		super(application);
		this.users = users;
		this.application = application;
	}

	public void setAvatarUrlMode(boolean flag) {
		useAvatarUrls = flag;
	}

	public void onUserChanged(int currentUserIndex) {
		if (users.isEmpty()) return;

		clearPreviousUser(currentUserIndex);
		releaseStaleUrls(currentUserIndex);
		preloadFirstUserPhotos(currentUserIndex);
		preloadNextUsers(currentUserIndex);
	}

	private void clearPreviousUser(int currentUserIndex) {
		int indexToClear = currentUserIndex - 1;
		// Only an index after the first user and inside the list has a valid previous user.
		// invalidate removes that user's photo URLs from the memory cache rather than cancelling
		// fetches.
		if (currentUserIndex <= 0 || currentUserIndex >= users.size()) return;

		List<Photo> photosToClear = users.get(indexToClear).getPhotos();
		for (Photo photo : photosToClear) {
			Picasso.with(application).invalidate(getPhotoUrl(photo));
		}
		Logger.log("LikeOrNotImagePreloader", "clearPreviousUsersFromMemory()," +
				" indexToClear=" + indexToClear + "  cleared prev. photos, count=" + photosToClear.size());
	}

	protected String getPhotoUrl(Photo photo) {
		String url;
		if (useAvatarUrls) {
			url = photo.getAvatarUrl();
		} else {
			url = photo.getFullSizeUrl();
		}
		return url;
	}

	private void releaseStaleUrls(int currentUserIndex) {
		// Cancels and forgets every tracked preload whose user index is below the current one.
		// Removal goes through the iterator so the walk over the map can continue.
		for (Iterator<Map.Entry<Integer, String>> iterator = urlsByIndex.entrySet().iterator(); iterator.hasNext(); ) {
			Integer index = iterator.next().getKey();
			if (index < currentUserIndex) {
				String url = urlsByIndex.get(index);
				cancelPreload(url);
				iterator.remove();
			}
		}
	}

	private void preloadNextUsers(int currentUserIndex) {
		Logger.log(getTag(), "loadNextUsers() currentUserIndex=" + currentUserIndex);
		// With 10 users and current index 4, from is 5 and to is min(7, 10) = 7, so users 5 and 6
		// get their first photo. At the last user, index 9, from is 9 and to is 10, so only the
		// current user is touched.
		int from = Math.min(currentUserIndex + 1, users.size() - 1);
		int to = Math.min(currentUserIndex + preloadAheadCount, users.size());
		for (int index = from; index < to; index++) {
			LikeOrNotUser userToPreload = users.get(index);
			Profile userProfile = application.getUserManager().toCachedProfile(userToPreload);
			List<Photo> photos = userProfile.getPhotos();
			if (photos != null && !photos.isEmpty()) {
				loadUrl(index, getPhotoUrl(photos.get(0)));
			}
		}
	}

	private void preloadFirstUserPhotos(int userIndex) {
		Logger.log(getTag(), "preloadFirstUserPhotos");
		if (userIndex < users.size()) {
			List<Photo> photos = users.get(userIndex).getPhotos();
			// At most preloadPhotosPerUser photos are taken from the front of the list.
			for (int i = 0; i < photos.size() && i < preloadPhotosPerUser; i++) {
				String photoUrl = getPhotoUrl(photos.get(i));
				loadUrl(userIndex, photoUrl);
			}
		}
	}

	public void onPhotoChanged(int userIndex, int currentPhotoIndex) {
		LikeOrNotUser user = users.get(userIndex);
		// With 5 photos and current photo 1, from is 2 and to is min(4, 5) = 4, so photos 2 and 3
		// are preloaded.
		int from = Math.min(currentPhotoIndex + 1, user.getPhotos().size() - 1);
		int to = Math.min(currentPhotoIndex + preloadPhotoCount, user.getPhotos().size());
		List<Photo> photos = user.getPhotos().subList(from, to);
		for (Photo photo : photos) {
			loadUrl(userIndex, getPhotoUrl(photo));
		}

		Logger.log(getTag(), "onPhotoChanged" +
				" userIndex=" + userIndex +
				" currentPhotoIndex=" + currentPhotoIndex +
				" preloadCount=" + photos.size());
	}

	private void loadUrl(int userIndex, String url) {
		if (preloadUrl(url)) {
			urlsByIndex.put(userIndex, url);
			Logger.log("LikeOrNotImagePreloader", "loadUrl"
			 + " index=" + userIndex +
					" url=" + url);
		}
	}

	@Override
	public void stopAllPreloads() {
		super.stopAllPreloads();
		urlsByIndex.clear();
	}
}
