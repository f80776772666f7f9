/*
 * Shows one profile's photos and videos in a swipeable pager with a position counter, badges and a
 * toolbar that slides away during video playback. Once the view exists and the user is logged in,
 * or when a push event arrives, the profile and selected photo id are read from the arguments. The
 * adapter is then built or refreshed and the pager is positioned. Page changes flow back through a
 * separate listener that writes currentPosition and refreshes the counter. Playback state and the
 * big-photo payment variant survive recreation through the instance-state bundle, and view
 * references are dropped in onDestroyView.
 */
package com.galbeto.sdk.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.galbeto.sdk.R;
import com.galbeto.sdk.DrawableResources;
import com.galbeto.sdk.LayoutResources;
import com.galbeto.sdk.StringIds;
import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.events.AlbumEvent;
import com.galbeto.sdk.events.MessageTextEvent;
import com.galbeto.sdk.events.PushEvent;
import com.galbeto.sdk.model.GATracking;
import com.galbeto.sdk.model.payment.PaymentZone;
import com.galbeto.sdk.module.uploadvideo.widget.VideoPreview;
import com.galbeto.sdk.ui.adapter.ProfileItemAdapter;
import com.galbeto.sdk.ui.widget.UserProfileBadges;
import com.galbeto.sdk.ui.widget.util.DepthPageTransformer;

import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.List;

import tn.network.core.models.data.Media;
import tn.network.core.models.data.Photo;
import tn.network.core.models.data.Video;
import tn.network.core.models.data.payment.PaymentVariantData;
import tn.network.core.models.data.profile.Gender;
import tn.network.core.models.data.profile.Profile;
import tn.phoenix.api.actions.ProfileAction;

public class ProfilePhotosFragment extends BaseDrawerFragment {

	/**
	 * Bundle key for the payment variant saved in onSaveInstanceState and read back in
	 * restoreSavedState.
	 */
	private final String bigPhotoZoneStateKey = "extras_last_big_photo_zone_state";

	protected ProfileItemAdapter photoAdapter;
	protected Profile profile;
	protected UserProfileBadges badgesView;
	/**
	 * Media id to open on; it is an empty string when the arguments carry none, which leaves
	 * currentPosition unchanged in setupPager.
	 */
	private String selectedPhotoId;
	protected int photoStubResId;
	protected int loadingMessageId;
	/**
	 * Zero-based pager index, written by the page-change listener and read by the counter text.
	 */
	protected int currentPosition;
	protected TextView photoCountView;
	protected ViewPager photoPager;
	/**
	 * Payment variant restored from saved state and passed to the adapter on setup and on album
	 * events; it is null on a fresh start.
	 */
	private PaymentVariantData lastBigPhotoZone;
	/**
	 * First placeholder is the one-based position, second is the media count.
	 */
	private String pageCountFormat = "%s / %s";
	private Toolbar toolbar;
	ProgressBar loadingProgress;
	VideoPreview videoPreview;
	/**
	 * Set when a video path arrives through MessageTextEvent and cleared by stopVideoPlayback;
	 * while set, back presses stop playback instead of leaving.
	 */
	boolean isPlaybackStarted;

	@Override
	protected int getLayoutId() {
		return LayoutResources.fragment_user_photos_pager;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Restores the profile saved under the same key that onSaveInstanceState uses; setupViews
		// later replaces it from the arguments.
		if (savedInstanceState != null) {
			profile = savedInstanceState.getParcelable("user_key");
		}
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		toolbar = (Toolbar) getView().findViewById(R.id.profile_toolbar);
		toolbar.setTitle("");

		// Views are wired here only for a logged-in session; setupViews also runs from the
		// PushEvent handler.
		if (getDatingApplication().getServerManager().isLoggedIn()) {
			setupViews();
		}
		if (isTopLevel()) {
			setHasOptionsMenu(true);
		}
	}

	@Override
	public void onEvent(PushEvent event) {
		super.onEvent(event);
		setupViews();
	}

