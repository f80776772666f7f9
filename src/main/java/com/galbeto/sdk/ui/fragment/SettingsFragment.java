/*
 * Hosts the settings screen: a list child fragment reports selections, which become settings
 * actions that are either shown as a detail child fragment or carried out directly, such as
 * logging out or deactivating the account. onActivityCreated runs a fixed sequence: it fetches the
 * child fragment manager and analytics, clears the child back stack, attaches the list with this
 * fragment as its callback, requests the settings banner, and then opens any action given in the
 * arguments or saved state. The chosen action lives in one field, is saved by its ordinal, and
 * drives the title, the fragment that is created and the tracking calls. Where detail fragments
 * go, and whether they join the back stack, depends on the tablet, landscape and portrait checks.
 */
package com.galbeto.sdk.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import com.galbeto.sdk.LayoutResources;
import com.galbeto.sdk.StringIds;
import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.events.BusEventChangeProgressVisibility;
import com.galbeto.sdk.events.ChatClosedEvent;
import com.galbeto.sdk.events.ChatSyncEvent;
import com.galbeto.sdk.events.RemarketingBannersUpdatedEvent;
import com.galbeto.sdk.manager.AnalyticsManager;
import com.galbeto.sdk.model.GATracking;
import com.galbeto.sdk.remarketing.BannerImageView;
import com.galbeto.sdk.remarketing.BannerListener;
import com.galbeto.sdk.remarketing.RemarketingManager;
import com.galbeto.sdk.ui.fragment.child.BillingHistoryFragment;
import com.galbeto.sdk.ui.fragment.child.ChangePasswordFragment;
import com.galbeto.sdk.ui.fragment.child.ChangeScreenNameFragment;
import com.galbeto.sdk.ui.fragment.child.PushSubscriptionFragment;
import com.galbeto.sdk.ui.fragment.child.SafeModeFragment;
import com.galbeto.sdk.ui.fragment.child.SettingsListCallback;
import com.galbeto.sdk.ui.fragment.child.SettingsListFragment;
import com.galbeto.sdk.ui.fragment.child.UnsubscribeAllFragment;
import com.galbeto.sdk.util.ScreenUtils;

import tn.network.core.models.data.RemarketingBanner;
import tn.network.core.models.data.profile.Profile;
import tn.phoenix.api.actions.RemarketingBannerAction;

