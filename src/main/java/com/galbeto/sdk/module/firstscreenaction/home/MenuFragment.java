/*
 * Builds the side menu list, handles item choices, and keeps the matches counter in step with two
 * data sources. refreshMenu rebuilds the menu type list, creates one item per type and installs a
 * fresh adapter; it runs when the activity is created, after a successful own-profile load and on
 * each rooms list reply. onStart registers the fragment and two data listeners and onStop removes
 * them, and those listeners call selectItem to refresh the counter. Choosing the chat room shows a
 * progress dialog and requests the rooms list, and the rooms reply closes the dialog and opens the
 * room.
 */
package com.galbeto.sdk.module.firstscreenaction.home;

import android.os.Bundle;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.galbeto.sdk.DrawableResources;
import com.galbeto.sdk.LayoutResources;
import com.galbeto.sdk.StringIds;
import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.manager.AnalyticsManager;
import com.galbeto.sdk.model.GATracking;
import com.galbeto.sdk.model.SlideMenuItem;
import com.galbeto.sdk.module.firstscreenaction.menu.SideMenuAdapter;
import com.galbeto.sdk.ui.fragment.BaseDrawerFragment;
import com.galbeto.sdk.util.DataListener;

import java.util.ArrayList;
import java.util.List;

import tn.network.core.models.data.MatchesUser;
import tn.network.core.models.data.WhoLikedMeUser;
import tn.phoenix.api.actions.ProfileAction;
import tn.phoenix.api.actions.rpc.chatrooms.RoomsListAction;

public class MenuFragment extends BaseDrawerFragment {

    @Override
    protected int getLayoutId() {
        return LayoutResources.fragment_menu;
    }

    /**
     * Positions here match adapter positions, because refreshMenu creates items in this same
     * order; selectItem relies on that to find an item by type.
     */
    List<String> menuTypes = new ArrayList<>();

    /**
     * Last type chosen by the user; onRPCAction checks it to know whether a rooms list reply
     * should open the chat room.
     */
    protected String selectedType;

