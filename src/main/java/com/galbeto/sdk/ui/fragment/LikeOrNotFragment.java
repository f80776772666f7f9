/*
 * Shows one user's photos at a time in a swipeable pager and acts as the view for a presenter
 * obtained from the app. The presenter restores its state in onCreate and is bound in
 * onViewCreated, after the views exist. It then drives the fragment through callbacks: showUsers
 * fills the user list, and showCount selects a user, which snapshots the current photo into an
 * overlay that slides out while the pager reloads with the new profile's photos. Views are nulled
 * in onDestroyView, so later callbacks must tolerate null views. The photo index and a payment
 * variant survive in the saved bundle.
 */
package com.galbeto.sdk.ui.fragment;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galbeto.sdk.IntegerRes;
import com.galbeto.sdk.LayoutResources;
import com.galbeto.sdk.StringIds;
import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.events.AlbumEvent;
import com.galbeto.sdk.events.BusEventChangeProgressVisibility;
import com.galbeto.sdk.events.EnabledEvent;
import com.galbeto.sdk.likes.view.LikesView;
import com.galbeto.sdk.manager.LikeOrNotPresenter;
import com.galbeto.sdk.model.GATracking;
import com.galbeto.sdk.model.payment.PaymentZone;
import com.galbeto.sdk.remarketing.RemarketingManager;
import com.galbeto.sdk.ui.adapter.LikeOrNotPhotoAdapter;
import com.galbeto.sdk.ui.widget.banner.LikeOrNotPaymentBanner;
import com.galbeto.sdk.ui.widget.touchgallery.ZoomGalleryViewPager;
import com.galbeto.sdk.ui.widget.util.ImageSwitchPageTransformer;
import com.galbeto.sdk.util.images.LikeOrNotImagePreloader;

import java.util.ArrayList;
import java.util.List;

import tn.network.core.models.data.LikeOrNotUser;
import tn.network.core.models.data.Media;
import tn.network.core.models.data.payment.PaymentVariantData;
import tn.network.core.models.data.profile.Profile;

public class LikeOrNotFragment extends BaseDrawerFragment implements LikesView {

    private static final String TAG = LikeOrNotFragment.class.getName();

    protected int hideDuration;
    protected LikeOrNotPhotoAdapter photoAdapter;
    protected ZoomGalleryViewPager photoPager;
    protected TextView counterView;
    protected int photoIndex;
    protected Profile profile;
    /**
     * Index into users of the user on screen; -1 means none is selected yet, and the counter then
     * reads "0/0".
     */
    protected int userIndex;
    /**
     * Filled only by clearing and refilling in showUsers, so this same list object stays the one
     * handed to the image preloader.
     */
    protected List<LikeOrNotUser> users = new ArrayList<>();
    protected ImageView tempPhotoView;
    protected LikeOrNotImagePreloader imageLoader;
    protected LikeOrNotActions actionsView;
    LikeOrNotPaymentBanner paymentBanner;
    private PaymentVariantData bannerVariant;
    /**
     * Built lazily by refreshSharedViews and dropped in onDestroyView so it is rebuilt from the
     * new views.
     */
    private List<View> sharedViews;
    private final String pageCountFormat = "%s/%s";
    private final String photoIndexKey = "extras_opened_photo_index";
    private final String zoneStateKey = "extras_last_big_photo_zone_state";
    private LikeOrNotPresenter manager;
    private View emptyView;

    private View.OnClickListener sharedViewsClickListener = new SharedViewsClickListener(this);
    private ViewPager.OnPageChangeListener pageChangeListener = new PhotoPageChangeListener(this);

    public LikeOrNotFragment() {
        userIndex = -1;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        manager = getApp().getLikeOrNotPresenter();
        manager.restoreState(savedInstanceState);
        // Used as the duration of every slide animation built by createSlideAnimator.
        hideDuration = getApp().getResources().getInteger(IntegerRes.LikeOrNot_HideOldUser_Duration);
    }

