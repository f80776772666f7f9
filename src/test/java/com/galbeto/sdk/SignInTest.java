package com.galbeto.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.galbeto.sdk.module.auth.hh.ui.AuthActivityHH;
import com.galbeto.sdk.module.auth.hh.ui.MainActivityHH;
import com.galbeto.sdk.ui.widget.logininput.TextInputView;

import dating.server.DatingState;


/** Signing in from the start screen with email and password. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    private DatingState server;

    @Before
    public void startServer() throws Exception {
        server = AppRunner.startServer();
        AppRunner.registerAccount("ann@example.com", "secret12");
    }

    @After
    public void stopServer() throws Exception {
        AppRunner.stopServer();
    }

    private Activity openLoginForm() throws Exception {
        AppRunner.launch(MainActivityHH.class, new Intent(Intent.ACTION_MAIN));
        Activity auth = AppRunner.followStartedActivity();
        assertEquals(AuthActivityHH.class, auth.getClass());
        AppRunner.click(auth, ViewIds.start_login_with_email);
        return auth;
    }

    private void submit(Activity auth, String email, String password) {
        ((TextInputView) auth.findViewById(ViewIds.mail_phone_input)).setEmail(email);
        AppRunner.type(auth, ViewIds.login_edit_password, password);
        AppRunner.click(auth, ViewIds.login_button_login);
    }

    @Test
    public void logInWithEmailAndPasswordKeepsTheSessionAndOpensHome() throws Exception {
        Activity auth = openLoginForm();
        submit(auth, "ann@example.com", "secret12");

        assertTrue(AppRunner.waitFor(() -> ((DatingApplication) auth.getApplication()).getServerManager().isLoggedIn()));
        Activity home = AppRunner.followStartedActivity();
        assertEquals(MainActivityHH.class, home.getClass());
        assertTrue(AppRunner.describe(home), AppRunner.describe(home).contains("Fragment: HomePageFragment"));
    }

    @Test
    public void wrongPasswordShowsTheServersError() throws Exception {
        Activity auth = openLoginForm();
        submit(auth, "ann@example.com", "wrong-one");

        assertNull(AppRunner.followStartedActivity());
        assertFalse(((DatingApplication) auth.getApplication()).getServerManager().isLoggedIn());
        assertTrue(AppRunner.describe(auth), AppRunner.describe(auth).contains("Incorrect email or password."));
    }

    @Test
    public void forgottenPasswordIsRequestedAndConfirmed() throws Exception {
        Activity auth = openLoginForm();
        AppRunner.click(auth, ViewIds.login_forgot_password);
        AppRunner.type(auth, ViewIds.etEmail, "ann@example.com");
        AppRunner.click(auth, ViewIds.btnRestore);

        assertTrue(AppRunner.waitFor(() -> ShadowToast.getTextOfLatestToast() != null));
        assertEquals("A link to reset your password was sent to ann@example.com.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void nextStartKeepsTheStoredSessionWithoutTheForm() throws Exception {
        Activity auth = openLoginForm();
        submit(auth, "ann@example.com", "secret12");
        assertTrue(AppRunner.waitFor(() -> ((DatingApplication) auth.getApplication()).getUserManager().getCurrentUser() != null));
        AppRunner.followStartedActivity();

        AppRunner.restartApp();
        int before = server.requested.size();
        Activity main = AppRunner.launch(MainActivityHH.class, new Intent(Intent.ACTION_MAIN));
        assertFalse("not sent to the sign-in screen", AppRunner.followStartedActivity() instanceof AuthActivityHH);
        assertTrue(((DatingApplication) main.getApplication()).getServerManager().isLoggedIn());
        assertTrue(AppRunner.describe(main), AppRunner.describe(main).contains("Fragment: HomePageFragment"));
        assertTrue(AppRunner.waitFor(() -> server.requested.subList(before, server.requested.size()).contains("/site/autologin")));
    }

    @Test
    public void logOutFromSettingsClearsTheSessionAndReturnsToTheStartScreenWithTheLogoutBanner() throws Exception {
        Activity auth = openLoginForm();
        submit(auth, "ann@example.com", "secret12");
        DatingApplication app = (DatingApplication) auth.getApplication();
        assertTrue(AppRunner.waitFor(() -> app.getServerManager().isLoggedIn()));
        Activity home = AppRunner.followStartedActivity();
        for (Activity next = home; next != null; next = AppRunner.followStartedActivity()) {
            home = next; // the home screen restarts itself once the own profile is loaded
        }

        app.getFragmentMediator().showSettings();
        AppRunner.settle();
        android.widget.ListView settings = (android.widget.ListView) home.findViewById(android.R.id.list);
        int logOut = ((android.widget.ArrayAdapter<String>) settings.getAdapter()).getPosition(home.getString(StringIds.settings_log_out));
        settings.performItemClick(settings.getChildAt(logOut), logOut, logOut);
        AppRunner.settle();

        assertFalse(app.getServerManager().isLoggedIn());
        Activity start = AppRunner.followStartedActivity();
        assertEquals(AuthActivityHH.class, start.getClass());
        assertTrue(AppRunner.describe(start), AppRunner.describe(start).contains("Fragment: AuthFragment"));
        // with the logout banner, whose tap opens its app's store page
        AppRunner.installPlayStore(app);
        android.view.View banner = AppRunner.dialogView((android.support.v4.app.FragmentActivity) start,
                com.galbeto.sdk.ui.dialog.RemarketingBannerDialog.class).findViewById(ViewIds.remarketing_banner);
        assertTrue(AppRunner.waitFor(() -> banner.hasOnClickListeners()));
        banner.performClick();
        Intent opened = org.robolectric.Shadows.shadowOf(app).getNextStartedActivity();
        assertTrue(opened.getDataString(), opened.getDataString().startsWith("https://play.google.com/store/apps/details?id=com.galbeto."));
    }

    /** The start screen after a Google sign-in that the Google Plus stand-in answers failed. */
    private Activity failGoogleSignIn() throws Exception {
        AppRunner.launch(MainActivityHH.class, new Intent(Intent.ACTION_MAIN));
        Activity auth = AppRunner.followStartedActivity();
        org.robolectric.shadows.ShadowActivity shadow = org.robolectric.Shadows.shadowOf(auth);

        AppRunner.click(auth, ViewIds.login_google_connect);
        org.robolectric.shadows.ShadowActivity.IntentForResult picker = shadow.getNextStartedActivityForResult();
        assertEquals(9002, picker.requestCode);
        shadow.receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().putExtra(android.accounts.AccountManager.KEY_ACCOUNT_NAME, "ann@gmail.com"));
        assertTrue(AppRunner.waitFor(() -> AppRunner.describe(auth).contains(auth.getString(StringIds.error_occurred_try_again))));
        return auth;
    }

    @Test
    public void emailLogInAfterAFailedGoogleSignInOpensHome() throws Exception {
        Activity auth = failGoogleSignIn();
        AppRunner.dialogView((android.support.v4.app.FragmentActivity) auth, com.galbeto.sdk.ui.dialog.DefaultDialog.class)
                .findViewById(ViewIds.dialog_positive_button).performClick();
        AppRunner.click(auth, ViewIds.start_login_with_email);
        submit(auth, "ann@example.com", "secret12");
        assertTrue(AppRunner.waitFor(() -> ((DatingApplication) auth.getApplication()).getServerManager().isLoggedIn()));
        AppRunner.settle();

        assertEquals(1, AppRunner.countStarted(MainActivityHH.class));
        assertTrue(auth.isFinishing());
    }

    @Test
    public void facebookAnswersReachTheAppAndTheStartScreenStays() throws Exception {
        AppRunner.launch(MainActivityHH.class, new Intent(Intent.ACTION_MAIN));
        Activity auth = AppRunner.followStartedActivity();
        org.robolectric.shadows.ShadowActivity shadow = org.robolectric.Shadows.shadowOf(auth);

        AppRunner.click(auth, ViewIds.login_facebook_connect);
        org.robolectric.shadows.ShadowActivity.IntentForResult facebook = shadow.getNextStartedActivityForResult();
        assertEquals("com.facebook.FacebookActivity", facebook.intent.getComponent().getClassName());
        shadow.receiveResult(facebook.intent, Activity.RESULT_CANCELED, null);
        AppRunner.settle();
        // what FacebookActivity answers when its login page can't reach Facebook
        java.lang.reflect.Method error = Class.forName("com.facebook.login.LoginClient$Result").getDeclaredMethod("createErrorResult",
                Class.forName("com.facebook.login.LoginClient$Request"), String.class, String.class);
        error.setAccessible(true);
        shadow.receiveResult(facebook.intent, Activity.RESULT_OK, new Intent().putExtra("com.facebook.LoginFragment:Result",
                (android.os.Parcelable) error.invoke(null, null, "net::ERR_NAME_NOT_RESOLVED", null)));
        AppRunner.settle();

        assertTrue("FacebookLoginCallback.onError tracked", org.robolectric.shadows.ShadowLog.getLogsForTag("FirebaseAnalytics")
                .stream().anyMatch(log -> log.msg.startsWith("FACEBOOKFORM_CLICK_LOGIN_ERROR")));
        assertFalse(((DatingApplication) auth.getApplication()).getServerManager().isLoggedIn());
        assertTrue(AppRunner.describe(auth).contains("Fragment: ClassicStartFragment"));
    }
}
