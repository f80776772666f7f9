/*
 * Click handler for chat-room avatars that records the analytics event for an avatar click and
 * then asks the room presenter to open that avatar's profile.
 */
package com.galbeto.sdk.ui.communications;

import android.view.View;

import com.galbeto.sdk.model.GATracking;
import com.galbeto.sdk.ui.widget.communication.ChatMessageUserAvatar;

import tn.network.core.models.data.profile.Profile;

class AvatarClickListener implements View.OnClickListener {

    final ChatRoomFragment fragment;

    AvatarClickListener(ChatRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.getDatingApplication().getTracker().trackEvent(GATracking.CustomEvent.CHATROOMS_CLICK_AVA_OK);
        // The listener must be attached only to ChatMessageUserAvatar views, because the clicked
        // view is cast to that type.
        Profile profile = ((ChatMessageUserAvatar) v).getProfile();
        fragment.presenter.openProfile(profile);
    }
}
