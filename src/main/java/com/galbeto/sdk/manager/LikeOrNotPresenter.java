/*
 * Runs a like-or-skip flow over a list of users fetched in pages from the network. A like or skip
 * sends a request and moves currentIndex forward. The matching onServerAction callback then shows
 * the next user, places payment or remarketing banners at fixed positions, and asks for another
 * gallery page when the list runs low. Gallery responses append only users not already in the
 * list. The list, the index and the skipped-banner index live in one lazily created instance, are
 * saved to and restored from a Bundle, and reach the event bus and server callbacks only after
 * register is called.
 */
package com.galbeto.sdk.manager;

import android.os.Bundle;

import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.events.BusEventChangeProgressVisibility;
import com.galbeto.sdk.events.ChatSyncEvent;
import com.galbeto.sdk.events.RemarketingPlacementEvent;
import com.galbeto.sdk.events.profile.ProfileLikeEvent;
import com.galbeto.sdk.likes.view.LikeOrNotListView;
import com.galbeto.sdk.likes.view.LikesView;
import com.galbeto.sdk.model.GATracking;
import com.galbeto.sdk.model.payment.PaymentZone;
import com.galbeto.sdk.remarketing.RemarketingManager.RemarketingPlacement;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import tn.network.core.models.data.LikeOrNotGalleryData;
import tn.network.core.models.data.LikeOrNotUser;
import tn.phoenix.api.actions.AddUserLikeAction;
import tn.phoenix.api.actions.LikeOrNotGalleryAction;
import tn.phoenix.api.actions.SearchAction;
import tn.phoenix.api.actions.SkipUserAction;
import tn.phoenix.api.actions.payapi.PaymentZoneAction;

public class LikeOrNotPresenter {
	
	/**
	 * Shared through getInstance, so the user list and index outlive any one view.
	 */
	protected static LikeOrNotPresenter instance;

    // region fields
	protected LikeOrNotListView view;
	protected DatingApplication application;

	protected ArrayList<LikeOrNotUser> users = new ArrayList<>();
	/**
	 * Position of the user on screen; it moves forward before the server answers, so it can equal
	 * users.size() once the list is used up.
	 */
	protected int currentIndex = 0;
	/**
	 * Only read by canShowPaymentBanner, where false turns payment banners off.
	 */
	protected boolean enabled = true;

    /**
     * True while a gallery request is in flight, so showNextUser does not send a second one.
     */
    private boolean galleryLoading;
	/**
	 * While true, like, skip and profile taps act on the payment banner instead of on a user.
	 */
	private boolean bannerShown;
	/**
	 * While true, isRemarketingBannerDue returns false; a placement event sets it and setView
	 * clears it.
	 */
	private boolean remarketingPending;
	private boolean remarketingEnabled = true;

	/**
	 * A new page is requested once currentIndex >= users.size() - 5; with 20 users that is index
	 * 15, with five users left.
	 */
	private final int preloadThreshold = 5;
	/**
	 * The payment banner is due at every multiple of this: 7, 14, 21 and so on.
	 */
	protected final int paymentInterval = 7;
	/**
	 * Remarketing is due at index 9 and then every 20 after it: 29, 49, 69.
	 */
	private final int remarketingInterval = 20;
	private final int remarketingStartIndex = 9; // where in the list the remarketing banner start showing

	private final String progressTag = "LikeOrNotPresenter_progress";
	/**
	 * saveState and restoreState use the same key.
	 */
	private final String skipBannerIndexKey = "extras_last_skip_banner_index";

	/**
	 * -1 means no banner has been dismissed; otherwise the payment banner is kept from coming back
	 * at this index.
	 */
	protected int lastSkipBannerIndex = -1; // stores the index at which the banner was skipped

	// endregion

	public static LikeOrNotPresenter getInstance(DatingApplication application) {
		// The instance is made once, so the application passed on later calls is ignored.
		if (instance == null) {
			instance = new LikeOrNotPresenter(application);
		}

		return instance;
	}

