/*
 * Click handler that toggles the activity's slide menu, but only while the server manager reports
 * a logged-in session.
 */
package com.galbeto.sdk.ui.activity;

import android.view.View;

class MenuButtonListener
    implements View.OnClickListener {
  final MainActivity activity;

  MenuButtonListener(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    if (activity.application.getServerManager().isLoggedIn()) {
      activity.slideMenuManager.toggleMenu();
    }
  }
}
