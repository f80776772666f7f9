package com.galbeto.sdk.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class ToolbarAnimationListener
    extends AnimatorListenerAdapter {
  final MainActivity activity;
  final boolean visible;

  ToolbarAnimationListener (MainActivity activity, boolean visible) {
    this.activity = activity;
    this.visible = visible;
  }

  @Override
  public void onAnimationStart (Animator animation) {
    if (visible) {
      activity.actionBarToolbar.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public void onAnimationEnd (Animator animation) {
    if (!visible) {
      activity.actionBarToolbar.setVisibility(View.GONE);
    }
  }
}
