/*
 * Slides the login logo off and back onto the screen using property animators. endWithListener
 * moves the logo right by one screen width after a delay and reports the end to the caller's
 * listener. reset slides it back in from the left while fading a dark overlay away. Both replace
 * the inherited animatorSet field with a new set, so that field always holds whichever set ran
 * last.
 */
package com.galbeto.sdk.module.auth.animation;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.support.v4.view.animation.FastOutLinearInInterpolator;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.view.View;

import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.ui.animation.ViewAnimatorBase;
import com.galbeto.sdk.util.AndroidUtils;

public class LogoSlideAnimation extends ViewAnimatorBase {
    @Override
    public void endWithListener(Animator.AnimatorListener listener) {
        View logo = view.findViewById(ViewIds.login_animation_logo);
        // translationX is an absolute target, so the logo ends one full screen width right of its
        // laid-out position, e.g. 1080 px on a screen 1080 px wide.
        long offScreenX = AndroidUtils.getScreenWidth(context);
        ObjectAnimator slideLogo = ObjectAnimator.ofFloat(logo, "translationX", offScreenX);
        slideLogo.setDuration(duration);
        slideLogo.setInterpolator(new FastOutSlowInInterpolator());
        slideLogo.setStartDelay(startDelay);
        animatorSet = new AnimatorSet();
        animatorSet.play(slideLogo);
        // The listener is attached to the set rather than the single animator, so it fires once
        // when the whole set ends.
        animatorSet.addListener(listener);
        animatorSet.start();
    }

    @Override
    public void reset() {
        View logo = view.findViewById(ViewIds.login_animation_logo);
        View blackout = view.findViewById(ViewIds.login_animation_blackout);

        // Slide the logo back in from the left while fading out the blackout overlay
        long screenWidth = AndroidUtils.getScreenWidth(context);
        // Starting at minus the screen width puts the logo just past the left edge, and it returns
        // to its laid-out position 0.
        ObjectAnimator showLogo = ObjectAnimator.ofFloat(logo, "translationX", -screenWidth, 0);
        showLogo.setDuration(duration);
        showLogo.setInterpolator(new FastOutLinearInInterpolator());
        ObjectAnimator hideBlackout =  ObjectAnimator.ofFloat(blackout, "alpha", 0.6f, 0);
        hideBlackout.setDuration(duration);
        animatorSet = new AnimatorSet();
        animatorSet.playTogether(showLogo, hideBlackout);
        // The overlay is made visible before the set starts so the alpha fade from 0.6 to 0 can be
        // seen; it stays visible at alpha 0 afterwards.
        blackout.setVisibility(View.VISIBLE);
        animatorSet.start();
    }

    /**
     * Delay in milliseconds before the slide-out; reset starts with no delay.
     */
    private final long startDelay = 500;
    private final long duration = 800;
    private final long hideDuration = 800;

}
