package com.galbeto.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.Html;
import android.view.MotionEvent;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import com.galbeto.sdk.module.auth.hh.ui.MainActivityHH;
import com.galbeto.sdk.receiver.AuthorizeRemindersReceiver;
import com.galbeto.sdk.receiver.BootCompleteReceiver;
import com.galbeto.sdk.receiver.NetworkConnectionReceiver;
import com.galbeto.sdk.receiver.PackageInstalledReceiver;
import com.galbeto.sdk.receiver.PackageReplacedReceiver;
import com.galbeto.sdk.receiver.RefererReceiver;
import com.galbeto.sdk.util.linkMovementMethods.CrossImbLinkMovementMethod;
import com.google.firebase.iid.FirebaseInstanceId;

import java.util.ArrayList;
import java.util.List;


import tn.network.core.models.data.SplitType;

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
        android.view.View notice = shown.contentView.apply(app, new android.widget.FrameLayout(app)); // as the status bar shows it
        assertEquals(app.getString(StringIds.app_name), ((TextView) notice.findViewById(ViewIds.notification_title)).getText());
        assertTrue(alarms().getNextScheduledAlarm().triggerAtTime > System.currentTimeMillis());

        shown.contentIntent.send(); // tapped: the sign-in form
        Activity auth = AppRunner.followStartedActivity();
        assertTrue(AppRunner.describe(auth), auth.findViewById(ViewIds.login_button_login).isShown());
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

    private static final String APP_LINK = "http://localhost:" + AppRunner.PORT + "/apps/friends.apk?id=com.example.friends&referrer=utm_source%3Dgalbeto";

    /** The user taps the link of a cross-promotion message: the download of the other app starts. */
    private long tapCrossPromotionLink(Activity activity) {
        TextView body = new TextView(activity);
        body.setMovementMethod(new CrossImbLinkMovementMethod(activity));
        body.setText(Html.fromHtml("<a href=\"" + APP_LINK + "\">Get Friends</a>"));
        body.measure(0, 0);
        body.layout(0, 0, body.getMeasuredWidth(), body.getMeasuredHeight());
        body.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 2, 2, 0));
        return app.getAppPreferences().getCrossImbAppDownloadId();
    }

    @Test
    public void aDownloadedCrossPromotedAppIsHandedToTheInstaller() throws Exception {
        Activity home = AppRunner.signIn("ann@example.com", "secret12");
        long download = tapCrossPromotionLink(home);
        DownloadManager downloads = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(Uri.parse(APP_LINK), shadowOf(shadowOf(downloads).getRequest(download)).getUri());
        ProgressDialog wait = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(wait.isShowing());

        // the system's download manager tells the app that the file is there
        shadowOf(shadowOf(downloads).getRequest(download)).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, download));
        AppRunner.settle();

        assertFalse(wait.isShowing());
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(download, ContentUris.parseId(install.getData()));
    }

    @Test
    public void theInstalledCrossPromotedAppGetsTheReferrerOfItsLink() throws Exception {
        tapCrossPromotionLink(AppRunner.signIn("ann@example.com", "secret12"));

        // (Robolectric drops the package scheme of the manifest's filter: the system's broadcast is handed in)
        new PackageInstalledReceiver().onReceive(app, new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.other")));
        new PackageInstalledReceiver().onReceive(app, new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.friends")));

        List<Intent> referrers = new ArrayList<>();
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            if ("com.android.vending.INSTALL_REFERRER".equals(sent.getAction())) {
                referrers.add(sent);
            }
        }
        assertEquals(1, referrers.size());
        assertEquals("com.example.friends", referrers.get(0).getPackage());
        assertEquals("utm_source=galbeto", referrers.get(0).getStringExtra("referrer"));
    }

    /** {@code adb shell am broadcast -a com.galbeto.sdk.<command> --es <name> <value> ...} */
    private void adb(String command, String... extras) {
        Intent intent = new Intent("com.galbeto.sdk." + command);
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        app.sendBroadcast(intent);
        AppRunner.settle();
    }

    @Test
    public void adbCommandsOpenScreensForceSplitsAndFillFakeData() throws Exception {
        AppRunner.registerAccount("bob@example.com", "secret12");
        Activity home = AppRunner.signIn("ann@example.com", "secret12");
        String split = "apps.20171023.devbeta.TN_98881";

        adb("SHOW_SCREEN", "screen_name", "settings"); // another app, not the shell, is not heard
        assertFalse(AppRunner.describe(home).contains("Fragment: SettingsFragment"));

        shadowOf(app).grantPermissions(Manifest.permission.DUMP); // the shell's

        // the users that the search found are made matches, likes, visitors, winks and blocked users
        AppRunner.selectTab(home, "tabSearch");
        assertTrue(AppRunner.waitFor(() -> app.getSearchManager().getUsers().size() == 1));
        adb("FILL_FAKE_DATA");
        assertEquals(server.userIdOf("bob@example.com"), app.getUserManager().getBlockedUsers().get(0).getId());
        assertTrue(app.getMatchesManager().getMatches().isEmpty()); // kept for paying members

        adb("SHOW_SCREEN", "screen_name", "settings");
        assertTrue(AppRunner.describe(home), AppRunner.describe(home).contains("Fragment: SettingsFragment"));
        adb("SHOW_USER", "user_id", server.userIdOf("bob@example.com"));
        String profile = AppRunner.describe(home);
        assertTrue(profile, profile.contains("Fragment: UserProfileFragment") && profile.contains("Text: bob, 36"));

        adb("FORCE_SPLIT", "split_name", split);
        assertTrue(app.getUserManager().hasSplit(SplitType.POPUP_BANNERS));
        assertTrue(app.getPreferences().getSplits().contains(SplitType.POPUP_BANNERS));
        adb("FORCE_SPLIT", "split_name", split, "split_group", "0");
        assertFalse(app.getPreferences().getSplits().contains(SplitType.POPUP_BANNERS));
    }
}
