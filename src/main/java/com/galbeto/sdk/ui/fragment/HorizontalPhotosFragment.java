/*
 * Profile photo pager that adds a horizontal strip of the same profile's media and a separate
 * video container. Tapping a strip item moves the pager to that media by id, and the video
 * container is shown only while playback runs. When a successful ProfileAction arrives for the
 * shown profile, the strip's adapter is refilled with the new media after the parent class has
 * handled the action.
 */
package com.galbeto.sdk.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;

import com.galbeto.sdk.R;
import com.galbeto.sdk.DimenResIds;
import com.galbeto.sdk.LayoutResources;
import com.galbeto.sdk.ui.decoration.DividerItemDecoration;
import com.galbeto.sdk.ui.widget.HorizontalPhotoContainer;
import com.galbeto.sdk.ui.widget.MediaSelectionListener;

import tn.network.core.models.data.Media;
import tn.phoenix.api.actions.ProfileAction;

public class HorizontalPhotosFragment extends ProfilePhotosFragment implements MediaSelectionListener {


    /**
     * Two placeholders take the current position and the total, for example "3 of 10".
     */
    private String pageCountFormat2 = "%s of %s";
    private HorizontalPhotoContainer photoContainer;
    private FrameLayout videoContainer;

    @Override
    protected int getLayoutId() {
        return LayoutResources.fragment_user_photos_pager_bdu;
    }

    @Override
    public String getPageCountFormat() {
        return pageCountFormat2;
    }

    @Override
    protected void setupViews() {
        // The parent's views are set up first, and only then are the strip and video container
        // found in the inflated layout.
        super.setupViews();

        setupHorizontalPhotos();
        videoContainer = (FrameLayout) getView().findViewById(R.id.video_player_container);
    }

    private void setupHorizontalPhotos() {
        photoContainer = (HorizontalPhotoContainer) getView().findViewById(R.id.user_horizontal_profile_photos);
        photoContainer.addItemDecoration(new DividerItemDecoration(getResources().getDimensionPixelSize(DimenResIds.Padding_4dp)));
        // profile must already be set when setupViews runs, or reading its media fails.
        photoContainer.setPhotos(profile.getMedia(), this);
    }

    @Override
    public void onMediaSelected(Media media) {
        // The pager position comes from the media id, so strip and pager stay in step even though
        // they use separate adapters.
        photoPager.setCurrentItem(findPhotoIndex(media.getId()));
    }

    @Override
    protected void startVideoPlayback() {
        super.startVideoPlayback();
        videoContainer.setVisibility(View.VISIBLE);
    }

    @Override
    protected void stopVideoPlayback() {
        super.stopVideoPlayback();
        videoContainer.setVisibility(View.GONE);
    }

    @Override
    public void onServerAction(ProfileAction action) {
        super.onServerAction(action);

        // The view check guards the strip, which exists only after setupViews; the id check
        // ignores responses for other users.
        if (action.isSuccess() && profile != null
                && profile.getId().equals(action.getUserId()) && getView() != null) {
            photoContainer.getPhotoAdapter().setMedia(action.getResponse().getData().getMedia());
        }
    }

}
