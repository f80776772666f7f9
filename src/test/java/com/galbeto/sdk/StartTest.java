package com.galbeto.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.galbeto.sdk.module.auth.fragment.AuthFragment;
import com.galbeto.sdk.module.auth.hh.ui.AuthActivityHH;
import com.galbeto.sdk.module.auth.hh.ui.MainActivityHH;

import dating.server.DatingState;

/** The program's start from the manifest's launcher activity. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private DatingState server;

    @Before
    public void startServer() throws Exception {
        server = AppRunner.startServer();
    }

    @After
    public void stopServer() throws Exception {
        AppRunner.stopServer();
    }

    @Test
    public void newUserReachesTheStartScreen() throws Exception {
        AppRunner.launch(MainActivityHH.class, new Intent(Intent.ACTION_MAIN));
        Activity auth = AppRunner.followStartedActivity();

        assertNotNull("the launcher sends a new user on", auth);
        assertEquals(AuthActivityHH.class, auth.getClass());
        assertNotNull(((FragmentActivity) auth).getSupportFragmentManager()
                .findFragmentByTag(AuthFragment.class.getSimpleName()));
        String screen = AppRunner.describe(auth);
        assertTrue(screen, screen.contains("Button: " + auth.getString(StringIds.join)));
        assertTrue(screen, screen.contains("Button: " + auth.getString(StringIds.login_with_email)));
        assertTrue(server.requested.toString(), server.requested.contains("/app/getMinAppVersion"));
        assertTrue(server.requested.toString(), server.requested.contains("/track/installAndroid"));
    }

    @Test
    public void versionBelowTheServersMinimumAsksForAnUpdate() throws Exception {
        System.setProperty("dating.minAppVersion", "999");
        try {
            Activity main = AppRunner.launch(MainActivityHH.class, new Intent(Intent.ACTION_MAIN));
            String screen = AppRunner.describe(main);
            assertTrue(screen, screen.contains("Text: " + main.getString(StringIds.update_app_motivation)));
        } finally {
            System.clearProperty("dating.minAppVersion");
        }
    }
}
