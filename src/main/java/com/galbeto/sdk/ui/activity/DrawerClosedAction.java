package com.galbeto.sdk.ui.activity;

class DrawerClosedAction
    implements Runnable {
  final MainActivity activity;

  DrawerClosedAction (MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run () {
    // back from the app name shown while the drawer was open to the title of the screen
    activity.refreshActionBar();
  }
}
