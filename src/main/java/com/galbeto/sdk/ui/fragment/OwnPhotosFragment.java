/*
 * Pager over the current user's own photos and videos, with menu actions to set the main photo or
 * remove media. Menu choices post profile events on the event bus. This fragment handles those
 * events by requesting the main-photo change, or by opening a confirm dialog for photo or video
 * removal. Removal responses hide progress, update the profile's media lists and show a toast, or
 * else report the error. Settings-changed and report events refresh the count and the options
 * menu. currentPosition, kept up to date by a page listener, indexes the profile's combined media
 * list.
 */
package com.galbeto.sdk.ui.fragment;

import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.galbeto.sdk.LayoutResources;
import com.galbeto.sdk.MenuRes;
import com.galbeto.sdk.StringIds;
import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.events.BusEventChangeProgressVisibility;
import com.galbeto.sdk.events.ReportEvent;
import com.galbeto.sdk.events.SearchStartedEvent;
import com.galbeto.sdk.events.SettingsChangedEvent;
import com.galbeto.sdk.events.profile.ProfileMarkerEvent;
import com.galbeto.sdk.events.profile.ProfileSkipEvent;
import com.galbeto.sdk.events.profile.ProfileSwipeEvent;
import com.galbeto.sdk.ui.dialog.DefaultDialog;
import com.galbeto.sdk.ui.dialog.DefaultDialogListener;

import java.net.SocketException;
import java.net.UnknownHostException;

import tn.network.core.models.data.Media;
import tn.network.core.models.data.Photo;
import tn.network.core.models.data.RemovePhotoData;
import tn.network.core.models.data.ServerResponse;
import tn.network.core.models.data.Video;
import tn.network.core.models.data.profile.Profile;
import tn.phoenix.api.actions.RemovePhotoAction;
import tn.phoenix.api.actions.RemoveVideoAction;
import tn.phoenix.api.actions.ServerAction;
import tn.phoenix.api.actions.UploadPhotoAction;

public class OwnPhotosFragment extends ProfilePhotosFragment {

    private final static String TAG = OwnPhotosFragment.class.getName();
    /**
     * Set once a main-photo request is sent; from then on, search-started events no longer refresh
     * the adapter or the menu.
     */
    private boolean mainPhotoChanged;

    private ViewPager.OnPageChangeListener photoPageChangeListener = new OwnPhotosPageChangeListener(this);

    @Override
    protected int getLayoutId() {
        return LayoutResources.fragment_own_photos_pager;
    }

    @Override
    protected Profile resolveProfile() {
        Profile p = getDatingApplication().getUserManager().getCurrentUserProfile();
        return p;
    }

    @Override
    protected void setupPager() {
        super.setupPager();

        // Installs the listener that keeps currentPosition in step with the pager.
        photoPager.setOnPageChangeListener(photoPageChangeListener);
    }


    @Override
    public String getTitle() {
        return getResources().getString(StringIds.user_profile_photos);
    }

