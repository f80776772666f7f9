/*
 * Hosts the login screens as child fragments in one container and decides whether a returning user
 * goes straight to the main activity. On start it registers with the event bus, the auth manager
 * and a login controller, and onStop undoes all three and cancels any deferred runnable. Each
 * resume runs beginLoginFlow, which checks the connection and then either opens the main screen,
 * refreshes the login or shows the auth choice screen. Profile, login and registration server
 * actions feed back into that flow, ending in the login animation, a jump to main, a funnel
 * redirect or an error. Subclasses supply the layout and the concrete child fragments.
 */
package com.galbeto.sdk.ui.fragment;

import android.animation.Animator;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galbeto.sdk.StringIds;
import com.galbeto.sdk.events.BusEventChangeProgressVisibility;
import com.galbeto.sdk.events.LocationUpdateEvent;
import com.galbeto.sdk.events.VisibilityEvent;
import com.galbeto.sdk.model.GATracking;
import com.galbeto.sdk.model.LoginData;
import com.galbeto.sdk.services.callbacks.ServerActionListener;
import com.galbeto.sdk.services.lifecycle.EventRegistration;
import com.galbeto.sdk.ui.fragment.child.AuthChoiceFragment;
import com.galbeto.sdk.ui.fragment.child.LoginFragmentBase;
import com.facebook.AccessToken;

import java.net.SocketException;
import java.net.UnknownHostException;

import tn.network.core.models.data.ServerResponse;
import tn.phoenix.api.actions.LoginAction;
import tn.phoenix.api.actions.ProfileAction;
import tn.phoenix.api.actions.RegistrationAction;
import tn.phoenix.api.actions.ServerAction;

abstract public class BaseLoginFragment extends AppFragment implements ServerActionListener {

    private static final String logTag = BaseLoginFragment.class.getName();

    public View contentView;

    /**
     * Handed to the login animator's finish call in finishWithAnimation.
     */
    protected Animator.AnimatorListener animationListener = new FragmentCloseAnimationListener(BaseLoginFragment.this);

    /**
     * Set when beginLoginFlow starts and cleared in this class only by
     * onServerAction(ProfileAction), so later resumes do not restart the check while one is
     * pending.
     */
    protected boolean resolving;

    /**
     * Created once in onCreate and registered only between onStart and onStop; onLoginStarted
     * refreshes it.
     */
    private EventRegistration loginController;

    private View gplusAuthView;

    /**
     * Posted 500 ms after a pending action runs in handleLoginCompletion, and removed in onStop so
     * it cannot fire once the fragment has stopped.
     */
    private Runnable delayedAction = new DeferredFragmentRunnable(this);

    /*********************** abstract methods ***********************************/

    protected abstract RestorePasswordFragment createRegistrationFragment();

    protected abstract com.galbeto.sdk.ui.fragment.child.LoginFragmentBase createFormFragment();

    protected abstract BaseRegistrationFragment createJoinFragment();

    protected abstract int getLayoutId();

    protected abstract Fragment createDefaultFragment();

    /******************************** life cycle ****************************************/

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loginController = getDatingApplication().getLoginManager().createController(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The layout from getLayoutId must contain this view, because onEvent(VisibilityEvent)
        // uses it without a null check.
        gplusAuthView = getView().findViewById(com.galbeto.sdk.ViewIds.gplus_auth_view);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // On recreation the child manager restores the previous child, so the default screen is
        // shown only into an empty container; a logged-in user is left to beginLoginFlow in
        // onResume.
        if (getCurrentChildFragment() == null && !getDatingApplication().getAuthManager().isLoggedIn()) {
            showDefaultScreen();
        }
    }

    protected void showDefaultScreen() {
        showAuthChoice();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, but the resolving flag makes it a no-op until a profile action
        // resets the flag.
        beginLoginFlow();
    }

    protected void onFallbackClick() {
        openJoinNow();
    }

    @Override
    public void onStart() {
        super.onStart();
        getEventBus().register(this);
        getDatingApplication().getAuthManager().addListener(this);
        loginController.register();
    }

    @Override
    public void onStop() {
        super.onStop();
        getEventBus().unregister(BaseLoginFragment.this);
        getDatingApplication().getAuthManager().removeListener(this);
        loginController.unregister();
        // Needs the view to still exist; cancels the delayed action posted by
        // handleLoginCompletion.
        getView().removeCallbacks(delayedAction);
    }