	/**
	 * Order matters: the profile must be loaded before badges, stub and pager use it, and the stub
	 * and message ids must be set before setupPager hands them to a new adapter.
	 */
	protected void setupViews() {
		loadProfileFromArguments();

		photoCountView = (TextView) getView().findViewById(ViewIds.user_profile_photos_count);

		badgesView = (UserProfileBadges) getView().findViewById(R.id.user_badges);
		// Badges are shown only for other users' profiles.
		if (badgesView != null && !getDatingApplication().getUserManager().isCurrentUser(profile)) {
			badgesView.updateBadges(profile);
		}

		updatePhotoStub();
		updateLoadingMessage();
		setupPager();
	}

	protected void updatePhotoStub() {
		// Any gender other than MALE gets the female stub.
		photoStubResId = (profile.getGender() == Gender.MALE) ? DrawableResources.pager_photo_stub_small_male : DrawableResources.pager_photo_stub_small_female;
	}

	protected void updateLoadingMessage() {
		loadingMessageId = StringIds.loading;
	}

	@Override
	public void onStop() {
		super.onStop();
		// Stops playing video and unregisters server callbacks so that no server action reaches
		// the fragment while it is stopped.
		if (videoPreview != null && videoPreview.isPlaying()) {
			stopVideoPlayback();
		}
		getDatingApplication().getServerManager().unregisterAllServerActions(this);
		getDatingApplication().getViewAnimationManager().stopAnimations(getSlidingViews());
	}