	public LikeOrNotPresenter(DatingApplication application) {
		this.application = application;
	}

	/**
	 * Resets the daily counter when the last session began on another day of the year, then
	 * restores the skipped-banner index from a saved Bundle if there is one.
	 */
	public void restoreState(Bundle state) {
		if (isNewDay()) {
			resetDailyCounter();
		}

		if (state != null) {
			this.lastSkipBannerIndex = state.getInt(skipBannerIndexKey);
		}
	}

	public void refresh() {
		updateView();
		updateEmptyState();
	}

	protected void updateView() {
		// Banners are checked only while online; the list itself is redrawn either way.
		if (application.getNetworkManager().isConnected()) {
			checkBanners();
		}

		view.removeUserAt(currentIndex);
		view.showUsers(users);
		// The count is shown only while the index points at a real user.
		if (currentIndex < users.size()) {
			view.showCount(currentIndex);
		}
	}

	private void updateEmptyState() {
		// The empty state turns on only when no banner covers the list and no users remain.
		view.setListEnabled(!bannerShown && currentIndex >= users.size());
	}

	public void setView(LikeOrNotListView view) {
		this.view = view;

		// Lets a newly attached view show a remarketing banner again.
		remarketingPending = false;

		// An empty or used-up list triggers a gallery request as soon as a view attaches.
		if (users.isEmpty() || currentIndex >= users.size()) {
			onUsersExhausted();
		}
	}

	public void onLikeClicked() {
		if (currentIndex >= users.size()) {
			onUsersExhausted();

		} else if (bannerShown && getBannerView() != null) {
			getBannerView().showRefreshing();

		} else {
			LikeOrNotUser user = users.get(currentIndex);
			// The index moves now; the next user appears only when
			// onServerAction(AddUserLikeAction) reports success.
			currentIndex++;

			if (view != null) {
				view.setLoading(true);
			}

			trackClick(GATracking.Label.LIKE_BUTTON);

			if (user != null) {
				application.getNetworkManager().addUserLike(user.getId());
			}
		}
	}

	public void onSkipClicked() {
		if (currentIndex >= users.size()) {
			onUsersExhausted();

		} else if (bannerShown && getBannerView() != null) {
			// hide banner
			getBannerView().setBusy(false);
			// Storing the index keeps isPaymentBannerDue false here: dismissing at 14 blocks a new
			// banner at 14, but 21 still shows one.
			bannerShown = false;
			lastSkipBannerIndex = getCurrentIndex();

		} else {
			LikeOrNotUser user = users.get(currentIndex);
			currentIndex++;

			if (view != null) {
				view.setLoading(true);
			}

			trackClick(GATracking.Label.SKIP_BUTTON);

			if (user != null) {
				application.getNetworkManager().skipUser(user.getId());
			}
		}
	}

	protected void checkBanners() {
		showPaymentBannerIfNeeded();
	}

	protected void showPaymentBannerIfNeeded() {
		if (isPaymentBannerDue() && getBannerView() != null) {
			getBannerView().setBusy(true);
			bannerShown = true;
		}
	}

	public boolean canShowPaymentBanner() {
		return enabled && isPaymentZoneAvailable();
	}

	public boolean isPaymentBannerDue() {
		boolean passCommonConditions = canShowPaymentBanner();

		// At index 14, 14 % 7 == 0, so the banner is due unless it was dismissed at 14; index 0 is
		// excluded.
		return passCommonConditions && currentIndex > 0 && (currentIndex % paymentInterval) == 0 && lastSkipBannerIndex != currentIndex;
	}

	protected boolean isRemarketingBannerDue() {
		// At 9 the start index matches; at 29, (29 - 9) % 20 == 0; at 19 the remainder is 10, so
		// not due. users.get needs currentIndex < users.size(), which showNextUser checks before
		// calling.
		return  remarketingEnabled &&
				!remarketingPending &&
				((currentIndex == remarketingStartIndex) || (currentIndex > remarketingStartIndex && (currentIndex - remarketingStartIndex) % remarketingInterval == 0 )) &&
				isRemarketingAvailable() &&
                hasPhotos(users.get(currentIndex));
	}

