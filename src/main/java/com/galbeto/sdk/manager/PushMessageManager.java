/*
 * Turns incoming Firebase data messages into in-app events or system notifications, but only after
 * the sender's profile has been loaded. handleRemoteMessage queues each message and asks the
 * server manager for the profiles of every pending sender. The ProfileAction reply pulls the
 * matching message back out and builds a BasePushMessage through the data factory. dispatchMessage
 * then picks a route: foreground messages become NotificationReceivedEvents, messages arriving
 * while the app starts are held until flushQueuedMessages, and all others become system
 * notifications. Messages with an image URL wait in groups keyed by that URL while the image loads
 * on the main thread. The manager also uploads and deletes the push token and feeds registration,
 * delivery and click results to PushStatistics.
 */
package com.galbeto.sdk.manager;

import android.support.v4.app.NotificationManagerCompat;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.crashlytics.android.Crashlytics;
import com.galbeto.sdk.BoolRes;
import com.galbeto.sdk.ColorResourceIds;
import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.IntegerRes;
import com.galbeto.sdk.StringIds;
import com.galbeto.sdk.events.NotificationOpenedEvent;
import com.galbeto.sdk.events.NotificationReceivedEvent;
import com.galbeto.sdk.events.PushEvent;
import com.galbeto.sdk.gcm.BasePushMessage;
import com.galbeto.sdk.gcm.PushNotificationDataFactory;
import com.galbeto.sdk.gcm.ShowMailPushMessage;
import com.galbeto.sdk.model.NotificationData;
import com.galbeto.sdk.util.AndroidUtils;
import com.galbeto.sdk.util.Logger;
import com.galbeto.sdk.util.PushStatistics;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.RemoteMessage;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.CopyOnWriteArrayList;

import tn.network.core.models.data.profile.Gender;
import tn.phoenix.api.actions.ProfileAction;
import tn.phoenix.api.actions.PushRegisterAction;
import tn.phoenix.api.actions.TrackPushClickAction;
import tn.phoenix.api.actions.TrackPushDeliveryAction;

@SuppressWarnings({"unchecked", "rawtypes", "deprecation"})
public class PushMessageManager {

	// Messages that arrived while the app was starting; flushQueuedMessages sends each through
	// dispatchMessage again and then empties the list.
	private List<BasePushMessage> pendingPushMessages = new ArrayList<BasePushMessage>();
	// Keyed by image URL; each list holds in-app notification data waiting for that image, filled
	// in processMessage and emptied whole by clearNotifications.
	HashMap<String, List<NotificationData>> notificationDataGroups = new HashMap<String, List<NotificationData>>();
	// Keyed by image URL; holds notification builders waiting for that image, filled in
	// showNotification; clearNotifications does not touch this map.
	HashMap<String, List<NotificationCompat.Builder>> notificationBuilderGroups = new HashMap<String, List<NotificationCompat.Builder>>();
	// Sender ids whose profiles are still awaited; the whole list goes to requestProfiles on each
	// new message, so ids not yet answered are requested again. An id is removed only when a
	// successful ProfileAction finds a queued message for it.
	private List<String> pendingUserIds = new CopyOnWriteArrayList<String>();

	// Received messages in arrival order, held until their sender's profile comes back;
	// takePendingMessage removes them.
	private Queue<RemoteMessage> pendingRemoteMessages = new LinkedList<>();
	protected DatingApplication application;

	private PushNotificationDataFactory dataFactory;

	// Registering on the event bus and with the server manager is what routes the onEvent and
	// onServerAction overloads below to this instance; the application context must be a
	// DatingApplication or the cast fails.
	public PushMessageManager(Context context) {
		application = (DatingApplication)context.getApplicationContext();
		dataFactory = createDataFactory(context);

		application.getEventBus().register(this);
		application.getServerManager().registerServerActions(this);
	}

	// Each PushEvent starts a fresh BackgroundPushTask bound to this manager.
	public void onEvent(PushEvent event) {
        BackgroundPushTask task = new BackgroundPushTask(this);
        task.execute();
	}

	protected PushNotificationDataFactory createDataFactory(Context context) {
		return new PushNotificationDataFactory(context);
	}	

	// Exceptions from reading the token are logged and swallowed; a null or empty token is dropped
	// by sendPushToken.
	public void uploadPushToken() {
		try {
			String token = FirebaseInstanceId.getInstance().getToken();
			sendPushToken(token);
 		} catch (Exception exception) {
			Logger.logException(exception);
		}
	}

