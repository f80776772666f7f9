/*
 * Hosts the sign-in screens and decides on creation whether to start the auth flow, based on login
 * state and any TermsAndPolicyFragment already present. Launch intent extras can show a logout
 * banner or pick login or registration as the starting form, and that choice is applied to the
 * auth fragment whenever fragments resume. The social auth manager is attached from onCreate and
 * onStart and detached in onStop, and it also receives activity results. Back presses go to the
 * terms fragment if one exists, otherwise to the auth fragment, before the default behaviour.
 */
package com.galbeto.sdk.ui.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatDelegate;

import com.galbeto.sdk.BoolRes;
import com.galbeto.sdk.LayoutResources;
import com.galbeto.sdk.events.BusEventChangeProgressVisibility;
import com.galbeto.sdk.events.ChatOpenedEvent;
import com.galbeto.sdk.events.SubscriptionEvent;
import com.galbeto.sdk.manager.RegistrationManager;
import com.galbeto.sdk.model.GATracking;
import com.galbeto.sdk.remarketing.RemarketingManager;
import com.galbeto.sdk.ui.fragment.BaseLoginFragment;
import com.galbeto.sdk.ui.fragment.TermsAndPolicyFragment;
import com.galbeto.sdk.util.ScreenUtils;

public class AuthActivity extends BaseActivity {
    private static final String TAG = AuthActivity.class.getName();

    static {
        // Runs once per class load, before any instance inflates its layout, so vector drawables
        // referenced from resources can be used.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    private RegistrationManager userManager;
    /**
     * Stays DEFAULT unless a notification_action extra names sign-up or login; showStartFragment
     * does nothing for DEFAULT.
     */
    private StartAuthFragmentType startFragmentType = StartAuthFragmentType.DEFAULT;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (!ScreenUtils.isTablet(this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        application.getSocialAuthManager().attach(this);

        // A fragment found under this tag, such as one the fragment manager restored after
        // recreation, suppresses the launch here.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("TermsAndPolicyFragment");
        if (!application.getSessionManager().isLoggedIn() && fragment == null) {
            launchAuthFlow();
        }
        // For a logged-out user opened with notification_action, the flow is launched both above
        // and inside handleLaunchIntent; a logged-in user reaches it only through this call.
        handleLaunchIntent();

        // Set after the flow may have started, so the auth flow manager only learns of this
        // activity once the startup calls have run.
        application.getAuthFlowManager().setActivity(this);
        userManager = application.getRegistrationManager();
    }

    @Override
    protected void onStart() {
        super.onStart();
        application.getSocialAuthManager().attach(this);
        // A sticky event survives until removed; removing it here makes the subscription update
        // run once rather than on every later start.
        final SubscriptionEvent event = application.getEventBus().getStickyEvent(SubscriptionEvent.class);
        if (event != null) {
            application.getSessionManager().onSubscriptionUpdated();
            application.getEventBus().removeStickyEvent(event);
            application.getEventBus().post(BusEventChangeProgressVisibility.showProgressEnabledUi(TAG));
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        application.getSocialAuthManager().detach();
    }

    protected void launchAuthFlow() {
        if (getResources().getBoolean(BoolRes.remote_config_on_auth_is_enabled)
                && !application.getRemoteConfigManager().isConfigLoaded()) {
            // wait for the remote config before showing the auth screen
            application.getEventBus().unregister(this);
            // Unregistering first means repeated calls leave this activity registered only once;
            // while registered, onEvent shows the auth fragment.
            application.getEventBus().register(this);
        } else {
            application.getFragmentMediator().showAuthFragment();
        }
    }

    /**
     * Called by the event bus through its method name, so it has no direct callers in the code.
     */
    @SuppressWarnings("unused")
    public void onEvent(ChatOpenedEvent event) {
        application.getFragmentMediator().showAuthFragment();
    }

    protected void handleLaunchIntent() {
        RemarketingManager remarketingManager = application.getRemarketingManager();
        // The banner branch wins whenever the extra and a banner both exist, and it never launches
        // the flow, even if canShowBanner returns false.
        if (hasIntentExtra("extras_key_show_logout_banner")
                && remarketingManager.getLogoutBanner() != null) {
            if (remarketingManager.canShowBanner(RemarketingManager.RemarketingPlacement.LOGOUT)) {
                getBanner().showRemarketingBanner(remarketingManager.getLogoutBanner());
            }
        } else if (hasIntentExtra("notification_action")) {
            // An action other than the two known values keeps the DEFAULT start type but still
            // launches the flow.
            String action = getIntent().getExtras().getString("notification_action");
            if ("action_sign_up".equals(action)) {
                startFragmentType = StartAuthFragmentType.REGISTRATION;
            } else if ("action_login".equals(action)) {
                startFragmentType = StartAuthFragmentType.LOGIN;
            }
            launchAuthFlow();
        } else if (application.getSessionManager().isLoggedIn()) {
            launchAuthFlow();
        }
    }

    private boolean hasIntentExtra(String key) {
        Bundle extras = null;
        if (getIntent() != null) {
            extras = getIntent().getExtras();
        }
        // Returns false when there is no intent, no extras, or the key is absent.
        return extras != null && extras.containsKey(key);
    }

    @Override
    protected void onResumeFragments() { // after the auth fragment's own first screen, which would replace the start fragment
        super.onResumeFragments();
        showStartFragment();
    }

    /**
     * If no auth fragment exists yet, nothing happens; the start type is kept, so a later resume
     * applies it.
     */
    protected void showStartFragment() {
        BaseLoginFragment authFragment = application.getFragmentMediator().getAuthFragment();
        if (authFragment != null) {
            // Both non-default cases log the same reminder click before opening their form.
            switch (startFragmentType) {
                case LOGIN:
                    application.getTrackingManager().trackEvent(GATracking.Category.REMINDERS,
                            GATracking.Action.CLICK,
                            GATracking.Label.LOGIN_REMINDER);
                    authFragment.showLoginForm();
                    break;
                case REGISTRATION:
                    application.getTrackingManager().trackEvent(GATracking.Category.REMINDERS,
                            GATracking.Action.CLICK,
                            GATracking.Label.LOGIN_REMINDER);
                    authFragment.openJoinNow();
                    break;
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return LayoutResources.activity_auth;
    }

    @Override
    public void onBackPressed() {
        // An existing terms fragment takes precedence; the auth fragment is then not consulted at
        // all.
        TermsAndPolicyFragment fragment = application.getFragmentMediator().getTermsAndPolicyFragment();
        if (fragment != null) {
            if (!fragment.handleBackPressed()) {
                super.onBackPressed();
            }
        } else {
            if (!isBackHandledByFragment()) {
                super.onBackPressed();
            }
        }
    }

    protected boolean isBackHandledByFragment() {
        BaseLoginFragment fragment = application.getFragmentMediator().getAuthFragment();
        // A missing auth fragment counts as unhandled, so the default back behaviour runs.
        return fragment != null && fragment.handleBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed to both managers, in this order, after the base class sees it.
        application.getSocialManager().onActivityResult(requestCode, resultCode, data);
        application.getSocialAuthManager().onActivityResult(requestCode, resultCode, data);
    }

    enum StartAuthFragmentType {
        DEFAULT, REGISTRATION, LOGIN
    }

}
