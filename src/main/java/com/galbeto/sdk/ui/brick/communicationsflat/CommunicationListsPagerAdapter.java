/*
 * Supplies the pages for CommunicationListsFragment's pager: one page per title, each page a
 * private chat list or a chat room list created when the pager asks for it. The owner's mode
 * decides which list a position maps to, and the owner's arguments configure the private list.
 */
package com.galbeto.sdk.ui.brick.communicationsflat;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.galbeto.sdk.ui.communications.ChatRoomsFragment;
import com.galbeto.sdk.ui.communications.PrivateChatListFragment;

class CommunicationListsPagerAdapter extends FragmentPagerAdapter {
	final CommunicationListsFragment owner;
	private int[] pageTitles;

	public CommunicationListsPagerAdapter(CommunicationListsFragment owner,
			FragmentManager fm, int[] titles) {
		super(fm);
		this.owner = owner;
		this.pageTitles = titles;
	}


	protected Fragment createPage(int position) {
		Fragment fragment = null;
		// single-list modes have only one page, so map it to the matching list
		if (owner.mode.equals(CommunicationListsFragment.Mode.CHATROOMS_ONLY)) {
			position = 1;
		} else if (owner.mode.equals(CommunicationListsFragment.Mode.PRIVATE_CHATS_ONLY)) {
			position = 0;
		}
		// For example, in CHATROOMS_ONLY the single page at position 0 becomes 1 and yields the
		// room list. A position other than 0 or 1 returns null.
		switch (position) {
			case 0:
				fragment = createPrivateListPage();
				break;
			case 1:
				fragment = createRoomListPage();
				break;
		}
		return fragment;
	}

	@NonNull
	private Fragment createRoomListPage() {
		ChatRoomsFragment roomsFragment = new ChatRoomsFragment();
		roomsFragment.setListener(owner);
		roomsFragment.clearSelection();
		return roomsFragment;
	}

	@NonNull
	private Fragment createPrivateListPage() {
		PrivateChatListFragment privateChatListFragment = new PrivateChatListFragment();
		Bundle arguments = new Bundle();
		// The selection is kept when the owner is not top level or forces it; a top-level owner
		// without the flag passes false.
		arguments.putBoolean("key_keep_selection", !owner.checkTopLevelFragment() || owner.keepSelection);
		if (owner.getArguments() != null && owner.getArguments().containsKey("key_last_selected_chat")) {
			// Passes the owner's last selected chat on, so the private list can scroll to it.
			arguments.putString("key_scroll_to_chat", owner.getArguments().getString("key_last_selected_chat"));
		}
		privateChatListFragment.setArguments(arguments);
		return privateChatListFragment;
	}

	@Override
	public Fragment getItem(int position) {
		return createPage(position);
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// Titles are string ids resolved through the owner and upper-cased; the position indexes
		// pageTitles, so it must be below getCount.
		return owner.getString(pageTitles[position]).toUpperCase();
	}

	@Override
	public int getCount() {
		return pageTitles.length;
	}
}
