/*
 * Shows the private chat list and the chat room list as tabs of a ViewPager, or only one of them
 * when the arguments choose a single-list mode. readArguments sets the mode and keepSelection
 * before setupViews, and the title, the pager pages, the tracking page and the menu key all depend
 * on that mode. The list pages call back through ChatRoomsListener and PrivateChatCallbacks. A
 * chosen chat goes to the ChatSelectionListener when one is set, and otherwise is opened through
 * the fragment mediator.
 */
package com.galbeto.sdk.ui.brick.communicationsflat;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.galbeto.sdk.ColorResourceIds;
import com.galbeto.sdk.DimenResIds;
import com.galbeto.sdk.DrawableResources;
import com.galbeto.sdk.LayoutResources;
import com.galbeto.sdk.StringIds;
import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.model.GATracking;
import com.galbeto.sdk.ui.communications.ChatRoomsListener;
import com.galbeto.sdk.ui.communications.CommunicationsChat;
import com.galbeto.sdk.ui.communications.PrivateChatCallbacks;
import com.galbeto.sdk.ui.fragment.BaseDrawerFragment;
import com.galbeto.sdk.ui.widget.CounterTabLayout;

import tn.network.core.models.data.SplitType;
import tn.network.core.models.data.chatrooms.RoomInfo;

