/*
 * Replays a push notification intent on MainActivity. It first restores the current user from the
 * intent's "current_user" profile when none is set. Then, if the intent carries the manager's
 * action key, the serialized BasePushMessage under "data" handles itself and the manager records
 * the action.
 */
package com.galbeto.sdk.ui.activity;

import android.content.Intent;
import android.util.Log;

import com.galbeto.sdk.gcm.BasePushMessage;
import com.galbeto.sdk.manager.PushMessageManager;

import tn.network.core.models.data.profile.Profile;

class PendingPushAction
    implements Runnable {
  final MainActivity activity;
  final Intent intent;
  final PushMessageManager manager;

  PendingPushAction (MainActivity activity, Intent intent,
      PushMessageManager manager) {
    this.activity = activity;
    this.intent = intent;
    this.manager = manager;
  }

  @Override
  public void run () {
    if (intent.getExtras().containsKey("current_user")
        && activity.application.getUserManager().getCurrentUser() == null) {
      Profile parcelable =
          intent.getExtras().getParcelable("current_user");
      activity.application.getUserManager().setCurrentUser(parcelable);
    }
    String action = intent.getExtras().getString(manager.getActionKey());
    // Intents without an action string go no further than the user restore step.
    if (action != null) {
      BasePushMessage message = (BasePushMessage) intent.getSerializableExtra("data");
      if (message != null) {
        message.handle(activity.application, intent);
        manager.trackPushAction(intent);
      } else {
        Log.d(activity.TAG, "\nCouldn't find handler for action: " + action);
      }
    }
  }
}