    private BaseAdapter adapter;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Needs the fragment's view, so the menu is first built here rather than earlier.
        refreshMenu();
    }

    private void fillMenuTypes() {
        menuTypes.clear();
        // The chat room entry leads only when enabled, so MATCHES sits at position 2 with it and
        // position 1 without.
        if (getDatingApplication().getChatRoomsManager().isChatRoomsEnabled()) {
            menuTypes.add("COMMUNICATIONS_ROOM");
        }
        menuTypes.add("PROFILE");
        menuTypes.add("MATCHES");
        menuTypes.add("FAVORITES");
        menuTypes.add("SETTINGS");
    }

    public void onServerAction(ProfileAction action) {
        // Other profile requests and failed ones leave the menu unchanged.
        if (action.isSuccess() && action.isOwnProfileRequest()) {
            refreshMenu();
        }
    }

    public void onRPCAction(RoomsListAction action) {
        refreshMenu();
        // The "Connection" progress dialog shown in onItemSelected is hidden here before the chat
        // room is opened.
        if ("COMMUNICATIONS_ROOM".equals(selectedType)) {
            getDatingApplication().getDialogHelper().hideProgressDialog("Connection");
            getFragmentMediator().showChatRoom();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        getDatingApplication().getNetworkManager().register(this);
        // Listeners are added here and removed in onStop, and onStart follows onActivityCreated,
        // so adapter exists by the time a data change reaches selectItem.
        getDatingApplication().getMatchesSource().addListener(matchesListener);
        getDatingApplication().getWhoLikedMeSource().addListener(whoLikedListener);
    }

    @Override
    public void onStop() {
        super.onStop();
        getDatingApplication().getNetworkManager().unregister(this);
        getDatingApplication().getMatchesSource().removeListener(matchesListener);
        getDatingApplication().getWhoLikedMeSource().removeListener(whoLikedListener);
    }

    @Override
    protected GATracking.Pages getTrackingPage() {
        return GATracking.Pages.LEFT_MENU;
    }

    /**
     * Both data listeners are kept as fields so onStop can remove the same instances that onStart
     * added.
     */
    private DataListener<List<MatchesUser>> matchesListener = new MatchesUpdateListener(this);

    private DataListener<List<WhoLikedMeUser>> whoLikedListener = new WhoLikedMeUpdateListener(this);

    final void selectItem(String type) {
        final int selectionIndex = menuTypes.indexOf(type);
        // adapter.getItem uses the position found in menuTypes, which stays valid only while
        // menuTypes and the adapter come from the same refreshMenu run.
        updateMatchesCounter((SlideMenuItem) adapter.getItem(selectionIndex));
        adapter.notifyDataSetChanged();
    }

    private void refreshMenu() {
        fillMenuTypes();

        // Each rebuild makes new items and a new adapter, so counters and the chat room title are
        // read fresh every time.
        final List<SlideMenuItem> items = new ArrayList<>(menuTypes.size());
        SlideMenuItem item;
        for (String type : menuTypes) {
            item = createMenuItem(type);
            updateMatchesCounter(item);
            items.add(item);
        }

        adapter = new SideMenuAdapter(getDatingApplication(), items);
        ListView mainMenuListView = (ListView) getView().findViewById(ViewIds.menu_items);
        mainMenuListView.setAdapter(adapter);
        mainMenuListView.setOnItemClickListener(itemClickListener);
    }

    protected SlideMenuItem createMenuItem(String type) {
        SlideMenuItem item = null;
        // Covers every type fillMenuTypes can add; any other type returns null.
        switch (type) {
            case "COMMUNICATIONS_ROOM":
                item = createMenuItemWithIcon(type, StringIds.side_navigation_chat_room,
                        DrawableResources.menu_chat_room_selector);
                // The chat room entry shows the title given by the chat rooms manager in place of
                // the string resource title.
                item.setTitle(getDatingApplication().getChatRoomsManager().getChatRoomsTitle());
                break;
            case "PROFILE":
                item = createMenuItemWithIcon(type, StringIds.side_navigation_profile,
                        DrawableResources.ic_navigation_profile);
                break;
            case "MATCHES":
                item = createMenuItemWithIcon(type, StringIds.side_navigation_matches,
                        DrawableResources.menu_matches_selector);
                break;
            case "FAVORITES":
                item = createMenuItemWithIcon(type, StringIds.side_navigation_friends,
                        DrawableResources.menu_favorites_selector);
                break;
            case "SETTINGS":
                item = createMenuItemWithIcon(type, StringIds.side_navigation_settings,
                        DrawableResources.menu_settings_selector);
                break;
        }
        return item;
    }

    private void updateMatchesCounter(SlideMenuItem item) {
        final int maxCount = 99;
        if (item.getType().equals("MATCHES")) {
            // Counter is who-liked-me count plus matches count, capped at 99: 70 plus 45 gives 115
            // and shows 99, while 3 plus 4 shows 7.
            final int counter = getDatingApplication().getWhoLikedMeSource().getData().size() +
                    getDatingApplication().getMatchesSource().getData().size();
            item.setCounter(counter <= maxCount ? counter : maxCount);
        }
    }

    protected SlideMenuItem createMenuItemWithIcon(String type, int titleId, int iconId) {
        // Protected so subclasses can change how items are built; the title string is resolved at
        // creation time.
        return new SlideMenuItem(type, getDatingApplication().getString(titleId), iconId);
    }

    private AdapterView.OnItemClickListener itemClickListener = new SearchItemClickListener(this);

    public void onItemSelected(String type) {
        final AnalyticsManager trackerManager = getDatingApplication().getAnalyticsManager();
        // Recorded before the switch so a later rooms list reply can tell the chat room was
        // requested.
        selectedType = type;
        switch (type) {
            case "PROFILE":
                trackerManager.trackEvent(GATracking.Category.LEFT_MENU, GATracking.Action.CLICK, GATracking.Label.LIKE_OR_NOT);
                getFragmentMediator().showProfile();
                break;
            case "FAVORITES":
                trackerManager.trackEvent(GATracking.Category.LEFT_MENU, GATracking.Action.CLICK, GATracking.Label.FRIENDS);
                getFragmentMediator().showFavorites();
                break;
            case "MATCHES":
                trackerManager.trackEvent(GATracking.Category.LEFT_MENU, GATracking.Action.CLICK, GATracking.Label.MATCHES);
                getFragmentMediator().showMatches();
                break;
            case "SETTINGS":
                trackerManager.trackEvent(GATracking.Category.LEFT_MENU, GATracking.Action.CLICK, GATracking.Label.SETTINGS);
                getFragmentMediator().showSettings();
                break;
            case "COMMUNICATIONS_ROOM":
                trackerManager.trackEvent(GATracking.Category.LEFT_MENU, GATracking.Action.CLICK, GATracking.Label.CHAT_ROOM);
                getDatingApplication().getDialogHelper()
                        .showProgressDialog("Connection", getDatingApplication().getString(StringIds.notification_connecting));
                // The chat room is not shown here; onRPCAction opens it when the rooms list reply
                // arrives.
                getDatingApplication().getChatRoomsManager().requestRoomsList();
                break;
        }
    }
}