public class CommunicationListsFragment
		extends  BaseDrawerFragment implements ChatRoomsListener, PrivateChatCallbacks {

	protected ViewPager viewPager;
	private CounterTabLayout tabLayout;
	private Toolbar toolbar;
	private ChatSelectionListener listener;
	/**
	 * Read from "key_force_keep_selection"; the pager adapter passes it to the private list,
	 * combined with the top-level check.
	 */
	boolean keepSelection;

	/**
	 * The page selected when the pager is built in NORMAL mode: 0 is the private chat list and 1
	 * is the room list.
	 */
	protected int currentPage = 0;

	public enum Mode {
		NORMAL,
		PRIVATE_CHATS_ONLY,
		CHATROOMS_ONLY}

	/**
	 * NORMAL unless readArguments picks a single-list mode; the pager adapter also reads it to
	 * decide which list a page holds.
	 */
	Mode mode = Mode.NORMAL;

	private void trackSelection(final GATracking.Label label) {
		getDatingApplication().getTrackingManager().trackEvent(GATracking.Category.CHAT, GATracking.Action.SELECT, label);
	}

	@Override
	protected int getLayoutId() {
		return LayoutResources.fragment_communication_lists;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Arguments are read before the toolbar and views are set up, because the title and the
		// page layout depend on the mode.
		readArguments();
		setHasOptionsMenu(true);

		toolbar = (Toolbar) getView().findViewById(ViewIds.toolbar);
		// At top level the fragment's own toolbar shows the title with a back icon; otherwise the
		// toolbar is hidden and the title goes to the activity's action bar.
		if (checkTopLevelFragment()) {
			toolbar.setNavigationIcon(DrawableResources.ic_button_back_normal);
			toolbar.setTitle(getTitle2());

		} else {
			toolbar.setVisibility(View.GONE);
			mainActivity.setActionBarTitle(getTitle2());
		}

		setupViews();
	}

	private String getTitle2() {
		String title;
		switch (mode) {
			case PRIVATE_CHATS_ONLY:
				title = getString(StringIds.chat_action_private_chats);
				break;
			case CHATROOMS_ONLY:
				title = getString(StringIds.chat_action_chat_rooms);
				break;
			default:
				title = getString(StringIds.side_navigation_communications);
				break;
		}

		return title;
	}

	protected void readArguments() {
		Bundle argmnts = getArguments();
		if (argmnts != null) {
			// "key_disable_rooms" is checked first, so when both flags are set the mode becomes
			// PRIVATE_CHATS_ONLY.
			if (argmnts.getBoolean("key_disable_rooms", false)) {
				mode = Mode.PRIVATE_CHATS_ONLY;
			} else if (argmnts.getBoolean("key_rooms_only", false)) {
				mode = Mode.CHATROOMS_ONLY;
			}

			keepSelection = argmnts.getBoolean("key_force_keep_selection", false);
		}
	}

	private void setupViews() {
		viewPager = (ViewPager) getView().findViewById(ViewIds.communication_pager);
		tabLayout = (CounterTabLayout) getView().findViewById(ViewIds.indicator);

		View shadowView = getView().findViewById(ViewIds.gradientShadow);

		// The NEW_BN_SPLIT split restyles the tabs and shows the gradient shadow at the app bar
		// elevation height.
		if (getDatingApplication().getUserManager().hasSplit(SplitType.NEW_BN_SPLIT)) {
			tabLayout.setTabTextColors(getResources().getColorStateList(ColorResourceIds.tab_text_bdu));
			tabLayout.setSelectedTabIndicatorColor(getResources().getColor(ColorResourceIds.red_navigation_color));
			tabLayout.setSelectedTabIndicatorHeight(getResources().getDimensionPixelSize
					(DimenResIds.TabIndicator_Height_BDU));
			tabLayout.setTextSize2(2, 14);

			shadowView.setVisibility(View.VISIBLE);
			ViewGroup.LayoutParams layoutParams = shadowView.getLayoutParams();
			layoutParams.height = getResources().getDimensionPixelSize(DimenResIds.AppBar_Elevation_BDU);
			shadowView.setLayoutParams(layoutParams);
		}

		final int[] titles;
		CommunicationListsPagerAdapter adapter;
		// Single-list modes hide the tabs and pass the adapter one title, so the pager has one
		// page. Only NORMAL mode has two pages and tracks page changes through the listener.
		switch (mode) {
			case PRIVATE_CHATS_ONLY:
				tabLayout.setVisibility(View.GONE);
				titles = new int[]{
						StringIds.chat_action_private_chats
				};
				break;
			case CHATROOMS_ONLY:
				tabLayout.setVisibility(View.GONE);
				titles = new int[]{
						StringIds.chat_action_chat_rooms
				};
				break;
			default:
				titles = new int[]{
						StringIds.chat_action_private_chats,
						StringIds.chat_action_chat_rooms};
				viewPager.addOnPageChangeListener(new CommunicationListsPageListener(this));
				viewPager.setCurrentItem(currentPage);
				break;
		}

		adapter = new CommunicationListsPagerAdapter(
				this,
				getChildFragmentManager(),
				titles);

		viewPager.setAdapter(adapter);
		// The tabs are linked after the adapter is set, so they are built from the adapter's
		// titles.
		tabLayout.setupWithViewPager(viewPager);
	}

	void trackPage(int position) {
		// Maps a pager position to the list page to track: 0 for private chats and 1 for rooms.
		GATracking.Pages currentPage = null;

		switch (position) {
			case 0:
				currentPage = GATracking.Pages.PRIVATE_CHAT_LIST;
				break;
			case 1:
				currentPage = GATracking.Pages.CHAT_ROOM_LIST;
				break;
			default:
				break;
		}
		getDatingApplication().getTrackingManager().trackPage(currentPage);
	}


	@Override
	protected GATracking.Pages getTrackingPage() {
		GATracking.Pages page;
		switch (mode) {
			case CHATROOMS_ONLY:
				page = GATracking.Pages.CHAT_ROOM_LIST;
				break;
			case PRIVATE_CHATS_ONLY:
				page = GATracking.Pages.PRIVATE_CHAT_LIST;
				break;
			default:
				page = GATracking.Pages.COMMUNICATION;
				break;
		}
		return page;
	}


	@Override
	public void onChatRemoved(CommunicationsChat chat) {
		// Tracks a private chat selection, then either opens the chat directly or hands it to the
		// listener.
		trackSelection(GATracking.Label.PRIVATE_CHAT);
		if (listener == null) {
			getFragmentMediator().openChat(chat);
		} else {
			listener.onChatSelected(chat);
		}
	}

	@Override
	public void onChatsChanged() {

	}

	@Override
	public void onRoomSelected(RoomInfo roomInfo) {
		// A chosen room becomes a ROOM chat keyed by the room's rid, so it can be opened or handed
		// on the same way as a private chat.
		CommunicationsChat chat = new CommunicationsChat();
		chat.setType(CommunicationsChat.ChatType.ROOM);
		chat.setChatId(roomInfo.getRid());
		trackSelection(GATracking.Label.CHAT_ROOM);
		if (listener == null) {
			getFragmentMediator().openChat(chat);
		} else {
			listener.onChatSelected(chat);
		}
	}

	@Override
	public void onRoomsRefreshed() {

	}

	@Override
	public String getMenuKey() {
		String menuKey;
		switch (mode) {
			case PRIVATE_CHATS_ONLY:
				menuKey = "COMMUNICATIONS_PRIVATE_CHATS_ONLY";
				break;
			case CHATROOMS_ONLY:
				menuKey = "COMMUNICATIONS_ROOM";
				break;
			default:
				// NORMAL mode returns "NOT_PRESENT_IN_MENU", while the two single-list modes
				// return their own keys.
				menuKey = "NOT_PRESENT_IN_MENU";
				break;
		}
		return menuKey;
	}

	@Override
	public boolean isEdgeToEdge() {
		return checkTopLevelFragment();
	}

	@Override
	public Toolbar getToolbar() {
		return checkTopLevelFragment() ? toolbar : null;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			getActivity().onBackPressed();
			return true;
		} else {
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The view references are dropped with the view so they do not outlive it.
		viewPager = null;
		toolbar = null;
	}
}
