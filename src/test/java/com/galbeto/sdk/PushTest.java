package com.galbeto.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.galbeto.sdk.service.FcmListenerService;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.RemoteMessage;

import dating.server.DatingState;

/** Push: the token registered with the service, a push shown as a system notification, opening it. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    private DatingState server;
    private final List<Activity> started = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        server = AppRunner.startServer();
        AppRunner.registerAccount("ann@example.com", "secret12");
        AppRunner.registerAccount("bob@example.com", "secret34");
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityStarted(Activity activity) {
                started.add(activity);
            }

            public void onActivityStopped(Activity activity) {
                started.remove(activity);
            }

            public void onActivityCreated(Activity activity, Bundle state) {
            }

            public void onActivityResumed(Activity activity) {
            }

            public void onActivityPaused(Activity activity) {
            }

            public void onActivitySaveInstanceState(Activity activity, Bundle state) {
            }

            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    @After
    public void stopServer() throws Exception {
        AppRunner.stopServer();
    }

    /** The user leaves the app: every started activity stops. */
    private void toBackground() {
        for (Activity activity : new ArrayList<>(started)) {
            androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnStop(activity);
        }
    }

    /** A push as Firebase hands it to the app's listener service. */
    private void push(String type, String fromEmail, String tc, String title, String message) {
        Bundle data = new Bundle();
        data.putString("type", type);
        data.putString("userID", server.userIdOf(fromEmail));
        data.putString("tc", tc);
        data.putString("title", title);
        data.putString("message", message);
        Robolectric.buildService(FcmListenerService.class).create().get().onMessageReceived(new RemoteMessage(data));
    }

    @Test
    public void aMailPushInTheBackgroundBecomesANotificationThatOpensTheChat() throws Exception {
        AppRunner.signIn("ann@example.com", "secret12");
        assertTrue(AppRunner.waitFor(() -> FirebaseInstanceId.getInstance().getToken().equals(server.pushTokenOf("ann@example.com"))));

        toBackground();
        push("mail", "bob@example.com", "push-1", "New message", "Hi <b>Ann</b>");
        android.app.NotificationManager system = (android.app.NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(AppRunner.waitFor(() -> shadowOf(system).size() == 1));
        Notification shown = shadowOf(system).getAllNotifications().get(0);
        assertEquals("New message", shadowOf(shown).getContentTitle().toString());
        assertEquals("Hi Ann", shadowOf(shown).getContentText().toString());
        assertTrue(AppRunner.waitFor(() -> "push-1".equals(server.lastRecordParam("/crm/pushNotification/trackDelivery", "tc"))));

        shown.contentIntent.send();
        Activity opened = AppRunner.followStartedActivity();
        assertNotNull(opened);
        assertTrue(AppRunner.describe(opened), AppRunner.waitFor(() -> AppRunner.describe(opened).contains("Fragment: ActivePrivateChatFragment")));
        assertTrue(AppRunner.waitFor(() -> "push-1".equals(server.lastRecordParam("/crm/pushNotification/trackClick", "tc"))));
    }
}
