package com.galbeto.sdk.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.StringIds;
import com.galbeto.sdk.manager.NotificationManager;
import com.galbeto.sdk.model.GATracking;
import com.galbeto.sdk.model.NotificationData;

public class AuthorizeRemindersReceiver extends BroadcastReceiver {

    private DatingApplication application;
    private NotificationManager notificationManager;

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras();
        application = (DatingApplication) context.getApplicationContext();
        notificationManager = application.getNotificationManager();
        if (extras != null) {
            String type = extras.getString("extras_key_type");

            if ("remind_to_register".equals(type)) {
                showRegistrationReminder();
                notificationManager.incrementRegistrationCount();

                long nextReminder = System.currentTimeMillis() + notificationManager.getRegistrationReminderDelay();
                notificationManager.setReminderTime(nextReminder, "remind_to_register");
            } else if ("remind_to_login".equals(type)) {
                showLoginReminder();
                notificationManager.incrementLoginCount();

                long nextReminder = System.currentTimeMillis() + notificationManager.getLoginReminderDelay();
                notificationManager.setReminderTime(nextReminder, "remind_to_login");
            }
        }
        notificationManager.restoreReminders();
    }

    private void showRegistrationReminder() {
        application.getTrackingManager().trackEvent(GATracking.Category.REMINDERS, GATracking.Action.SHOW, GATracking.Label.REGISTRATION_REMINDER);
        showNotification(NotificationData.NotificationType.SHOW_SIGN_UP, application.getString(StringIds.registration_reminder_message));
    }

    private void showLoginReminder() {
        application.getTrackingManager().trackEvent(GATracking.Category.REMINDERS, GATracking.Action.SHOW, GATracking.Label.LOGIN_REMINDER);
        showNotification(NotificationData.NotificationType.SHOW_LOGIN, application.getString(StringIds.login_reminder_message));
    }

    private void showNotification(NotificationData.NotificationType type, String message) {
        NotificationData notificationData = new NotificationData(type);
        notificationData.setTitle(application.getString(StringIds.app_name));
        notificationData.setBody(message + "");
        notificationManager.notify(notificationData);
    }

}
