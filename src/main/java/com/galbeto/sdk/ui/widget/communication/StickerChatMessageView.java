/*
 * A chat message row for sticker messages that reuses PrivateChatMessageItem with separate layouts
 * for own messages and the other person's. Body text is empty and initBodyText does nothing. bind
 * fills in the avatar, the sticker and the time instead of a text body. The message's notification
 * must be a StickerMailMessage, whose body is used as the sticker id.
 */
package com.galbeto.sdk.ui.widget.communication;

import android.content.Context;

import com.galbeto.sdk.LayoutResources;
import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.manager.StickersManager;
import com.galbeto.sdk.model.StickerMailMessage;
import com.galbeto.sdk.ui.communications.CommunicationsMessage;
import com.galbeto.sdk.ui.widget.sticker.StickerView;
import com.squareup.picasso.Picasso;

public class StickerChatMessageView extends PrivateChatMessageItem {

	private StickerView stickerView;

	public StickerChatMessageView(Context context, boolean self) {
		super(context, self);
	}

	@Override
	protected int getSelfLayoutRes() {
		return LayoutResources.list_item_communications_message_sticker_self;
	}

	@Override
	protected int getLayoutRes() {
		return LayoutResources.list_item_communications_message_sticker;
	}

	@Override
	protected String getBodyText(CommunicationsMessage message) {
		return "";
	}

	@Override
	protected void initialize() {
		super.initialize();
		// Runs after the base setup so the sticker view is found in the layout the base class
		// inflated.
		stickerView = (StickerView) findViewById(ViewIds.sticker);
	}

	@Override
	public void bind(CommunicationsMessage message) {

        // The avatar is updated only for a profile that is present and initialized; otherwise the
        // avatar view keeps whatever it showed before.
        boolean isProfileExists = message.getProfile() != null && message.getProfile().isInited();
        if (isProfileExists)
            avatarView.onProfileLoaded(message.getProfile());

		bindSticker(message);
		bindTime(message);


	}

	@Override
	protected void initBodyText() {

	}

	private void bindSticker(CommunicationsMessage message) {
		// A notification of any other type throws ClassCastException here.
		String stickerId = ((StickerMailMessage)message.getNotification()).getBody();
		StickersManager stickersManager = application.getStickersManager();
		final String url = stickersManager.getStickerUrl(stickerId);
		if (url != null) {
			// The aspect ratio is set only when the manager returns a URL for this id; otherwise
			// the view keeps its previous ratio.
			float aspectRatio = stickersManager.getAspectRatio(stickerId);
			stickerView.setAspectRatio(aspectRatio);
		}

		// fit() waits until the view has been measured, and centerInside() scales the image to fit
		// within those bounds.
		Picasso.with(getContext()).load(url).fit().centerInside().into(stickerView);
	}
}
