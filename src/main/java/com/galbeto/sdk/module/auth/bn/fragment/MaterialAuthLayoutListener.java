/*
 * One-shot global layout callback that prepares the intro. It unregisters itself first so later
 * layouts don't repeat the setup, hides authLogo and the content, shows the animation container,
 * and posts startAnimationRunnable to run 1600 ms later.
 */
package com.galbeto.sdk.module.auth.bn.fragment;

import android.view.View;
import android.view.ViewTreeObserver;

import com.galbeto.sdk.util.ViewUtils;

class MaterialAuthLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final MaterialAuthFragment fragment;

    MaterialAuthLayoutListener(MaterialAuthFragment authFragment) {
        fragment = authFragment;
    }

    @Override
    public void onGlobalLayout() {
        ViewUtils.removeOnGlobalLayoutListener(fragment.getView(), this);
        fragment.authLogo.setVisibility(View.INVISIBLE);
        fragment.contentView.setVisibility(View.INVISIBLE);
        fragment.loginAnimationContainer.setVisibility(View.VISIBLE);
        if (fragment.getView() != null) {
            fragment.getView().postDelayed(fragment.startAnimationRunnable, 1600);
        }
    }
}
