package com.galbeto.sdk;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import dating.server.DatingState;
import tn.network.core.models.data.profile.Profile;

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
        okhttp3.FormBody.Builder body = new okhttp3.FormBody.Builder();
        for (int i = 0; i < form.length; i += 2) {
            body.add(form[i], form[i + 1]);
        }
        okhttp3.Request.Builder request = new okhttp3.Request.Builder().url("http://localhost:" + AppRunner.PORT + path)
                .post(body.build());
        if (token != null) {
            request.header("Authorization", "Bearer " + token);
        }
        try (okhttp3.Response response = new okhttp3.OkHttpClient().newCall(request.build()).execute()) {
            String text = response.body().string();
            assertTrue(text, text.contains("\"status\":\"success\""));
            return text;
        }
    }

    private static String logIn(String email, String password) throws Exception {
        String answer = post(null, "/site/login", "email", email, "password", password);
        return answer.replaceAll("(?s).*\"access_token\":\"([^\"]+)\".*", "$1");
    }

    /** The id of the account, from its login answer. */
    private static String idOf(String email, String password) throws Exception {
        String answer = post(null, "/site/login", "email", email, "password", password);
        return answer.replaceAll("(?s).*\"user_id\":\"([^\"]+)\".*", "$1");
    }

    @Test
    public void visitorsAndWinksAreFetchedButAFreeMemberIsNotShownThem() throws Exception {
        String dan = idOf("dan@example.com", "secret12");
        String eve = logIn("eve@example.com", "secret34");
        post(eve, "/user/trackActivity/userId/" + dan + "/activityType/profile");
        post(eve, "/activity/addWink", "toId", dan);
        Activity home = AppRunner.signIn("dan@example.com", "secret12");
        AppRunner.runStartedServices();

        assertTrue(server.requested.toString(), server.requested.contains("/views") && server.requested.contains("/winks"));
        // visitors and winks are a paid feature: the managers keep them only for payers
        assertTrue(AppRunner.describe(home), AppRunner.describe(home).contains(home.getString(StringIds.notification_list_empty)));
        assertTrue(((DatingApplication) home.getApplication()).getVisitorsManager().getItems().isEmpty());
    }

    @Test
    public void favouritesShowWhomIAddedAndRemovingOneReachesTheServer() throws Exception {
        String danToken = logIn("dan@example.com", "secret12");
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
        String danToken = logIn("dan@example.com", "secret12");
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

        Profile eve = app.getUserManager().getBlockedUsers().get(0);
        app.getUserManager().toggleBlockedUser(eve); // what the Unblock item of eve's profile menu does
        AppRunner.settle();
        assertFalse(AppRunner.describe(home).contains("Text: eve"));
        assertTrue(AppRunner.waitFor(() -> !post(danToken, "/blocked").contains("\"login\":\"eve\"")));
    }
}
