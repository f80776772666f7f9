/*
 * Shows another user's profile, building on a base class that supplies the profile and its
 * lifecycle hooks. onViewCreated attaches the info child fragment and the toolbar. onProfileShown
 * then binds the actions section, name, location, media strip, main photo and avatar transition
 * name, and forwards the profile to the info fragment. On reload, the strip is refreshed when the
 * profile has photos and is otherwise collapsed by animating its height to zero. Block state
 * changes show or hide the actions section.
 */
package com.galbeto.sdk.module.profile.a.a;

import android.animation.ValueAnimator;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galbeto.sdk.DimenResIds;
import com.galbeto.sdk.DrawableResources;
import com.galbeto.sdk.LayoutResources;
import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.model.GATracking;
import com.galbeto.sdk.ui.fragment.BaseUserProfileFragment;
import com.galbeto.sdk.ui.fragment.child.UserInfoFragment;
import com.galbeto.sdk.ui.widget.ProgressImageSwitcher;
import com.galbeto.sdk.ui.widget.SearchUserActionsSection;
import com.galbeto.sdk.ui.widget.SquareUserPhotoSection;
import com.galbeto.sdk.ui.widget.hphotolist.HorizontalPhotoList;
import com.galbeto.sdk.util.ViewUtils;

import tn.network.core.models.data.profile.Profile;

public class UserProfileFragment extends BaseUserProfileFragment {
    protected Toolbar toolbar;
    private HorizontalPhotoList photosPager;
    /**
     * Assigned in onProfileShown and used without a check in onBlockStateChanged, so the profile
     * must have been shown before the block state changes.
     */
    private SearchUserActionsSection actionsSection;
    /**
     * Found again by tag when the view is recreated; onProfileLoaded forwards to it only when it
     * is set.
     */
    private UserInfoFragment infoFragment;

    @Override
    protected int getLayoutId() {
        return LayoutResources.fragment_user_profile_hh;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initInfoFragment();
        initToolbar();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        photosPager = null;
        toolbar = null;
    }

