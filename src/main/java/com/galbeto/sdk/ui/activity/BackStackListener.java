package com.galbeto.sdk.ui.activity;

import android.support.v4.app.FragmentManager;

class BackStackListener
    implements FragmentManager.OnBackStackChangedListener {
  final MainActivity activity;

  BackStackListener (MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onBackStackChanged () {
    // the screen returned to sets its title and menu again
    activity.refreshActionBar();
  }
}
