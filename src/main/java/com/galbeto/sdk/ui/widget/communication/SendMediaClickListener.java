/*
 * Sends the media currently selected in the upload menu's recent-media list. Videos go to the
 * video sender and everything else to the photo sender, each with the media URI as a string and
 * the menu's profile. Afterwards it resets the menu and notifies its listener.
 */
package com.galbeto.sdk.ui.widget.communication;

import android.view.View;

import com.galbeto.sdk.model.RecentMedia;

class SendMediaClickListener implements View.OnClickListener {
    final ChatBottomSheetUploadMediaMenu menu;

    SendMediaClickListener(ChatBottomSheetUploadMediaMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(View v) {
        // The two senders take their arguments in opposite order: video is (uri, profile) and
        // photo is (profile, uri).
        if (menu.recentMediaList.getSelectedMedia().getMediaType() == RecentMedia.MediaType.VIDEO) {
            // send video
            menu.app.getVideoSender().sendVideo(menu.recentMediaList.getSelectedMedia().getUri().toString(), menu.profile);
        } else {
            // send image
            menu.app.getPhotoSender().sendPhoto(menu.profile, menu.recentMediaList.getSelectedMedia().getUri().toString());
        }

        // An id of -1 clears the selection, and the upload button is hidden directly because the
        // sheet closes right after.
        menu.recentMediaList.setSelectedMediaId(-1);
        menu.uploadButton.setVisibility(View.GONE);
        menu.hide();

        if (menu.listener != null) {
            menu.listener.onMediaSent();
        }
    }
}
