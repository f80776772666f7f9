package com.galbeto.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


import dating.server.DatingState;

/** The activities lists: what another account does to the user shows in them. */
@RunWith(RobolectricTestRunner.class)
public class ActivitiesTest {

    private DatingState server;

    @Before
    public void startServer() throws Exception {
        server = AppRunner.startServer();
        AppRunner.registerAccount("dan@example.com", "secret12");
        AppRunner.registerAccount("eve@example.com", "secret34");
    }

    @After
    public void stopServer() throws Exception {
        AppRunner.stopServer();
    }

    /** Another client of the service: logs in over HTTP and posts with its token. */
    private static String post(String token, String path, String... form) throws Exception {
        String text = AppRunner.post(token, path, form);
        assertTrue(text, text.contains("\"status\":\"success\""));
        return text;
    }

    /** The id of the account, from its login answer. */
    private static String idOf(String email, String password) throws Exception {
        String answer = post(null, "/site/login", "email", email, "password", password);
        return answer.replaceAll("(?s).*\"user_id\":\"([^\"]+)\".*", "$1");
    }

    private static void eveVisitsAndWinksAtDan() throws Exception {
        String dan = idOf("dan@example.com", "secret12");
        String eve = AppRunner.logIn("eve@example.com", "secret34");
        post(eve, "/user/trackActivity/userId/" + dan + "/activityType/profile");
        post(eve, "/activity/addWink", "toId", dan);
    }

    @Test
    public void visitorsAndWinksAreFetchedButAFreeMemberIsNotShownThem() throws Exception {
        eveVisitsAndWinksAtDan();
        Activity home = AppRunner.signIn("dan@example.com", "secret12");
        AppRunner.runStartedServices();

        assertTrue(server.requested.toString(), server.requested.contains("/views") && server.requested.contains("/winks"));
        // visitors and winks are a paid feature: the managers keep them only for payers
        assertTrue(AppRunner.describe(home), AppRunner.describe(home).contains(home.getString(StringIds.notification_list_empty)));
        assertTrue(((DatingApplication) home.getApplication()).getVisitorsManager().getItems().isEmpty());
    }

    @Test
    public void favouritesShowWhomIAddedAndRemovingOneReachesTheServer() throws Exception {
        String danToken = AppRunner.logIn("dan@example.com", "secret12");
        post(danToken, "/activity/addFavourite", "id", idOf("eve@example.com", "secret34"));
        Activity home = AppRunner.signIn("dan@example.com", "secret12");
        ((DatingApplication) home.getApplication()).getFragmentMediator().showFavorites();
        AppRunner.settle();
        assertTrue(AppRunner.describe(home), AppRunner.describe(home).contains("Text: eve"));

        AppRunner.click(home, ViewIds.chat_button);
        assertFalse(AppRunner.describe(home).contains("Text: eve"));
        assertTrue(AppRunner.waitFor(() -> !post(danToken, "/favorites").contains("\"login\":\"eve\"")));
    }

    @Test
    public void blackListShowsWhomIBlockedAndUnblockingReachesTheServer() throws Exception {
        String danToken = AppRunner.logIn("dan@example.com", "secret12");
        post(danToken, "/blocked/block/id/" + idOf("eve@example.com", "secret34"));
        Activity home = AppRunner.signIn("dan@example.com", "secret12");
        DatingApplication app = (DatingApplication) home.getApplication();
        app.getFragmentMediator().showSettings();
        AppRunner.settle();
        android.widget.ListView settings = (android.widget.ListView) home.findViewById(android.R.id.list);
        int blocked = ((android.widget.ArrayAdapter<String>) settings.getAdapter()).getPosition(home.getString(StringIds.settings_blacklist));
        settings.performItemClick(settings.getChildAt(blocked), blocked, blocked);
        AppRunner.settle();
        assertTrue(AppRunner.describe(home), AppRunner.describe(home).contains("Text: eve"));

        ((RecyclerView) home.findViewById(android.R.id.list)).getChildAt(0).performClick(); // eve's row: her profile
        AppRunner.settle();
        home.onMenuItemSelected(android.view.Window.FEATURE_OPTIONS_PANEL, new org.robolectric.fakes.RoboMenuItem(ViewIds.profile_menu_action_block));
        AppRunner.settle();
        home.onBackPressed();
        AppRunner.settle();
        String screen = AppRunner.describe(home); // back on the black list, without eve
        assertTrue(screen, screen.contains("Fragment: BlackListFragment") && !screen.contains("Text: eve"));
        assertTrue(AppRunner.waitFor(() -> !post(danToken, "/blocked").contains("\"login\":\"eve\"")));
    }

