package com.galbeto.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.Spinner;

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

/** The settings screen's jobs, as a signed-in user reaches them from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private static final String ANN = "ann@example.com";
    private static final String PASSWORD = "secret12";
    private static final String SAFE_MODE = "/data/fetch/args/%7B%22safeModeSettings%22%3A%22%22%7D";

    private DatingState server;
    private DatingApplication app;
    private Activity home;

    @Before
    public void startServer() throws Exception {
        server = AppRunner.startServer();
    }

    @After
    public void stopServer() throws Exception {
        AppRunner.stopServer();
    }

    private void open(int setting) throws Exception {
        register(ANN, "1");
        openAs(ANN, setting);
    }

    /** Signs in from the start screen, opens the settings list from the home screen and chooses the setting. */
    private void openAs(String email, int setting) throws Exception {
        AppRunner.launch(MainActivityHH.class, new Intent(Intent.ACTION_MAIN));
        Activity auth = AppRunner.followStartedActivity();
        AppRunner.click(auth, ViewIds.start_login_with_email);
        ((TextInputView) auth.findViewById(ViewIds.mail_phone_input)).setEmail(email);
        AppRunner.type(auth, ViewIds.login_edit_password, PASSWORD);
        AppRunner.click(auth, ViewIds.login_button_login);
        app = (DatingApplication) auth.getApplication();
        assertTrue(AppRunner.waitFor(() -> app.getServerManager().isLoggedIn()));
        assertTrue(AppRunner.waitFor(() -> app.getUserManager().getCurrentUser() != null));
        for (Activity next = AppRunner.followStartedActivity(); next != null; next = AppRunner.followStartedActivity()) {
            home = next; // the home screen restarts itself once the own profile is loaded
        }
        assertEquals(MainActivityHH.class, home.getClass());
        app.getFragmentMediator().showSettings();
        AppRunner.settle();
        choose(setting);
    }

    private void choose(int title) {
        ListView settings = (ListView) home.findViewById(android.R.id.list);
        @SuppressWarnings("unchecked")
        int position = ((ArrayAdapter<String>) settings.getAdapter()).getPosition(home.getString(title));
        assertTrue(home.getString(title) + " in " + AppRunner.describe(home), position >= 0);
        settings.performItemClick(settings.getChildAt(position), position, position);
        AppRunner.settle();
    }

    private void back() {
        home.onBackPressed();
        AppRunner.settle();
    }

    private String shown() {
        return AppRunner.describe(home);
    }

    /** Asks the server replacement as another client of the account would. */
    private static String asClient(String email, String password, String path) throws Exception {
        String login = post("/site/login", new okhttp3.FormBody.Builder().add("email", email).add("password", password).build());
        if (!login.contains("access_token")) {
            return login;
        }
        String token = new com.google.gson.JsonParser().parse(login).getAsJsonObject().getAsJsonObject("data")
                .get("access_token").getAsString();
        return post(path, new okhttp3.FormBody.Builder().add("access_token", token).build());
    }

    private static String post(String path, okhttp3.RequestBody body) throws Exception {
        okhttp3.Request request = new okhttp3.Request.Builder().url("http://localhost:" + AppRunner.PORT + path).post(body).build();
        try (okhttp3.Response response = new okhttp3.OkHttpClient().newCall(request).execute()) {
            return response.body().string();
        }
    }

    @Test
    public void notificationSubscriptionsAreLoadedChangedAndSavedOnTheServer() throws Exception {
        open(StringIds.settings_push_notifications);
        assertTrue(AppRunner.waitFor(() -> home.findViewById(ViewIds.settings_list).getVisibility() == View.VISIBLE));
        com.rey.material.widget.CheckBox matches = (com.rey.material.widget.CheckBox) home.findViewById(ViewIds.matches_item);
        assertTrue("the server's stored state", matches.isChecked());
        matches.setChecked(false);
        back();

        choose(StringIds.settings_email_notifications);
        assertTrue(AppRunner.waitFor(() -> home.findViewById(ViewIds.settings_list).getVisibility() == View.VISIBLE));
        AppRunner.click(home, ViewIds.unsubscribe_from_all_item);
        assertFalse(((com.rey.material.widget.CheckBox) home.findViewById(ViewIds.site_offers_item)).isChecked());
        back();

        assertTrue(AppRunner.waitFor(() -> server.requested.stream().filter("/mobApp/account/subscriptions"::equals).count() >= 4));
        String stored = asClient(ANN, PASSWORD, "/mobApp/account/subscriptions");
        assertTrue(stored, stored.contains("\"push\":{\"On site activity\":\"1\",\"Matches\":\"0\""));
        assertTrue(stored, stored.contains("\"email\":{\"On site activity\":\"0\",\"Matches\":\"0\",\"Site offers\":\"0\","
                + "\"Partner sites offers\":\"0\",\"Service alerts\":\"0\"}"));
    }

    @Test
    public void changePasswordChecksTheRetypedOneAndStoresTheNew() throws Exception {
        open(StringIds.settings_change_password);

        TextInputLayout current = (TextInputLayout) home.findViewById(ViewIds.current_pass_layout);
        TextInputLayout retyped = (TextInputLayout) home.findViewById(ViewIds.retype_new_password_layout);
        assertFalse("the new password waits for the current one", retyped.getEditText().isEnabled());
        current.getEditText().setText(PASSWORD);
        ((TextInputLayout) home.findViewById(ViewIds.new_password_layout)).getEditText().setText("better34");
        retyped.getEditText().setText("better35");
        AppRunner.click(home, ViewIds.change_password_btn);
        assertEquals("Passwords do not match.", String.valueOf(retyped.getError()));

        retyped.getEditText().setText("better34");
        AppRunner.click(home, ViewIds.change_password_btn);

        assertTrue(AppRunner.waitFor(() -> shown().contains("Your changes have been saved.")));
        assertTrue(asClient(ANN, "better34", SAFE_MODE).contains("\"status\":\"success\""));
        assertFalse(asClient(ANN, PASSWORD, SAFE_MODE).contains("\"status\":\"success\""));

        // no screen offers the email change: its action, as the signed-in app sends it
        tn.phoenix.api.actions.UpdateEmailAction email = new tn.phoenix.api.actions.UpdateEmailAction("ann.b@example.com", "better34");
        app.getServerManager().executeAsync(email);
        assertTrue(AppRunner.waitFor(() -> email.isSuccess()));
        assertTrue(asClient("ann.b@example.com", "better34", SAFE_MODE).contains("\"status\":\"success\""));
    }

    @Test
    public void wrongCurrentPasswordShowsTheServersErrorAndKeepsThePassword() throws Exception {
        open(StringIds.settings_change_password);
        ((TextInputLayout) home.findViewById(ViewIds.current_pass_layout)).getEditText().setText("guess123");
        ((TextInputLayout) home.findViewById(ViewIds.new_password_layout)).getEditText().setText("better34");
        ((TextInputLayout) home.findViewById(ViewIds.retype_new_password_layout)).getEditText().setText("better34");
        AppRunner.click(home, ViewIds.change_password_btn);

        assertTrue(AppRunner.waitFor(() -> dialogShown() != null));
        assertEquals("Old password is incorrect.", confirm());
        assertTrue(asClient(ANN, PASSWORD, SAFE_MODE).contains("\"status\":\"success\""));
    }

    @Test
    public void safeModeIsTurnedOnAndOff() throws Exception {
        open(StringIds.safe_mode_title);

        SeekBar slider = (SeekBar) home.findViewById(ViewIds.safe_mode_seek_bar);
        slider.setProgress(50);
        shadowOf(slider).getOnSeekBarChangeListener().onStopTrackingTouch(slider);
        assertTrue(AppRunner.waitFor(() -> asClient(ANN, PASSWORD, SAFE_MODE)
                .contains("\"mode\":\"basic\"")));
        assertTrue(shown(), shown().contains("Basic: messages with explicit content are hidden."));

        slider.setProgress(0);
        shadowOf(slider).getOnSeekBarChangeListener().onStopTrackingTouch(slider);
        assertTrue(AppRunner.waitFor(() -> asClient(ANN, PASSWORD, SAFE_MODE)
                .contains("\"mode\":\"off\"")));
    }

    @Test
    public void termsAndPrivacyOpenTheServersPagesInTheWebView() throws Exception {
        open(StringIds.settings_terms_and_conditions);
        WebView page = (WebView) home.findViewById(ViewIds.web_view);
        assertEquals(app.getString(StringIds.server_url) + "/site/terms", shadowOf(page).getLastLoadedUrl());
        back();
        choose(StringIds.registration_terms_privacy_policy);
        page = (WebView) home.findViewById(ViewIds.web_view);
        assertEquals(app.getString(StringIds.server_url) + "/site/privacyPolicy", shadowOf(page).getLastLoadedUrl());

        com.galbeto.sdk.settings.ServerSettings urls = app.getSettings();
        String[][] pages = {{urls.termsUrl, "Terms of use"}, {urls.privacyUrl, "Privacy policy"},
                {urls.billingPolicyUrl, "Billing policy"}, {urls.safeDatingUrl, "Safe dating"}};
        for (String[] served : pages) {
            okhttp3.Request request = new okhttp3.Request.Builder().url(served[0]).build();
            try (okhttp3.Response response = new okhttp3.OkHttpClient().newCall(request).execute()) {
                assertTrue(served[0], response.body().string().contains("<h1>" + served[1] + "</h1>"));
            }
        }
    }

    @Test
    public void screenNameIsChangedAndStored() throws Exception {
        open(StringIds.settings_change_screen_name);

        AppRunner.type(home, ViewIds.change_screen_name_field, "AnnTheSecond");
        AppRunner.click(home, ViewIds.change_screen_name_btn);

        assertTrue(AppRunner.waitFor(() -> ShadowToast.getTextOfLatestToast() != null));
        assertEquals("Your screen name has been changed to AnnTheSecond.", ShadowToast.getTextOfLatestToast());
        assertEquals("AnnTheSecond", app.getUserManager().getCurrentUser().getLogin());
        assertTrue(asClient("AnnTheSecond", PASSWORD, SAFE_MODE).contains("\"status\":\"success\""));
    }

    @Test
    public void contactUsOffersTheServersSubjectsAndStoresTheMessage() throws Exception {
        register("eve@example.com", "2");
        openAs("eve@example.com", StringIds.side_navigation_feedback);
        assertTrue(AppRunner.waitFor(() -> ((Spinner) home.findViewById(ViewIds.contact_us_subject)).getAdapter() != null));
        assertEquals("Account", ((Spinner) home.findViewById(ViewIds.contact_us_section)).getSelectedItem());
        assertEquals("Login problems", ((Spinner) home.findViewById(ViewIds.contact_us_subject)).getSelectedItem());
        ((Spinner) home.findViewById(ViewIds.contact_us_section)).setSelection(2); // after a section without subjects
        AppRunner.settle();
        assertEquals("Billing question", ((Spinner) home.findViewById(ViewIds.contact_us_subject)).getSelectedItem());
        ((Spinner) home.findViewById(ViewIds.contact_us_section)).setSelection(0);
        AppRunner.settle();

        AppRunner.click(home, ViewIds.send_feedback);
        assertEquals("Please enter your message.", ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.countRecords("/site/contactUs"));

        AppRunner.type(home, ViewIds.contact_us_edit_block, "I cannot log in on my tablet.");
        AppRunner.click(home, ViewIds.send_feedback);
        assertTrue(AppRunner.waitFor(() -> "Your message has been sent.".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(1, server.countRecords("/site/contactUs"));
    }

    @Test
    public void billingHistoryOfAnUnpaidUserIsEmpty() throws Exception {
        open(StringIds.settings_billing_history);

        // an empty list comes as [] and the response handler reads it as none: the empty view
        assertTrue(AppRunner.waitFor(() -> home.findViewById(android.R.id.empty).getVisibility() == View.VISIBLE));
        assertTrue(server.requested.contains("/billingHistory"));
        assertTrue(shown(), shown().contains("No payments yet."));
        assertEquals("no subscription to cancel", 0, ((ViewGroup) home.findViewById(ViewIds.subscriptions_root)).getChildCount());
    }

    @Test
    public void deactivatedAccountCanNoLongerLogIn() throws Exception {
        open(StringIds.settings_deactivate_account);

        assertTrue(AppRunner.waitFor(() -> dialogShown() != null));
        assertEquals("Deactivate account", confirm());
        assertEquals("Are you sure you want to deactivate your account?", confirm());
        assertTrue(AppRunner.waitFor(() -> dialogShown() != null));
        assertEquals("We are sorry to see you go. Your Galbeto account has been deactivated.", confirm());

        assertFalse(asClient(ANN, PASSWORD, SAFE_MODE).contains("\"status\":\"success\""));
        assertTrue(AppRunner.waitFor(() -> !app.getServerManager().isLoggedIn()));
        Activity start = AppRunner.followStartedActivity();
        assertEquals(AuthActivityHH.class, start.getClass());
    }

    private android.app.Dialog dialogShown() {
        for (Fragment fragment : ((FragmentActivity) home).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DialogFragment && ((DialogFragment) fragment).getDialog() != null
                    && ((DialogFragment) fragment).getDialog().isShowing()) {
                return ((DialogFragment) fragment).getDialog();
            }
        }
        return null;
    }

    /** Confirms the dialog shown; its message. */
    private String confirm() {
        android.app.Dialog dialog = dialogShown();
        String message = ((android.widget.TextView) dialog.findViewById(ViewIds.dialog_message)).getText().toString();
        dialog.findViewById(ViewIds.dialog_positive_button).performClick();
        AppRunner.settle();
        return message;
    }

    private static void register(String email, String gender) throws Exception {
        post("/user/register", new okhttp3.FormBody.Builder().add("UserForm[email]", email)
                .add("UserForm[password]", PASSWORD).add("UserForm[gender]", gender)
                .add("UserForm[birthday]", "1990-05-17").add("UserForm[location]", "London").build());
    }
}