	public void deleteInstanceId() {
		try {
			FirebaseInstanceId.getInstance().deleteInstanceId();
		} catch (IOException exception) {
			Logger.logException(exception);
		}
	}

	private Intent createTargetIntent() {
		Intent intent = new Intent(application, application.getFragmentMediator().getMainActivityClass());
		return intent;
	}

	// The message is queued before any checks, so even one without an id is processed later.
	// Crashlytics reporting of a missing id happens only outside debug mode and when the fabric
	// flag is on.
	public void handleRemoteMessage(RemoteMessage message) {
		PushStatistics.getInstance().onMessageReceived();
		message.getFrom();
		pendingRemoteMessages.add(message);
		Map<String, String> messageParams = message.getData();
		String messageId = messageParams.get(getMessageIdKey());
		if (TextUtils.isEmpty(messageId) && !Logger.isDebugMode() &&
				application.getResources().getBoolean(BoolRes.fabric_enabled)) {
			Crashlytics.getInstance().core.logException(new Exception("Received push message without id"));
		}
		String userId = messageParams.get(getUserIdKey());
		// A sender with several messages in flight is listed once, but each new message still
		// triggers a profile request.
		if (!pendingUserIds.contains(userId)) {
			pendingUserIds.add(userId);
		}
		// the push is shown once the sender's profile has been loaded
		application.getServerManager().requestProfiles(pendingUserIds, "PushMessageManager.processPushNotifications");
	}

	// Consumes at most one queued message per successful action, the oldest from that user; later
	// messages from the same user stay queued. When the action fails, nothing is removed and the
	// id remains pending.
	public void onServerAction(ProfileAction action) {
        String userId = action.getUserId();
        RemoteMessage message = action.isSuccess() ? takePendingMessage(userId) : null;
        if (action.isSuccess() && userId != null) {
            if (message != null) {
                Map<String, String> messageParams = message.getData();
                pendingUserIds.remove(userId);
                String type = messageParams.get(getTypeKey());
                Gender gender = application.getUserManager().getUserById(userId).getGender();
                BasePushMessage.PushAction pushAction = parsePushAction(type);
                // The default check ignores the action and follows only the user's global setting;
                // if push is disabled, the message is dropped after having been removed from the
                // queue.
                if (isPushEnabled(pushAction)) {
                    BasePushMessage pushMessage = dataFactory.createMessage(pushAction, gender);
                    String messageId = messageParams.get(getMessageIdKey());
                    // The message id is stored as content text; dispatchMessage reports it for
                    // delivery and trackPushAction reads it back as the push id for click
                    // tracking.
                    pushMessage.setContentText(messageId);

                    // The tag is the sender id; it later becomes the "userID" intent extra and the
                    // sender id in NotificationData.
                    String tag = messageParams.get(getUserIdKey());
                    pushMessage.setTag(tag);

                    String subtitle = messageParams.get("message");
                    subtitle = AndroidUtils.stripHtml(subtitle);
                    pushMessage.setSubtitle(subtitle);

                    String imageUrl = messageParams.get("image");
                    pushMessage.setImageUrl(imageUrl);

                    String title = messageParams.get("title");
                    pushMessage.setTitle(title);

                    dispatchMessage(pushMessage);
                }
            }
        }
    }

    // Linear scan in arrival order that removes and returns the first message whose user id field
    // equals userId; a null userId never matches and yields null.
    private RemoteMessage takePendingMessage(String userId) {
        Iterator<RemoteMessage> iterator = pendingRemoteMessages.iterator();
        while (iterator.hasNext()) {
            RemoteMessage message = iterator.next();
            if (userId != null && userId.equals(message.getData().get(getUserIdKey()))) {
                iterator.remove();
                return message;
            }
        }
        return null;
    }

    // Delivery is reported on every branch, including queuing. flushQueuedMessages re-enters here,
    // so a queued message is reported once when queued and again when flushed.
    private void dispatchMessage(BasePushMessage message) {
        if (application.isAppInForeground()) {
            processMessage(message);
        } else if (application.isAppStarting()) {
            queueMessage(message);
        } else {
            showNotification(message);
        }
        application.getServerManager().trackPushDelivery(message.getContentText());
    }

    protected BasePushMessage.PushAction parsePushAction(String type) {
        return BasePushMessage.PushAction.fromValue(type);
    }

    // Overridable hook; the base version returns the same answer for every action.
    protected boolean isPushEnabled(BasePushMessage.PushAction pushAction) {
		return application.getUserManager().arePushNotificationsEnabled();
    }