    /******************************** event handling ****************************************/

    private void handleLoginCompletion() {
        getEventBus().post(BusEventChangeProgressVisibility.hideProgress(logTag));
        // Reached when the user is not logged in. The flag is cleared right after the action runs,
        // so the action runs once; with no pending action the auth choice screen is shown.
        if (getDatingApplication().getPreferences().hasPendingAction()) {
            getDatingApplication().performPendingAction();
            getDatingApplication().getPreferences().setPendingAction(false);
            getView().postDelayed(delayedAction, 500);
        } else {
            showDefaultScreen();
        }
    }


    public void openJoinNow() {
        // Tagged with the base class name, so every join screen shares one tag whatever its
        // concrete class.
        replaceChildFragment(createJoinFragment(), BaseRegistrationFragment.class.getSimpleName());
        getDatingApplication().getTracker().trackCustomEvent(GATracking.CustomEvent.LOGIN_CLICK_JOINNOWBUTTON_OK);
    }

    /********************************* fragment navigation ****************************************/

    protected void showAuthChoice() {
        // getLoginFragment reuses the fragment already tagged as the auth choice, so returning to
        // it does not build a new instance.
        replaceChildFragment(getLoginFragment(), AuthChoiceFragment.class.getSimpleName());
    }

    protected void replaceChildFragment(Fragment fragment, String fragmentTag) {
        Fragment currentFragment = getCurrentChildFragment();
        // Nothing happens when a fragment of the same class is already shown or this fragment is
        // detached.
        if (canShowFragment(fragment)) {
            getFragmentMediator().hideKeyboard(getActivity());
            FragmentTransaction transaction = createTransaction(currentFragment, fragment);
            transaction.replace(com.galbeto.sdk.ViewIds.fragment_container, fragment, fragmentTag);
            // The auth choice screen stays the root of the back stack; every other screen gets an
            // entry that can be popped.
            if (!( fragment instanceof AuthChoiceFragment)) {
                transaction.addToBackStack(fragmentTag);
            }
            // Allows commits after state is saved, for example from server callbacks, at the cost
            // of losing the change if state is then restored.
            transaction.commitAllowingStateLoss();
        }
    }

    protected FragmentTransaction createTransaction(Fragment fromFragment, Fragment toFragment) {
        FragmentManager fm = getChildFragmentManager();
        return setupTransaction(fm.beginTransaction(), fromFragment, toFragment);
    }

    protected FragmentTransaction setupTransaction(FragmentTransaction ft, Fragment fromFragment, Fragment toFragment) {
            // The same slide pair is used for entering and for popping, so forward and back look
            // alike.
            ft.setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right,
                    android.R.anim.slide_in_left, android.R.anim.slide_out_right);

