package com.galbeto.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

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

/** Registering a new account from the start screen's sign-up form. */
@RunWith(RobolectricTestRunner.class)
public class RegistrationTest {

    private DatingState server;

    @Before
    public void startServer() throws Exception {
        server = AppRunner.startServer();
    }

    @After
    public void stopServer() throws Exception {
        AppRunner.stopServer();
    }

    private Activity openRegistrationForm() throws Exception {
        AppRunner.launch(MainActivityHH.class, new Intent(Intent.ACTION_MAIN));
        Activity auth = AppRunner.followStartedActivity();
        assertEquals(AuthActivityHH.class, auth.getClass());
        AppRunner.click(auth, ViewIds.start_reg_with_email);
        return auth;
    }

    /** The birthday picker opens on the youngest allowed date; its OK button takes it. */
    private void pickBirthday(Activity auth) {
        AppRunner.click(auth, ViewIds.registration_birthday);
        for (Fragment fragment : ((FragmentActivity) auth).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DialogFragment && ((DialogFragment) fragment).getDialog() != null) {
                ((DialogFragment) fragment).getDialog().findViewById(ViewIds.dialog_positive_button).performClick();
            }
        }
        AppRunner.settle();
    }

    @Test
    public void newAccountIsLoggedInAndLandsOnHome() throws Exception {
        Activity auth = openRegistrationForm();
        AppRunner.click(auth, ViewIds.gender_selector_female);
        ((TextInputView) auth.findViewById(ViewIds.email_input)).setEmail("bea@example.com");
        AppRunner.type(auth, ViewIds.registration_password, "secret12");
        pickBirthday(auth);
        AppRunner.click(auth, ViewIds.registration_button_registration);

        assertTrue(AppRunner.waitFor(() -> ((DatingApplication) auth.getApplication()).getServerManager().isLoggedIn()));
        AppRunner.settle();
        Intent home = org.robolectric.Shadows.shadowOf(auth.getApplication()).peekNextStartedActivity();
        assertEquals(1, AppRunner.countStarted(MainActivityHH.class));
        assertTrue(auth.isFinishing());
        assertEquals(MainActivityHH.class, AppRunner.launch(MainActivityHH.class, home).getClass());
        assertTrue(server.requested.contains("/user/register"));
    }

    @Test
    public void formWithoutGenderIsNotSent() throws Exception {
        Activity auth = openRegistrationForm();
        ((TextInputView) auth.findViewById(ViewIds.email_input)).setEmail("cid@example.com");
        AppRunner.type(auth, ViewIds.registration_password, "secret12");
        pickBirthday(auth);
        AppRunner.click(auth, ViewIds.registration_button_registration);

        assertNull(AppRunner.followStartedActivity());
        assertFalse(server.requested.contains("/user/register"));
        assertEquals(auth.getString(StringIds.error_choose_gender), ShadowToast.getTextOfLatestToast());
    }
}