    private void queueMessage(BasePushMessage pushMessage) {
		pendingPushMessages.add(pushMessage);
	}

	// Each queued message is routed again by the app state at flush time, then the whole list is
	// cleared.
	public void flushQueuedMessages() {
		synchronized(pendingPushMessages) {
			for (BasePushMessage item: pendingPushMessages) {
				dispatchMessage(item);
			}
			pendingPushMessages.clear();
		}
	}

	// In-app path: with an image URL the data joins that URL's group and a load starts with a
	// target holding the same key; without one the event is posted at once.
	protected void processMessage(BasePushMessage message) {
		NotificationData data = createNotificationData(message, message.getTitle(), message.getSubtitle(), message.getTag(), message.getContentText());
		
		if (!TextUtils.isEmpty(message.getImageUrl())) {
			synchronized(notificationDataGroups) {
				// Messages sharing an image URL share one group list, but each message still
				// starts its own image load.
				if (notificationDataGroups.containsKey(message.getImageUrl())) {
					notificationDataGroups.get(message.getImageUrl()).add(data);
				} else {
					List<NotificationData> notifications = new ArrayList<NotificationData>();
					notifications.add(data);
					notificationDataGroups.put(message.getImageUrl(), notifications);
				}
			}
			final String key = message.getImageUrl();
			loadImage(key, new NotificationPictureTarget(this, key));
		} else {
			postNotificationEvent(data);
		}
	}

	void postNotificationEvent(NotificationData data) {
		NotificationReceivedEvent event = new NotificationReceivedEvent(data);
		application.getEventBus().post(event);
	}

	// System notification path: the builder is made first; with an image URL it is parked under
	// that URL for the icon target, otherwise the built notification is posted directly.
	protected void showNotification(BasePushMessage message) {
		NotificationCompat.Builder builder = buildNotification(message);
		Notification notification = builder.build();
        applyMailSound(notification, message);
        if (!TextUtils.isEmpty(message.getImageUrl())) {
			synchronized(notificationBuilderGroups) {
				if (notificationBuilderGroups.containsKey(message.getImageUrl())) {
					notificationBuilderGroups.get(message.getImageUrl()).add(builder);
				} else {
					List<NotificationCompat.Builder> builders = new ArrayList<NotificationCompat.Builder>();
					builders.add(builder);
					notificationBuilderGroups.put(message.getImageUrl(), builders);
				}
			}
			final String key = message.getImageUrl();
			loadImage(key, new NotificationIconTarget(this, message, key));
		} else {
			postNotification(message, notification);
		}
	}

    // Only ShowMailPushMessage instances get vibration and the default notification sound.
    // Applying it twice, as showNotification and postNotification do, changes nothing more because
    // it ORs a flag and reassigns the sound.
    private void applyMailSound(Notification notification, BasePushMessage message) {
        if (message instanceof ShowMailPushMessage) {
            notification.defaults |= Notification.DEFAULT_VIBRATE;
            notification.sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        }
    }

    // The target class name comes from the main activity intent. The PendingIntent request code is
    // the action ordinal, so with FLAG_UPDATE_CURRENT every notification of one action shares one
    // PendingIntent, and the newest extras replace older ones.
    private NotificationCompat.Builder buildNotification(BasePushMessage message) {
		Intent intent = new Intent();
		Intent dummyIntent = createTargetIntent();
		intent.setClassName(application, dummyIntent.getComponent().getClassName());
		Bundle args = new Bundle();
		args.putParcelable("current_user", application.getUserManager().getCurrentUser());
		args.putSerializable("data", message);
		args.putString("userID", message.getTag());
		if (message.getAction() != null) {
			args.putString("type", message.getAction().getValue());
		} else if (application.getResources().getBoolean(BoolRes.fabric_enabled)) {
			Crashlytics.getInstance().core.logException(new Exception("Push message without type"));
		}
		intent.putExtras(args);
		PendingIntent pendingIntent = createPendingIntent(message.getAction().ordinal(), intent);

		NotificationCompat.Builder builder = new NotificationCompat.Builder(application);
		builder.setContentIntent(pendingIntent);
		builder.setTicker(message.getTitle());
		builder.setWhen(System.currentTimeMillis());
		builder.setSmallIcon(message.getSmallIconRes());
		
		Bitmap icon = BitmapFactory.decodeResource(application.getResources(), message.getLargeIconRes());
		builder.setLargeIcon(icon);
		
		builder.setContentTitle(message.getTitle());
		builder.setContentText(message.getSubtitle());
		builder.setAutoCancel(true);
		builder.setSubText(application.getString(StringIds.app_name));
		return builder;
	}

