/*
 * A favorites-list row built on the grid item. It uses its own layout and progress images, wires a
 * chat button and a whole-row click listener, keeps the latest profile, and hides the chat button
 * for blocked users. Its photo binding only turns off the photo section's attribute overlay.
 */
package com.galbeto.sdk.ui.widget;

import android.content.Context;
import android.view.View;

import com.galbeto.sdk.DrawableResources;
import com.galbeto.sdk.LayoutResources;
import com.galbeto.sdk.ViewIds;

import tn.network.core.models.data.profile.Profile;

public class UserFavoriteListItem extends UserGridItem {
    /**
     * Called from the base constructor's initViews before this class's field initializers run,
     * which works because it only returns a constant.
     */
    @Override
    public int getLayoutResId() {
        return LayoutResources.list_item_favorites;
    }

    /**
     * Null until the first onProfileLoaded, then replaced on each load.
     */
    Profile profile;
    private View chatButton;

    public UserFavoriteListItem(Context context) {
        super(context);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // initViews runs inside the base constructor. chatButton has no initializer, so this
        // assignment is not overwritten when the subclass fields are initialized afterwards.
        chatButton = findViewById(ViewIds.chat_button);
        // The inflated layout may have no chat button, so every use is null-checked.
        if (chatButton != null) {
            chatButton.setOnClickListener(new UserFavoriteListItemUnlikeClickListener(this));
        }
        setOnClickListener(new UserFavoriteListItemClickListener(this));
    }

    @Override
    public void onProfileLoaded(Profile profile) {
        super.onProfileLoaded(profile);
        this.profile = profile;
        if (chatButton != null) {
            // Blocked users get no chat button. Every other profile shows it.
            int chatButtonVisibility = profile.isBlockedUser() ? View.GONE : View.VISIBLE;
            chatButton.setVisibility(chatButtonVisibility);
        }
    }

    @Override
    protected void bindPhoto(Profile profile) {
        // Replaces the grid item's logic completely. No status icon is put beside the name and no
        // online badge is refreshed; the section's overlay is simply hidden.
        photoSection.setAttrsVisible(false);
    }

    @Override
    protected int getMaleProgressResId() {
        return DrawableResources.Favirites_ListItem_Progress_Image_Male;
    }

    @Override
    protected int getFemaleProgressResId() {
        return DrawableResources.Favirites_ListItem_Progress_Image_Female;
    }
}
