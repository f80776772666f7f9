package com.galbeto.sdk.ui.activity;

class DrawerOpenedAction
    implements Runnable {
  final MainActivity activity;

  DrawerOpenedAction (MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run () {
    activity.mediator.hideKeyboard(activity);
  }
}