    @Override
    protected void inflateMenu(Menu menu, MenuInflater menuInflater) {
        // No menu is shown when not top level, when no profile is loaded, or when there is no
        // media.
        if (!isTopLevel() || null == profile || getProfile().getMedia().size() <= 0) return;

        //current item can be video or photo
        Media mediaAtIndex = (Media) getProfile().getMedia().get(currentPosition);
        // A video at the current position gets the video menu; anything else gets the photo menu.
        if (mediaAtIndex instanceof Video) {
            menuInflater.inflate(MenuRes.menu_video_action, menu);
        } else {
            menuInflater.inflate(MenuRes.menu_photo_action, menu);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        Media mediaAtIndex = getSelectedPhotoIndex();

        // A photo that is pending deletion can't be set as main or removed, and the user is told
        // it is being deleted instead. Home and video removal are not blocked by this check.
        if (mediaAtIndex != null &&
                mediaAtIndex instanceof Photo &&
                ((Photo) mediaAtIndex).isPendingDelete() &&
                (menuItem.getItemId() == ViewIds.photo_action_set_main || menuItem.getItemId() == ViewIds.photo_action_remove)) {
            getUiHelper().showMessageDialog((String) null, (DefaultDialogListener) null,
                    getDatingApplication().getString(StringIds.your_photo_is_being_deleted));
        } else
        if (menuItem.getItemId() == android.R.id.home) {
            getActivity().onBackPressed();
        } else if (menuItem.getItemId() == ViewIds.photo_action_set_main) {
            // Each of these events is handled by an onEvent method below, which subclasses can
            // override.
            getEventBus().post(new ProfileSwipeEvent());
        } else if (menuItem.getItemId() == ViewIds.photo_action_remove) {
            getEventBus().post(new ProfileMarkerEvent());
        } else if (menuItem.getItemId() == ViewIds.video_action_remove) {
            getEventBus().post(new ProfileSkipEvent());
        }

        // Reports the item as handled for every id, including unknown ones.
        return true;
    }

    @Nullable
    protected Media getSelectedPhotoIndex() {
        return  currentPosition < getProfile().getMedia().size() ?
                (Media) getProfile().getMedia().get(currentPosition) : null;
    }

    public void onEvent(ProfileSwipeEvent profileSwipeEvent) {
        setMainPhoto();
    }

    private void setMainPhoto() {
        if (getSelectedPhotoIndex() instanceof Photo) {
            getDatingApplication().getNetworkManager().requestSetMainPhoto((Photo) getSelectedPhotoIndex());
            // The flag is set when the request is sent, not when it succeeds.
            mainPhotoChanged = true;
        }
    }

    @SuppressWarnings("UnusedDeclaration")
    public void onServerAction(RemovePhotoAction action) {
        getEventBus().post(BusEventChangeProgressVisibility.hideProgress(TAG));
        ServerResponse<RemovePhotoData> response = action.getResponse();

        // A missing or unsuccessful response goes to handleServerError and skips every list
        // update.
        if (response == null || response.getStatus() != ServerResponse.Status.SUCCESS) {
            handleServerError(action);
            return;
        }

        //display notification on successful removal request for new media
        if (null != action.getResponse().getData() &&
                action.getResponse().getData().getOperationResult() == RemovePhotoData.OperationResult.DEFERRED_DELETE) {
            getUiHelper().showMessageDialog((String) null, (DefaultDialogListener) null,
                    getDatingApplication().getString(StringIds.deleting_your_photo));
            getDatingApplication().getNetworkManager().requestOwnProfile();
        } else {
            // The action's tag is cast to the Photo being removed.
            Photo photo = (Photo)action.getTag();
            getProfile().getPhotos().remove(photo);
            addPhoto(photo);

            getEventBus().post(new SettingsChangedEvent());
            getDatingApplication().getUserManager().refreshCurrentUser();

            showToastFromResource(StringIds.photo_removed);
        }

        // Runs for both the deferred and the immediate removal paths.
        popIfNoMedia();
    }

    @SuppressWarnings("UnusedDeclaration")
    public void onServerAction(RemoveVideoAction action) {
        getEventBus().post(BusEventChangeProgressVisibility.hideProgress(TAG));
        ServerResponse response = action.getResponse();

        if (response == null || response.getStatus() != ServerResponse.Status.SUCCESS) {
            handleServerError(action);
            return;
        }

        // The action's tag is cast to the Video being removed.
        Video video = (Video) action.getTag();
        getProfile().getVideos().remove(video);
        addVideo(video);

        getEventBus().post(new ReportEvent());
        showToastFromResource(StringIds.video_removed);

        popIfNoMedia();
    }

    @SuppressWarnings("UnusedDeclaration")
    public void onEvent(SearchStartedEvent event) {
        if (!mainPhotoChanged) {
            photoAdapter.notifyDataSetChanged();
            getActivity().supportInvalidateOptionsMenu();
        }
    }

    @Override
    protected Profile getProfile() {
        return getDatingApplication().getUserManager().getCurrentUserProfile();
    }

    /**
     * An unknown-host or socket exception shows the no-connection dialog, and any other exception
     * shows nothing. Without an exception, the first meta message of the response is shown as a
     * toast.
     */
    private void handleServerError(ServerAction<? extends ServerResponse> action) {
        //handle network errors
        if (action.getException() != null) {
            if (action.getException() instanceof UnknownHostException ||
                    action.getException() instanceof SocketException) {
                getDatingApplication().getDialogManager().showNoConnectionDialog((DefaultDialogListener) null);
            }
        } else { //show explanation for refused requests
            showToastMessage(action.getResponse().getMeta().getFirstMessage());
        }
    }

    @SuppressWarnings("UnusedDeclaration")
    public void onEvent(ProfileMarkerEvent profileMarkerEvent) {
        // Only a photo at the current position opens the remove dialog; a video or an out-of-range
        // position does nothing.
        if ((getSelectedPhotoIndex() instanceof Photo)) {
            String message = getDatingApplication().getResources().getString(StringIds.remove_photo);

            getUiHelper().showDialog("remove_photo_confirm_dialog_tag", new PhotoRemoveCallback(this), null,
                    message, new DefaultDialog.ButtonType[]{DefaultDialog.ButtonType.POSITIVE, DefaultDialog.ButtonType.NEGATIVE});
        }
    }

    protected void refreshAdapter() {
        // Treats the combined media list as videos followed by photos, so the photo index is
        // currentPosition minus the video count. Example: 2 videos at position 3 gives photo index
        // 1, and removal is requested if there are more than 1 photos.
        int currentPhotoIndex = currentPosition - getProfile().getVideos().size();
        if(getProfile().getPhotos().size() > currentPhotoIndex) {
            getEventBus().post(BusEventChangeProgressVisibility.showProgressEnabledUi(TAG));
            getDatingApplication().getNetworkManager().requestRemovePhoto((Photo) getProfile().getPhotos().get(currentPhotoIndex));
        }
    }

    @SuppressWarnings("UnusedDeclaration")
    public void onEvent(ProfileSkipEvent profileSkipEvent) {
        final String message = getDatingApplication().getResources().getString(StringIds.remove_video);

        getUiHelper().showConfirmDialog(new VideoRemoveCallback(this), message);
    }

    protected void deleteVideo() {
        // currentPosition is used directly as the video index, since videos come first in the
        // media list.
        int currentVideoIndex = currentPosition;
        if (getProfile().getVideos().size() > currentVideoIndex) {
            getEventBus().post(BusEventChangeProgressVisibility.showProgressEnabledUi(TAG));
            getDatingApplication().getNetworkManager().requestRemoveVideo((Video) getProfile().getVideos().get(currentVideoIndex));
        }
    }

    @SuppressWarnings("UnusedDeclaration")
    public void onEvent(SettingsChangedEvent settingsChangedEvent) {
        refreshOptionsMenu();
    }

    @SuppressWarnings("UnusedDeclaration")
    public void onEvent(ReportEvent reportEvent) {
        refreshOptionsMenu();
    }

    /**
     * Recounts, then invalidates the menu so that inflateMenu picks the menu for the current item.
     */
    private void refreshOptionsMenu() {
        updatePhotoCount();
        getActivity().supportInvalidateOptionsMenu();
    }

    @SuppressWarnings("UnusedDeclaration")
    public void onServerAction(UploadPhotoAction action) {
        // After a successful upload the own profile is requested again so the new photo can
        // appear.
        if(action.isSuccess())
            getDatingApplication().getNetworkManager().requestOwnProfile();
    }
}
