/*
 * Ties a view's visibility to an animation. The view is shown when the animation starts and, for a
 * hide animation (visible false), made invisible when it ends.
 */
package com.galbeto.sdk.manager;

import android.animation.Animator;
import android.view.View;

import com.galbeto.sdk.listeners.AnimationListener;

class VisibilityAnimatorListener extends AnimationListener {

	final AnimationManager animationManager;
	final View view;
	final boolean visible;

	VisibilityAnimatorListener(AnimationManager animationManager, View view, boolean visible) {
		this.animationManager = animationManager;
		this.view = view;
		this.visible = visible;
	}

	@Override
	public void onAnimationStart(Animator animation) {
		view.setVisibility(View.VISIBLE);
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		// INVISIBLE keeps the view's layout space, unlike GONE.
		if (!visible) view.setVisibility(View.INVISIBLE);
	}
}
