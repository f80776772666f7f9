package com.galbeto.sdk.ui.behaviours;

import android.support.v4.view.ViewPropertyAnimatorListener;
import android.view.View;

/**
 * Property-animator counterpart of FabHideAnimationListener for API 14 and above, sharing the
 * behaviour's hideAnimating flag.
 */
class FabHideViewListener implements ViewPropertyAnimatorListener {
    final ScrollAwareFABBehaviour behaviour;

    FabHideViewListener(ScrollAwareFABBehaviour behaviour) {
        this.behaviour = behaviour;
    }

    @Override
    public void onAnimationStart(View view) {
        behaviour.hideAnimating = true;
    }

    @Override
    public void onAnimationCancel(View view) {
        // A cancelled hide clears the flag but keeps the view's visibility, so the button is not
        // left INVISIBLE halfway through fading.
        behaviour.hideAnimating = false;
    }

    @Override
    public void onAnimationEnd(View view) {
        behaviour.hideAnimating = false;
        view.setVisibility(View.INVISIBLE);
    }
}
