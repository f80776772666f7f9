package com.galbeto.sdk.module.auth.fragment;

import android.view.animation.Animation;
import android.widget.TextView;

import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.listeners.AnimationListenerAdapter;

/**
 * Finishes the title cross-fade that AuthFragment.handleLoginCompletion starts. When the fade-out
 * ends, it copies the text of the current child's own title view into the shared title and
 * schedules the fade-in. The child must have an auth_fragment_title TextView by then, because its
 * text is read without a null check.
 */
class TitleAnimationListener extends AnimationListenerAdapter {

    @Override
    public void onAnimationEnd(Animation animation) {
        super.onAnimationEnd(animation);
        TextView title = (TextView) authFragment.getCurrentChildFragment().getView().findViewById(ViewIds.auth_fragment_title);
        authFragment.titleView.setText(title.getText());
        authFragment.titleView.setAnimation(nextAnimation);
    }

    final AuthFragment authFragment;
    final Animation nextAnimation;

    TitleAnimationListener(AuthFragment authFragment, Animation nextAnimation) {
        this.authFragment = authFragment;
        this.nextAnimation = nextAnimation;
    }
}
