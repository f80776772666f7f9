/*
 * Works on a ViewHideQueue's shared state. When no views are pending, it clears the scheduled flag
 * and stops. Otherwise it plays counter_shake on each visible pending view and posts the queue's
 * hideRunnable on its handler 4000 ms later.
 */
package com.galbeto.sdk.manager;

import android.view.View;
import android.view.animation.AnimationUtils;

import com.galbeto.sdk.R;
import com.galbeto.sdk.util.ViewUtils;

import java.util.Iterator;

class ShakeAnimationRunnable implements Runnable
{

    final ViewHideQueue shakeController;

    ShakeAnimationRunnable(ViewHideQueue viewhidequeue)
    {
        super();
        shakeController = viewhidequeue;
    }

    @Override
    public void run()
    {
        if (shakeController.pendingViews.isEmpty())
        {
            shakeController.scheduled = false;
            return;
        }
        // Views that are not visible stay in the list untouched and are simply skipped this round.
        for (Iterator iterator = shakeController.pendingViews.iterator(); iterator.hasNext();)
        {
            View view = (View)iterator.next();
            if (ViewUtils.isVisible(view))
            {
                view.startAnimation(AnimationUtils.loadAnimation(view.getContext(), R.anim.counter_shake));
            }
        }

        shakeController.handler.postDelayed(shakeController.hideRunnable, 4000L);
    }
}
