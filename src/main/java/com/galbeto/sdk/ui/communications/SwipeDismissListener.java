/*
 * Turns a left swipe reported by the base touch listener into a dismiss: the presenter's content
 * view slides left by its own width, then SwipeAnimationEndListener closes the chat.
 */
package com.galbeto.sdk.ui.communications;

import android.content.Context;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.galbeto.sdk.ui.widget.OnLeftSwipeTouchListener;

class SwipeDismissListener extends OnLeftSwipeTouchListener {

    final ChatForProfile presenter;

    SwipeDismissListener(ChatForProfile presenter, Context context) {
        super(context);
        this.presenter = presenter;
    }

    @Override
    public void onSwipeLeft() {
        // translationXBy is relative to the current offset: a 1080-pixel-wide view at translation
        // 0 ends at -1080, just past the left edge, after 500 ms.
        presenter.contentView.animate()
                .translationXBy(-presenter.contentView.getWidth())
                .setDuration(500)
                .setInterpolator(new AccelerateDecelerateInterpolator())
                .setListener(new SwipeAnimationEndListener(this));
    }
}
