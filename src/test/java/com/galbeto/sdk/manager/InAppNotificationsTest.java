package com.galbeto.sdk.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.android.vending.billing.UnpaidBillingService;
import com.galbeto.sdk.AppRunner;
import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.model.payment.PaymentZone;
import com.galbeto.sdk.module.likeornot.hh.widget.LikeOrNotPaymentCard;
import com.galbeto.sdk.ui.widget.notification.NotificationViewAskForPhoto;

import dating.server.DatingState;
import tn.phoenix.api.PhoenixAPI;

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
        UnpaidBillingService.clearPurchases();
        AppRunner.stopServer();
    }

    /** Ann signs in and buys the week's membership (the store holds her purchase): in-app notifications are a paid feature. */
    private Activity signInAsMember() throws Exception {
        Activity home = AppRunner.signIn("ann@example.com", "secret12");
        DatingApplication app = (DatingApplication) home.getApplication();
        assertTrue(AppRunner.waitFor(() -> app.getPaymentManager().hasVariant(PaymentZone.LIKE_OR_NOT)));
        new LikeOrNotPaymentCard(home).findViewById(ViewIds.install_button).performClick();
        Activity payment = AppRunner.followStartedActivity();
        UnpaidBillingService.addPurchase("subs", "{\"orderId\":\"GPA.1\",\"packageName\":\"" + app.getPackageName()
                + "\",\"productId\":\"membership.full.7\",\"purchaseTime\":1,\"purchaseState\":0,\"purchaseToken\":\"t1\","
                + "\"developerPayload\":\"{\\\"userId\\\":\\\"" + app.getUserManager().getCurrentUserId() + "\\\"}\"}", "s1");
        ((RecyclerView) payment.findViewById(ViewIds.payment_list)).getChildAt(0).performClick();
        assertTrue(AppRunner.waitFor(() -> app.getUserManager().getCurrentUser().isPaid()));
        // back from the payment page to the home screen
        android.app.Instrumentation system = androidx.test.platform.app.InstrumentationRegistry.getInstrumentation();
        payment.finish();
        system.callActivityOnPause(payment);
        system.callActivityOnStop(payment);
        system.callActivityOnResume(home);
        AppRunner.settle();
        return home;
    }

    @Test
    public void anAskForAPhotoShowsInTheOverlayAndOpensThePhotoUpload() throws Exception {
        Activity home = signInAsMember();
        NotificationOverlay overlay = NotificationOverlay.getInstance(home);

        okhttp3.Request request = new okhttp3.Request.Builder().url("http://localhost:" + AppRunner.PORT + "/activity/askFor")
                .header("Authorization", "Bearer " + bob.getSession().getAccessToken())
                .post(new okhttp3.FormBody.Builder().add("activityType", "askForPhoto")
                        .add("toUserId", server.userIdOf("ann@example.com")).build()).build();
        new okhttp3.OkHttpClient().newCall(request).execute().close();

        assertTrue(AppRunner.waitFor(() -> overlay.currentView != null));
        assertEquals(NotificationViewAskForPhoto.class, overlay.currentView.getClass());

        // ann has no photo yet: the notification opens her profile with the photo upload choices
        ((android.view.View) overlay.currentView.findViewById(ViewIds.icon).getParent()).performClick();
        AppRunner.settle();
        String screen = AppRunner.describe(home);
        assertTrue(screen, screen.contains("Fragment: OwnProfileFragment") && screen.contains("Fragment: SocialPhotoUploadSheet"));
    }
}
