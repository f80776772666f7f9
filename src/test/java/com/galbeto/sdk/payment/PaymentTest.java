package com.galbeto.sdk.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

import com.android.vending.billing.UnpaidBillingService;
import com.galbeto.sdk.AppRunner;
import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.model.payment.PaymentZone;
import com.galbeto.sdk.module.likeornot.hh.widget.LikeOrNotPaymentCard;
import com.galbeto.sdk.remarketing.BannerImageView;
import com.galbeto.sdk.service.ResendPaymentOrderService;
import com.galbeto.sdk.ui.activity.PaymentActivity;

import dating.server.DatingState;
import tn.network.core.models.data.payment.PaymentWay;

/** The payment page and the paid features, as a signed-in user who doesn't pay meets them. */
@RunWith(RobolectricTestRunner.class)
public class PaymentTest {

    private DatingState server;
    private DatingApplication app;
    private Activity home;

    @Before
    public void startServer() throws Exception {
        server = AppRunner.startServer();
        AppRunner.registerAccount("dan@example.com", "secret12");
    }

    @After
    public void stopServer() throws Exception {
        AppRunner.stopServer();
    }

    /** From the app's start to the like-or-not payment card's upgrade button, which opens the payment page. */
    private Activity openPaymentPage() throws Exception {
        home = AppRunner.signIn("dan@example.com", "secret12");
        app = (DatingApplication) home.getApplication();
        assertTrue(AppRunner.waitFor(() -> app.getPaymentManager().hasVariant(PaymentZone.LIKE_OR_NOT)));
        return openLikeOrNotBanner();
    }

    private Activity openLikeOrNotBanner() throws Exception {
        // the card that the like-or-not tab deals every seventh card to a user who doesn't pay
        LikeOrNotPaymentCard card = new LikeOrNotPaymentCard(home);
        card.findViewById(ViewIds.install_button).performClick();
        Activity payment = AppRunner.followStartedActivity();
        assertEquals(PaymentActivity.class, payment.getClass());
        return payment;
    }

    /** Picks the package at the given row of the membership list. */
    private static void choosePackage(Activity payment, int row) {
        RecyclerView list = (RecyclerView) payment.findViewById(ViewIds.payment_list);
        list.getChildAt(row).performClick();
        AppRunner.settle();
    }

    /** What the Play store holds for a subscription that this app's user bought. */
    private String purchaseData(String sku, String token) {
        return "{\"orderId\":\"GPA." + token + "\",\"packageName\":\"" + app.getPackageName() + "\",\"productId\":\"" + sku
                + "\",\"purchaseTime\":1,\"purchaseState\":0,\"purchaseToken\":\"" + token + "\",\"developerPayload\":"
                + "\"{\\\"userId\\\":\\\"" + app.getUserManager().getCurrentUserId() + "\\\"}\"}";
    }

    @Test
    public void paymentPageShowsTheServersMembershipPackages() throws Exception {
        Activity payment = openPaymentPage();

        String screen = AppRunner.describe(payment);
        assertTrue(screen, screen.contains("Fragment: AltMembershipPaymentFragment"));
        assertTrue(screen, screen.contains("Text: 7 days") && screen.contains("Text: 30 days") && screen.contains("Text: 90 days"));
        assertTrue(screen, screen.contains("Text: Save 30%"));
        assertTrue(server.requested.toString(), server.requested.contains("/track/paymentVisit"));
        assertFalse(app.getUserManager().getCurrentUser().isPaid());
        assertTrue("like-or-not deals its payment card", app.getLikeOrNotPresenter().canShowPaymentBanner());
    }

    @Test
    public void buyingFailsWhileThePlayStoreSellsNothing() throws Exception {
        Activity payment = openPaymentPage();

        choosePackage(payment, 1);

        String screen = AppRunner.describe(payment);
        assertTrue(screen, screen.contains("Fragment: PaymentFailedFragment"));
        assertTrue(screen, screen.contains("Text: Your payment did not go through."));
        assertFalse(server.requested.contains("/pay/mobile"));
        assertFalse(app.getUserManager().getCurrentUser().isPaid());
    }

