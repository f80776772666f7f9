package com.galbeto.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.galbeto.sdk.model.SlideMenuItem;
import com.galbeto.sdk.module.firstscreenaction.home.HomePageFragment;

import dating.server.DatingState;

/** The home page that a signed-in user lands on: its tabs, its menu tab (the flavour's left menu), counters, update notice. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    private DatingState server;

    @Before
    public void startServer() throws Exception {
        server = AppRunner.startServer();
        AppRunner.registerAccount("dan@example.com", "secret12");
    }

    @After
    public void stopServer() throws Exception {
        AppRunner.stopServer();
    }

    private Activity signIn() throws Exception {
        return AppRunner.signIn("dan@example.com", "secret12");
    }

    @Test
    public void eachTabShowsItsScreenAndBackReturnsToTheFirst() throws Exception {
        Activity home = AppRunner.signIn("dan@example.com", "secret12");
        HomePageFragment page = (HomePageFragment) ((FragmentActivity) home).getSupportFragmentManager()
                .findFragmentByTag(HomePageFragment.class.getSimpleName());
        assertTrue(AppRunner.describe(home), AppRunner.describe(home).contains("Fragment: ActivitiesFragment"));

        AppRunner.selectTab(home, "tabLoN");
        assertTrue(AppRunner.describe(home).contains("Fragment: LikeOrNotFragment"));
        assertEquals(home.getString(StringIds.side_navigation_like_or_not), ((android.widget.TextView) home
                .findViewById(ViewIds.navigation_tab_lon).findViewById(android.R.id.text1)).getText().toString());

        AppRunner.selectTab(home, "tabChats");
        assertTrue(AppRunner.describe(home), AppRunner.describe(home).contains("Fragment: CommunicationListsFragment"));

        assertTrue(page.handleBackPress());
        AppRunner.settle();
        assertEquals(0, ((android.support.v4.view.ViewPager) page.getView().findViewById(ViewIds.pager)).getCurrentItem());
    }

    @Test
    public void menuTabOpensSettingsAndBackReturnsToTheHomePage() throws Exception {
        Activity home = signIn();
        AppRunner.selectTab(home, "tabOther");
        String screen = AppRunner.describe(home);
        assertTrue(screen, screen.contains("Fragment: MenuFragment"));
        for (int title : new int[] {StringIds.side_navigation_profile, StringIds.side_navigation_matches,
                StringIds.side_navigation_friends, StringIds.side_navigation_settings}) {
            assertTrue(screen, screen.contains("Text: " + home.getString(title)));
        }

        clickMenuItem(home, "SETTINGS");
        assertTrue(AppRunner.describe(home), AppRunner.describe(home).contains("Fragment: SettingsFragment"));

        home.onBackPressed();
        AppRunner.settle();
        assertFalse(home.isFinishing());
        screen = AppRunner.describe(home);
        assertTrue(screen, screen.contains("Fragment: HomePageFragment") && !screen.contains("SettingsFragment"));
    }

    /** Calls the service as another client of it would; answers the body's data. */
    private static com.google.gson.JsonObject call(String token, String path, String... form) throws Exception {
        com.google.gson.JsonObject answer = new com.google.gson.JsonParser().parse(AppRunner.post(token, path, form)).getAsJsonObject();
        assertEquals(answer.toString(), "success", answer.get("status").getAsString());
        return answer.get("data").isJsonObject() ? answer.getAsJsonObject("data") : null;
    }

    private static void annWinksAtDanAndViewsHim() throws Exception {
        AppRunner.registerAccount("ann@example.com", "secret12");
        String ann = AppRunner.logIn("ann@example.com", "secret12");
        String danId = call(null, "/site/login", "email", "dan@example.com", "password", "secret12").get("user_id").getAsString();
        call(ann, "/activity/addWink", "toId", danId);
        call(ann, "/user/trackActivity/userId/" + danId + "/type/profile");
    }

    @Test
    public void winksAndViewsAreFetchedOnStartButStayOffTheBadgeOfAnUnpaidUser() throws Exception {
        annWinksAtDanAndViewsHim();

        Activity home = signIn();
        AppRunner.runStartedServices();
        assertTrue(server.requested.toString(), AppRunner.waitFor(() -> server.requested.contains("/winks")
                && server.requested.contains("/views")));
        AppRunner.settle();
        // winks and visitors join the activities of a paying member only (BasicNotificationManager.addItems)
        assertEquals(0, ((DatingApplication) home.getApplication()).getActivityManager().getUnreadActivities().size());
        assertEquals(android.view.View.GONE, home.findViewById(ViewIds.navigation_tab_activities)
                .findViewById(ViewIds.tab_indicator).getVisibility());
    }

    @Test
    public void aPayingMembersNewWinksAndViewsShowOnTheActivitiesBadge() throws Exception {
        annWinksAtDanAndViewsHim();

        Activity home = AppRunner.signInAsPayingMember("dan@example.com", "secret12");
        DatingApplication app = (DatingApplication) home.getApplication();
        assertTrue(AppRunner.waitFor(() -> app.getActivityManager().getUnreadActivities().size() == 2));
        AppRunner.settle();
        assertEquals(android.view.View.VISIBLE, home.findViewById(ViewIds.navigation_tab_activities)
                .findViewById(ViewIds.tab_indicator).getVisibility());
    }

    @Test
    public void aMessageAndALikeShowOnTheChatsTabAndTheMatchesItemOfAPayingMember() throws Exception {
        Activity home = AppRunner.signInAsPayingMember("dan@example.com", "secret12");
        tn.phoenix.api.PhoenixAPI eve = AppRunner.otherClient("eve@example.com", "secret12");
        try {
            String danId = server.userIdOf("dan@example.com");
            call(AppRunner.logIn("eve@example.com", "secret12"), "/userLikes/addUserLike", "toUserId", danId);
            eve.getSocketManager().executeRPCAction(new tn.phoenix.api.actions.rpc.SendMailAction(danId, "Hello Dan"));
            assertTrue(AppRunner.describe(home), AppRunner.waitFor(() -> chatsBadge(home) == android.view.View.VISIBLE));

            AppRunner.selectTab(home, "tabChats");
            assertTrue(AppRunner.describe(home), AppRunner.waitFor(() -> AppRunner.describe(home).contains("Text: eve, ")));
            AppRunner.click(home, ViewIds.front);
            assertTrue(AppRunner.waitFor(() -> AppRunner.describe(home).contains("Hello Dan")));
            home.onBackPressed(); // the chat read is no longer counted
            AppRunner.settle();
            assertEquals(android.view.View.GONE, chatsBadge(home));
            assertEquals("[eve@example.com: chat: Hello Dan (read)]", server.conversation("dan@example.com", "eve@example.com").toString());

            AppRunner.selectTab(home, "tabOther");
            clickMenuItem(home, "MATCHES"); // who liked me loads; the menu counts who liked and the matches
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1)); // the tabs count a moment later
            assertEquals("1", ((android.widget.TextView) home.findViewById(ViewIds.tab_counter)).getText().toString()); // who liked me
            home.onBackPressed();
            AppRunner.settle();
            AppRunner.selectTab(home, "tabOther");
            ListView menu = (ListView) home.findViewById(ViewIds.menu_items);
            android.view.View matches = menu.getChildAt(indexOf(menu, "MATCHES"));
            assertEquals("1", ((android.widget.TextView) matches.findViewById(ViewIds.menu_item_counter)).getText().toString());
        } finally {
            eve.getSocketManager().destroy();
        }
    }

    @Test
    public void versionBelowTheServersMinimumOffersTheStorePageToASignedInUser() throws Exception {
        signIn();
        System.setProperty("dating.minAppVersion", "999");
        try {
            FragmentActivity main = (FragmentActivity) AppRunner.relaunch(); // the home screen, restarted once the own profile loaded
            android.support.v4.app.DialogFragment notice = null;
            for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
                notice = f instanceof android.support.v4.app.DialogFragment ? (android.support.v4.app.DialogFragment) f : notice;
            }
            notice.getDialog().findViewById(ViewIds.dialog_positive_button).performClick();
            AppRunner.settle();
            Intent store = null;
            for (Intent next; (next = shadowOf(main.getApplication()).getNextStartedActivity()) != null; ) {
                store = Intent.ACTION_VIEW.equals(next.getAction()) ? next : store;
            }
            assertEquals("market://details?id=" + main.getPackageName(), store.getDataString());
            assertFalse(notice.isAdded());
        } finally {
            System.clearProperty("dating.minAppVersion");
        }
    }

    /** Clicks the item of the home page's menu tab that opens the section of the type. */
    private static void clickMenuItem(Activity home, String type) {
        ListView menu = (ListView) home.findViewById(ViewIds.menu_items);
        int i = indexOf(menu, type);
        menu.performItemClick(menu.getChildAt(i), i, i);
        AppRunner.settle();
    }

    private static int indexOf(ListView menu, String type) {
        for (int i = 0; i < menu.getCount(); i++) {
            if (type.equals(((SlideMenuItem) menu.getItemAtPosition(i)).getType())) {
                return i;
            }
        }
        throw new AssertionError("no menu item " + type);
    }

    /** Whether the chats tab shows its new-messages indicator. */
    private static int chatsBadge(Activity home) {
        return home.findViewById(ViewIds.navigation_tab_chats).findViewById(ViewIds.tab_indicator).getVisibility();
    }
}
