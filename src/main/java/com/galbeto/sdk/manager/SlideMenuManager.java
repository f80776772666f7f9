/*
 * Base class for the side drawer menu. It keeps an ordered list of items built from the subclass's
 * menu types, tracks the selected type, and routes a selected type to an analytics event and a
 * FragmentMediator screen. Construction registers it with the event bus and for server actions,
 * then builds the menu; a push event rebuilds it. A rooms-list server action adds or removes the
 * chat-room item, and opens room chat when that item is selected. Subclasses render menuItems,
 * highlight rows passed to selectIndex, and open or close the drawer.
 */
package com.galbeto.sdk.manager;

import android.content.Context;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;

import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.DrawableResources;
import com.galbeto.sdk.StringIds;
import com.galbeto.sdk.events.AlbumEvent;
import com.galbeto.sdk.events.ChatClosedEvent;
import com.galbeto.sdk.events.CloseDrawerEvent;
import com.galbeto.sdk.events.CounterEvent;
import com.galbeto.sdk.events.DrawerStateEvent;
import com.galbeto.sdk.events.ProfileLoadedEvent;
import com.galbeto.sdk.events.PushEvent;
import com.galbeto.sdk.model.GATracking;
import com.galbeto.sdk.model.SlideMenuItem;
import com.galbeto.sdk.ui.FragmentMediator;
import com.galbeto.sdk.ui.fragment.BaseDrawerFragment;

import java.util.ArrayList;
import java.util.List;

import tn.phoenix.api.actions.rpc.chatrooms.RoomsListAction;

public abstract class SlideMenuManager {
	protected DatingApplication app;
	protected AnalyticsManager analytics;
	protected FragmentMediator mediator;

	/**
	 * currentType is the selected type, or "NOT_PRESENT_IN_MENU" when the shown fragment has no
	 * item; previousType holds its value from before the last change.
	 */
	protected String currentType;
	protected String previousType;

	/**
	 * Set only through setMenuOpen, from left-gravity drawer state events; toggleMenu and
	 * shouldClearMenu read it.
	 */
	protected boolean menuOpen;
	protected DrawerLayout drawerLayout;
	/**
	 * Items in display order; row indexes given to selectIndex and onItemClicked are positions in
	 * this list.
	 */
	protected List<SlideMenuItem> menuItems = new ArrayList<SlideMenuItem>();
	private ChatManager chatManager;
	/**
	 * The last list from getMenuTypes; updateChatRoomItem checks it to decide whether the room
	 * item belongs in the menu at all.
	 */
	private List<String> menuTypes;

	/**
	 * initDependencies must run first, because refreshMenu reads chatManager. Overridable
	 * getMenuTypes and createItem run here, before any subclass field initializers.
	 */
	protected SlideMenuManager(Context context) {
		this.app = (DatingApplication) context.getApplicationContext();
		initDependencies();
		refreshMenu();
	}

	/**
	 * Replaces every item object, so counters and titles set on earlier items do not carry over;
	 * then it applies the chat-room rule.
	 */
	private void refreshMenu() {
		menuTypes = getMenuTypes();
		buildMenuItems(menuTypes);
		updateChatRoomItem();
	}

	/**
	 * If chat is unavailable, the room item is removed. If chat is available and the types include
	 * it, the item is kept after private chats and retitled. If chat is available but the type is
	 * not listed, the menu is left alone.
	 */
	private void updateChatRoomItem() {
		if (chatManager.isChatAvailable()) {
			if (menuTypes.contains("COMMUNICATIONS_ROOM")) {
				// Example: private chats at row 2 gives index 3. If private chats is absent, -1 +
				// 1 gives 0, so a new room item would go first.
				int index = indexOfType("COMMUNICATIONS_PRIVATE_CHATS_ONLY") + 1;
				if (index != -1) {
					// insertItemAt leaves an existing room item where it is, so index matters only
					// when the item is new.
					SlideMenuItem roomItem = insertItemAt(
							"COMMUNICATIONS_ROOM", index);
					if (roomItem != null) {
						roomItem.setTitle(app.getChatManager()
								.getChatRoomsTitle());
					}
				}
			}
		} else {
			removeItem("COMMUNICATIONS_ROOM");
		}
	}

	/**
	 * Clearing previousType stops restorePreviousSelection from replaying a selection until a new
	 * one has been saved.
	 */
	public final void setDrawerLayout(DrawerLayout drawerLayout) {
		this.drawerLayout = drawerLayout;
		previousType = null;
		attachDrawer(drawerLayout);
	}

	/**
	 * selectFragment and onItemClicked both pass a row index that exists in menuItems.
	 */
	protected abstract void selectIndex(int itemIndex);