	// The notification id is the action ordinal, the type is looked up from the action value, and
	// the push id is the message's content text.
	private NotificationData createNotificationData(BasePushMessage message, String title, String text, String userId, String pushId) {
		NotificationData.NotificationType type = NotificationData.NotificationType.getTypeByAction(message.getAction().getValue());
		NotificationData data = new NotificationData(message.getAction().ordinal(), type, title, text);
		data.setSenderId(userId);
		data.setPushId(pushId);
		return data;
	}

	// Goes through the resource manager, which posts the Picasso load to the main thread.
	private void loadImage(String imageUrl, com.squareup.picasso.Target target) {
        application.getResourceManager().loadImageOnMainThread(imageUrl, target);
	}

    protected PendingIntent createPendingIntent(int requestCode, Intent intent) {
        return PendingIntent.getActivity(application, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

	// The system notification id is the action ordinal, so a new notification of the same action
	// replaces the one shown. The flags assignment overwrites any flags already set with exactly
	// show-lights plus auto-cancel.
	void postNotification(BasePushMessage data, Notification notification) {
		NotificationManager notificationManager = (NotificationManager)application.getSystemService(Context.NOTIFICATION_SERVICE);
		notification.ledARGB = application.getResources().getColor(ColorResourceIds.Notification_LED);
		notification.flags = Notification.FLAG_SHOW_LIGHTS | Notification.FLAG_AUTO_CANCEL;
		notification.ledOnMS = application.getResources().getInteger(IntegerRes.Notification_LED_OnMS);
		notification.ledOffMS = application.getResources().getInteger(IntegerRes.Notification_LED_OffMS);
        applyMailSound(notification, data);

        notificationManager.notify(data.getAction().ordinal(), notification);
	}

	// Reads back the message serialized into the "data" extra by buildNotification; a click is
	// tracked only for a non-empty push id.
	public void trackPushAction(Intent intent) {
		BasePushMessage data = (BasePushMessage) intent.getSerializableExtra("data");
		
		String pushId = data.getContentText();
		if (!TextUtils.isEmpty(pushId)) {
			application.getServerManager().trackPushClick(pushId);
		}
		Logger.log("PushMessageManager", "Tracking push action, id=" + pushId);
		String type = intent.getStringExtra("type");
		Logger.log("PushMessageManager", "handleAction: " + type);
	}

	public void sendPushToken(String token) {
		if (!TextUtils.isEmpty(token)) {
			application.getServerManager().registerPush(token);
		}
	}

	// Clicks on in-app notifications; only a null push id is skipped, while an empty one is still
	// sent.
	public void onEvent(NotificationOpenedEvent event) {
		NotificationData data = event.getNotification();
		if (data.getPushId() != null) {
			application.getServerManager().trackPushClick(data.getPushId());
		}
	}

	public void onServerAction(PushRegisterAction event) {
		PushStatistics.getInstance().onRegisterResult(event.isSuccess());
	}

	public void onServerAction(TrackPushClickAction event) {
		PushStatistics.getInstance().onClickTracked(event.isSuccess());
	}

	public void onServerAction(TrackPushDeliveryAction event) {
		PushStatistics.getInstance().onDeliveryTracked(event.isSuccess());
	}

	// Keys into the remote message data map, used when reading messages and matching them to
	// senders.
	public String getMessageIdKey() {
		return "tc";
	}

	public String getUserIdKey() {
		return "userID";
	}

	public String getTypeKey() {
		return "type";
	}

	// From here to getUserIdExtraKey, methods forward straight to the ones above under other
	// names.
	public void handleMessage(RemoteMessage message) {
		handleRemoteMessage(message);
	}

	public void registerToken() {
		uploadPushToken();
	}

	public void resetToken() {
		deleteInstanceId();
	}

	public void updateToken(String token) {
		sendPushToken(token);
	}

	public String getUserIdExtraKey() {
		return getUserIdKey();
	}

	/**
	 * The push notification intent carries its action under the type key
	 */
	public String getActionKey() {
		return getTypeKey();
	}

	// Cancels every notification this app has posted and drops in-app data still waiting for
	// images.
	public void clearNotifications() {
		NotificationManagerCompat.from(application).cancelAll();
		synchronized (notificationDataGroups) {
			notificationDataGroups.clear();
		}
	}
}
