/*
 * Listens to the view-animation hide of the floating action button used below API 14. It raises
 * the behaviour's hideAnimating flag while the animation runs. When the animation ends it makes
 * the button INVISIBLE, which lets the next upward scroll show it again.
 */
package com.galbeto.sdk.ui.behaviours;

import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.view.animation.Animation;

class FabHideAnimationListener implements Animation.AnimationListener {
    final ScrollAwareFABBehaviour behaviour;
    final FloatingActionButton button;

    FabHideAnimationListener(ScrollAwareFABBehaviour behaviour, FloatingActionButton button) {
        this.behaviour = behaviour;
        this.button = button;
    }

    @Override
    public void onAnimationStart(Animation anim) {
        behaviour.hideAnimating = true;
    }

    @Override
    public void onAnimationEnd(Animation anim) {
        behaviour.hideAnimating = false;
        button.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
