package com.galbeto.sdk;

import android.app.Activity;
import android.content.Intent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.galbeto.sdk.module.auth.hh.ui.MainActivityHH;


/**
 * The program's start (README): the server replacement, then the app from its manifest's launcher activity under
 * Robolectric, printing what each screen on the way shows. Run with {@code mvn -q test -Dtest=AppStart}.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        AppRunner.startServer();
        Activity screen = AppRunner.launch(MainActivityHH.class, new Intent(Intent.ACTION_MAIN));
        for (int shown = 0; screen != null && shown < 5; shown++) {
            System.out.println(AppRunner.describe(screen));
            screen = AppRunner.followStartedActivity();
        }
    }

    @After
    public void stopServer() throws Exception {
        AppRunner.stopServer();
    }
}