    protected void initToolbar() {
        toolbar = (Toolbar) getView().findViewById(ViewIds.profile_toolbar);
        toolbar.setNavigationIcon(DrawableResources.ic_button_back_normal);
        // Leaves the title empty so the toolbar shows only the navigation icon; the name appears
        // in the name text instead.
        toolbar.setTitle("");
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
    protected void onBlockStateChanged(boolean visible) {
        actionsSection.setVisibility(visible ? View.VISIBLE : View.GONE);
        // When the section becomes visible again, it is rebound so its actions match the current
        // profile.
        if (visible) {
            actionsSection.onProfileLoaded(profile);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Home triggers the activity's back handling, while super still receives the item.
            getActivity().onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onProfileShown() {
        // Looked up here, not in onViewCreated; bindActions and onBlockStateChanged depend on this
        // assignment.
        actionsSection = (SearchUserActionsSection) getView().findViewById(ViewIds.user_actions);
        actionsSection.setTrackingCategory(GATracking.Category.PROFILE);

        // These bind steps use profile directly, so onProfileShown needs a loaded profile; only
        // the final forward to the info fragment is guarded.
        bindActions();
        bindName();
        bindLocation();
        initPhotosPager();
        bindPrimaryPhoto();
        setupAvatarTransition();
        if(profile!=null) {
            onProfileLoaded(profile);
        }
    }

    protected void bindPrimaryPhoto() {
        SquareUserPhotoSection photoStripe = (SquareUserPhotoSection) getView().findViewById(ViewIds.bg_photo);
        photoStripe.setPlaceholderResId(DrawableResources.search_dummy_large);
        photoStripe.setImageScaleType(ImageView.ScaleType.CENTER_CROP);
        photoStripe.setProfile(profile);
        photoStripe.setRatio(0.8f);
        photoStripe.setOnClickListener(new OtherPhotoClickListener(this));
    }

    protected void setupAvatarTransition() {
        // The same view as the photo stripe, cast to its ProgressImageSwitcher supertype.
        ProgressImageSwitcher avatar = (ProgressImageSwitcher) getView().findViewById(ViewIds.bg_photo);
        // The name is unique per user id, for example id 42 gives avatar42, so a shared-element
        // transition can pair it with a view that has the same name.
        ViewUtils.setTransitionName(avatar, "avatar" + profile.getId());
    }

    protected void initPhotosPager() {
        photosPager = (HorizontalPhotoList) getView().findViewById(ViewIds.photos_pager);
        photosPager.setPlaceholderResId(DrawableResources.search_dummy_small);
        photosPager.setPhotoWidth(getResources().getDimensionPixelOffset(DimenResIds.HHProfile_Photos_Pager_Photo_Width));
        photosPager.setAspectRatio(1.2f);
        // The same divider dimension serves as both the initial scroll offset and the horizontal
        // padding.
        photosPager.scrollTo(getResources().getDimensionPixelOffset(DimenResIds.HHProfile_Photos_Pager_Divider));
        photosPager.setHorizontalPadding(getResources().getDimensionPixelOffset(DimenResIds.HHProfile_Photos_Pager_Divider));
        photosPager.setItemClickListener(new PhotosPagerItemListener(this));
        photosPager.onProfileLoaded(profile);
    }

    protected void bindLocation() {
        TextView locationText = (TextView) getView().findViewById(ViewIds.user_profile_location);
        locationText.setText(profile.getLocationString());
    }

    protected void bindName() {
        TextView nameText = (TextView) getView().findViewById(ViewIds.user_profile_name);
        // Login and age are joined by a space, so login x with age 30 shows "x 30".
        nameText.setText(profile.getLogin() + " " + profile.getAge());
        // The icon chosen for this profile by the app's icon provider goes on the end side; zero
        // leaves the other sides empty.
        nameText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, getApp().getIconProvider().getNameIcon(profile), 0);
    }

    @Override
    protected void onProfileReloaded() {
        super.onProfileReloaded();
        // With photos the strip reloads; without photos it collapses instead of showing an empty
        // strip.
        if (profile.hasPhotos()) {
            photosPager.onProfileLoaded(profile);
        } else {
            hidePhotosPager();
        }
    }

    @Override
    public void onProfileLoaded(Profile profile) {
        if(infoFragment!=null) {
            infoFragment.onProfileLoaded(profile);
        }
    }

    private void hidePhotosPager() {
        // Skipped when the strip is already GONE. Otherwise it animates from its measured height
        // to 0, for example 240 px down to 0, and HeightEvaluator writes each step into the layout
        // height.
        if (photosPager.getVisibility() != View.GONE) {
            ValueAnimator heightAnim = ValueAnimator.ofObject(new HeightEvaluator(this, photosPager),
                    photosPager.getMeasuredHeight(),
                    0);
            heightAnim.start();
        }
    }

    private void initInfoFragment() {
        String tag = infoFragmentTag();
        // Reuses an info fragment restored under the same tag; the replace is committed either
        // way, which attaches it to the container.
        infoFragment = (UserInfoFragment) getChildFragmentManager().findFragmentByTag(tag);
        if (infoFragment == null) {
            infoFragment = createInfoFragment();
        }
        getChildFragmentManager().beginTransaction().replace(ViewIds.user_info_container, infoFragment, tag).commit();
        // profile may not be loaded yet at this point; onProfileLoaded only forwards it to the
        // info fragment.
        onProfileLoaded(profile);
    }

    /**
     * Subclasses can override this together with createInfoFragment to host a different info
     * fragment under its own tag.
     */
    protected String infoFragmentTag() {
        return UserInfoFragment.class.getSimpleName();
    }

    @NonNull
    protected UserInfoFragment createInfoFragment() {
        return new UserInfoFragment();
    }

    private void bindActions() {
        actionsSection.onProfileLoaded(profile);
        // Blocked users get no actions section.
        actionsSection.setVisibility(profile.isBlockedUser() ? View.GONE : View.VISIBLE);

    }

}
