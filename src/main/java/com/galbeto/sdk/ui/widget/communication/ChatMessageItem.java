/*
 * Chat room message row that always shows an avatar and takes its body from the ChatMessage
 * notification. After the base bind it restyles the row when the body contains the highlight text
 * set on it. For other users' messages, a highlighted message gets the for-current-user colours
 * for time, author and body. For any message it also gets a different background, and the avatar
 * overlay switches between the two triangle icons.
 */
package com.galbeto.sdk.ui.widget.communication;

import android.content.Context;

import com.galbeto.sdk.ColorResourceIds;
import com.galbeto.sdk.DrawableResources;
import com.galbeto.sdk.model.ChatMessage;
import com.galbeto.sdk.ui.communications.CommunicationsMessage;
import com.galbeto.sdk.util.ViewUtils;

import java.util.Arrays;
import java.util.List;

public class ChatMessageItem extends ChatMessageView {
	protected String highlightText;

	/**
	 * The order matters: index 0 is the normal triangle and index 1 the for-current-user triangle,
	 * and applyMessageColors selects between them by index.
	 */
	private static final List<Integer> triangleIcons = Arrays.asList(
			DrawableResources.ic_chat_photo_cover_triangle,
			DrawableResources.ic_chat_photo_cover_triangle_for_current_user
	);

	public ChatMessageItem(Context context, boolean self) {
		super(context, self);
	}

	@Override
	protected void initAvatar() {
		super.initAvatar();
		avatarView.setResIds(ChatMessageItem.triangleIcons);
	}

	@Override
	protected boolean isAvatarVisible() {
		return true;
	}

	@Override
	protected String getBodyText(CommunicationsMessage message) {
		return ((ChatMessage) message.getNotification()).getBody();
	}

	@Override
	public void bind(CommunicationsMessage message) {
		super.bind(message);
		applyMessageColors(message);
	}

	protected void applyMessageColors(CommunicationsMessage message) {
		ChatMessage notification = (ChatMessage) message.getNotification();
		// One substring check drives every colour, background and icon choice below.
		boolean isMessageForCurrentUser = containsHighlight(notification);
		// Text colours change only for messages from other users; own messages keep their layout
		// colours.
		if (!self) {
			if (timeTextView != null) {
				int timeColorId = isMessageForCurrentUser ?
						ColorResourceIds.Communication_Message_Time_ForCurrentUser : ColorResourceIds.Communication_Message_Time;
				timeTextView.setTextColor(application.getResources().getColor(timeColorId));
			}

			int authorColorId = isMessageForCurrentUser ?
					ColorResourceIds.Communication_Message_Author_ForCurrentUser : ColorResourceIds.Communication_Message_Author;
			authorTextView.setTextColor(application.getResources().getColor(authorColorId));

			int bodyColorId = isMessageForCurrentUser ?
					ColorResourceIds.Communication_Message_Body_ForCurrentUser : ColorResourceIds.Communication_Message_Body;
			bodyTextView.setTextColor(application.getResources().getColor(bodyColorId));
		}

		// The background is swapped for own messages as well, when the root view exists.
		if (rootView != null) {
			int backgroundId = isMessageForCurrentUser ?
					DrawableResources.bg_chat_message_for_current_user : DrawableResources.bg_chat_message;
			ViewUtils.setBackground(rootView, backgroundId);
		}

		// The icon is left unchanged when no icon list was set or the sender is the current user.
		if (avatarView.getResIds() == null || userManager.isCurrentUserId(notification.getSenderId())) {
			return;
		}

		// A highlighted message gets index 1 (the for-current-user triangle); any other message
		// gets index 0.
		avatarView.setImageResourceAt(isMessageForCurrentUser ? 1 : 0);
	}

	protected boolean containsHighlight(ChatMessage notification) {
		// A null body counts as not highlighted. Otherwise highlightText goes straight into
		// String.contains, so it must be set before a message with a body is bound.
		return notification.getBody() != null ? notification.getBody().contains(highlightText) : false;
	}

	public void setHighlightText(String highlightText) {
		this.highlightText = highlightText;
	}
}