    @Override
    protected int getLayoutId() {
        return LayoutResources.fragment_like_or_not;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapter already exists here because onViewCreated ran initViews; bannerVariant is
        // null unless restoreSavedState found one in the bundle.
        photoAdapter.setPaymentVariant(bannerVariant);
        imageLoader = new LikeOrNotImagePreloader(getApp(), users);
        getApp().getTracker().trackPage(GATracking.Pages.LIKE_OR_NOT);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        actionsView = (LikeOrNotActions) view.findViewById(ViewIds.like_or_not_actions);
        initViews(view);
        manager.setView(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (photoPager != null)
            photoPager.removeAllViews();
        sharedViews = null;
        tempPhotoView = null;
        photoPager = null;
        paymentBanner = null;
        counterView = null;
        photoAdapter = null;
        actionsView = null;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with the EnabledEvent(true) posted in onStop.
        getApp().getEventBus().post(new EnabledEvent(false));
    }

    @Override
    public void onResume() {
        super.onResume();
        manager.refresh();
        // The action bar stays hidden until showError2 has set a profile.
        if (profile == null) {
            actionsView.hide();
        } else {
            actionsView.show();
        }
    }

    @Override
    public void setLoading(boolean isLoading) {
        setRefreshing(isLoading);
    }

    @Override
    public void onStop() {
        super.onStop();
        getApp().getEventBus().post(new EnabledEvent(true));
        // Undoes any visibility changes refreshSharedViews made while this screen was showing.
        getApp().getViewVisibilityManager().restoreViews(sharedViews);
        imageLoader.stopAllPreloads();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        setRefreshing(false);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (actionsView != null)
            actionsView.hide();
    }


    protected void initViews(View view) {
        paymentBanner = (LikeOrNotPaymentBanner) view.findViewById(ViewIds.payment_banner);
        tempPhotoView = (ImageView) view.findViewById(ViewIds.temp_photo_container);
        counterView = (TextView) view.findViewById(ViewIds.photos_counter);
        photoPager = (ZoomGalleryViewPager) view.findViewById(ViewIds.user_gallery_photos);
        photoAdapter = createAdapter(getApp());
        photoPager.setAdapter(photoAdapter);
        photoPager.setOnPageChangeListener(pageChangeListener);
        // Keeps two pages on each side of the current one attached.
        photoPager.setOffscreenPageLimit(2);
        photoAdapter.setPhotoClickListener(sharedViewsClickListener);
        updateCounter();
        photoPager.setCurrentItem(photoIndex);
        if (profile != null) {
            if (profile.getPhotos() != null) {
                // Copies into a fresh list so the adapter's item list is not the profile's own
                // list object.
                List<Media> l = new ArrayList<>();
                l.addAll(profile.getPhotos());
                photoAdapter.setItems(l);
            }
            photoAdapter.setGender(profile.getGender());
            photoAdapter.setBannerText(profile.getId());
            photoAdapter.notifyDataSetChanged();
        }
        photoPager.setPageTransformer(false, new ImageSwitchPageTransformer());
        emptyView = view.findViewById(ViewIds.empty_view);
    }

    final void refreshSharedViews() {
        // Collected once and reused, so each call toggles the same views.
        if (sharedViews == null) {
            sharedViews = collectSharedViews();
        }
        getApp().getViewVisibilityManager().toggleViews(sharedViews);
    }

    protected List<View> collectSharedViews() {
        List<View> sharedElements = new ArrayList<>();
        // Views that were not found are skipped, so the list may hold fewer than three entries.
        if (counterView != null)
            sharedElements.add(counterView);
        if (actionsView != null)
            sharedElements.add(actionsView);
        if (mainActivity.getToolbar() != null)
            sharedElements.add(mainActivity.getToolbar());
        return sharedElements;
    }

    protected LikeOrNotPhotoAdapter createAdapter(Context context) {
        return getApp().getAdapterFactory().createLikeOrNotPhotoAdapter(context, false);
    }

    @Override
    public void addUser(LikeOrNotUser user) {
        getFragmentMediator().showUserProfile(getApp().getUserManager().toCachedProfile(user));
    }

    public void moveToNextUser() {
        // A banner click consumes one move: the flag is cleared and the user on screen is kept.
        if (!paymentBanner.isClicked()) {
            hideEmptyView();
            showError2();
            swapToNextUser();
            getActivity().supportInvalidateOptionsMenu();
        } else {
            paymentBanner.setClicked(false);
        }
    }

    @Override
    public void showError2() {
        // Requires showUsers to have filled users and userIndex to be in range; at -1 this get
        // throws.
        LikeOrNotUser user = users.get(userIndex);
        profile = getApp().getUserManager().toCachedProfile(user);
    }

    protected void swapToNextUser() {
        // The snapshot is taken only when the pager has a page at its current position. It must
        // happen before hideError, which replaces the adapter's items.
        if (photoAdapter.getCount() > photoPager.getCurrentItem()) {
            tempPhotoView.setTranslationX(0);
            // the old user's current photo stays on screen as a snapshot while it slides out
            photoPager.destroyDrawingCache();
            photoPager.buildDrawingCache();
            Bitmap bitmap = photoPager.getDrawingCache();
            tempPhotoView.setImageBitmap(bitmap);

        }
        animateCurrentOut();
        hideError();

    }

    @Override
    public void hideError() {
        // Reads the photos of the profile set by showError2 and reloads the whole adapter with
        // them.
        List<Media> l = new ArrayList<>();
        l.addAll(profile.getPhotos());
        photoAdapter.setItems(l);
        photoAdapter.setGender(profile.getGender());
        photoAdapter.setBannerText(profile.getId());
        photoAdapter.notifyDataSetChanged();
        // Jumps to page 0, then to photoIndex after the counter is updated; the counter also uses
        // photoIndex.
        photoPager.setCurrentItem(0);
        updateCounter();
        photoPager.setCurrentItem(photoIndex);
    }


    public void animateBannerOut() {
        ObjectAnimator a = createSlideAnimator(paymentBanner);
        // The listener handles what happens after the slide finishes.
        a.addListener(new BannerHideAnimatorListener(this));
        a.start();
    }


    @Override
    public void setBusy(boolean isBusy) {
        // Busy hides the counter and shows the banner; not busy slides the banner out.
        if (isBusy) {
            hideBannerAndCounter();
        } else {
            animateBannerOut();
        }
    }

    protected void hideBannerAndCounter() {
        counterView.setVisibility(View.GONE);
        paymentBanner.show();
    }

    private void animateCurrentOut() {
        // Starts from an on-screen position so the overlay always slides the full distance.
        resetTranslationX(tempPhotoView);
        createSlideAnimator(tempPhotoView).start();
    }

    protected ObjectAnimator createSlideAnimator(View target) {
        // The distance is always the overlay's width, whatever the target is. For example, a
        // 1080-pixel-wide overlay moves the target to translationX -1080.
        return ObjectAnimator.ofFloat(target, "translationX", -tempPhotoView.getWidth()).setDuration(hideDuration);
    }

    protected void resetTranslationX(View view) {
        view.setTranslationX(0);
    }

    @Override
    public void showCount(int position) {
        // The index is stored before moveToNextUser, which reads it, and the preloader is told
        // only after the switch.
        this.userIndex = position;
        moveToNextUser();
        imageLoader.onUserChanged(this.userIndex);
    }

    @Override
    public void removeUserAt(int userIndex) 
    {
        // Only records the index; nothing on screen changes.
        this.userIndex = userIndex;
    }

    @Override
    public void showUsers(List<LikeOrNotUser> users) {
        this.users.clear();
        // Refills the existing list in place rather than assigning a new list.
        this.users.addAll(users);
    }

    @Override
    public void setRefreshing(boolean show) {
        if (show) {
            // Both events carry the class name as a tag, so a show and its hide can be matched.
            getApp().getEventBus().post(BusEventChangeProgressVisibility.showProgressEnabledUi(LikeOrNotFragment.TAG));
        } else {
            getApp().getEventBus().post(BusEventChangeProgressVisibility.hideProgress(LikeOrNotFragment.TAG));
        }
    }

    @Override
    public void setListEnabled(boolean isEnabled) {
        if (isEnabled) {
            // Enabled means the empty view replaces the pager; disabled restores the pager and
            // actions.
            showEmptyView();
        } else {
            hideEmptyView();
        }
    }

    @Override
    public void showRefreshing() {
        // Forwards to the banner as if it had been clicked.
        paymentBanner.onBannerClicked();
    }

    @Override
    public void refreshList() {

    }

    @Override
    public void setEmptyVisible(boolean isEmpty) {
        if (isEmpty) {
            // Reports the placement only when the list is empty; nothing is sent for false.
            getApp().getRemarketingTracker().onPlacementShown(RemarketingManager.RemarketingPlacement.LIKE_OR_NOT, getApp().getUserManager().getCurrentUser(), true);
        }
    }

    protected void updateCounter() {
        counterView.setVisibility(View.VISIBLE);
        int pos = photoIndex;
        counterView.setText(formatCounter(pos));
    }

    private String formatCounter(int position) {
        int count = 0;
        int pos = 0;

        // Before a user is chosen, or without a profile, the counter shows "0/0". Otherwise the
        // position is 1-based, e.g. position 0 with 4 photos gives "1/4".
        if (userIndex != -1 && profile != null) {
            count = profile.getPhotos().size();
            pos = position + 1;
        }

        return String.format(pageCountFormat, pos, count);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putInt(photoIndexKey, photoIndex);
        // Saves the payment variant of the big-photo zone so restoreSavedState can hand it back as
        // bannerVariant.
        outState.putParcelable(zoneStateKey, getApp().getPaymentManager().getPaymentVariant(PaymentZone.LON_BIG_PHOTO_MORE));
        // The presenter writes into the same bundle and reads it back in onCreate.
        manager.saveState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void restoreSavedState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // A missing key yields 0, the first photo.
            photoIndex = savedInstanceState.getInt(photoIndexKey);
            bannerVariant = savedInstanceState.getParcelable(zoneStateKey);
        }
    }

    @Override
    public String getTitle() {
        return getString(StringIds.side_navigation_like_or_not);
    }

    @Override
    protected GATracking.Pages getTrackingPage() {
        return GATracking.Pages.LIKE_OR_NOT;
    }

    protected void showEmptyView() {
        if (actionsView != null)
            actionsView.hide();
        emptyView.setVisibility(View.VISIBLE);
        photoPager.setVisibility(View.GONE);
    }

    protected void hideEmptyView() {
        if (actionsView != null)
            actionsView.show();
        emptyView.setVisibility(View.GONE);
        photoPager.setVisibility(View.VISIBLE);
    }

    @Override
    public String getMenuKey() {
        return "LIKE_OR_NOT";
    }

    @Override
    protected boolean shouldSkipTopInset() {
        return true;
    }

    public void onEvent(AlbumEvent event) {
        refreshPhotoAdapter();
    }

    private void refreshPhotoAdapter() {
        // The adapter is null after onDestroyView, so events arriving then are ignored.
        if (photoAdapter != null) photoAdapter.notifyDataSetChanged();
    }
}