public class SettingsFragment extends BaseDrawerFragment implements
        BannerListener, SettingsListCallback {

    /**
     * Used as the source tag on the progress show event posted by the logout path and the hide
     * event posted on chat sync.
     */
    private static final String TAG = SettingsFragment.class.getName();

    protected String title;
    protected AnalyticsManager analytics;
    private FragmentManager childFragmentManager2;
    /**
     * The chosen action, with null meaning none is open; createFragmentForAction and performAction
     * switch on it, and a switch on a null enum throws NullPointerException, so they must only run
     * after it is set.
     */
    protected SettingsFragment.SettingsAction action;
    /**
     * Child fragment currently shown; getTitle uses its type to pick between the generic settings
     * title and the action title, and handleBackPress sets it to this fragment after a pop.
     */
    private Fragment currentFragment;
    /**
     * Set when the action came from the "setting_action" argument; it stops restoreState from
     * opening that action a second time and makes portrait back presses fall through to the host.
     */
    protected boolean openedFromArgs;
    /**
     * Cleared in onDestroyView so that banner results arriving later are dropped by onBannerReady
     * instead of reaching a view that is gone.
     */
    private BannerImageView bannerView;

    @Override
    protected int getLayoutId() {
        return LayoutResources.fragment_settings;
    }

    @Override
    public void onActivityCreated(Bundle saved) {
        super.onActivityCreated(saved);

        // Order matters: childFragmentManager2 and analytics must be set before the steps below
        // use them, and resetBackStack must pop stale entries before the list and any action
        // fragment are added.
        initManagers();
        resetBackStack();
        setupSettingsList();
        setupRemarketing();
        applyArguments();
        restoreState(saved);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        bannerView = null;
    }

    private void applyArguments() {
        // The argument holds an action ordinal, so 1 opens FEEDBACK; an ordinal outside the enum's
        // range makes openAction throw ArrayIndexOutOfBoundsException.
        if (getArguments() != null && getArguments().containsKey("setting_action")) {
            openedFromArgs = true;
            openAction(getArguments().getInt("setting_action"));
        }
    }

    private void setupRemarketing() {
        RemarketingManager remarketingManager = getDatingApplication().getRemarketingManager();
        // Looked up before the banner request so that onBannerReady has a view to pass the result
        // to; the cast requires the layout's remarketing_banner view to be a BannerImageView.
        bannerView = ((BannerImageView) getView().findViewById(ViewIds.remarketing_banner));
        if (remarketingManager.canShowBanner(RemarketingManager.RemarketingPlacement.SETTINGS)) {
            remarketingManager.showBanner(this, RemarketingManager.RemarketingPlacement.SETTINGS);
        }
    }

    /**
     * Requests the settings banner again when the banner set changes, under the same canShowBanner
     * check that setupRemarketing uses.
     */
    public void onEvent(RemarketingBannersUpdatedEvent event) {
        if (getDatingApplication().getRemarketingManager().canShowBanner(RemarketingManager.RemarketingPlacement.SETTINGS)) {
            getDatingApplication().getRemarketingManager().showBanner(this, RemarketingManager.RemarketingPlacement.SETTINGS);
        }
    }

    private void initManagers() {
        childFragmentManager2 = getChildFragmentManager();
        analytics = getDatingApplication().getAnalyticsManager();
    }

    private void setupSettingsList() {
        // Reuses a list the child manager already holds after recreation, so only one list exists;
        // the callback is set in both cases so that a restored instance also reports to this
        // fragment.
        SettingsListFragment listFragment = findSettingsListFragment();
        if (listFragment == null) {
            listFragment = getFragmentMediator().createSettingsListFragment();
        }

        listFragment.setCallback(this);
        FragmentTransaction transaction = childFragmentManager2.beginTransaction();
        // The tag given here is the one findSettingsListFragment looks up.
        transaction.replace(
                ViewIds.settings_list_container,
                listFragment,
                SettingsListFragment.class.getSimpleName()
        ).commit();
    }

    /**
     * Each action carries the string resource used as its title; declaration order matters because
     * ordinals are stored in saved state and passed in arguments.
     */
    public enum SettingsAction {
        CHANGE_SCREEN_NAME(StringIds.settings_change_screen_name),
        FEEDBACK(StringIds.side_navigation_feedback),
        CHANGE_PASSWORD(StringIds.settings_change_password),
        BLACK_LIST(StringIds.settings_blacklist),
        TERMS_AND_CONDITIONS(StringIds.settings_terms_and_conditions),
        PRIVACY_POLICY(StringIds.registration_terms_privacy_policy),
        ACTIVITY_NOTIFICATIONS(StringIds.settings_push_notifications),
        EMAIL_NOTIFICATIONS(StringIds.settings_email_notifications),
        BILLING_HISTORY(StringIds.settings_billing_history),
        SAFE_MODE(StringIds.safe_mode_title),
        DEACTIVATE_ACCOUNT(StringIds.settings_deactivate_account),
        LOG_OUT(StringIds.settings_log_out);

        private int stringRes;

        private SettingsAction(int stringRes) {
            this.stringRes = stringRes;
        }

        public int getStringRes() {
            return stringRes;
        }
    }

    private SettingsListFragment findSettingsListFragment() {
        return (SettingsListFragment) childFragmentManager2.findFragmentByTag(
                SettingsListFragment.class.getSimpleName()
        );
    }

    /**
     * With saved state, the saved ordinal reopens that action; without it, an action still held in
     * the field from earlier on this instance is shown again, unless it came from the arguments,
     * which applyArguments has already opened.
     */
    protected void restoreState(Bundle saved) {
        if (saved != null) {
            if (saved.containsKey("current_setting_action")) {
                int actionOrinal = saved.getInt("current_setting_action");
                openAction(actionOrinal);
            }
        } else if (action != null && !openedFromArgs) {
            showActionFragment();
        }
    }

    /**
     * Turns the ordinal back into the enum, sets the title from it and shows the action's
     * fragment; for LOG_OUT or DEACTIVATE_ACCOUNT no fragment is created and nothing is performed
     * here.
     */
    protected void openAction(int actionOrinal) {
        action = SettingsAction.values()[actionOrinal];
        title = actionTitle();

        setTitle(title);
        showActionFragment();
    }

    /**
     * Unlike onItemSelected, this always adds a back stack entry named by the class's simple name,
     * and it fetches the child manager again instead of using childFragmentManager2.
     */
    protected void showActionFragment() {
        currentFragment = createFragmentForAction();
        if (currentFragment != null) {
            FragmentTransaction trans = getChildFragmentManager().beginTransaction();
            trans.replace(getContainerId(), currentFragment, currentFragment.getClass().getSimpleName());
            trans.addToBackStack(currentFragment.getClass().getSimpleName()).commit();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle save) {
        // The ordinal is stored only while an action is open, so restoreState reopens nothing when
        // none was open.
        if (action != null) {
            save.putInt("current_setting_action", action.ordinal());
        }

        super.onSaveInstanceState(save);
    }

    @Override
    public void onItemSelected(int position) {

        SettingsListFragment settingsList = findSettingsListFragment();

        if (settingsList != null) {
            selectAction(position, settingsList);

            Fragment target = createFragmentForAction();
            if (target != null) {
                currentFragment = target;
                FragmentTransaction trans = childFragmentManager2.beginTransaction();
                trans.replace(getContainerId(), target, target.getClass().getSimpleName());
                // Only portrait selections and billing history get a back stack entry, and it is
                // named by the class's toString rather than its simple name; in the other cases
                // the detail replaces the container's content without an entry.
                if (ScreenUtils.isPortrait(getDatingApplication()) || currentFragment instanceof BillingHistoryFragment) {
                    trans.addToBackStack(currentFragment.getClass().toString());
                }
                trans.commit();

                title = actionTitle();

                setTitle(title);
            } else {
                performAction();
            }
        }
    }

    protected void selectAction(int position, SettingsListFragment settingsList) {
        action = settingsList.getActions().get(position);
    }

    protected String actionTitle() {
        return getActivity().getString(action.getStringRes());
    }

    @Override
    public void onSettingsResumed() {
        if (ScreenUtils.isPortrait(getDatingApplication())) {
            action = null;
        }
    }

    /**
     * Only a tablet in landscape uses the separate content container; phones and portrait tablets
     * put details into the list container, replacing the list.
     */
    private int getContainerId() {
        return ScreenUtils.isTablet(getDatingApplication()) &&
                ScreenUtils.isLandscape(getDatingApplication()) ?
                ViewIds.settings_content_container : ViewIds.settings_list_container;
    }

    /**
     * Runs only for actions that produce no fragment. Logout shows a progress indicator with the
     * UI disabled, then either requests the logout banner, leaving the logout itself to
     * onServerAction, or logs out at once.
     */
    protected void performAction() {
        switch (action) {
            case LOG_OUT:
                trackClick(GATracking.Label.LOG_OUT);

                analytics.trackCustomEvent(GATracking.CustomEvent.SETTINGS_CLICK_LOGOUT_OK);

                getEventBus().post(BusEventChangeProgressVisibility.showProgressDisabledUi(TAG));

                if (getDatingApplication().getRemarketingManager().canShowBanner(RemarketingManager.RemarketingPlacement.LOGOUT)) {
                    getDatingApplication().getRemarketingManager().showBanner(this, RemarketingManager.RemarketingPlacement.LOGOUT);
                } else {
                    getDatingApplication().getSessionManager().logout();
                }
                break;

            case DEACTIVATE_ACCOUNT:
                trackClick(GATracking.Label.DEACTIVATE_ACCOUNT);

                getDatingApplication().getUserManager().deactivateAccount();
                break;
        }
    }

    /**
     * Each pop is executed at once so the entry count drops on every pass; popBackStack alone is
     * asynchronous, and the count would stay nonzero and the loop would not end. The title and
     * currentFragment then point back at the list.
     */
    private void resetBackStack() {
        while (childFragmentManager2.getBackStackEntryCount() != 0) {
            childFragmentManager2.popBackStack();
            childFragmentManager2.executePendingTransactions();
        }

        setTitle(getTitleString());
        currentFragment = findSettingsListFragment();
    }

    private String getTitleString() {
        return getString(StringIds.settings);
    }

    protected void setTitle(String title) {
        mainActivity.setActionBarTitle(title);
    }

    /**
     * Logs the page view and click for the action and returns its detail fragment; LOG_OUT and
     * DEACTIVATE_ACCOUNT reach the default case and return null, which callers take as a signal to
     * perform the action instead. FEEDBACK logs a click but no page view.
     */
    protected Fragment createFragmentForAction() {
        Fragment target = null;
        switch (action) {
            case CHANGE_SCREEN_NAME:
                analytics.trackPage(GATracking.Pages.SETTINGS_CHANGE_SCREEN_NAME);
                trackClick(GATracking.Label.CHANGE_SCREEN_NAME);
                target = createChangeScreenNameFragment();
                break;

            case CHANGE_PASSWORD:
                analytics.trackPage(GATracking.Pages.SETTINGS_CHANGE_PASSWORD);
                trackClick(GATracking.Label.CHANGE_PASSWORD);
                target = createChangePasswordFragment();
                break;

            case TERMS_AND_CONDITIONS:
                analytics.trackPage(GATracking.Pages.SETTINGS_TERMS_AND_CONDITIONS);
                trackClick(GATracking.Label.TERMS_AND_CONDITIONS);
                target = createTermsFragment();
                break;

            case PRIVACY_POLICY:
                analytics.trackPage(GATracking.Pages.SETTINGS_PRIVACY_POLICY);
                trackClick(GATracking.Label.SETTINGS_PRIVACY_POLICY);
                target = createPrivacyFragment();
                break;

            case ACTIVITY_NOTIFICATIONS:
                analytics.trackPage(GATracking.Pages.SETTINGS_ACTIVITY_NOTIFICATIONS);
                analytics.trackCustomEvent(GATracking.CustomEvent.SETTINGS_CLICK_PUSHNOTIFS_OK);
                trackClick(GATracking.Label.ACTIVITY_NOTIFICATIONS);
                target = createActivityNotificationsFragment();
                break;

            case EMAIL_NOTIFICATIONS:
                analytics.trackPage(GATracking.Pages.SETTINGS_EMAIL_NOTIFICATIONS);
                analytics.trackCustomEvent(GATracking.CustomEvent.SETTINGS_CLICK_EMAILNOTIFS_OK);
                trackClick(GATracking.Label.EMAIL_NOTIFICATIONS);
                target = createEmailNotificationsFragment();
                break;

            case BILLING_HISTORY:
                analytics.trackPage(GATracking.Pages.SETTINGS_BILLING_HISTORY);
                trackClick(GATracking.Label.BILLING_HISTORY);
                target = createBillingHistoryFragment();
                break;

            case BLACK_LIST:
                analytics.trackPage(GATracking.Pages.SETTINGS_MY_BLACKLIST);
                trackClick(GATracking.Label.MY_BLACKLIST);
                target = createBlackListFragment();
                break;

            case SAFE_MODE:
                analytics.trackPage(GATracking.Pages.SETTINGS_SAFE_MODE);
                trackClick(GATracking.Label.SAFE_MODE);
                target = createSafeModeFragment();
                break;

            case FEEDBACK:
                trackClick(GATracking.Label.FEEDBACK);
                target = getFragmentMediator().createFeedbackFragment();
                break;

            default:
                break;
        }

        return target;
    }

    protected Fragment createChangePasswordFragment() {
        return new ChangePasswordFragment();
    }

    protected Fragment createChangeScreenNameFragment() {
        return ChangeScreenNameFragment.newInstance();
    }

    protected Fragment createActivityNotificationsFragment() {
        return new PushSubscriptionFragment();
    }

    protected Fragment createEmailNotificationsFragment() {
        return new UnsubscribeAllFragment();
    }

    protected Fragment createBillingHistoryFragment() {
        return new BillingHistoryFragment();
    }

    protected Fragment createBlackListFragment() {
        return new BlackListFragment();
    }

    /**
     * Terms and privacy use the same fragment class and differ only in which boolean argument is
     * set.
     */
    protected Fragment createTermsFragment() {
        Fragment termsFragment = new TermsAndPolicyFragment();

        Bundle arguments = new Bundle();
        arguments.putBoolean("key_terms_section", true);
        termsFragment.setArguments(arguments);
        return termsFragment;
    }

    protected Fragment createPrivacyFragment() {
        Fragment privacyFragment = new TermsAndPolicyFragment();

        Bundle arguments = new Bundle();
        arguments.putBoolean("key_privacy_section", true);
        privacyFragment.setArguments(arguments);
        return privacyFragment;
    }

    protected void trackClick(GATracking.Label label) {
        analytics.trackEvent(
                GATracking.Category.SETTINGS,
                GATracking.Action.CLICK,
                label
        );
    }

    protected Fragment createSafeModeFragment() {
        return new SafeModeFragment();
    }

    @Override
    public void onBannerReady(RemarketingBanner response) {
        // bannerView is null before setupRemarketing and after onDestroyView, and in either case
        // the banner is dropped.
        if (bannerView != null) {
            bannerView.onBannerReady(response);
        }
    }

    @Override
    public String getTitle() {
        // Falls back to the generic settings title while the list or this fragment is current, or
        // when no action title is set.
        return currentFragment instanceof SettingsListFragment || currentFragment instanceof SettingsFragment || TextUtils.isEmpty(title) ? getTitleString() : title;
    }

    @Override
    protected GATracking.Pages getTrackingPage() {
        return GATracking.Pages.SETTINGS;
    }

    public void onEvent(ChatClosedEvent event) {
        resetBackStack();
    }

    /**
     * Hides the progress indicator shown by the logout path, resets the fragments and clears the
     * current profile.
     */
    public void onEvent(ChatSyncEvent event) {
        getEventBus().post(BusEventChangeProgressVisibility.hideProgress(TAG));
        getFragmentMediator().resetFragments();
        getDatingApplication().getUserManager().setCurrentProfile((Profile) null);
    }

    /**
     * Completes the logout that performAction deferred until the logout banner's server action
     * arrived.
     */
    public void onServerAction(RemarketingBannerAction action) {
        if (action.getZone() == RemarketingManager.RemarketingPlacement.LOGOUT.getZoneName()) {
            getDatingApplication().getSessionManager().logout();
        }
    }

    @Override
    public String getMenuKey() {
        return "SETTINGS";
    }

    @Override
    public boolean handleBackPress() {
        boolean consume;
        if (ScreenUtils.isLandscape(getDatingApplication())) {
            consume = super.handleBackPress();
        } else if (childFragmentManager2.getBackStackEntryCount() != 0) {
            if (currentFragment instanceof TermsAndPolicyFragment) {
                if (!((TermsAndPolicyFragment) currentFragment).handleBackPressed()) {
                    childFragmentManager2.popBackStack();
                }
            } else {
                childFragmentManager2.popBackStack();
            }
            consume = true;
            currentFragment = this;
            setTitle(getTitleString());

            // Opened directly with an action: let the host handle the back press
            if (openedFromArgs) {
                consume = false;
            }
        } else {
            consume = super.handleBackPress();
        }
        return consume;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Checked on every start, so a pending session action is handled as soon as settings
        // becomes visible.
        if (getDatingApplication().getPreferences().hasPendingAction()) {
            getDatingApplication().getSessionManager().handlePendingAction();
        }
    }
}
