/*
 * Shows the signed-in user's own profile. The profile is read from the user manager and bound to a
 * location line, a primary photo, a horizontal media strip and an empty-state view, and a child
 * fragment holds the editable properties. The upload buttons and their uploaders are built in
 * onViewCreated; the views, strip, toolbar and first refresh follow in onActivityCreated. Push and
 * search-start events rebind the profile, and a successful upload asks for a fresh one. onStop
 * saves the child fragment's edits when it reports them dirty.
 */
package com.galbeto.sdk.module.profile.a.a;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.galbeto.sdk.BoolRes;
import com.galbeto.sdk.DimenResIds;
import com.galbeto.sdk.DrawableResources;
import com.galbeto.sdk.LayoutResources;
import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.events.PushEvent;
import com.galbeto.sdk.events.SearchStartedEvent;
import com.galbeto.sdk.model.GATracking;
import com.galbeto.sdk.model.PropertyHelper;
import com.galbeto.sdk.module.uploadphoto.SocialPhotoUploadSheet;
import com.galbeto.sdk.module.uploadvideo.RecentVideoUploadDialog;
import com.galbeto.sdk.transform.BlurTransformation;
import com.galbeto.sdk.ui.fragment.BaseDrawerFragment;
import com.galbeto.sdk.ui.fragment.child.SelfProfileFragment;
import com.galbeto.sdk.ui.widget.ProgressImageSwitcher;
import com.galbeto.sdk.ui.widget.SquareUserPhotoSection;
import com.galbeto.sdk.ui.widget.hphotolist.HorizontalPhotoList;
import com.squareup.picasso.Picasso;

import tn.network.core.models.data.Photo;
import tn.network.core.models.data.profile.Gender;
import tn.network.core.models.data.profile.Profile;
import tn.phoenix.api.actions.UploadPhotoAction;

public class OwnProfileFragment extends BaseDrawerFragment {
    protected SelfProfileFragment propertiesFragment;
    protected Toolbar toolbar;
    protected Profile profile;
    private HorizontalPhotoList photosPager;
    private final int photoLimit = 15;
    private View emptyView;

    /**
     * Created in setupUploadButtons and set back to null in onDestroyView, which is why
     * handleBackPress and ShowUploadDialogTask check it before use.
     */
    SocialPhotoUploadSheet photoUploader;
    /**
     * Created next to photoUploader; within this screen only the add-video listener uses it.
     */
    RecentVideoUploadDialog videoUploader;

