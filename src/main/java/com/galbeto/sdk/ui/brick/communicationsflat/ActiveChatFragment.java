/*
 * Shows one conversation, either a private chat or a chat room, as a child fragment inside a
 * drawer screen whose user list sits in a container that slides in from the right. The chat comes
 * from the arguments in onAttach, and any saved "last_opened_chat" replaces it in
 * onActivityCreated. showChat then either pops the back stack when there is no chat, or sets up
 * the slider, the toolbar and the chat child. Between onStart and onStop the fragment is
 * registered with the server manager, so failed room joins and room close messages reach its
 * handlers, and either one sends the user back. A ProfileAction for this chat's user refreshes the
 * title and the menu.
 */
package com.galbeto.sdk.ui.brick.communicationsflat;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import com.galbeto.sdk.DrawableResources;
import com.galbeto.sdk.MenuRes;
import com.galbeto.sdk.LayoutResources;
import com.galbeto.sdk.StringIds;
import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.events.GalleryEvent;
import com.galbeto.sdk.events.LogoutEvent;
import com.galbeto.sdk.manager.ServerManager;
import com.galbeto.sdk.manager.UserManager;
import com.galbeto.sdk.model.GATracking;
import com.galbeto.sdk.ui.communications.ActivePrivateChatFragment;
import com.galbeto.sdk.ui.communications.ChatRoomFragment;
import com.galbeto.sdk.ui.communications.CommunicationsChat;
import com.galbeto.sdk.ui.fragment.BaseDrawerFragment;
import com.galbeto.sdk.ui.fragment.child.RoomUsersFragment;
import com.galbeto.sdk.ui.widget.util.ViewTranslateFactory;
import com.galbeto.sdk.ui.widget.util.ViewTranslator;

import tn.network.core.models.data.SplitType;
import tn.network.core.models.data.profile.Profile;
import tn.network.core.models.rpc.CloseRoomMessage;
import tn.network.core.rpc.RPCResult;
import tn.phoenix.api.actions.ProfileAction;
import tn.phoenix.api.actions.rpc.chatrooms.JoinRoomAction;

public class ActiveChatFragment extends BaseDrawerFragment {

	/**
	 * The chat being shown. When it is null, showChat leaves the screen, and the tracking page,
	 * the menu key and the user-list menu item fall back to their defaults.
	 */
	protected CommunicationsChat chat;
	private ServerManager eventManager;
	private UserManager userManager;
	/**
	 * Built in setupUserListTranslator during showChat, and read by the user-list helpers, the
	 * options handler and handleBackPress.
	 */
	private ViewTranslator userListTranslator;

	protected FragmentManager childManager;

	protected Toolbar toolbar;

	@Override
	protected int getLayoutId() {
		return LayoutResources.fragment_chat;
	}

	@Override
	public void onActivityCreated(final Bundle savedInstanceState) {
		setHasOptionsMenu(true);
		super.onActivityCreated(savedInstanceState);
		// The managers are fetched here, and onStart relies on eventManager, which works because
		// onActivityCreated runs before onStart.
		childManager = getChildFragmentManager();
		eventManager = getDatingApplication().getServerManager();
		userManager = getDatingApplication().getUserManager();

		// Saved state is applied after the arguments read in onAttach, so after recreation the
		// chat last shown comes back rather than the one first requested.
		restoreChat(savedInstanceState);
		showChat();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Cleared along with the view; getToolbar returns null until setupToolbar runs again.
		toolbar = null;
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);


