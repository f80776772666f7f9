/*
 * Hosts the Material login, registration and password-restore children and plays an intro
 * animation over them. showDefaultScreen registers MaterialAuthLayoutListener and picks the first
 * child. On the next layout that listener hides the content and, 1600 ms later, runs
 * MaterialAuthStartRunnable, which calls handleLoginCompletion. That method builds a 750 ms
 * AnimatorSet that moves the start logo, fades the start background and slides the content up, and
 * MaterialAuthAnimatorListener sets the final view state. showLoginAnimation cancels the pending
 * runnable, and child switches go through createTransaction and setupTransaction, which pick the
 * slide direction and do the show and hide.
 */
package com.galbeto.sdk.module.auth.bn.fragment;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewTreeObserver;

import com.galbeto.sdk.R;
import com.galbeto.sdk.BoolRes;
import com.galbeto.sdk.LayoutResources;
import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.ui.fragment.BaseLoginFragment;
import com.galbeto.sdk.ui.fragment.BaseRegistrationFragment;
import com.galbeto.sdk.ui.fragment.RestorePasswordFragment;
import com.galbeto.sdk.ui.fragment.child.LoginFragmentBase;
import com.galbeto.sdk.util.AndroidUtils;
import com.galbeto.sdk.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class MaterialAuthFragment extends BaseLoginFragment {

    private View startLogo, startBackground, authRoot;

    /**
     * Read from a bool resource in onCreate. It decides whether the start logo shrinks onto
     * authLogo or leaves through the top, and whether authLogo is shown afterwards.
     */
    boolean topLogoVisible;
    /**
     * Package-visible so the listener classes in this package can toggle them.
     */
    View authLogo, authBackground, loginAnimationContainer;

    /**
     * Registered on each showDefaultScreen call; it removes itself on its first callback.
     */
    ViewTreeObserver.OnGlobalLayoutListener layoutListener = new MaterialAuthLayoutListener(this);

    /**
     * Posted with a 1600 ms delay by the layout listener; showLoginAnimation removes it from the
     * view and sets this field to null.
     */
    Runnable startAnimationRunnable = new MaterialAuthStartRunnable(this);

    @Override
    protected int getLayoutId() {
        return LayoutResources.fragment_auth_bn;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        topLogoVisible = getResources().getBoolean(BoolRes.AuthBn_TopLogo_Visible);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        loginAnimationContainer = getView().findViewById(ViewIds.login_animation_container);
        authRoot = getView().findViewById(ViewIds.fragment_auth_root);
        startLogo = getView().findViewById(ViewIds.start_animate_logo);
        startBackground = getView().findViewById(ViewIds.start_animate_bg);
        authLogo = getView().findViewById(ViewIds.auth_logo);
        contentView = getView().findViewById(ViewIds.fragment_container);
        authBackground = getView().findViewById(ViewIds.bg_auth_bg);
        authRoot.setOnClickListener(new MaterialAuthRootClickListener(this));
    }

    @Override
    protected void showDefaultScreen() {
        // The listener fires on the next global layout, where it hides the content and schedules
        // the intro. Users with saved credentials then start on the login form and others on join
        // now.
        getView().getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        if (hasSavedCredentials()) {
            showLoginForm();
        } else {
            openJoinNow();
        }
    }

    @Override
    protected Fragment createDefaultFragment() {
        return null;
    }

    @Override
    protected void onFallbackClick() {

    }

    @Override
    public boolean handleBackPressed() {
        // Back walks the flow: registration defers to the fragment mediator, login returns to join
        // now, restore password returns to login, and anything else goes back through the
        // application's mediator.
        if (getCurrentChildFragment() instanceof MaterialRegistrationFragment) {
            getFragmentMediator().navigateBack();
        } else if (getCurrentChildFragment() instanceof LoginFragmentBase) {
            openJoinNow();
        } else if (getCurrentChildFragment() instanceof RestorePasswordFragment) {
            showLoginForm();
        } else {
            getDatingApplication().getFragmentMediator().navigateBack();
        }
        // Always reports the press as handled.
        return true;
    }

    @Override
    protected FragmentTransaction createTransaction(Fragment oldFragment, Fragment newFragment) {
        FragmentManager manager = getChildFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();

        // no switch animation on tablets or when registration is shown first
        boolean isRegistrationFirst = false;

        // Either condition skips setupTransaction, which also skips its show and hide calls, so
        // the transaction is returned with nothing added here.
        isRegistrationFirst = isRegistrationFirst || ScreenUtils.isTablet(getContext());
        isRegistrationFirst = isRegistrationFirst || (oldFragment == null && newFragment instanceof MaterialRegistrationFragment);

        if (!isRegistrationFirst) {
            transaction = setupTransaction(transaction, oldFragment, newFragment);
        }
        return transaction;
    }


    @Override
    public void showLoginAnimation() {
        authLogo.setVisibility(View.INVISIBLE);
        // Removing the callback stops a still-pending intro from running once the login animation
        // begins.
        getView().removeCallbacks(startAnimationRunnable);
        startAnimationRunnable = null;

        super.showLoginAnimation();
    }

    @Override
    protected BaseRegistrationFragment createJoinFragment() {
        return new MaterialRegistrationFragment();
    }

    @Override
    protected LoginFragmentBase createFormFragment() {
        return new MaterialLoginFragment();
    }

    @Override
    protected RestorePasswordFragment createRegistrationFragment() {
        return new MaterialRetrievePasswordFragment();
    }

    @Override
    protected FragmentTransaction setupTransaction(FragmentTransaction transaction, Fragment oldFragment, Fragment newFragment) {
        // Leaving restore password, or going from login to registration, uses the right-hand slide
        // pair; every other switch uses the left-hand pair.
        if (oldFragment instanceof MaterialRetrievePasswordFragment
                || (oldFragment instanceof MaterialLoginFragment && newFragment instanceof MaterialRegistrationFragment)
                ) {
            transaction.setCustomAnimations(R.anim.slide_in_right_bn, R.anim.slide_out_right);
        } else {
            transaction.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_left_bn);
        }
        // Either side may be null, for example when there is no previous child, so each one is
        // guarded.
        if (newFragment != null) {
            transaction.show(newFragment);
        }

        if (oldFragment != null) {
            transaction.hide(oldFragment);
        }

        return transaction;
    }

    final void handleLoginCompletion() {
        int[] authLogoPosition = new int[2];
        int[] startLogoPosition = new int[2];
        // Window coordinates put both logos in one frame, so the difference of their y values is
        // the move needed.
        authLogo.getLocationInWindow(authLogoPosition);
        startLogo.getLocationInWindow(startLogoPosition);

        List<Animator> animationValues = new ArrayList<>();
        float toYPos;
        if (topLogoVisible) {
            // Moves the start logo's top to authLogo's top, less half the height difference,
            // because the scale below shrinks the view around its centre. Example: authLogo at y
            // 100 with height 60 and startLogo at y 500 with height 200 gives 100 - 500 - 140 / 2
            // = -470. The halving is integer division.
            toYPos = authLogoPosition[1] - startLogoPosition[1] - (startLogo.getHeight() - authLogo.getHeight()) / 2;
            // Ratio of widths, for example 120 / 400 = 0.3; the cast makes this a float division.
            float scaleTo = (float) authLogo.getWidth() / startLogo.getWidth();
            ObjectAnimator scaleXHolder = ObjectAnimator.ofFloat(startLogo, "scaleX", scaleTo);
            ObjectAnimator scaleYHolder = ObjectAnimator.ofFloat(startLogo, "scaleY", scaleTo);
            animationValues.add(scaleXHolder);
            animationValues.add(scaleYHolder);
        } else {
            // Moves the logo so its bottom ends at the window's top edge, for example y 500 and
            // height 200 gives -700.
            toYPos =  -startLogoPosition[1] - startLogo.getHeight();
        }

        ObjectAnimator translationYHolder = ObjectAnimator.ofFloat(startLogo, "translationY", toYPos);
        ObjectAnimator opacityHolder = ObjectAnimator.ofFloat(startBackground, "alpha", 1f, 0f);
        // Content slides up from one screen height below its place back to 0.
        ObjectAnimator contentYHolder = ObjectAnimator.ofFloat(contentView, "translationY", (float) AndroidUtils.getScreenHeight(getDatingApplication()), 0f);

        animationValues.add(translationYHolder);
        animationValues.add(opacityHolder);
        animationValues.add(contentYHolder);

        AnimatorSet animatorSet = new AnimatorSet();
        // The duration applies to every child animator, and all of them play together.
        animatorSet.setDuration(750);
        animatorSet.playTogether(animationValues);
        animatorSet.addListener(new MaterialAuthAnimatorListener(this));
        animatorSet.start();
    }
}