	@Override
	public void onStart() {
		super.onStart();

		if (videoPreview != null && videoPreview.isPlaying()) {
			startVideoPlayback();
		}

		// Keeps the badges hidden when playback was active before the restart or recreation.
		if (isPlaybackStarted && badgesView != null) {
			badgesView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {

		if (profile != null) {
			outState.putParcelable("user_key", profile);
		}

		// Keep the zone state of the big photo view so it survives recreation
		outState.putParcelable(bigPhotoZoneStateKey, getDatingApplication().getPaymentManager()
				.getVariant(PaymentZone.VIEW_BIG_PHOTO));

		outState.putBoolean("extras_is_playback_started", isPlaybackStarted);

		super.onSaveInstanceState(outState);
	}

	@Override
	protected void restoreSavedState(Bundle savedInstanceState) {
		super.restoreSavedState(savedInstanceState);

		if (savedInstanceState != null) {
			lastBigPhotoZone = savedInstanceState
					.getParcelable(bigPhotoZoneStateKey);
			isPlaybackStarted = savedInstanceState.getBoolean("extras_is_playback_started");
		}
	}

	@Override
	protected GATracking.Pages getTrackingPage() {
		// The user's own profile reports the self-photos page; anyone else, or no profile yet,
		// reports the gallery page.
		return getProfile() != null && getDatingApplication().getUserManager().isCurrentUser(getProfile())
				? GATracking.Pages.PROFILE_SELF_PHOTOS
				: GATracking.Pages.PHOTO_GALLERY;
	}

	protected void setupPager() {
		photoPager = (ViewPager) getActivity().findViewById(ViewIds.user_profile_photos);

		// The adapter is created once per view lifecycle; later calls, such as from a push event,
		// only refresh it, so the stub, message and click listener set here stay from the first
		// creation.
		if (photoAdapter == null) {
			photoAdapter = createAdapter();
			photoAdapter.setPhotoStubResId(photoStubResId);
			photoAdapter.setLoadingMessageId(loadingMessageId);
			photoAdapter.setOnPhotoClickListener(photoClickListener);
		} else {
			photoAdapter.notifyDataSetChanged();
		}

		// Set on both paths so that a restored variant also reaches an existing adapter.
		photoAdapter.setPaymentVariant(lastBigPhotoZone);

		photoPager.setAdapter(photoAdapter);
		photoPager.setOnPageChangeListener(pageChangeListener);
		// Keeps two pages on each side of the current one alive.
		photoPager.setOffscreenPageLimit(2);
		photoPager.setPageTransformer(false, createPageTransformer());

		// With a selected id, the start index comes from the profile's media list: an id matching
		// the third item gives 2, and an unmatched id gives 0.
		if (selectedPhotoId != null && !selectedPhotoId.equals("")) {
			currentPosition = getSelectedPhotoIndex();
		}

		if (photoCountView != null) {
			photoCountView.setText(formatPhotoCount(currentPosition));
		}

		photoPager.setCurrentItem(currentPosition);

		loadingProgress = (ProgressBar) getActivity().findViewById(R.id.loading_progress);
		videoPreview = (VideoPreview) getActivity().findViewById(R.id.video_player);
		// Taps on the video share the photo click listener.
		videoPreview.setPreparedCallback(new VideoPreviewCallback(this));
		videoPreview.setOnClickListener(photoClickListener);
	}

	protected void startVideoPlayback() {
		// Passes the opposite flag to the one stopVideoPlayback uses. The 100 ms delayed post runs
		// auto-play on the view's queue after this call returns.
		getDatingApplication().getViewAnimationManager().animateViews(getSlidingViews(), false);
		loadingProgress.setVisibility(View.VISIBLE);
		getView().postDelayed(new VideoAutoPlayRunnable(this), 100);
	}
	/**
	 * The event text is used as the video path; setting it marks playback as started, which hides
	 * the badges on the next onStart and redirects back presses.
	 */
	public void onEvent(MessageTextEvent event) {
		videoPreview.setVideoPath(event.getText());
		isPlaybackStarted = true;
	}

	@Override
	public boolean handleBackPress() {
		// Consumes the back press while video is active, so it closes the player instead of the
		// screen.
		if (isPlaybackStarted) {
			stopVideoPlayback();
			return true;
		} else {
			return super.handleBackPress();
		}
	}

	protected void stopVideoPlayback() {
		// Cleared before the null check so that back handling is released even without a player
		// view.
		isPlaybackStarted = false;

		if (videoPreview == null) {
			return;
		}

		videoPreview.stopPlayback();
		getDatingApplication().getViewAnimationManager().animateViews(getSlidingViews(), true);
		loadingProgress.setVisibility(View.GONE);
		videoPreview.setVisibility(View.GONE);
		// Shows the pager again after the player is hidden.
		photoPager.setVisibility(View.VISIBLE);
	}

	protected ProfileItemAdapter createAdapter() {

		return getDatingApplication().getAdapterFactory().createUserPhotosAdapter(getDatingApplication(), getProfile());

	}

	protected ViewPager.PageTransformer createPageTransformer() {
		return new DepthPageTransformer();
	}

	private int getSelectedPhotoIndex() {
		// An empty argument makes findPhotoIndex match against selectedPhotoId.
		return findPhotoIndex("");
	}

	protected int findPhotoIndex(String photoId) {
		for (int i = 0; i < getProfile().getMedia().size(); i++) {
			// Returns the first match; no match, or an empty media list, gives index 0.
			if (((Media) getProfile().getMedia().get(i)).getId()
					.equals(photoId.isEmpty() ? selectedPhotoId : photoId)) {
				return i;
			}
		}
		return 0;
	}

	protected void loadProfileFromArguments() {
		// The selected id is read before the null check, so a missing profile throws only after
		// selectedPhotoId is set.
		profile = resolveProfile();
		Bundle bundle = getArguments();

		if (bundle != null && bundle.containsKey("extra_selected_photo_id")) {
			selectedPhotoId = bundle.getString("extra_selected_photo_id");
		}
		else {
			selectedPhotoId = "";
		}

		if (profile == null) {
			throw new InvalidParameterException("No user!");
		}
	}

	protected Profile resolveProfile() {
		// The argument profile is keyed by the Profile class name; its id is used to look up a
		// cached copy, which wins when present.
		Profile restored = getArguments().getParcelable(Profile.class.getName());
		Profile profile = getDatingApplication().getUserManager().getCachedProfile(restored.getId());
		if (profile != null) {
			return profile;
		} else {
			return restored;
		}
	}

	protected Profile getProfile() {
		return profile;
	}

	@Override
	public String getTitle() {
		// The title falls back to a generic string until a profile is loaded.
		return profile == null ? getResources().getString(StringIds.user_profile_photos) :
				profile.getLogin();
	}

	protected void showToastFromResource(int msgResId) {
		showToastMessage(getResources().getString(msgResId));
	}

	protected void showToastMessage(String msg) {
		Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
	}

	protected void addPhoto(Photo photo) {
		photoAdapter.addPhoto(photo);
		updatePhotoCount();
	}

	protected void addVideo(Video video) {
		photoAdapter.addVideo(video);
		updatePhotoCount();
	}

	protected void popIfNoMedia() {
		// Pops the back stack only when there is no media and the fragment is top-level.
		if (photoAdapter.getCount() == 0 && isTopLevel()) {
			getFragmentManager().popBackStack();
		}
	}

	protected void updatePhotoCount() {
		photoCountView.setText(getPhotoCountText());
	}

	protected String formatPhotoCount(int currentPosition) {
		// Converts to one-based for display: position 2 with 5 media gives "3 / 5", and an empty
		// list gives "0 / 0" whatever the position.
		currentPosition = getProfile().getMedia().size() == 0 ? 0 : currentPosition + 1;
		return String.format(getPageCountFormat(), currentPosition, getProfile().getMedia()
				.size());
	}

	protected String getPageCountFormat() {
		return pageCountFormat;
	}

	public String getPhotoCountText() {
		return formatPhotoCount(currentPosition);
	}

	/**
	 * Holds this fragment so it can write currentPosition back on page changes.
	 */
	private ViewPager.OnPageChangeListener pageChangeListener = new ProfilePhotoPageChangeListener(this);

	/**
	 * These views are hidden and shown around video playback; null ones are skipped, so the list
	 * is empty after onDestroyView.
	 */
	protected List<View> getSlidingViews() {

		List<View> slidingViews = new ArrayList<>();
		if (badgesView != null) {
			slidingViews.add(badgesView);
		}
		if (toolbar != null) {
			slidingViews.add(toolbar);
		}
		return slidingViews;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();

		// Drops view references so the destroyed layout is not retained; the adapter goes too, so
		// the next setupPager builds a new one.
		badgesView = null;
		photoPager = null;
		photoCountView = null;
		toolbar = null;
		loadingProgress = null;
		photoAdapter = null;

		// The player is released before its reference is cleared.
		if (videoPreview != null) {
			videoPreview.release();
		}
		videoPreview = null;
	}

	public void onEvent(AlbumEvent albumEvent) {
		refreshAdapter();
	}

	/**
	 * Does nothing before the adapter exists or after the view is destroyed.
	 */
	private void refreshAdapter() {
		if (photoAdapter != null) {
			photoAdapter.setPaymentVariant(lastBigPhotoZone);
			photoAdapter.notifyDataSetChanged();
		}
	}

	private View.OnClickListener photoClickListener = new PhotoActionClickListener(this);

	public void onServerAction(ProfileAction action) {
		// Only a successful action for this fragment's profile, with a live view, triggers a
		// refresh; the cached profile replaces the field, and the refresh is posted to the view's
		// queue.
		if (action.isSuccess() && profile != null && profile.getId().equals(action.getUserId()) && getView() != null) {
			profile = getDatingApplication().getUserManager().getCachedProfile(profile.getId());
			getView().post(new PhotoRefreshRunnable(this));
		}
	}

	@Override
	public boolean isEdgeToEdge() {
		return true;
	}

	@Override
	public Toolbar getToolbar() {
		return toolbar;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Home triggers the activity's back handling; every item, including others, is reported as
		// handled.
		if(item.getItemId() == android.R.id.home) {
			getActivity().onBackPressed();
		}
		return true;
	}
}