    @Override
    protected int getLayoutId() {
        return LayoutResources.fragment_own_profile_hh;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Opts into options-menu callbacks, which onOptionsItemSelected needs in order to handle
        // the toolbar's home item.
        setHasOptionsMenu(true);
        super.onActivityCreated(savedInstanceState);
        // profile must be set before initEmptyView, which reaches initPhotosPager and hands the
        // profile to the strip, and before initToolbar, which titles the toolbar with the login.
        profile = getApp().getUserManager().getCurrentUser();
        initEmptyView();
        initToolbar();
        // The first full refresh waits until property values are loaded and the profile manager
        // reports ready; otherwise binding is left to the refresh that a later PushEvent triggers.
        if (PropertyHelper.valuesMap.size() > 0 && getApp().getProfileManager().isProfileReady()) {
            refreshProfile();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // onViewCreated runs before onActivityCreated, so the uploaders already exist when the
        // rest of the screen is set up.
        setupUploadButtons();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops references into the destroyed view hierarchy; the next onViewCreated and
        // onActivityCreated rebuild them.
        photosPager = null;
        photoUploader = null;
        toolbar = null;
        emptyView = null;
    }

    protected void initEmptyView() {
        // Needs a live view from getView(), and it also sets up the photo strip through
        // initPhotosPager.
        emptyView = getView().findViewById(ViewIds.own_photos_empty_view);
        initPhotosPager();
    }

    protected void initPhotosPager() {
        photosPager = (HorizontalPhotoList) getView().findViewById(ViewIds.photos_pager);
        photosPager.setDividerVisibility(View.GONE);
        photosPager.setPlaceholderResId(DrawableResources.search_dummy_small);
        photosPager.setPhotoWidth(getResources().getDimensionPixelOffset(DimenResIds.HHProfile_Photos_Pager_Photo_Width));
        photosPager.setAspectRatio(1.2f);
        // The same divider dimension serves as both the initial scroll offset and the horizontal
        // padding.
        photosPager.scrollTo(getResources().getDimensionPixelOffset(DimenResIds.HHProfile_Photos_Pager_Divider));
        photosPager.setHorizontalPadding(getResources().getDimensionPixelOffset(DimenResIds.HHProfile_Photos_Pager_Divider));
        // The listener indexes profile.getMedia() by the tapped position, so the strip must be
        // reloaded whenever profile is replaced, as refreshPhotosPager does.
        photosPager.setItemClickListener(new PhotoItemClickListener(this));
        photosPager.onProfileLoaded(profile);
    }

    private void setupUploadButtons() {
        // A resource flag that decides whether the video button, its separator and its two spacer
        // views are shown.
        boolean videoSendFeatureEnabled = getContext().getResources().getBoolean(BoolRes.video_send_feature_is_enabled);

        View photoBtn = getView().findViewById(ViewIds.btn_upload_photo);
        View buttonBtn = getView().findViewById(ViewIds.btn_upload_video);
        // The video button is optional in the layout; if it is present, the separator and spacers
        // are looked up without a null check, so they must be present too.
        if(buttonBtn!=null) {
            buttonBtn.setVisibility(videoSendFeatureEnabled ? View.VISIBLE : View.GONE);
            getView().findViewById(ViewIds.buttons_separator).setVisibility(videoSendFeatureEnabled ? View.VISIBLE : View.GONE);
            getView().findViewById(ViewIds.video_button_space_left).setVisibility(videoSendFeatureEnabled ? View.VISIBLE : View.GONE);
            getView().findViewById(ViewIds.video_button_space_right).setVisibility(videoSendFeatureEnabled ? View.VISIBLE : View.GONE);
        }
        // A new sheet and dialog are created each time the view is created, replacing any left
        // from an earlier view.
        photoUploader = new SocialPhotoUploadSheet();
        photoUploader.setFacebookEnabled(true);

        videoUploader = new RecentVideoUploadDialog();

        // The photo button is required in the layout, since it is used without a null check.
        photoBtn.setOnClickListener(new AddPhotoClickListener(this,photoBtn));
        if(buttonBtn!=null) {
            buttonBtn.setOnClickListener(new AddVideoClickListener(this,buttonBtn));
        }

        // Callers open the upload sheet on entry by putting this key in the arguments; only its
        // presence is checked, not its value.
        boolean isShowUploadPhotoDialog = getArguments() != null && getArguments().containsKey("extra_key_show_upload_photo_dialog");
        if (isShowUploadPhotoDialog) {
            // Posted instead of shown directly, so the sheet opens after the current main-thread
            // work has finished.
            getView().post(new ShowUploadDialogTask(this,photoBtn));
        }
    }

    protected void initPropertiesFragment() {
        // Reuses a child fragment already attached to the container and only creates and commits a
        // new one when none is found, so repeated refreshes do not stack fragments.
        propertiesFragment = (SelfProfileFragment) getChildFragmentManager().findFragmentById(ViewIds.own_properties_root);

        if (propertiesFragment == null) {
            propertiesFragment = createPropertiesFragment();
            getChildFragmentManager().beginTransaction().replace(ViewIds.own_properties_root, propertiesFragment).commit();
        }
    }

    /**
     * Subclasses can override this to host a different properties fragment.
     */
    protected SelfProfileFragment createPropertiesFragment() {
        return new SelfProfileFragment();
    }

    @Override
    public void onEvent(PushEvent event) {
        super.onEvent(event);
        // Every push event triggers a full refresh, including the properties fragment lookup.
        refreshProfile();
    }

    private void refreshProfile() {
        initPropertiesFragment();
        reloadProfile();
    }

    protected void reloadProfile() {
        // Read again on every reload so the bindings show the user manager's current user, not the
        // instance captured earlier.
        profile = getApp().getUserManager().getCurrentUser();
        bindLocation();
        updateEmptyState();
        bindPrimaryPhoto();
    }

    protected void bindPrimaryPhoto() {
        SquareUserPhotoSection photoStripe = (SquareUserPhotoSection) getView().findViewById(ViewIds.bg_photo);
        photoStripe.setPlaceholderResId(DrawableResources.search_dummy_large);
        photoStripe.setOnClickListener(new OwnPhotoClickListener(this));
        View text = photoStripe.findViewById(ViewIds.deleting_text_for_switch);

        // The blurred pending-delete display applies only to female profiles whose primary photo
        // is marked pending deletion. hasPhotos is checked first, so getPrimaryPhoto is only
        // called when photos exist.
        boolean pendingDelete = profile.getGender() == Gender.FEMALE && profile.hasPhotos() && profile.getPrimaryPhoto().isPendingDelete();
        if (pendingDelete) {
            showPhoto(profile.getPrimaryPhoto(), photoStripe);
            text.setVisibility(View.VISIBLE);
        } else {
            if (profile.hasPhotos()) {
                photoStripe.setProfile(profile);
            } else if (profile.hasVideos()) {
                photoStripe.setMedia(profile.getMedia().get(0));
            }
            text.setVisibility(View.GONE);
        }
    }

    private void showPhoto(Photo photo, ProgressImageSwitcher photoStripe) {
        // The target size is a third of the screen width, and integer division truncates before
        // rounding: 1080 px gives 360 and 1000 px gives 333.
        int dim = Math.round(getApp().getResources().getDisplayMetrics().widthPixels / 3);
        Picasso.with(getApp()).load(photo.getAvatarUrl()).resize(dim, dim).transform(new BlurTransformation(getApp(), 15, 4)).into(photoStripe.getImageView());
        photoStripe.showImage();
    }

    protected void bindLocation() {
        TextView locationText = (TextView) getView().findViewById(ViewIds.user_profile_location);
        locationText.setText(profile.getLocationString());
    }

    protected void updateEmptyState() {
        boolean hasPhotos = profile.hasPhotos();
        boolean hasVideo = profile.hasVideos();
        // The empty view shows only when the profile has neither photos nor videos.
        emptyView.setVisibility(!hasVideo && !hasPhotos ? View.VISIBLE : View.GONE);
    }

    public void onServerAction(UploadPhotoAction action) {
        // Only a successful upload leads to a profile request; failed uploads are ignored here.
        if (action.isSuccess()) {
            getApp().getProfileManager().requestProfile();
        }
    }

    @Override
    public boolean handleBackPress() {
        boolean result;
        // Back first closes an open photo sheet and consumes the press; otherwise the base class
        // decides what happens.
        if (photoUploader != null && photoUploader.isSheetShowing()) {
            photoUploader.dismissSheet();
            result = true;
        } else {
            result =  super.handleBackPress();
        }

        return result;
    }

    @Override
    protected void inflateMenu(Menu menu, MenuInflater inflater) {
        // Clears the menu so this screen shows no option items; navigation goes through the
        // toolbar icon.
        menu.clear();
    }

    @Override
    protected GATracking.Pages getTrackingPage() {
        return GATracking.Pages.PROFILE_SELF;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Edits in the properties fragment are saved when the screen stops, and only if the
        // fragment reports itself dirty.
        savePropertiesProfile();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Home triggers the activity's back handling, but the result of super is still
            // returned, so the base class also sees the item.
            getActivity().onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public String getTitle() {
        // Until onActivityCreated sets profile, the title falls back to the base class value.
        return profile != null ? profile.getLogin() : super.getTitle();
    }

    protected void savePropertiesProfile() {
        if (propertiesFragment != null && propertiesFragment.isDirty()) {
            Profile p = propertiesFragment.getProfile();
            getApp().getProfileManager().saveProfile(p);
        }
    }

    protected void initToolbar() {
        toolbar = (Toolbar) getView().findViewById(ViewIds.profile_toolbar);
        toolbar.setNavigationIcon(DrawableResources.ic_button_back_normal);
        toolbar.setTitle(getTitle());
    }

    @Override
    public boolean isEdgeToEdge() {
        return true;
    }

    @Override
    public Toolbar getToolbar() {
        return toolbar;
    }

    public void onEvent(SearchStartedEvent action) {
        getApp().getUserManager().refreshCurrentUser();
        // Rebinds the header views first and then the strip, so the strip's item positions match
        // the reloaded profile's media list.
        reloadProfile();
        refreshPhotosPager();
    }

    private void refreshPhotosPager() {
        photosPager.onProfileLoaded(profile);
    }


}
