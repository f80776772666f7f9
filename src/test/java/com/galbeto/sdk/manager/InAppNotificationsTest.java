package com.galbeto.sdk.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.galbeto.sdk.AppRunner;
import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.ui.widget.notification.NotificationViewAskForPhoto;
import com.galbeto.sdk.ui.widget.notification.NotificationViewMail;
import com.galbeto.sdk.ui.widget.notification.NotificationViewWink;

import dating.server.DatingState;
import tn.phoenix.api.PhoenixAPI;
import tn.phoenix.api.actions.rpc.SendMailAction;

/** In-app notifications: what another account does reaches the app over the socket and shows in the overlay. */
@RunWith(RobolectricTestRunner.class)
public class InAppNotificationsTest {

    private DatingState server;
    private PhoenixAPI bob;

    @Before
    public void startServer() throws Exception {
        server = AppRunner.startServer();
        AppRunner.registerAccount("ann@example.com", "secret12");
        bob = AppRunner.otherClient("bob@example.com", "secret34");
    }

    @After
    public void stopServer() throws Exception {
        bob.getSocketManager().destroy();
        AppRunner.stopServer();
    }

    /** Ann signs in as a paying member: in-app notifications are a paid feature. */
    private static Activity signInAsMember() throws Exception {
        return AppRunner.signInAsPayingMember("ann@example.com", "secret12");
    }

    /** The overlay shows a notification of that kind; the user taps it. Answers the notification's text. */
    private static String tap(NotificationOverlay overlay, Class<?> kind) throws Exception {
        assertTrue(AppRunner.waitFor(() -> overlay.currentView != null));
        assertEquals(kind, overlay.currentView.getClass());
        String text = ((android.widget.TextView) overlay.currentView.findViewById(ViewIds.text)).getText().toString();
        ((android.view.View) overlay.currentView.findViewById(ViewIds.icon).getParent()).performClick();
        AppRunner.settle();
        return text;
    }

    @Test
    public void anAskForAPhotoShowsInTheOverlayAndOpensThePhotoUpload() throws Exception {
        Activity home = signInAsMember();
        NotificationOverlay overlay = NotificationOverlay.getInstance(home);

        AppRunner.post(bob.getSession().getAccessToken(), "/activity/askFor", "activityType", "askForPhoto",
                "toUserId", server.userIdOf("ann@example.com"));

        // ann has no photo yet: the notification opens her profile with the photo upload choices
        tap(overlay, NotificationViewAskForPhoto.class);
        String screen = AppRunner.describe(home);
        assertTrue(screen, screen.contains("Fragment: OwnProfileFragment") && screen.contains("Fragment: SocialPhotoUploadSheet"));
    }

    /** Ann's app goes to the background and comes back: the activity service fetches what came meanwhile. */
    private static void backToTheForeground(Activity home) throws Exception {
        android.app.Instrumentation system = androidx.test.platform.app.InstrumentationRegistry.getInstrumentation();
        system.callActivityOnPause(home);
        system.callActivityOnStop(home);
        system.callActivityOnRestart(home);
        system.callActivityOnStart(home);
        system.callActivityOnResume(home);
        AppRunner.runStartedServices();
    }

    @Test
    public void aWinkShowsInTheOverlayWhenTheAppComesBackAndOpensTheProfile() throws Exception {
        Activity home = signInAsMember();
        NotificationOverlay overlay = NotificationOverlay.getInstance(home);
        AppRunner.post(bob.getSession().getAccessToken(), "/activity/addWink", "toId", server.userIdOf("ann@example.com"));

        backToTheForeground(home);
        tap(overlay, NotificationViewWink.class);
        String screen = AppRunner.describe(home);
        assertTrue(screen, screen.contains("Fragment: UserProfileFragment") && screen.contains("Text: bob"));
    }

    @Test
    public void aMessageOutsideItsChatShowsInTheOverlayAndOpensTheChat() throws Exception {
        bob.getSocketManager().executeRPCAction(new SendMailAction(server.userIdOf("ann@example.com"), "Hello Ann"));
        Activity home = signInAsMember();
        NotificationOverlay overlay = NotificationOverlay.getInstance(home);
        // ann looks at her chats (bob's card is loaded), not at bob's conversation
        AppRunner.selectTab(home, "tabChats");
        assertTrue(AppRunner.waitFor(() -> AppRunner.describe(home).contains("Text: bob, ")));
        bob.getSocketManager().executeRPCAction(new SendMailAction(server.userIdOf("ann@example.com"), "Are you there?"));

        tap(overlay, NotificationViewMail.class);
        assertTrue(AppRunner.describe(home), AppRunner.waitFor(() -> AppRunner.describe(home).contains("Fragment: ActivePrivateChatFragment")
                && AppRunner.describe(home).contains("Are you there?")));
    }

    @Test
    public void aPhotoUploadedOnAskShowsInTheOverlayOfTheAskerAndOpensTheProfile() throws Exception {
        Activity home = signInAsMember();
        NotificationOverlay overlay = NotificationOverlay.getInstance(home);
        // what the ask-for-a-photo button of a profile without photos sends (the BN profile header has it)
        ((com.galbeto.sdk.DatingApplication) home.getApplication()).getNetworkManager().askForPhoto(server.userIdOf("bob@example.com"));
        assertTrue(AppRunner.waitFor(() -> server.did("ann@example.com", "askForPhoto", "bob@example.com")));

        AppRunner.post(bob.getSession().getAccessToken(), "/photo/upload", new okhttp3.MultipartBody.Builder()
                .setType(okhttp3.MultipartBody.FORM).addFormDataPart("PhotoUploadForm[file]", "me.jpg",
                        okhttp3.RequestBody.create(okhttp3.MediaType.parse("image/jpeg"), new byte[] {1, 2, 3})).build());
        assertTrue(tap(overlay, NotificationViewAskForPhoto.class).contains("Have a look at the new photo."));
        String screen = AppRunner.describe(home);
        assertTrue(screen, screen.contains("Fragment: UserProfileFragment") && screen.contains("Text: bob"));
    }
}
