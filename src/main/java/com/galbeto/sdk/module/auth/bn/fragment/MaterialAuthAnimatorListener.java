/*
 * Reacts to the start and end of the AnimatorSet built in
 * MaterialAuthFragment.handleLoginCompletion by toggling the fragment's package-visible views.
 * When the animation starts, the content and auth background appear. When it ends, the animation
 * container is removed and a RefreshEvent is posted on the fragment's event bus.
 */
package com.galbeto.sdk.module.auth.bn.fragment;

import android.animation.Animator;
import android.view.View;

import com.galbeto.sdk.listeners.AnimationListener;
import com.galbeto.sdk.events.RefreshEvent;

class MaterialAuthAnimatorListener extends AnimationListener {

    final MaterialAuthFragment fragment;

    MaterialAuthAnimatorListener(MaterialAuthFragment authFragment) {
        fragment = authFragment;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        // MaterialAuthLayoutListener made contentView INVISIBLE, so its slide-up would be unseen
        // without this.
        fragment.contentView.setVisibility(View.VISIBLE);
        fragment.authBackground.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        fragment.loginAnimationContainer.setVisibility(View.GONE);
        // The top logo comes back only when topLogoVisible is set; otherwise the start logo has
        // moved off the top edge.
        if (fragment.topLogoVisible) {
            fragment.authLogo.setVisibility(View.VISIBLE);
        }
        fragment.getEventBus().post(new RefreshEvent());
    }
}
