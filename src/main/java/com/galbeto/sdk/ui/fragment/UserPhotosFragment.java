/*
 * Own-photos screen with its own layout and menus, plus a horizontal thumbnail strip and a video
 * player container. Menu remove actions open a remove-media dialog through the UI helper. The
 * remove events then call deleteVideo or refreshAdapter directly, without the parent's confirm
 * dialogs. After each inherited removal or profile handler runs, the strip's adapter drops the
 * removed media or takes the fresh media list, which keeps the strip in step with the pager.
 * Tapping a thumbnail moves the pager to that media's index.
 */
package com.galbeto.sdk.ui.fragment;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import com.galbeto.sdk.DimenResIds;
import com.galbeto.sdk.LayoutResources;
import com.galbeto.sdk.MenuRes;
import com.galbeto.sdk.StringIds;
import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.events.profile.ProfileMarkerEvent;
import com.galbeto.sdk.events.profile.ProfileSkipEvent;
import com.galbeto.sdk.ui.decoration.DividerItemDecoration;
import com.galbeto.sdk.ui.dialog.DefaultDialogListener;
import com.galbeto.sdk.ui.widget.HorizontalPhotoContainer;
import com.galbeto.sdk.ui.widget.MediaSelectionListener;

import tn.network.core.models.data.Media;
import tn.network.core.models.data.Photo;
import tn.network.core.models.data.Video;
import tn.phoenix.api.actions.ProfileAction;
import tn.phoenix.api.actions.RemovePhotoAction;
import tn.phoenix.api.actions.RemoveVideoAction;

public class UserPhotosFragment extends OwnPhotosFragment implements MediaSelectionListener {

    private HorizontalPhotoContainer photoContainer;
    private FrameLayout videoPlayerContainer;
    /**
     * Returned by getPageCountFormat; it has two %s placeholders.
     */
    private String counterFormat = "%s of %s";

    @Override
    protected int getLayoutId() {
        return LayoutResources.fragment_user_photos_pager_bdu;
    }

    @Override
    public String getPageCountFormat() {
        return counterFormat;
    }

    @Override
    protected void inflateMenu(Menu menu, MenuInflater menuInflater) {
        // Same checks as the parent, but it inflates the bdu menu variants.
        if (!isTopLevel() || null == profile || getProfile().getMedia().size() <= 0) return;

        //current item can be video or photo
        Media mediaAtIndex = (Media) getProfile().getMedia().get(currentPosition);
        if (mediaAtIndex instanceof Video) {
            menuInflater.inflate(MenuRes.menu_video_action_bdu, menu);
        } else {
            menuInflater.inflate(MenuRes.menu_photo_action_bdu, menu);
        }
    }

    @Override
    protected void setupViews() {
        super.setupViews();

        setupPhotoContainer();

        videoPlayerContainer = (FrameLayout)getView().findViewById(ViewIds.video_player_container);
    }

    private void setupPhotoContainer() {
        photoContainer = (HorizontalPhotoContainer) getView().findViewById(ViewIds.user_horizontal_profile_photos);
        photoContainer.addItemDecoration(new DividerItemDecoration(getResources().getDimensionPixelSize(DimenResIds.Padding_4dp)));
        // The strip gets the profile's combined media list and reports taps to onMediaSelected.
        photoContainer.setPhotos(getProfile().getMedia(), this);
    }

    @Override
    public void onMediaSelected(Media media) {
        // The pager jumps to the index that findPhotoIndex returns for the tapped media's id.
        photoPager.setCurrentItem(findPhotoIndex(media.getId()));
    }

    @Override
    protected void startVideoPlayback() {
        super.startVideoPlayback();

        // The container is visible only during playback and is hidden again in stopVideoPlayback.
        videoPlayerContainer.setVisibility(View.VISIBLE);
    }

    @Override
    protected void stopVideoPlayback() {
        super.stopVideoPlayback();

        videoPlayerContainer.setVisibility(View.GONE);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        Media mediaAtIndex = getSelectedPhotoIndex();
        if (mediaAtIndex instanceof Photo &&
                ((Photo) mediaAtIndex).isPendingDelete() &&
                (menuItem.getItemId() == ViewIds.photo_action_set_main || menuItem.getItemId() == ViewIds.photo_action_remove)) {
            getUiHelper().showMessageDialog((String) null, (DefaultDialogListener) null,
                    getDatingApplication().getString(StringIds.your_photo_is_being_deleted));
        } else if (menuItem.getItemId() == android.R.id.home) {
            getActivity().onBackPressed();
        } else if (menuItem.getItemId() == ViewIds.photo_action_set_main) {
            // Setting the main photo goes through a dialog here, rather than posting a
            // ProfileSwipeEvent.
            getUiHelper().showSetMainPhotoDialog();
        } else if (menuItem.getItemId() == ViewIds.photo_action_remove) {
            // Remove actions open a dialog instead of posting events directly; the event handlers
            // below then act without a second confirmation.
            getUiHelper().showRemoveMediaDialog(getDatingApplication().getString(StringIds.remove_photo));
        } else if (menuItem.getItemId() == ViewIds.video_action_remove) {
            getUiHelper().showRemoveMediaDialog(getDatingApplication().getString(StringIds.remove_video));
        }
        return true;
    }

    @Override
    @SuppressWarnings("UnusedDeclaration")
    public void onEvent(ProfileSkipEvent profileSkipEvent) {
        // Skips the parent's confirm dialog and deletes the current video directly.
        deleteVideo();
    }

    @Override
    @SuppressWarnings("UnusedDeclaration")
    public void onEvent(ProfileMarkerEvent profileMarkerEvent) {
        refreshAdapter();
    }

    @Override
    @SuppressWarnings("UnusedDeclaration")
    public void onServerAction(RemoveVideoAction action) {
        // The parent updates the profile lists first; the strip drops the media only if the action
        // succeeded.
        super.onServerAction(action);
        if(action.isSuccess()){
            photoContainer.getPhotoAdapter().removeMedia((Media) action.getTag());
        }
    }

    @Override
    @SuppressWarnings("UnusedDeclaration")
    public void onServerAction(RemovePhotoAction action) {
        super.onServerAction(action);
        if(action.isSuccess()){
            photoContainer.getPhotoAdapter().removeMedia((Media) action.getTag());
        }
    }

    @Override
    @SuppressWarnings("UnusedDeclaration")
    public void onServerAction(ProfileAction action) {
        super.onServerAction(action);
        // The strip is refreshed only for a successful response about the displayed profile, and
        // only while the view exists.
        if(action.isSuccess() && profile != null && profile.getId().equals(action.getUserId()) && getView() != null){
            photoContainer.getPhotoAdapter().setMedia(action.getResponse().getData().getMedia());
        }
    }
}
