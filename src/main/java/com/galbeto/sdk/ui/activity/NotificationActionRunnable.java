/*
 * Performs the screen navigation for a local notification intent by reading its
 * "notification_action" extra and routing through the fragment mediator to a profile, the mail
 * list, a chat, activities or photo upload. MainActivity creates it when the intent has that extra
 * and runs it once the activity is resumed and the session is ready. An action that matches none
 * of the known values does nothing.
 */
package com.galbeto.sdk.ui.activity;

import android.content.Intent;

import com.galbeto.sdk.model.MailMessage;

import tn.network.core.models.data.profile.Profile;

class NotificationActionRunnable
    implements Runnable {
  final MainActivity activity;
  final Intent intent;

  NotificationActionRunnable (MainActivity activity, Intent intent) {
    this.activity = activity;
    this.intent = intent;
  }

  @Override
  public void run () {
    // Profile-related actions read the profile id from the extra keyed by the Profile class name.
    String action = intent.getStringExtra("notification_action");
    if (action.equals("action_like")) {
      String profileId = intent.getStringExtra(Profile.class.getName());
      activity.application.getFragmentMediator().showProfileById(profileId);
    } else if (action.equals("action_mail")) {
      MailMessage mailMessage =
          intent.getParcelableExtra(MailMessage.class.getName());
      // With no message the mail list opens. A cached sender opens the chat; otherwise the
      // sender's profile is only requested and no screen changes here.
      if (mailMessage == null) {
        activity.application.getFragmentMediator().showMailList();
      } else {
        String senderId = mailMessage.getSenderId();
        Profile profile = activity.application.getUserManager().getCachedProfile(senderId);
        if (profile != null) {
          activity.application.getFragmentMediator().showChat(profile);
        } else {
          activity.application.getUserManager().requestProfile(senderId);
        }
      }
    } else if (action.equals("action_wink")) {
      String profileId = intent.getStringExtra(Profile.class.getName());
      activity.application.getFragmentMediator().showProfileById(profileId);
    } else if (action.equals("action_visitor")) {
      String profileId = intent.getStringExtra(Profile.class.getName());
      activity.application.getFragmentMediator().showProfileById(profileId);
    } else if (action.equals("action_activities")) {
      activity.application.getFragmentMediator().showActivities();
    } else if (action.equals("action_ask_for_photo")) {
      String profileId = intent.getStringExtra(Profile.class.getName());
      Profile profile = activity.application.getUserManager().getCachedProfile(profileId);
      Profile currentProfile = activity.application.getUserManager().getCurrentUser();
      // A user with no photos, or no current user, is sent to photo upload. Otherwise a cached
      // profile opens directly, and an uncached one is loaded by id.
      if (currentProfile != null && currentProfile.getPhotoCount() != 0) {
        if (profile != null) {
          activity.application.getFragmentMediator().showProfile(profile);
        } else {
          activity.application.getFragmentMediator().showProfileById(profileId);
        }
      } else {
        activity.application.getFragmentMediator().showPhotoUpload();
      }
    } else if (action.equals("action_ask_for_photo_uploaded")) {
      String profileId = intent.getStringExtra(Profile.class.getName());
      activity.application.getFragmentMediator().showProfileById(profileId);
    }
  }

}