    /** dan becomes a paying member; the activity service fetches /views, /winks, /requests until the given number
     * of new activities came in. */
    private Activity signInAsPaidMember(int activities) throws Exception {
        Activity home = AppRunner.signInAsPayingMember("dan@example.com", "secret12");
        DatingApplication app = (DatingApplication) home.getApplication();
        assertTrue(AppRunner.waitFor(() -> app.getActivityManager().getUnreadActivities().size() == activities));
        AppRunner.settle();
        return home;
    }

    @Test
    public void visitorsAndWinksShowNewestFirstAndOpeningOneMarksItSeen() throws Exception {
        String dan = idOf("dan@example.com", "secret12");
        AppRunner.registerAccount("fay@example.com", "secret56");
        post(AppRunner.logIn("eve@example.com", "secret34"), "/user/trackActivity/userId/" + dan + "/activityType/profile");
        Thread.sleep(1100); // the server's times are in seconds
        post(AppRunner.logIn("fay@example.com", "secret56"), "/activity/addWink", "toId", dan);
        Activity home = signInAsPaidMember(2);
        DatingApplication app = (DatingApplication) home.getApplication();
        String screen = AppRunner.describe(home);
        assertTrue(screen, screen.indexOf("Text: fay") < screen.indexOf("Text: eve"));
        assertEquals(2, app.getActivityManager().getUnreadActivities().size());

        ((RecyclerView) home.findViewById(android.R.id.list)).getChildAt(1).performClick(); // eve, the visitor
        AppRunner.settle();
        assertTrue(AppRunner.describe(home).contains("Fragment: UserProfileFragment"));
        assertEquals(1, app.getActivityManager().getUnreadActivities().size());
    }

    @Test
    public void theActionModeRemovesTheCheckedActivities() throws Exception {
        String dan = idOf("dan@example.com", "secret12");
        AppRunner.registerAccount("fay@example.com", "secret56");
        post(AppRunner.logIn("eve@example.com", "secret34"), "/activity/addWink", "toId", dan);
        post(AppRunner.logIn("fay@example.com", "secret56"), "/activity/addWink", "toId", dan);
        Activity home = signInAsPaidMember(2);
        RecyclerView list = (RecyclerView) home.findViewById(android.R.id.list);
        list.getChildAt(0).performLongClick();
        AppRunner.settle();
        list.getChildAt(1).performClick();
        AppRunner.click(home, ViewIds.action_remove);
        String screen = AppRunner.describe(home);
        assertFalse(screen, screen.contains("Text: eve") || screen.contains("Text: fay"));
        assertTrue(((DatingApplication) home.getApplication()).getWinkManager().getItems().isEmpty());
    }

    @Test
    public void visitorsAndWinksSurviveARestartThroughTheCaches() throws Exception {
        eveVisitsAndWinksAtDan();
        signInAsPaidMember(2);
        server.requested.clear();

        String screen = AppRunner.describe(AppRunner.relaunch()); // the activity service has not run: what shows comes from the caches
        assertTrue(screen, screen.contains("Text: viewed your profile") && screen.contains("Text: winked at you"));
        assertFalse(server.requested.contains("/views"));
    }

    @Test
    public void whoLikedMeShowsWhoLikedAPaidMember() throws Exception {
        post(AppRunner.logIn("eve@example.com", "secret34"), "/userLikes/addUserLike", "toUserId", idOf("dan@example.com", "secret12"));
        Activity home = signInAsPaidMember(0);
        DatingApplication app = (DatingApplication) home.getApplication();
        app.getFragmentMediator().showMatches(); // the menu's Matches: its first tab is who liked me
        AppRunner.settle();
        assertEquals("eve", app.getUserManager().findProfile(app.getWhoLikedMeManager().getUsers().get(0).getId()).getLogin());
        assertTrue(((android.widget.GridView) home.findViewById(ViewIds.liked_grid)).getAdapter().getCount() > 0);
    }
}
