/*
 * Wraps view animation for screens. It owns a toolbar animator, a view animator obtained from the
 * application's adapter factory, and a hide queue that is built on first use. Visibility changes
 * are played by inflating a show or hide animator set for each view. Counters are pushed into or
 * pulled out of the hide queue, and screen transitions are inflated from resources with listeners
 * tied to an activity and a container id. Many public methods are thin aliases; for example, start
 * and attach both attach a view, and finish attaches one with an end listener.
 */
package com.galbeto.sdk.manager;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.transition.Transition;
import android.transition.TransitionInflater;
import android.view.View;
import android.widget.TextView;

import com.galbeto.sdk.R;
import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.TransitionRes;
import com.galbeto.sdk.ui.activity.BaseActivity;
import com.galbeto.sdk.ui.animation.ActionBarAnimator;
import com.galbeto.sdk.ui.animation.ActionBarItem;
import com.galbeto.sdk.ui.animation.ViewAnimatorBase;

import java.util.List;

public class AnimationManager {
    protected DatingApplication app;

    protected ActionBarAnimator actionBarAnimator;

    protected ViewAnimatorBase animationHelper;

    public AnimationManager(Context c) {
        app = (DatingApplication) c.getApplicationContext();
        actionBarAnimator = new ActionBarAnimator();
        // The factory may return null; hasAnimationHelper and isEnabled report that, and the
        // attach methods then do nothing.
        animationHelper = app.getAdapterFactory().createAnimator();
    }

    private ViewAnimatorBase getAnimationHelper() {
        return animationHelper;
    }

    public void setToolbar(Toolbar toolbar) {
        actionBarAnimator.setToolbar(toolbar);
    }

    public final void attachViewWithListener(View viewToAttach, Animator.AnimatorListener animListener) {
        if (animationHelper == null) {
            animationHelper = getAnimationHelper();
        }
        // The view is attached before the end listener is handed over, so both calls act on this
        // view.
        if (animationHelper != null) {
            animationHelper.attach(viewToAttach);
            animationHelper.endWithListener(animListener);
        }
    }

    public final void attachView(View viewToAttach) {
        if (animationHelper == null) {
            animationHelper = getAnimationHelper();
        }
        if (animationHelper != null) {
            animationHelper.attach(viewToAttach);
            animationHelper.reset();
        }
    }

    public void toggleViews(List<View> views) {
        // An empty list is ignored. The first view's visibility decides the direction for all of
        // them: if it is VISIBLE, every view is animated out, otherwise every view is animated in,
        // whatever the states of the others.
        if (views.size() > 0) {
            int current = views.get(0).getVisibility();
            animateViews(views, current != View.VISIBLE);
        }
    }

    public void animateViews(List<View> views, boolean appear) {
        for (View view : views) {
            // Null entries are skipped, and each view gets its own freshly inflated set, so views
            // do not share an animator.
            if (view != null) {
                AnimatorSet animateIn = createViewAnimator(view, appear);
                animateIn.setTarget(view);
                animateIn.start();
            }
        }
    }

    public boolean hasAnimationHelper() {
        return animationHelper != null;
    }


    /**
     * Shows views at once without animation, resetting alpha to 1 so a view with reduced alpha
     * becomes fully visible; a null list and null entries are ignored.
     */
    public void showViews(List<View> views) {

        if (views != null) {
            for (View view : views) {
                if (view != null) {
                    view.setAlpha(1.0f);
                    view.setVisibility(View.VISIBLE);
                }
            }
        }

    }

    private AnimatorSet createViewAnimator(View view, boolean appear) {
        int animRes = appear ? R.anim.show_lon_view : R.anim.hide_lon_view;

        // The inflated resource must have a set at its root, since the result is cast to
        // AnimatorSet; the listener receives the manager, the view and the direction.
        AnimatorSet animSet = (AnimatorSet) AnimatorInflater.loadAnimator(
                view.getContext(), animRes);
        animSet.addListener(new VisibilityAnimatorListener(this, view, appear));
        return animSet;
    }

    public void addActionBarItem(ActionBarItem item) {
        actionBarAnimator.addItem(item);
    }

    public void queueHide(View view) {
        getCachedFlow().queueView(view);
    }

    public void dequeueHide(View view) {
        getCachedFlow().dequeueView(view);
    }

    private ViewHideQueue cachedFlow;

    /**
     * Built on the first call to queueHide or dequeueHide and kept for the manager's lifetime.
     */
    private ViewHideQueue getCachedFlow() {
        if (cachedFlow == null) {
            cachedFlow = new ViewHideQueue(this);
        }
        return cachedFlow;
    }

    /**
     * Creates the exit transition of the auth screen.
     *
     * @param activity
     * @param previewsViewContainer
     * @return
     */
    public Transition createAuthExitTransition(BaseActivity activity, int previewsViewContainer) {
        // Inflated through the application context; the listener is given this manager, the
        // activity and the container id.
        Transition exitTransition = TransitionInflater.from(app).
                inflateTransition(TransitionRes.auth_exit);
        exitTransition.addListener(new TransitionStartListener(this, activity, previewsViewContainer));
        return exitTransition;
    }

    /**
     * Creates the enter transition of the main screen.
     *
     * @param activity
     * @param previewsViewContainer
     * @return
     */
    public Transition createMainEnterTransition(BaseActivity activity, int previewsViewContainer) {
        // Built the same way as the auth exit transition but from the main enter resource, with a
        // different listener type.
        Transition exitTransition = TransitionInflater.from(app).
                inflateTransition(TransitionRes.main_enter);
        exitTransition.addListener(new ActivityTransitionListener(this, activity, previewsViewContainer));
        return exitTransition;
    }

    public boolean isEnabled() {
        return hasAnimationHelper();
    }

    public void start(View view) {
        attachView(view);
    }

    public void attach(View view) {
        attachView(view);
    }

    public void finish(View view, Animator.AnimatorListener listener) {
        attachViewWithListener(view, listener);
    }

    public void restoreViews(List<View> views) {
        showViews(views);
    }

    public void stopAnimations(List<View> views) {
        // For each non-null view, cancels any ViewPropertyAnimator run and clears a view
        // Animation; a null list does nothing.
        if (views != null) {
            for (View view : views) {
                if (view != null) {
                    view.animate().cancel();
                    view.clearAnimation();
                }
            }
        }
    }

    /**
     * Showing and starting a counter both enqueue it, and hiding and stopping both dequeue it.
     */
    public void showCounter(TextView counterView) {
        queueHide(counterView);
    }

    public void hideCounter(TextView counterView) {
        dequeueHide(counterView);
    }

    public void startCounterAnimation(TextView counterView) {
        queueHide(counterView);
    }

    public void stopCounterAnimation(TextView counterView) {
        dequeueHide(counterView);
    }

}