        // Showing the target undoes any earlier hide from a previous transaction.
        if (toFragment != null) {
            ft.show(toFragment);
        }
        if (fromFragment != null) {
            ft.hide(fromFragment);
        }
        return ft;
    }

    protected boolean canShowFragment(Fragment destinationFragment) {
        Fragment fragment = getCurrentChildFragment();
        // Compares exact classes: if the current child is the login form and the destination is a
        // new login form, the result is false and replaceChildFragment does nothing; a subclass of
        // the current class still passes.
        return (fragment == null || !destinationFragment.getClass().equals(fragment.getClass())) && isAdded();
    }

    /********************************* login ****************************************/

    void beginLoginFlow() {
        if (!resolving) {
            resolving = true;
            // Without a connection only the no-connection dialog is shown, and resolving stays
            // true.
            if (getDatingApplication().getAuthManager().isConnected()) {
                proceedAfterLogin();
            } else {
                getUiHelper().showNoConnectionDialog(new LoginConnectionListener(this));
            }
        }
    }

    private void proceedAfterLogin() {
        // Logged in with a profile and social authorization goes to main; logged in without them
        // refreshes the controller and shows the animation; not logged in ends in
        // handleLoginCompletion.
        if (getDatingApplication().getAuthManager().isLoggedIn()) {
            getEventBus().post(BusEventChangeProgressVisibility.showProgressDisabledUi(logTag));
            if (getDatingApplication().getAuthManager().hasProfile() && getDatingApplication().getSocialAuthManager().isAuthorized()) {
                navigateToMain();
            } else {
                onLoginStarted();
            }
        } else {
            handleLoginCompletion();
        }
    }


    /******************************** visibility manipulation ****************************************/

    public Fragment getCurrentChildFragment() {
        // Null until the first child is placed in the container.
        return getChildFragmentManager().findFragmentById(com.galbeto.sdk.ViewIds.fragment_container);
    }

    public void showLoginAnimation() {
        getView().findViewById(com.galbeto.sdk.ViewIds.login_animation_container).setVisibility(View.VISIBLE);
        getDatingApplication().getLoginAnimator().start(getView());
    }

    /******************************** server action events ****************************************/

    public void onServerAction(ProfileAction action) {
        // Cleared before the isAdded check so the login flow can start again even if this callback
        // arrives while detached.
        resolving = false;
        if (!isAdded()) return;

        getEventBus().post(BusEventChangeProgressVisibility.hideProgress(logTag));

        // Success outside the after-login case only hides the progress.
        if (Boolean.valueOf(action.isAfterLogin()) && action.isSuccess()) {
            finishWithAnimation();
        } else {
            if (!action.isSuccess()) {
                if (action.isRedirectFunnel()) {
                    getEventBus().post(BusEventChangeProgressVisibility.hideProgress(logTag));
                    handleRedirectFunnel();
                } else {
                    // A SocketException counts as offline; the error is shown only when there is
                    // no current Facebook access token and the device is online, while the
                    // animation is hidden in both cases.
                    boolean isNoInternet = action.getException() != null && action.getException() instanceof SocketException;
                    if (AccessToken.getCurrentAccessToken() == null && !isNoInternet) {
                        handleServerError(action);
                    }
                    hideLoginAnimation();
                }
            }
        }
    }

    protected void navigateToMain() {
        // Skips a second start when the activity is already finishing.
        if (getActivity().isFinishing()) return;
        startActivity(createMainIntent());
        getActivity().finish();
    }

    protected Intent createMainIntent() {
        Intent intent = new Intent(getDatingApplication(), getFragmentMediator().getMainActivityClass());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    protected void hideLoginAnimation() {
        getView().findViewById(com.galbeto.sdk.ViewIds.login_animation_container).setVisibility(View.GONE);
    }

    protected void finishWithAnimation() {
        // Plays the finishing animation only if the animator is enabled and showLoginAnimation
        // made the container visible; otherwise opens main at once.
        if (getDatingApplication().getLoginAnimator().isEnabled() && getView().findViewById(com.galbeto.sdk.ViewIds.login_animation_container).getVisibility() == View.VISIBLE) {
            getDatingApplication().getLoginAnimator().finish(getView(), animationListener);
        } else {
            navigateToMain();
        }
    }

    private void handleServerError(ServerAction action) {
        boolean showError = true;
        getEventBus().post(BusEventChangeProgressVisibility.hideProgress(logTag));
        // Host lookup and socket failures show the no-connection dialog instead of an error
        // message.
        if (action.getException() != null && (action.getException() instanceof UnknownHostException || action.getException() instanceof SocketException)) {
            getUiHelper().showNoConnectionDialog(new DialogDismissCallback(BaseLoginFragment.this));
            showError = false;
        }
        if (showError) {
            showServerError(action);
        }
    }

    private void resetLoginUi() {
        if (getDatingApplication().getLoginAnimator().isEnabled()) {
            // Animation is optional, but the progress overlay with a disabled UI is always posted.
            showLoginAnimation();
        }
        getDatingApplication().getEventBus().post(BusEventChangeProgressVisibility.showProgressDisabledUi(logTag));
    }

    public void onEvent(VisibilityEvent event) {
        // The progress overlay and the Google+ auth view are shown or hidden together.
        if (event.isVisible()) {
            getEventBus().post(BusEventChangeProgressVisibility.showProgressDisabledUi(logTag));
            gplusAuthView.setVisibility(View.VISIBLE);
        } else {
            getEventBus().post(BusEventChangeProgressVisibility.hideProgress(logTag));
            gplusAuthView.setVisibility(View.GONE);
        }
    }

    private void handleRedirectFunnel() {
        getEventBus().post(BusEventChangeProgressVisibility.hideProgress(logTag));
        getUiHelper().openFunnel();
    }

    private void showServerError(ServerAction serverAction) {
        // The exception message wins over the server meta message. Example: meta says "Invalid"
        // and the exception message is null, so errorMessage becomes null and the default string
        // is shown.
        String errorMessage = null;
        ServerResponse serverResponse = serverAction.getResponse();
        if (serverResponse != null && serverResponse.getMeta() != null) {
            errorMessage = serverResponse.getMeta().getFirstMessage();
        }
        if (serverAction.getException() != null) {
            errorMessage = serverAction.getException().getMessage();
        }
        if (errorMessage == null) {
            errorMessage = getString(StringIds.error_occurred_try_again);
        }
        getEventBus().post(BusEventChangeProgressVisibility.hideProgress(logTag));
        getUiHelper().showError(errorMessage);
    }

    public void onServerAction(LoginAction action) {
        // Only failures are handled here; a successful login action needs nothing from this
        // callback.
        if (!action.isSuccess()) {
            handleServerError(action);
        }
    }

    public void onServerAction(RegistrationAction action) {
        // Reruns the login flow after registering with social authorization; this does nothing
        // while resolving is still set.
        if (action.isSuccess() && getDatingApplication().getSocialAuthManager().isAuthorized()) {
            beginLoginFlow();
        }
    }

    public void openRegistrationFragment() {
        replaceChildFragment(createRegistrationFragment(), RestorePasswordFragment.class.getSimpleName());
    }

    /**
     * Returns true when the press was consumed and tells the mediator; any other child type
     * returns false.
     */
    public boolean handleBackPressed() {
        boolean handled = false;
        Fragment currentFragment = getCurrentChildFragment();
        if (currentFragment instanceof LoginFragmentBase) {
            showAuthChoice();
            handled = true;
        } else if (currentFragment instanceof BaseRegistrationFragment) {
            // A skippable registration screen consumes the press without moving anywhere.
            if (((BaseRegistrationFragment) currentFragment).canSkip()) {
                handled = true;
            } else {
                showAuthChoice();
                handled = true;
            }
        } else if (currentFragment instanceof AuthChoiceFragment) {
            getFragmentMediator().exitApp();
            handled = true;
        } else if (currentFragment instanceof TermsAndPolicyFragment) {
            openJoinNow();
            handled = true;
        } else if (currentFragment instanceof RestorePasswordFragment) {
            showLoginForm();
            handled = true;
        }
        if (handled) {
            getFragmentMediator().onBackHandled();
        }
        return handled;
    }

    protected boolean hasSavedCredentials() {
        LoginData credentials = getDatingApplication().getPreferences().getLoginData();
        // Both the email or phone and the login must be non-empty.
        return credentials != null && !TextUtils.isEmpty(credentials.getEmailOrPhone()) && !TextUtils.isEmpty(credentials.getLogin());
    }

    private Fragment getLoginFragment() {
        Fragment fragment = getChildFragmentManager().findFragmentByTag(com.galbeto.sdk.ui.fragment.child.AuthChoiceFragment.class.getSimpleName());
        // Whatever createDefaultFragment returns is later tagged with the auth choice name by
        // showAuthChoice, so this lookup finds it again.
        return fragment == null ? createDefaultFragment() : fragment;
    }

    public void onEvent(LocationUpdateEvent event) {
        showLoginForm();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every activity result so the social auth manager can finish its sign-in flows.
        getDatingApplication().getSocialAuthManager().onActivityResult(requestCode, resultCode, data);
    }

    public void showLoginForm() {
        LoginFragmentBase fragment = createFormFragment();
        replaceChildFragment(fragment, fragment.getClass().getSimpleName());
    }

    public void onLoginStarted() {
        // Refreshes the controller first, then shows the animation and the progress overlay with a
        // disabled UI.
        loginController.refresh();
        resetLoginUi();
    }

    @Override
    public void onRedirectToStart() {
        showDefaultScreen();
    }

    // the refreshed session lets a user who already has a profile in
    @Override
    public void onSessionRefreshed() {
        // Without a profile the refreshed session leaves the screen as it is.
        if (getDatingApplication().getAuthManager().hasProfile()) {
            finishWithAnimation();
        }
    }
}