    private boolean hasPhotos(LikeOrNotUser lonUser) {
        return lonUser != null && lonUser.getPhotos() != null && !lonUser.getPhotos().isEmpty();
    }

    public boolean isRemarketingAvailable() {
		return application.getRemarketingManager().canShowBanner(RemarketingPlacement.LIKE_OR_NOT);
	}

	protected boolean isPaymentZoneAvailable() {
		return application.getPaymentManager().hasVariant(PaymentZone.LIKE_OR_NOT);
	}

	public void onServerAction(AddUserLikeAction action) {
		// Only success shows the next user; loading is cleared whatever the result.
		if (action.isSuccess()) {
			showNextUser();
		}
        if (view != null) {
            view.setLoading(false);
        }
	}

	public void onServerAction(SkipUserAction action) {
		// Same handling as a like: success moves on, and loading is cleared either way.
		if (action.isSuccess()) {
			showNextUser();
		}
        if (view != null) {
            view.setLoading(false);
        }
	}

	public void onServerAction(LikeOrNotGalleryAction action) {
		// Cleared first, so preloading can start again even if the response fails or no view is
		// attached.
		galleryLoading = false;
        if (view != null) {
            view.setLoading(false);
            view.setRefreshing(false);
			if (action.isSuccess()) {
				LikeOrNotGalleryData data = action.getResponse().getData();
				if (!data.isEmptyGallery()) {

					// Ids already in the list, so users repeated in a new page are dropped.
					List<String> ids = new ArrayList<>();
					for (LikeOrNotUser user : users) {
						ids.add(user.getId());
					}

					for (LikeOrNotUser user : data.getUserGallery()) {
						if (!ids.contains(user.getId())) {
							users.add(user);
						}
					}

					// True when the index is on or past the last user, so the new users must be
					// shown right away instead of waiting for the next tap.
					boolean wantsMore = currentIndex >= users.size() - 1;

					view.showUsers(users);

					if (wantsMore) {
						updateView();

						showNextUser();

					} else {
						view.showError();
						view.hideError();
					}

					updateEmptyState();
				}

			    view.setListEnabled(currentIndex >= users.size());
			}
		}
	}

	public void onServerAction(SearchAction searchAction) {
		// Search completion starts a gallery load only when the list is used up and a view is
		// attached.
		if (searchAction.isSuccess() && currentIndex >= users.size() && view != null) {
			onUsersExhausted();
		}
	}

	public void onServerAction(PaymentZoneAction action) {
		// Once payment zone data arrives, the banner is hidden if it is not due at the current
		// index.
		if (action.isSuccess() && !isPaymentBannerDue() && getBannerView() != null) {
			getBannerView().setBusy(false);
			bannerShown = false;
		}
	}

	@SuppressWarnings("unused")
	public void onEvent(RemarketingPlacementEvent event) {
		// Other placements are ignored.
		if (event.getPlacement() == RemarketingPlacement.LIKE_OR_NOT) {
			remarketingPending = true;

			if (getBannerView() != null) {
				getBannerView().refreshList();
			}
		}
	}

	/**
	 * Does not check galleryLoading itself; showNextUser does that before calling it.
	 */
	public void onUsersExhausted() {
        if (view != null) {
            view.setLoading(true);
        }

		application.getNetworkManager().requestLikeOrNotGallery();

        galleryLoading = true;
    }

	public void restoreListState(Bundle data) {
		// The keys match saveState, and the restored list replaces the current one.
		currentIndex = data.getInt("indexKey");
		users = data.getParcelableArrayList("lonKey");
	}

	public void saveState(Bundle data) {
		data.putParcelableArrayList("lonKey", users);
		data.putInt("indexKey", currentIndex);

		data.putInt(skipBannerIndexKey, lastSkipBannerIndex);
	}

