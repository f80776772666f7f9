/*
 * Hosts the authentication screens for the hh layout and coordinates the logo area, section title
 * and back button as child fragments change. Child swaps are held back until the logo container's
 * first global layout, when ReadyLayoutListener sets layoutReady and posts any pending swap. Each
 * shown fragment registers a one-shot container layout listener, which shrinks the logo, resizes
 * the logo area to leave room for the new child's content, toggles the back button and cross-fades
 * the title. Package-private fields and final methods let these helper listener classes in the
 * same package drive the fragment.
 */
package com.galbeto.sdk.module.auth.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import com.galbeto.sdk.R;
import com.galbeto.sdk.IntegerRes;
import com.galbeto.sdk.LayoutResources;
import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.module.auth.hh.fragment.ClassicLoginFragment;
import com.galbeto.sdk.module.auth.hh.fragment.ClassicRegistrationFragment;
import com.galbeto.sdk.module.auth.hh.fragment.ClassicRetrievePasswordFragment;
import com.galbeto.sdk.module.auth.hh.fragment.ClassicStartFragment;
import com.galbeto.sdk.ui.animation.SizeAnimation;
import com.galbeto.sdk.ui.fragment.BaseLoginFragment;
import com.galbeto.sdk.ui.fragment.BaseRegistrationFragment;
import com.galbeto.sdk.ui.fragment.RestorePasswordFragment;
import com.galbeto.sdk.ui.fragment.child.AuthChoiceFragment;
import com.galbeto.sdk.ui.fragment.child.LoginFragmentBase;
import com.galbeto.sdk.util.AndroidUtils;

public class AuthFragment extends BaseLoginFragment {

    @Override
    protected int getLayoutId() {
        return LayoutResources.fragment_auth_hh;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are looked up after super.onViewCreated; the helper listeners later read these
        // fields directly.
        titleView = (TextView) getView().findViewById(ViewIds.section_title);
        logoContainer = getView().findViewById(ViewIds.auth_logo_container);
        logo = getView().findViewById(ViewIds.auth_logo);
        backButton = getView().findViewById(ViewIds.btn_auth_back);
        backButton.setOnClickListener(backClickListener);
        logo = getView().findViewById(ViewIds.auth_logo);
    }

    @Override
    protected FragmentTransaction setupTransaction(FragmentTransaction transaction, Fragment hiddenFragment, Fragment shownFragment) {
        // Show and hide share one pair of custom animations, and either fragment may be null, e.g.
        // showing the first child when there is nothing to hide.
        transaction.setCustomAnimations(R.anim.auth_show_fragment, R.anim.auth_hide_fragment);
        if (shownFragment != null) {
            transaction.show(shownFragment);
        }
        if (hiddenFragment != null) {
            transaction.hide(hiddenFragment);
        }
        return transaction;
    }