		// Two argument shapes are accepted: a ready CommunicationsChat under "show_chat", or a
		// Profile under "show_chat_with_uer", from which a PRIVATE chat keyed by the profile id is
		// built. With neither key, chat keeps its current value, which may be null.
		if (getArguments() != null) {
			if (getArguments().containsKey("show_chat")) {
				chat = getArguments().getParcelable("show_chat");
			} else if (getArguments().containsKey("show_chat_with_uer")) {
				Profile profile = getArguments().getParcelable("show_chat_with_uer");
				this.chat = new CommunicationsChat();
				chat.setType(CommunicationsChat.ChatType.PRIVATE);
				chat.setChatId(profile.getId());
			}
		}
	}

	private void showChat() {
		if (chat == null) {
			// With no chat to show, the fragment removes itself from the back stack instead of
			// drawing an empty screen.
			getFragmentManager().popBackStack();
		} else {
			// The right drawer is locked closed so it cannot be swiped open over the chat.
			drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.RIGHT);

			setupUserListTranslator();
			setupToolbar();

			// Private chats are opened by the other user's id and rooms by the room id; both end
			// in replaceChatFragment on the same container.
			if (chat.getType().equals(CommunicationsChat.ChatType.PRIVATE)) {
				openPrivateChat(chat);
			} else {
				openRoomChat(chat.getChatId());
			}

			postChatUpdate();

			FrameLayout activeChatContainer = (FrameLayout) getView().findViewById(ViewIds.active_chat_container);

			// Only users in the NEW_BN_SPLIT split get the alternate chat background.
			if (getDatingApplication().getUserManager().hasSplit(SplitType.NEW_BN_SPLIT)) {
				activeChatContainer.setBackground(getDatingApplication().getResources()
						.getDrawable(DrawableResources.bg_chat_content_bdu));
			}
		}
	}

	protected void setupToolbar() {
		toolbar = (Toolbar) getView().findViewById(ViewIds.chat_toolbar);
		// As a top-level screen the fragment draws its own toolbar with a back icon and a title;
		// otherwise the toolbar is hidden, which matches getToolbar handing it out only in the
		// top-level case.
		if (isEdgeToEdge()) {
			toolbar.setNavigationIcon(DrawableResources.ic_button_back_normal);
			toolbar.setTitle(getTitle());

		} else {
			toolbar.setVisibility(View.GONE);
		}
	}

	private void setupUserListTranslator() {
		userListTranslator = ViewTranslateFactory.create(ViewTranslateFactory.Direction.RIGHT, getView().findViewById(
				ViewIds.user_list_container), true);
	}

	protected boolean isUserListShown() {
		return userListTranslator.isShown();
	}

	protected void showUserList() {
		userListTranslator.hide();
	}

	protected void hideUserList() {
		userListTranslator.show();
	}

	private void openPrivateChat(CommunicationsChat chat) {
		// Skips the child transaction while the activity is not resumed or the fragment is not
		// added, because a commit after state has been saved throws. In that case the chat is not
		// opened.
		if (!mainActivity.isActivityResumed() || !isAdded()) {
			return;
		}
		getDatingApplication().getTrackingManager().trackPage(GATracking.Pages.PRIVATE_CHAT);
		// Without a cached profile, a placeholder carrying only the id and marked not inited is
		// built, so the chat fragment always gets a profile with the right id.
		Profile cachedProfile = userManager.getCachedProfile(chat.getChatId());
		if (cachedProfile == null) {
			cachedProfile = getDatingApplication().getUserManager().createProfile();
			cachedProfile.setId(chat.getChatId());
			cachedProfile.setInited(false);
		}
		Fragment chatFragment = getFragmentMediator().createPrivateChatFragment(cachedProfile);
		// handleBackPress looks up this tag to forward back presses to the private chat.
		replaceChatFragment(chatFragment, "ActivePrivateChatFragment");
	}

	@Override
	protected GATracking.Pages getTrackingPage() {
		// COMMUNICATION when there is no chat, otherwise PRIVATE_CHAT or CHAT_ROOM according to
		// the chat type.
		return chat == null
				? GATracking.Pages.COMMUNICATION
				: chat.getType().equals(CommunicationsChat.ChatType.PRIVATE)
						? GATracking.Pages.PRIVATE_CHAT
						: GATracking.Pages.CHAT_ROOM;
	}

	private void openRoomChat(String chatId) {
		if (!isAdded()) {
			return;
		}
		if (!mainActivity.isActivityResumed()) {
			return;
		}
		Fragment roomFragment = getFragmentMediator().createRoomChatFragment(chatId);
		replaceChatFragment(roomFragment, ChatRoomFragment.class.getSimpleName());
	}

	private void replaceChatFragment(Fragment roomFragment, String tag) {
		// Uses the child manager, so each new chat replaces the previous one inside this
		// fragment's container.
		getChildFragmentManager().beginTransaction().replace(ViewIds.active_chat_container, roomFragment,
				tag).commit();
	}

	@Override
	public boolean isEdgeToEdge() {
		return checkTopLevelFragment();
	}

	@Override
	public Toolbar getToolbar() {
		return checkTopLevelFragment() ? toolbar : null;
	}


	private void restoreChat(final Bundle savedInstanceState) {
		if (savedInstanceState != null && savedInstanceState.containsKey("last_opened_chat")) {
			chat = savedInstanceState.getParcelable("last_opened_chat");
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Stored even when null, so that restoreChat brings back exactly what was shown.
		outState.putParcelable("last_opened_chat", chat);
		super.onSaveInstanceState(outState);
	}

	private void postChatUpdate() {
		getEventBus().post(new LogoutEvent());
	}

	private void goBack() {
		getActivity().onBackPressed();
	}

	@Override
	public boolean isDrawerUnlocked() {
		return true;
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// The keyboard is hidden on detach so it does not stay open over the next screen.
		detachChat();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Tells the chat manager that the chat screen is gone once the fragment is destroyed.
		getDatingApplication().getChatManager().onChatClosed();
	}

	private void detachChat() {
		getFragmentMediator().hideKeyboard();
	}


	@Override
	protected void inflateMenu(Menu menu, MenuInflater inflater) {
		super.inflateMenu(menu, inflater);
		inflater.inflate(MenuRes.menu_active_chat, menu);
		// The user-list item is visible only for ROOM chats, and it is hidden when there is no
		// chat.
		boolean roomChat = this.chat != null && chat.getType().equals(CommunicationsChat.ChatType.ROOM);
		menu.findItem(ViewIds.action_show_user_list).setVisible(roomChat);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			getActivity().onBackPressed();
			return true;

		} else if (item.getItemId() == ViewIds.action_show_user_list) {
			// Toggles the panel: when the translator reports it shown, showUserList is called;
			// otherwise hideUserList is called and the keyboard is hidden.
			if (isUserListShown()) {
				showUserList();
			} else {
				hideUserList();
				getFragmentMediator().hideKeyboard();
			}
			return true;

		} else {
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	protected void setupDrawer() {
		super.setupDrawer();
		setupUserList();
	}

	private void setupUserList() {

		RoomUsersFragment listFragment = createUserListFragment();
		getChildFragmentManager().beginTransaction().replace(ViewIds.user_list_container, listFragment).commit();

	}

	private RoomUsersFragment createUserListFragment() {
		RoomUsersFragment userListFragment = getFragmentMediator().createRoomUsersFragment();
		return userListFragment;
	}

	@SuppressWarnings("unused")
	private void onRPCAction(final JoinRoomAction action) {
		// Leaves the screen only when the join failed with an ERROR status that carries data; any
		// other failure keeps the room open.
		if (!action.isSuccess()
				&& action.getResponse().getResult().getStatus() == RPCResult.Status.ERROR
				&& action.getResponse().getResult().getData() != null) {
			goBack();
		}
	}

	@SuppressWarnings("unused")
	private void onRPCAction(final CloseRoomMessage message) {
		// The room was closed on the server side, so the user is sent back.
		goBack();
	}

	@Override
	public void onStart() {
		super.onStart();
		// These registrations pair with the ones removed in onStop, so room messages and RPC
		// results arrive only while the fragment is started.
		eventManager.registerRoomMessage(this);
		eventManager.registerRPCActions(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		eventManager.unregisterRoomMessages(this);
		eventManager.unregisterAllRPCActions(this);
	}

	@Override
	public String getTitle() {
		String title = null;
		// A private chat is titled by the cached profile's login and a room by a fixed string.
		// When the result is null or empty, for example because the profile is not cached yet, the
		// communications label is used.
		switch (this.chat.getType()) {
			case PRIVATE:
				Profile profile = getDatingApplication().getUserManager().getCachedProfile(chat.getChatId());
				if (profile != null) {
					title = getProfileLogin(profile);
				}
				break;
			case ROOM:
				title = getDatingApplication().getString(StringIds.side_navigation_chat_room);
				break;
		}

		return TextUtils.isEmpty(title) ? getString(StringIds.side_navigation_communications) : title;
	}

	private String getProfileLogin(final Profile profile) {
		return profile != null
				? profile.getLogin() : null;
	}

	@SuppressWarnings("unused")
	public void onServerAction(final ProfileAction action) {

		// Updates about other users are ignored. For this chat's user, the title is rebuilt so
		// that a login cached since the chat opened replaces the fallback title, and the options
		// menu is invalidated.
		if (!this.chat.getChatId().equals(action.getUserId())) {
			return;
		}

		toolbar.setTitle(getTitle());
		postChatUpdate();
		getActivity().supportInvalidateOptionsMenu();

	}

	@SuppressWarnings("unused")
	public void onEvent(final GalleryEvent ev) {
		goBack();
	}

	@Override
	public boolean handleBackPress() {
		// A back press first closes the user list if it is shown, then lets a visible private chat
		// consume it, and only then falls through to the base behaviour.
		if (isUserListShown()) {
			showUserList();
			return true;
		} else {
			ActivePrivateChatFragment activePrivateChatFragment = (ActivePrivateChatFragment)
					childManager.findFragmentByTag("ActivePrivateChatFragment");
			if (activePrivateChatFragment != null && activePrivateChatFragment.isVisible()) {
				if (activePrivateChatFragment.handleBackPress()) {
					return true;
				}
			}
			return super.handleBackPress();
		}
	}

	@Override
	public String getMenuKey() {
		// The keys match the ones CommunicationListsFragment returns for its single-list modes;
		// with no chat, the base key is used.
		return chat == null ? super.getMenuKey() :
				chat.getType() == CommunicationsChat.ChatType.PRIVATE
						? "COMMUNICATIONS_PRIVATE_CHATS_ONLY"
						: "COMMUNICATIONS_ROOM";
	}

	public CommunicationsChat getChat() {
		return chat;
	}
}