	protected abstract void attachDrawer(DrawerLayout drawerLayout);

	/**
	 * Called after Profile Load. Here You can set profile data e.g. name,
	 * current user photo
	 */
	public abstract void refreshUi();

	public void onEvent(DrawerStateEvent state) {
		// Only drawers whose content view has exactly Gravity.LEFT update menuOpen; other drawer
		// events are ignored.
		if (state.getContentView() != null && ((DrawerLayout.LayoutParams) state.getContentView().getLayoutParams()).gravity == Gravity.LEFT)
			setMenuOpen(state.isAnyDrawerOpen());
	}

	/**
	 * Every close report, even a repeated one, calls restorePreviousSelection before menuOpen is
	 * updated.
	 */
	protected void setMenuOpen(boolean isOpened) {
		if (!isOpened) {
			restorePreviousSelection();
		}
		menuOpen = isOpened;
	}

	/**
	 * Returns the types of the menu items to show, in display order.
	 */
	protected abstract List<String> getMenuTypes();

	/**
	 * A type that createItem does not know adds a null entry rather than being skipped; this
	 * method does not call notifyMenuChanged.
	 */
	protected void buildMenuItems(List<String> menuTypes) {
		menuItems.clear();
		for (String menuType : menuTypes) {
			SlideMenuItem menuItem = createItem(menuType);
			menuItems.add(menuItem);
		}
	}

	/**
	 * A subclass that overrides this must still set chatManager, which refreshMenu reads during
	 * construction.
	 */
	protected void initDependencies() {
		analytics = app.getAnalyticsManager();
		mediator = app.getFragmentMediator();
		chatManager = app.getChatManager();
		app.getEventBus().register(this);
		app.getNetworkManager().registerServerActions(this);
	}

	public void onEvent(PushEvent event) {
		refreshMenu();
	}

	/**
	 * Override this method injecting new menu item types
	 */
	protected SlideMenuItem createItem(String type) {
		// BANNER gets no title and icon 0. The room title depends on hasSingleRoom, and
		// updateChatRoomItem may later overwrite it with getChatRoomsTitle.
		switch (type) {
			case "SEARCH":
				return newItem(type, StringIds.navigation_search, DrawableResources.side_menu_home_selector);
			case "ACTIVITIES":
				return newItem(type, StringIds.side_navigation_activities, DrawableResources.side_menu_activities_selector);
			case "FAVORITES":
				return newItem(type, StringIds.navigation_favorites, DrawableResources.side_menu_favorites_selector);
			case "PROFILE":
				return newItem(type, StringIds.side_navigation_profile, DrawableResources.side_menu_profile_selector);
			case "SETTINGS":
				return newItem(type, StringIds.side_navigation_settings, DrawableResources.side_menu_settings_selector);
			case "MATCHES":
				return newItem(type, StringIds.side_navigation_matches, DrawableResources.side_menu_matches_selector);
			case "LIKE_OR_NOT":
				return newItem(type, StringIds.side_navigation_like_or_not, DrawableResources.side_menu_like_or_not_selector);
			case "BANNER":
				return new SlideMenuItem(type, null, 0);
			case "COMMUNICATIONS_PRIVATE_CHATS_ONLY":
				return newItem(type, StringIds.chat_action_private_chats, DrawableResources.side_menu_chat_selector);
			case "COMMUNICATIONS_ROOM":
				int roomResId = app.getChatManager().hasSingleRoom() ? StringIds.side_navigation_chat_room : StringIds.chat_action_chat_rooms;
				return newItem(type, roomResId, DrawableResources.side_menu_chatroom_selector);
			default:
				return null;
		}
	}

