package com.galbeto.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import com.galbeto.sdk.module.auth.hh.ui.MainActivityHH;
import com.galbeto.sdk.receiver.AuthorizeRemindersReceiver;
import com.galbeto.sdk.receiver.BootCompleteReceiver;
import com.galbeto.sdk.receiver.NetworkConnectionReceiver;
import com.galbeto.sdk.receiver.PackageReplacedReceiver;
import com.galbeto.sdk.receiver.RefererReceiver;
import com.google.firebase.iid.FirebaseInstanceId;

import dating.server.DatingState;

/** The app's broadcast receivers, each from the broadcast that the system sends it. */
@RunWith(RobolectricTestRunner.class)
public class ReceiversTest {

    private DatingState server;
    private DatingApplication app;

    @Before
    public void startServer() throws Exception {
        server = AppRunner.startServer();
        AppRunner.registerAccount("ann@example.com", "secret12");
        app = (DatingApplication) RuntimeEnvironment.getApplication();
    }

    @After
    public void stopServer() throws Exception {
        AppRunner.stopServer();
    }

    private ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    }

    @Test
    public void theInstallReferrerIsSentWithTheInstallTrackedOnce() throws Exception {
        new RefererReceiver().onReceive(app, new Intent("com.android.vending.INSTALL_REFERRER")
                .putExtra("referrer", "utm_source%3Dnewsletter"));
        AppRunner.launch(MainActivityHH.class, new Intent(Intent.ACTION_MAIN));
        // the receiver decodes the referrer, the install tracking sends it encoded
        assertTrue(AppRunner.waitFor(() -> "utm_source%3Dnewsletter".equals(server.lastRecordParam("/track/installAndroid", "referrer"))));

        AppRunner.restartApp();
        AppRunner.launch(MainActivityHH.class, new Intent(Intent.ACTION_MAIN));
        assertEquals(1, server.countRecords("/track/installAndroid"));
    }

    @Test
    public void whenTheNetworkComesBackTheSocketReconnects() throws Exception {
        AppRunner.signIn("ann@example.com", "secret12");
        assertTrue(AppRunner.waitFor(() -> app.getServerManager().isRpcAvailable()));
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();

        // the network goes: the socket drops with it
        shadowOf(connectivity).setActiveNetworkInfo(null);
        app.getServerManager().disconnect();
        new NetworkConnectionReceiver().onReceive(app, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        AppRunner.settle();
        android.app.ProgressDialog lost = (android.app.ProgressDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(lost.isShowing());
        assertEquals(app.getString(StringIds.notification_network_connection_lost), shadowOf(lost).getMessage().toString());

        shadowOf(connectivity).setActiveNetworkInfo(network);
        new NetworkConnectionReceiver().onReceive(app, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertTrue(AppRunner.waitFor(() -> app.getServerManager().isRpcAvailable()));
        assertFalse(lost.isShowing());
    }

    @Test
    public void afterABootTheStoredLoginReminderIsScheduledAgain() throws Exception {
        long at = System.currentTimeMillis() + 3600_000L;
        app.getPreferences().putLong("remind_to_login", at, false);

        new BootCompleteReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));

        ShadowAlarmManager.ScheduledAlarm alarm = alarms().getNextScheduledAlarm();
        assertEquals(at, alarm.triggerAtTime);
        Intent reminder = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(AuthorizeRemindersReceiver.class.getName(), reminder.getComponent().getClassName());
        assertEquals("remind_to_login", reminder.getStringExtra("extras_key_type"));
    }

    @Test
    public void aLoginReminderShowsANotificationAndSchedulesTheNext() throws Exception {
        new AuthorizeRemindersReceiver().onReceive(app, new Intent(app, AuthorizeRemindersReceiver.class)
                .putExtra("extras_key_type", "remind_to_login"));
        AppRunner.settle();

        android.app.NotificationManager system = (android.app.NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        android.app.Notification shown = shadowOf(system).getNotification(2002); // the login reminder's id
        assertEquals("action_login", shadowOf(shown.contentIntent).getSavedIntent().getStringExtra("notification_action"));
        assertTrue(alarms().getNextScheduledAlarm().triggerAtTime > System.currentTimeMillis());
    }

    @Test
    public void anUpdateOfTheAppRegistersANewPushToken() throws Exception {
        AppRunner.signIn("ann@example.com", "secret12");
        assertTrue(AppRunner.waitFor(() -> server.pushTokenOf("ann@example.com") != null));
        String old = server.pushTokenOf("ann@example.com");

        new PackageReplacedReceiver().onReceive(app, new Intent(Intent.ACTION_MY_PACKAGE_REPLACED));

        assertTrue(AppRunner.waitFor(() -> !old.equals(server.pushTokenOf("ann@example.com"))));
        assertEquals(FirebaseInstanceId.getInstance().getToken(), server.pushTokenOf("ann@example.com"));
    }
}
