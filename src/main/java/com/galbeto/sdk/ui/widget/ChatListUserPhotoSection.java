/*
 * Specialises the rounded user photo with its own layout and an online indicator: setupViews turns
 * online status on, updateOnlineStatus mirrors the profile's online flag into the indicator, and
 * reset hides it again.
 */
package com.galbeto.sdk.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.galbeto.sdk.LayoutResources;

public class ChatListUserPhotoSection extends UserRoundedPhoto {

    public ChatListUserPhotoSection(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getLayoutId() {
        return LayoutResources.section_chat_list_user_photo;
    }

    @Override
    protected void setupViews() {
        super.setupViews();
        setOnlineStatusEnabled(true);
    }

    public void setOnlineIndicatorVisible(boolean visible) {
        // INVISIBLE rather than GONE keeps the indicator's space in the layout, so the photo does
        // not shift when the status changes.
        int visibility = visible ? View.VISIBLE : View.INVISIBLE;
        onlineIndicator.setVisibility(visibility);
    }

    @Override
    public void updateOnlineStatus() {
        // Without a profile the indicator is left as it is.
        if (profile != null) setOnlineIndicatorVisible(profile.getStatus().isOnline());
    }

    @Override
    public void reset() {
        super.reset();
        setOnlineIndicatorVisible(false);
    }
}