	/**
	 * Each known type logs a left-menu analytics event and opens its screen. The room type instead
	 * shows a "Connection" progress dialog and asks for rooms, and onRPCAction opens the screen
	 * later. A ChatClosedEvent is posted for every type, even an unknown one.
	 */
	public void onMenuItemSelected(String type) {
		switch (type) {
			case "SEARCH":
				analytics.trackEvent(GATracking.Category.LEFT_MENU, GATracking.Action.CLICK, GATracking.Label.HOME);
				mediator.showMatchesFragment();
				break;
			case "ACTIVITIES":
				analytics.trackEvent(GATracking.Category.LEFT_MENU, GATracking.Action.CLICK, GATracking.Label.ACTIVITY);
				analytics.trackCustomEvent(GATracking.CustomEvent.MAINMENU_CLICK_ACTICITIESICON_OK);
				mediator.showDefaultFragment();
				break;
			case "FAVORITES":
				analytics.trackEvent(GATracking.Category.LEFT_MENU, GATracking.Action.CLICK, GATracking.Label.FRIENDS);
				analytics.trackCustomEvent(GATracking.CustomEvent.MAINMENU_CLICK_FAVICON_OK);
				mediator.showSecondaryFragment();
				break;
			case "PROFILE":
				analytics.trackEvent(GATracking.Category.LEFT_MENU, GATracking.Action.CLICK, GATracking.Label.SELF_PROFILE);
				analytics.trackCustomEvent(GATracking.CustomEvent.MAINMENU_CLICK_MYPROFILEICON_OK);
				mediator.showNewFragment();
				break;
			case "SETTINGS":
				analytics.trackEvent(GATracking.Category.LEFT_MENU, GATracking.Action.CLICK, GATracking.Label.SETTINGS);
				analytics.trackCustomEvent(GATracking.CustomEvent.MAINMENU_CLICK_SETTINGSICON_OK);
				mediator.showSettings();
				break;
			case "MATCHES":
				analytics.trackEvent(GATracking.Category.LEFT_MENU, GATracking.Action.CLICK, GATracking.Label.MATCHES);
				analytics.trackCustomEvent(GATracking.CustomEvent.MAINMENU_CLICK_MATCHICON_OK);
				mediator.showMatchListFragment();
				break;
			case "COMMUNICATIONS_PRIVATE_CHATS_ONLY":
				analytics.trackEvent(GATracking.Category.LEFT_MENU, GATracking.Action.CLICK, GATracking.Label.PRIVATE_CHATS);
				analytics.trackCustomEvent(GATracking.CustomEvent.MAINMENU_CLICK_PRIVATECHAT_OK);
				mediator.showCommunicationLists();
				break;
			case "LIKE_OR_NOT":
				analytics.trackEvent(GATracking.Category.LEFT_MENU, GATracking.Action.CLICK, GATracking.Label.LIKE_OR_NOT);
				app.getAnalyticsManager().trackCustomEvent(GATracking.CustomEvent.MAINMENU_CLICK_LIKEORNOTICON_OK);
				mediator.showLikeOrNotFragment();
				break;
			case "COMMUNICATIONS_ROOM":
				analytics.trackEvent(GATracking.Category.LEFT_MENU, GATracking.Action.CLICK, GATracking.Label.CHAT_ROOM);
				app.getAnalyticsManager().trackCustomEvent(GATracking.CustomEvent.MAINMENU_CLICK_CHATROOMICON_OK);
                // The "Connection" tag pairs with dismissProgressDialog in onRPCAction.
                app.getDialogManager().showProgressDialog("Connection", app.getString(StringIds.notification_connecting));
				app.getChatManager().requestRoomsIfAllowed();
				break;
		}
		app.getEventBus().post(new ChatClosedEvent());
	}

	protected SlideMenuItem newItem(String type, int textId, int iconRes) {
		return new SlideMenuItem(type, app.getString(textId), iconRes);
	}

	public void onEvent(AlbumEvent albumEvent) {
	}

	/**
	 * Matches the fragment's menu key against item types with equals; returns null when no item
	 * has that key.
	 */
	public SlideMenuItem findItemForFragment(BaseDrawerFragment menuFragment) {
		for (SlideMenuItem menuItem : menuItems) {
			if (menuFragment.getMenuKey().equals(menuItem.getType())) {
				return menuItem;
			}
		}
		return null;
	}

	/**
	 * previousType is saved before currentType changes, so restorePreviousSelection can tell
	 * whether anything changed. onFragmentNotInMenu runs while currentType still holds the old
	 * type.
	 */
	public void selectFragment(BaseDrawerFragment fragment) {
		saveCurrentType();
		SlideMenuItem item = findItemForFragment(fragment);
		if (item != null) {
			currentType = item.getType();
			int index = indexOfFragment(fragment);
			selectIndex(index);
		} else {
			onFragmentNotInMenu();
			currentType = "NOT_PRESENT_IN_MENU";
		}
	}

	public abstract void onFragmentNotInMenu();

	public abstract void openDrawer();

	public abstract void closeDrawer();

	/**
	 * An existing item of that type is returned unchanged and not moved. A new one is inserted at
	 * index, which must be from 0 to size or List.add throws.
	 */
	protected SlideMenuItem insertItemAt(String type, int index) {
		SlideMenuItem menuItem = findItem(type);
		if (menuItem == null) {
			menuItem = createItem(type);
			menuItems.add(index, menuItem);
			notifyMenuChanged();
		}
		return menuItem;
	}

	/**
	 * notifyMenuChanged runs even when the type was not in the menu.
	 */
	protected void removeItem(String type) {
		SlideMenuItem menuItem = findItem(type);
		if (menuItem != null) {
			menuItems.remove(menuItem);
		}
		notifyMenuChanged();
	}

