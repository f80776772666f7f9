/*
 * A chat-list row that inflates one of two layouts, depending on whether the current user has the
 * NEW_BN_SPLIT split, and exposes a front item view and a back view. The front view, the cancel
 * button and the delete button each get a click listener that is built with this row. Binding and
 * selection are passed on to the front ChatUserListItem. The listener and view holder stored by
 * setListenerAndHolder are kept in package-visible fields and are not read inside this class.
 */
package com.galbeto.sdk.ui.widget.communication;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.LayoutResources;
import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.ui.communications.CommunicationsChat;

import tn.network.core.models.data.SplitType;
import tn.network.core.models.data.profile.Profile;

public class PrivateChatListItem extends FrameLayout {

	public View backView;
	public ChatUserListItem frontView;

	public View cancelButton;
	public View deleteButton;

	PrivateChatItemListener listener;
	RecyclerView.ViewHolder viewHolder;

	/**
	 * Field initializers run before the constructor body, so these three listeners already exist
	 * when initViews attaches them.
	 */
	private OnClickListener deleteClickListener = new PrivateChatAcceptListener(this);
	private OnClickListener cancelClickListener = new PrivateChatDeclineListener(this);
	private OnClickListener frontClickListener = new PrivateChatOkListener(this);

	public PrivateChatListItem(Context context) {
		super(context);
		initViews();
	}

	/**
	 * Called from the constructor, so a subclass overriding getLayoutResource runs before that
	 * subclass's own fields are initialized.
	 */
	protected void initViews() {
		inflate(getContext(), getLayoutResource(), this);

		backView = findViewById(ViewIds.back);
		frontView = (ChatUserListItem) findViewById(ViewIds.front);
		// The casts and setters assume both chosen layouts contain every one of these ids; a
		// missing id gives a null view and the setter call throws.
		frontView.setOnClickListener(frontClickListener);

		cancelButton = findViewById(ViewIds.button_cancel);
		this.cancelButton.setOnClickListener(cancelClickListener);

		deleteButton = findViewById(ViewIds.button_delete);
		this.deleteButton.setOnClickListener(deleteClickListener);
	}

	public void bind(CommunicationsChat chat, Profile companion) {
		frontView.bind(chat, companion);
	}

	@Override
	public void setSelected(boolean isSelected) {
		// Selection is shown only by the front view's own state; the FrameLayout's selected flag
		// is left unchanged.
		frontView.setSelectedState(isSelected);
	}

	protected int getLayoutResource() {
		// Rows inflate the _bdu layout when the split is active and the plain layout otherwise;
		// the application context must be a DatingApplication or the cast fails.
		return ((DatingApplication)(getContext().getApplicationContext())).getUserManager().hasSplit(SplitType.NEW_BN_SPLIT) ? LayoutResources.list_item_communications_private_chats_bdu
				: LayoutResources.list_item_communications_private_chats;
	}

	public View getFrontView() {
		return this.frontView;
	}

	public View getBackView() {
		return this.backView;
	}

	public void setListenerAndHolder(PrivateChatItemListener listener,
			RecyclerView.ViewHolder viewHolder) {
		this.listener = listener;
		this.viewHolder = viewHolder;
	}
}