    @Override
    protected void onFallbackClick() {}

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Until this listener fires, replaceChildFragment only stores the request instead of
        // swapping.
        logoContainer.getViewTreeObserver().addOnGlobalLayoutListener(logoLayoutListener);
    }

    @Override
    protected Fragment createDefaultFragment() {
        return new ClassicStartFragment();
    }

    @Override
    protected BaseRegistrationFragment createJoinFragment() {
        return new ClassicRegistrationFragment();
    }

    @Override
    protected LoginFragmentBase createFormFragment() {
        return new ClassicLoginFragment();
    }

    @Override
    protected RestorePasswordFragment createRegistrationFragment() {
        return new ClassicRetrievePasswordFragment();
    }

    @Override
    protected void replaceChildFragment(Fragment fragment, String backStackName) {
        // Before the first layout, view heights still read as 0, so the request is kept; a second
        // request before layout overwrites the first, leaving only the latest.
        if (layoutReady) {
            registerContainerListener(fragment);
            super.replaceChildFragment(fragment, backStackName);
        } else {
            // Deferred until the first layout pass has completed
            pendingShow = new PendingShowRunnable(this, fragment, backStackName);
        }
    }

    final void registerContainerListener(Fragment fragment) {
        // When canShowFragment returns false, no listener is added and the logo, back button and
        // title stay as they are.
        if (canShowFragment(fragment)) {
            getView().findViewById(ViewIds.fragment_container).getViewTreeObserver().addOnGlobalLayoutListener(containerLayoutListener);
        }
    }

    final void handleLoginCompletion() {
        // This fades the title out; TitleAnimationListener then copies the new child's title text
        // and runs nextAnimation to fade it back in, both with the same resource duration.
        Animation anim = new AlphaAnimation(1f, 0f);
        anim.setInterpolator(new DecelerateInterpolator());
        Animation nextAnimation = new AlphaAnimation(0f, 1f);
        nextAnimation.setInterpolator(new DecelerateInterpolator());
        int titleAnimationDuration = getDatingApplication().getResources().getInteger(IntegerRes.auth_change_title_animation_duration);
        anim.setDuration(titleAnimationDuration);
        nextAnimation.setDuration(titleAnimationDuration);
        // setAnimation only schedules the animation for the next draw, so setting the listener
        // right after still catches its end.
        titleView.setAnimation(anim);
        anim.setAnimationListener(new TitleAnimationListener(this, nextAnimation));
    }

    final void animateBackground(boolean animated) {
        int animDuration = getDatingApplication().getResources().getInteger(IntegerRes.auth_change_fragment_bg_animation_duration);
        // With animated false the duration is 0 and the container jumps straight to its final
        // height, as on resume.
        int duration = animated ? animDuration : 0;
        int width = getView().getWidth();
        int startedHeight = logoContainer.getHeight();
        View newContainer = getCurrentChildFragment().getView().findViewById(ViewIds.auth_content_container);
        // The logo area gets whatever height the child's content leaves free; e.g. a view 1920 px
        // tall with content measuring 1200 px gives an end height of 720 px, reached from the
        // current height at constant width.
        int endHeight = getView().getHeight() - measureHeight(newContainer);
        SizeAnimation animation = new SizeAnimation(logoContainer, width, startedHeight, width, endHeight);
        animation.setAnimationListener(new BackgroundAnimationListener(this));
        animation.setDuration(duration);
        logoContainer.startAnimation(animation);
    }

    protected int measureHeight(View v) {
        // Measuring at full display width with unbounded height yields the content's natural
        // height regardless of its current layout.
        int mWidthSpec = View.MeasureSpec.makeMeasureSpec(getResources().getDisplayMetrics().widthPixels, View.MeasureSpec.EXACTLY);
        int mHeightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        v.measure(mWidthSpec, mHeightSpec);
        return v.getMeasuredHeight();
    }

    final void beginLoginFlow() {
        // redirect is true when the current child is not an AuthChoiceFragment.
        boolean redirect = !proceedAfterLogin();
        boolean backButtonEnabled = backButton.getVisibility() == View.VISIBLE;
        // Only two of the four combinations act: a non-choice screen with a hidden back button
        // fades the button in, and the choice screen with a visible button fades it out; otherwise
        // the button already matches.
        if (redirect && !backButtonEnabled) {
            resetLoginUi();
        } else if (!redirect && backButtonEnabled) {
            handleRedirectFunnel();
        }
    }

    final boolean proceedAfterLogin() {
        return getCurrentChildFragment() instanceof AuthChoiceFragment;
    }

    private void resetLoginUi() {
        Animation fadeIn = AnimationUtils.loadAnimation(getView().getContext(), R.anim.auth_show_back_button);
        fadeIn.setAnimationListener(new BackButtonShowListener(this));
        backButton.setAnimation(fadeIn);
    }

    private void handleRedirectFunnel() {
        Animation fadeOut = AnimationUtils.loadAnimation(getView().getContext(), R.anim.auth_hide_back_button);
        fadeOut.setAnimationListener(new BackButtonHideListener(this));
        backButton.setAnimation(fadeOut);
    }

    final void getLoginFragment() {
        // The flag is set before the animation so ContainerLayoutListener skips shrinking the logo
        // on later child changes.
        logoShrunk = true;
        Animation shrinkLogo = AnimationUtils.loadAnimation(getDatingApplication(), R.anim.auth_shrink_logo);
        logo.setAnimation(shrinkLogo);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getCurrentChildFragment() != null) {
            // On resume with a child already present, the logo area is resized without animation
            // after the next layout, unless a login is in progress.
            logoContainer.getViewTreeObserver().addOnGlobalLayoutListener(new LogoLayoutListener(this));
        }
    }

    @Override
    public void showLoginAnimation() {
        logoContainer = getView().findViewById(ViewIds.auth_logo_container);
        ViewGroup.LayoutParams params = logoContainer.getLayoutParams();
        // The logo container is stretched to the full screen height and the title hidden before
        // the base class runs its login animation.
        params.height = AndroidUtils.getScreenHeight(getContext());
        logoContainer.setLayoutParams(params);
        titleView.setVisibility(View.INVISIBLE);
        super.showLoginAnimation();
    }

    @Override
    protected void showDefaultScreen() {
        // With saved credentials the login form is shown directly instead of the base class's
        // default screen.
        if(hasSavedCredentials()) {
            showLoginForm();
        } else {
            super.showDefaultScreen();
        }
    }

    TextView titleView;
    View backButton;
    View logoContainer;
    /**
     * Set once by ReadyLayoutListener and checked by replaceChildFragment.
     */
    boolean layoutReady;
    /**
     * Holds at most one deferred child swap until the first layout; cleared once posted.
     */
    Runnable pendingShow;
    boolean logoShrunk;
    private View logo;

    private ViewTreeObserver.OnGlobalLayoutListener logoLayoutListener = new ReadyLayoutListener(this);

    private ViewTreeObserver.OnGlobalLayoutListener containerLayoutListener = new ContainerLayoutListener(this);

    private View.OnClickListener backClickListener = new BackClickListener(this);

}