	/**
	 * Called after insertItemAt adds an item, after removeItem and after updateCounters;
	 * implementations redraw from menuItems.
	 */
	protected abstract void notifyMenuChanged();

	public int indexOfFragment(BaseDrawerFragment menuFragment) {
		return indexOfType(menuFragment.getMenuKey());
	}

	/**
	 * Scans in order and returns the first match, or -1 if none; e.g. [SEARCH, ACTIVITIES] with
	 * ACTIVITIES gives 1.
	 */
	private int indexOfType(String type) {
		for (int i = 0; i < menuItems.size(); i++) {
			if (menuItems.get(i).getType().equals(type)) {
				return i;
			}
		}
		return -1;
	}

	protected SlideMenuItem findItem(String type) {
		for (SlideMenuItem item : menuItems) {
			if (type.equals(item.getType())) {
				return item;
			}
		}
		return null;
	}

	/**
	 * Runs when the drawer is reported closed. If both types are set and differ, the screen for
	 * currentType opens through onMenuItemSelected; e.g. previous SEARCH and current PROFILE opens
	 * the profile. Types are compared by reference (==), not equals.
	 */
	protected void restorePreviousSelection() {
		if (currentType == null || (previousType == currentType) || previousType == null)
			return;
		onMenuItemSelected(currentType);
	}

	/**
	 * Saving first makes previousType equal to the old type. Clicking the selected row only posts
	 * ChatClosedEvent and closes. Otherwise the new type is recorded and highlighted, but no
	 * screen opens here; restorePreviousSelection opens it once setMenuOpen(false) is called.
	 */
	protected void onItemClicked(int i) {
		String newType = menuItems.get(i).getType();
		saveCurrentType();

		if (currentType == newType) {
			postCloseEvent();
			closeDrawer();
		} else {
			currentType = newType;
			selectIndex(i);
			closeDrawer();
		}
	}

	/**
	 * Defaults to false, so a profile load calls refreshUi only when a subclass overrides this.
	 */
	protected boolean shouldRefreshOnEvent() {
		return false;
	}

	protected void postCloseEvent() {
		app.getEventBus().post(new ChatClosedEvent());
	}

	/**
	 * When authorized, private chats shows the unread sender count and activities the unread
	 * notification count. A sticky CounterEvent carries their sum, e.g. 3 + 2 posts 5, so later
	 * subscribers still get the latest total. Otherwise both show 0. Both items must be in the
	 * menu, since findItem returns null for a missing type.
	 */
	protected void updateCounters() {
		if(app.getServerManager().isAuthorized()) {
			int notificationsCount = app.getMailManager().getUnreadSenderCount();
			getChatItem().setCounter(notificationsCount);

			int activitiesCount = app.getNotificationManager().getUnreadNotifications().size();
			findItem("ACTIVITIES").setCounter(activitiesCount);

			app.getEventBus().postSticky(new CounterEvent(notificationsCount + activitiesCount));
		} else {
			getChatItem().setCounter(0);
			findItem("ACTIVITIES").setCounter(0);
			app.getEventBus().postSticky(new CounterEvent(0));
		}
		notifyMenuChanged();
	}

	protected SlideMenuItem getChatItem() {
		return findItem("COMMUNICATIONS_PRIVATE_CHATS_ONLY");
	}

	public void onEventMainThread(ProfileLoadedEvent event) {
		if (shouldRefreshOnEvent()) {
			refreshUi();
		}
	}

	/**
	 * menuOpen changes only when a drawer state event arrives, so this acts on the last reported
	 * state.
	 */
	public void toggleMenu() {
		if (menuOpen) {
			closeDrawer();
		} else {
			openDrawer();
			app.getAnalyticsManager().trackCustomEvent(GATracking.CustomEvent.SEARCHLIST_CLICK_MAINMENUICON_OK);
		}

	}

	/**
	 * Receives the rooms-list server action. It updates the room item, and if the room item is
	 * selected, dismisses the "Connection" dialog from onMenuItemSelected and opens room chat.
	 */
	private void onRPCAction(RoomsListAction action) {
		updateChatRoomItem();
		if ("COMMUNICATIONS_ROOM".equals(currentType)) {
            app.getDialogManager().dismissProgressDialog("Connection");
			mediator.openRoomChat();
		}
	}

	public boolean isMenuOpen() {
		return menuOpen;
	}

	public void onEvent(CloseDrawerEvent event) {
		closeDrawer();
	}

	private void saveCurrentType() {
		previousType = currentType;
	}

	public void onFragmentChanged(BaseDrawerFragment fragment) {
		selectFragment(fragment);
	}

	/**
	 * The options of the screen are hidden while the side menu covers it
	 */
	public boolean shouldClearMenu() {
		return isMenuOpen();
	}
}