	public int getCurrentIndex() {
		return currentIndex;
	}

    private boolean isNewDay() {
		// Compares only the day of the year of now with that of the stored session start.
		Calendar calendar = Calendar.getInstance();
		long current = System.currentTimeMillis();
		long lastSessionStart = application.getPreferenceManager().getLastSessionStart();
        calendar.setTimeInMillis(current);
		int dayOfYearCurrent = calendar.get(Calendar.DAY_OF_YEAR);
        calendar.setTimeInMillis(lastSessionStart);
		int dayOfYearLast = calendar.get(Calendar.DAY_OF_YEAR);
		return (dayOfYearCurrent != dayOfYearLast);
	}

	private void resetDailyCounter() {
		long currentTimeMillis = System.currentTimeMillis();
		// Zeroes the counter and stores now as the session start, so isNewDay stays false for the
		// rest of today.
		application.getPreferenceManager().setDailyCounter(0);
		application.getPreferenceManager().setLastSessionStart(currentTimeMillis);
	}

	protected void showNextUser() {
		if (view != null) {
			// With no users left the empty state turns on; otherwise banners are checked,
			// remarketing before payment, then the count and the preload.
			if (currentIndex >= users.size()) {
				view.setListEnabled(true);

			} else {
				view.setListEnabled(false);
				showRemarketingBannerIfNeeded();

				showPaymentBannerIfNeeded();

				view.showCount(currentIndex);

				// With 20 users and no request in flight, reaching index 15 shows the refresh
				// indicator and asks for more.
				if (currentIndex >= users.size() - preloadThreshold && !galleryLoading) {
					view.setRefreshing(true);
					onUsersExhausted();
				}
			}
		}
	}

	@SuppressWarnings("unused")
	public void onEvent(ProfileLikeEvent profileLikeEvent) {
		// A profile like with the banner up refreshes the banner instead.
		if (bannerShown && getBannerView() != null) {
			getBannerView().showRefreshing();

			return;
		}

		onProfileClicked();
	}

	private void onProfileClicked() {
		// Offline posts an event that shows progress and disables the UI; online tracks the tap,
		// adds the current user to the view and hides progress under the same tag.
		if (application.getNetworkManager().isConnected()) {
			trackClick(GATracking.Label.LIKE_OR_NOT_PROFILE_BUTTON);
			view.addUser(users.get(currentIndex));
			application.getEventBus().post(BusEventChangeProgressVisibility.hideProgress(progressTag));
		} else {
			application.getEventBus().post(BusEventChangeProgressVisibility.showProgressDisabledUi(progressTag));
		}
	}

	protected void showRemarketingBannerIfNeeded() {
		if (isRemarketingBannerDue() && getBannerView() != null) {
			getBannerView().setEmptyVisible(true);
		}
	}

	protected void trackClick(GATracking.Label label) {
		application.getTrackingManager().trackEvent(GATracking.Category.LIKE_OR_NOT, GATracking.Action.CLICK, label);
	}

	protected LikesView getBannerView() {
		// Banner actions need a view that also implements LikesView; otherwise this returns null
		// and every banner branch is skipped.
		return view instanceof LikesView ? (LikesView) view : null;
	}

	@SuppressWarnings("unused")
	public void onEvent(ChatSyncEvent chatSyncEvent) {
		// Drops the list and stops all callbacks; register must be called again to receive events.
		users.clear();
		currentIndex = 0;

		application.getEventBus().unregister(this);
		application.getNetworkManager().unregisterServerActions(this);
	}

	public void register() {
		// Unregistering first keeps repeated calls from adding a second registration.
		application.getEventBus().unregister(this);
		application.getEventBus().register(this);
		application.getNetworkManager().unregisterServerActions(this);
		application.getNetworkManager().registerServerActions(this);
	}

	/**
	 * like and skip behave exactly like the click handlers.
	 */
	public void like() {
		onLikeClicked();
	}

	public void skip() {
		onSkipClicked();
	}
}