    @Test
    public void aPurchaseTheStoreHoldsIsOrderedOnTheServerAndMakesTheUserPaid() throws Exception {
        Activity payment = buyMembership();

        AppRunner.settle();
        String screen = AppRunner.describe(payment);
        assertTrue(screen, screen.contains("Fragment: AltPayFeaturesFragment"));
        assertTrue(screen, screen.contains("Text: Your payment was successful!"));
        assertEquals(PaymentWay.MOB_SITE, app.getPaymentManager().getVariant(PaymentZone.LIKE_OR_NOT).getPaymentWay());
    }

    /** Buys the week's membership on the payment page: the Play store holds the purchase. */
    private Activity buyMembership() throws Exception {
        Activity payment = openPaymentPage();
        UnpaidBillingService.addPurchase("subs", purchaseData("membership.full.7", "token-1"), "signature-1");
        choosePackage(payment, 0);
        assertTrue(AppRunner.waitFor(() -> app.getUserManager().getCurrentUser().isPaid()));
        return payment;
    }

    @Test
    public void aMemberIsOfferedFeaturesOnTheMobileSitesPaymentPage() throws Exception {
        buyMembership();

        Activity payment = openLikeOrNotBanner();
        WebView page = (WebView) payment.findViewById(ViewIds.payment_web_view);
        String url = shadowOf(page).getLastLoadedUrl();
        assertEquals(app.getString(com.galbeto.sdk.StringIds.server_url) + "/pay/features", url);
        String authorization = shadowOf(page).getLastAdditionalHttpHeaders().get("Authorization");
        okhttp3.Request request = new okhttp3.Request.Builder().url(url)
                .header("Authorization", authorization).build();
        try (okhttp3.Response served = new okhttp3.OkHttpClient().newCall(request).execute()) {
            assertTrue(served.body().string().contains("Highlight profile"));
        }

        // the page's close link
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, url + "#done");
        assertTrue(payment.isFinishing());
    }

    @Test
    public void settingsShowTheRemarketingBannerThatOpensThePromotedApp() throws Exception {
        Activity home = AppRunner.signIn("dan@example.com", "secret12");
        app = (DatingApplication) home.getApplication();

        app.getFragmentMediator().showSettings();
        BannerImageView banner = (BannerImageView) home.findViewById(ViewIds.remarketing_banner);
        assertTrue(AppRunner.waitFor(() -> banner.hasOnClickListeners()));
        assertTrue(server.requested.toString(), server.requested.contains("/remarketing/placements"));
        AppRunner.installPlayStore(app);
        while (shadowOf(app).getNextStartedActivity() != null) {
            // the activities started so far (the home screen) are not the banner's
        }
        banner.performClick();

        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertTrue(opened.getDataString(), opened.getDataString().startsWith("https://play.google.com/store/apps/details?id=com.galbeto."));
    }

    @Test
    public void aDeclinedOrderIsResentByTheResendService() throws Exception {
        Activity payment = openPaymentPage();
        // bought by someone else: the server declines the order
        String data = purchaseData("membership.full.7", "token-2").replace(app.getUserManager().getCurrentUserId(), "someone-else");
        UnpaidBillingService.addPurchase("subs", data, "signature-2");

        choosePackage(payment, 0);
        assertTrue(AppRunner.waitFor(() -> server.requested.contains("/pay/mobile")));
        AppRunner.settle();

        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm resend = alarms.getNextScheduledAlarm();
        assertNotNull(resend);
        Intent resendIntent = shadowOf(resend.operation).getSavedIntent();
        assertEquals(ResendPaymentOrderService.class.getName(), resendIntent.getComponent().getClassName());
        int sent = java.util.Collections.frequency(server.requested, "/pay/mobile");

        Robolectric.buildIntentService(ResendPaymentOrderService.class, resendIntent).create().handleIntent();
        AppRunner.settle();

        assertTrue(AppRunner.waitFor(() -> java.util.Collections.frequency(server.requested, "/pay/mobile") == sent + 1));
        assertFalse(app.getUserManager().getCurrentUser().isPaid());
    }
}
