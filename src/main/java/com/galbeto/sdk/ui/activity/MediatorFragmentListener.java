package com.galbeto.sdk.ui.activity;

import android.support.v4.app.Fragment;

import com.galbeto.sdk.ui.FragmentListener;
import com.galbeto.sdk.ui.fragment.BaseDrawerFragment;

class MediatorFragmentListener
    implements FragmentListener {
  final MainActivity activity;

  MediatorFragmentListener (MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onFragment (Fragment fragment) {
    if (activity.slideMenuManager != null && fragment instanceof BaseDrawerFragment) {
      activity.slideMenuManager.onFragmentChanged((BaseDrawerFragment) fragment);
    }
    activity.refreshActionBar();
  }
}
