/*
 * Turns mail, wink, visitor and photo-request items into notification records and Android status
 * bar notifications, and keeps login and registration reminder alarms. Items arrive through four
 * observers attached on a PushEvent. The build methods wrap each item in a NotificationData, and
 * notify or notifyGrouped pass it through filterKnownSenders. That step parks items whose sender
 * profile is not cached and requests those profiles. onServerAction(ProfileAction) later completes
 * the parked items and feeds them back through notify. dispatchNotification then posts an in-app
 * event in the foreground, or a status bar entry otherwise.
 */
package com.galbeto.sdk.manager;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.media.RingtoneManager;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.galbeto.sdk.ArrayRes;
import com.galbeto.sdk.BoolRes;
import com.galbeto.sdk.ColorResourceIds;
import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.DrawableResources;
import com.galbeto.sdk.IntegerRes;
import com.galbeto.sdk.LayoutResources;
import com.galbeto.sdk.StringIds;
import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.events.ChatSyncEvent;
import com.galbeto.sdk.events.NotificationReceivedEvent;
import com.galbeto.sdk.events.ProfileLoadedEvent;
import com.galbeto.sdk.events.PushEvent;
import com.galbeto.sdk.model.AskForActivity;
import com.galbeto.sdk.model.MailMessage;
import com.galbeto.sdk.model.MailMessage.MailFolder;
import com.galbeto.sdk.model.NotificationData;
import com.galbeto.sdk.model.NotificationData.NotificationType;
import com.galbeto.sdk.model.Visitor;
import com.galbeto.sdk.model.Wink;
import com.galbeto.sdk.receiver.AuthorizeRemindersReceiver;
import com.galbeto.sdk.ui.widget.notification.NotificationViewFactory;
import com.galbeto.sdk.ui.widget.notification.NotificationViewFactoryBDU;
import com.galbeto.sdk.util.AndroidUtils;
import com.galbeto.sdk.util.AppInitializer;
import com.galbeto.sdk.util.DataListener;
import com.galbeto.sdk.util.Logger;
import com.galbeto.sdk.util.ProfileCollection;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import tn.network.core.models.data.SplitType;
import tn.network.core.models.data.notification.NotificationSubscriptionsData;
import tn.network.core.models.data.profile.Profile;
import tn.phoenix.api.actions.NotificationSubscriptionsAction;
import tn.phoenix.api.actions.ProfileAction;

/**
 * Specialises BasicNotificationManager for NotificationData; the inherited app, listenerList,
 * addItems and getItems are used throughout, so this class depends on the superclass constructor
 * having run first.
 */
public class NotificationManager extends BasicNotificationManager<NotificationData> {

    /**
     * Every mail status bar notification is posted under this one id, so a newer mail notification
     * replaces the earlier one instead of stacking; showStatusBarNotification swaps it in for the
     * per-message id.
     */
    protected final int mailNotificationId = 13547;
    /**
     * Used both as the status bar id of the sign-up notification and as the request code of the
     * registration alarm's PendingIntent, so cancelReminders can cancel the alarm and remove the
     * shown entry with the same number.
     */
    protected final int signUpNotificationId = 2001;
    /**
     * Same double role as signUpNotificationId, for the login reminder alarm and the login status
     * bar notification.
     */
    protected final int loginNotificationId = 2002;
    protected final static String TAG = "NotificationManager";
    protected android.app.NotificationManager systemNotificationManager;
    protected AppPreferences preferences;
    protected Context context;
    protected UserManager userManager;
    /**
     * Sender ids whose profiles have already been requested; requestMissingProfiles skips ids
     * already here so one sender is fetched once, and a successful ProfileAction removes its id.
     */
    protected List<String> pendingProfileIds = new ArrayList<>();
    /**
     * Notifications waiting for a sender profile; it is iterated while other code may add or
     * remove entries, and a copy-on-write list lets those loops run on a snapshot without
     * ConcurrentModificationException.
     */
    protected List<NotificationData> pendingNotifications;
    /**
     * Types that getAllNotifications accepts from the inherited getItems(); filled by
     * registerNotificationTypes during construction.
     */
    protected List<NotificationType> notificationTypes = new ArrayList<>();
    /**
     * Title and body are cut to this many characters before "..." is appended in truncateText.
     */
    protected final int maxPreviewLength = 30;
    protected NotificationViewFactory viewFactory;
    /**
     * Last known subscription settings, read from preferences at construction and replaced and
     * persisted when a NotificationSubscriptionsAction succeeds.
     */
    protected NotificationSubscriptionsData subscriptions;

    /**
     * Field initialisers, including the four observers, run after super(context) and before this
     * body, so all observers exist before any event can attach them; the manager subscribes to the
     * event bus and to subscription responses here.
     */
    public NotificationManager(Context context) {
        super(context);
        this.context = context;
        this.systemNotificationManager =
                (android.app.NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Created before the event bus registration below so that any event delivered afterwards
        // finds the list ready.
        pendingNotifications= new CopyOnWriteArrayList<NotificationData>();
        app.getEventBus().register(this);
        userManager = app.getUserManager();
        preferences = app.getPreferences();
        viewFactory = createViewFactory();
        registerNotificationTypes();
        app.getNetworkManager().registerServerActionListener(this, NotificationSubscriptionsAction.class);
        // Loaded last so getSubscriptions has the stored value before any server response arrives.
        subscriptions = preferences.getNotificationSubscriptions();
    }

    /**
     * Schedules the next login reminder alarm.
     */
    private void scheduleLoginReminder(){
        // Absolute wall-clock time: for example, a period resource of 60 and an interval of 2 give
        // 120000 ms added to the current time.
        long time = getLoginReminderDelay() + System.currentTimeMillis();
        scheduleAlarm(time, "remind_to_login", loginReminderIntent(context));
    }

    /**
     * The alarm time is also persisted under reminderType, so restoreReminders can re-arm the
     * alarm later and cancelReminders can reset it to 0.
     */
    private void scheduleAlarm(long time, String reminderType, PendingIntent intent) {
        AlarmManager alarmManager = app.getAlarmManager();
        alarmManager.set(AlarmManager.RTC_WAKEUP, time, intent);
        setReminderTime(time, reminderType);
    }

    public void setReminderTime(long time, String reminderType){
        app.getPreferences().putLong(reminderType, time, false);
    }

    /**
     * Period resource in seconds, converted to milliseconds and scaled by the interval picked by
     * the current registration reminder count; with a period of 30 and an interval of 4 this
     * yields 120000 ms.
     */
    public long getRegistrationReminderDelay() {
        Resources res = context.getResources();
        return (res.getInteger(IntegerRes.Remind_Registration_Period) * 1000L) * 
        		getAuthorizationInterval(app.getPreferences().getRegistrationReminderCount());
    }

    public long getLoginReminderDelay() {
        Resources res = context.getResources();
        return (res.getInteger(IntegerRes.Remind_Login_Period) * 1000L) * 
        		getAuthorizationInterval(app.getPreferences().getLoginReminderCount());
    }

    /**
     * Clamps the index to the last array entry, so once the count runs past the array the delay
     * stops growing; with three intervals, a count of 5 reads index 2.
     */
    private int getAuthorizationInterval(int index) {
        int[] authorizationsIntervals = context.getResources()
        		.getIntArray(ArrayRes.authorization_intervals);
        if (index >= authorizationsIntervals.length) {
            index = authorizationsIntervals.length - 1;
        }
        return authorizationsIntervals[index];
    }

    /**
     * Raising the count moves getRegistrationReminderDelay to the next entry of
     * authorization_intervals until the last entry is reached.
     */
    public void incrementRegistrationCount() {
        int authorizationCount = app.getPreferences().getRegistrationReminderCount();
        authorizationCount++;
        app.getPreferences().setRegistrationReminderCount(authorizationCount);
    }

    /**
     * Counterpart of incrementRegistrationCount for the login reminder delay.
     */
    public void incrementLoginCount() {
        int authorizationCount = app.getPreferences().getLoginReminderCount();
        authorizationCount++;
        app.getPreferences().setLoginReminderCount(authorizationCount);
    }

    /**
     * A stored time of 0 marks a reminder that was never set or was cancelled, so only positive
     * times are re-armed; past times are passed to the AlarmManager unchanged.
     */
    public void restoreReminders() {
        long registrationTime = app.getPreferences().getLong("remind_to_register", false);
        long loginTime = app.getPreferences().getLong("remind_to_login", false);
        if (registrationTime > 0) {
            scheduleAlarm(registrationTime, "remind_to_register", registerReminderIntent(context));
        }
        if (loginTime > 0) {
            scheduleAlarm(loginTime, "remind_to_login",  loginReminderIntent(context));
        }
    }

    /**
     * Built fresh on each call; because request code and target match, the result refers to the
     * same alarm, which lets cancel match the scheduled one.
     */
    public PendingIntent registerReminderIntent(Context context) {
        return createReminderIntent(context, "remind_to_register", signUpNotificationId);
    }

    public PendingIntent loginReminderIntent(Context context) {
        return createReminderIntent(context, "remind_to_login", loginNotificationId);
    }

    /**
     * FLAG_UPDATE_CURRENT keeps one PendingIntent per request code and replaces its extras; the
     * receiver reads the reminder kind from "extras_key_type".
     */
    private static PendingIntent createReminderIntent(Context context, String action, int requestCode) {
        Intent intent = new Intent(context, AuthorizeRemindersReceiver.class);
        intent.putExtra("extras_key_type", action);
        return PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Protected so a subclass can widen the set of types getAllNotifications takes from
     * getItems().
     */
    protected void registerNotificationTypes() {
        notificationTypes.add(NotificationType.VISITOR);
        notificationTypes.add(NotificationType.WINK);
        notificationTypes.add(NotificationType.ASK_FOR_PHOTO);
        notificationTypes.add(NotificationType.ASK_FOR_PHOTO_UPLOADED);
    }

    public NotificationSubscriptionsData getSubscriptions() {
        return subscriptions;
    }

    /**
     * Attaches the mail, wink, visitor and ask-for observers, and cancels both pending reminders
     * along with any reminder notification already on screen.
     */
    public void onEvent(PushEvent event) {
        app.getMailManager().addListener(mailObserver);
        app.getWinkManager().addListener(winkObserver, true);
        app.getVisitorManager().addListener(visitorObserver);
        cancelReminders();
        app.getAskForManager().addListener(askForObserver, true);
    }

    /**
     * Each reminder is handled in three steps: cancel the alarm, remove its status bar entry, then
     * store 0 so restoreReminders will not re-arm it.
     */
    private void cancelReminders() {
        AlarmManager alarmManager = app.getAlarmManager();
        // cancel scheduled notification
        alarmManager.cancel(registerReminderIntent(app));
        systemNotificationManager.cancel(signUpNotificationId);
        // reset scheduled time
        setReminderTime(0, "remind_to_register");
        // cancel scheduled notification
        alarmManager.cancel(loginReminderIntent(app));
        systemNotificationManager.cancel(loginNotificationId);
        // reset scheduled time
        setReminderTime(0, "remind_to_login");
    }

    /**
     * Reverses onEvent(PushEvent) by detaching all four observers, then schedules the next login
     * reminder using the current login reminder count.
     */
    public void onEvent(ChatSyncEvent event) {
    	app.getMailManager().removeListener(mailObserver);
        app.getWinkManager().removeListener(winkObserver);
        app.getVisitorManager().removeListener(visitorObserver);
        app.getAskForManager().removeListener(askForObserver);
        // Replaces the inherited collection with an empty one, dropping every item gathered so
        // far.
        listenerList = new ProfileCollection<NotificationData>();
        scheduleLoginReminder();
    }

    /**
     * Shows one entry for a batch of items of one type: all items are added to listenerList, and
     * with more than one item a fresh summary NotificationData of that type is shown, otherwise
     * the item itself.
     */
    void notifyGrouped(List<NotificationData> items, NotificationType type) {
        NotificationData notificationData;
        if (items != null && !items.isEmpty()) {
            listenerList.addAll(items);
            if (items.size() > 1) {
                notificationData = new NotificationData(type);
            } else {
                notificationData = items.get(0);
            }

            // Also applies to a single mail, whose own title and body are overwritten with the
            // multiple-message texts; for three mails the body resource is formatted with 3.
            if (notificationData.getType() == NotificationType.MAIL) {
                String title = context.getResources().getString(
                        StringIds.notification_mail_title_multiple_message, context.getResources().getString(StringIds.app_name));

                String body = context.getResources().getString(
                        getMultipleBodyResId(type),
                        items.size()
                );

                notificationData.setTitle(title);
                notificationData.setBody(body);
            }

            // items is changed in place here, because filterKnownSenders removes entries whose
            // sender profile is not cached.
            showNotification(items, notificationData);
        } else {
            Logger.d(TAG, "Something went wrong during notification process");
        }

        // Posted on both branches, including an empty or null batch.
        app.getEventBus().post(new ProfileLoadedEvent());
    }

    /**
     * Only MAIL, VISITOR and WINK have a multiple-message body; any other type yields 0.
     */
    private int getMultipleBodyResId(NotificationType type) {
        int resId = 0;
        switch (type) {
            case MAIL:
                resId = StringIds.notification_mail_body_multiple_message;
                break;

            case VISITOR:
                resId = StringIds.notification_visit_body_multiple_message;
                break;

            case WINK:
                resId = StringIds.notification_wink_body_multiple_message;
                break;
        }
        return resId;
    }

    /**
     * Build mail notifications for unread mails in the inbox
     */
    public List<NotificationData> buildMailNotifications(List<MailMessage> mail) {
        // Returns null rather than an empty list for null or empty input, so callers must check
        // for null.
        List<NotificationData> result = null;

        if (mail != null && !mail.isEmpty()) {
            result = new ArrayList<NotificationData>(mail.size());

            for (MailMessage msg : mail) {
                // Only unread messages in the inbox become notifications; everything else is
                // skipped.
                if (msg.isUnread() && msg.getFolder() == MailFolder.INBOX) {
                    result.add(buildMailNotification(msg));
                }
            }
        } else {
            Logger.d(TAG, "mailbox messages are empty, nothing to notify about");
        }

        return result;
    }

    /**
     * The id comes from the message id, so each message has its own id. Title and sender id are
     * filled only when the sender's profile is already cached; otherwise they stay unset until
     * onServerAction applies the profile.
     */
    public NotificationData buildMailNotification(MailMessage msg) {
        NotificationData data = new NotificationData(NotificationType.MAIL);
        data.setId(computeNotificationId(data.type, msg));
        // Subject wins over body; the chosen text has its HTML stripped and is left unset when
        // empty.
        String body = msg.getSubject() == null ? msg.getBody() : msg.getSubject();
        if (!TextUtils.isEmpty(body)) {
            data.setBody(AndroidUtils.stripHtml(body));
        }
        data.setTime(msg.getTime());
        data.setData(msg);
        data.setIsUnread(msg.isUnread());
        String profileId = msg.getSenderId();
        Profile profile = userManager.getCachedProfile(profileId);
        if (profile != null) {
            data = applyMailSender(data, profile);
        }
        return data;
    }

    /**
     * Sets the title from the sender's login and the sender id from the profile, and passes the
     * wrapped MailMessage and profile to MailManager.assignPartnerId; null data or profile is
     * returned unchanged.
     */
    private NotificationData applyMailSender(NotificationData data, Profile profile) {
        if (data != null && profile != null) {
            data.setTitle(context.getResources().getString(
                    StringIds.notification_mail_title_single_message, profile.getLogin()));
            data.setSenderId(profile.getId());
            MailMessage dt = (MailMessage)data.getData();
            MailManager.assignPartnerId(dt, profile);
        }

        return data;
    }

    /**
     * Build wink notifications
     */
    public List<NotificationData> buildWinkNotifications(List<Wink> winkMessages) {
        // As with mail, null or empty input yields null instead of a list.
        List<NotificationData> result = null;

        if (winkMessages != null && !winkMessages.isEmpty()) {
            result = new ArrayList<NotificationData>(winkMessages.size());

            for (Wink msg : winkMessages) {
                result.add(buildWinkNotification(msg));
            }
        } else {
            Logger.d(TAG, "mailbox messages are empty, nothing to notify about");
        }

        return result;
    }

    /**
     * The id is computed after applyWinkTitle may have rewritten the wink's sender id, so it
     * reflects the profile's id when one is cached; body text is the same fixed string for every
     * wink.
     */
    private NotificationData buildWinkNotification(Wink msg) {
        NotificationData notificationData = new NotificationData(NotificationType.WINK);
        Profile profile = userManager.getCachedProfile(msg.getSenderId());
        notificationData.setData(msg);
        if (profile != null) {
            notificationData = applyWinkTitle(notificationData, profile);
        }
        String body = context.getString(StringIds.notification_wink_body);
        notificationData.setId(computeNotificationId(notificationData.type, msg));
        notificationData.setBody(body);
        notificationData.setTime(msg.getTime());
        notificationData.setSenderId(msg.getSenderId());
        notificationData.setIsUnread(msg.isUnread());
        return notificationData;
    }

    /**
     * Returns null when the activity is neither a photo request nor an uploaded-photo notice, and
     * buildAskForNotifications drops such nulls.
     */
    private NotificationData buildAskForNotification(AskForActivity askForActivity) {
        NotificationData notificationData = null;
        if (askForActivity.isAskForAPhoto()) {
            notificationData = new NotificationData(NotificationType.ASK_FOR_PHOTO);
        }
        // Checked second, so an activity with both flags set gets type ASK_FOR_PHOTO_UPLOADED.
        if (askForActivity.isAskForAPhotoUploaded()) {
            notificationData = new NotificationData(NotificationType.ASK_FOR_PHOTO_UPLOADED);
        }

        if (notificationData != null) {
            Profile profile = userManager.getCachedProfile(askForActivity.getSenderId());
            notificationData.setData(askForActivity);
            if (profile != null) {
                notificationData = applyAskForTitle(notificationData, profile);
            }
            String body = "";
            if (askForActivity.isAskForAPhoto()) {
                body = context.getString(StringIds.notification_ask_for_photo_body);
            }
            else if (askForActivity.isAskForAPhotoUploaded()) {
                body = context.getString(StringIds.notification_ask_photo_uploaded_body);
            }
            notificationData.setId(computeNotificationId(notificationData.type, askForActivity));
            notificationData.setBody(body);
            notificationData.setTime(askForActivity.getTime());
            notificationData.setSenderId(askForActivity.getSenderId());
            notificationData.setIsUnread(askForActivity.isUnread());
        }
        return notificationData;
    }

    /**
     * Null or empty input yields null; activities that produce no notification are left out, so
     * the result can be shorter than the input.
     */
    public List<NotificationData> buildAskForNotifications(List<AskForActivity> askFor) {
        List<NotificationData> result = null;

        if (askFor != null && !askFor.isEmpty()) {
            result = new ArrayList<NotificationData>(askFor.size());
            for (AskForActivity askForActivity : askFor) {
                NotificationData notificationData = buildAskForNotification(askForActivity);
                if (notificationData != null) {
                    result.add(notificationData);
                }
            }
        } else {
            Logger.d(TAG, "ask for photo messages are empty, nothing to notify about");
        }

        return result;
    }

    /**
     * Unlike the other build methods, returns an empty list instead of null for null or empty
     * input.
     */
    public List<NotificationData> buildVisitorNotifications(List<Visitor> visitors) {		
        List<NotificationData> result = new ArrayList<>();

        if (visitors != null && !visitors.isEmpty()) {
            for (Visitor message : visitors) {
                result.add(buildVisitorNotification(message));
            }
        }

        return result;
    }

    private NotificationData buildVisitorNotification(Visitor visitor) {
        NotificationData notificationData = new NotificationData(NotificationType.VISITOR);
        Profile profile = userManager.getCachedProfile(visitor.getSenderId());
        notificationData.setData(visitor);
        if (profile != null) {
            notificationData = applyVisitorTitle(notificationData, profile);
        }
        String body = context.getString(StringIds.notification_visitor_body);
        notificationData.setId(computeNotificationId(notificationData.getType(), visitor));
        notificationData.setBody(body);
        notificationData.setTime(visitor.getTime());
        notificationData.setSenderId(visitor.getSenderId());
        notificationData.setIsUnread(visitor.isUnread());
        return notificationData;
    }

    /**
     * Sets a login-based title and the profile id, recomputes the id from the visitor's sender id,
     * then writes the profile id back onto the wrapped Visitor so model and notification carry the
     * same sender; getData() must hold a Visitor.
     */
    private NotificationData applyVisitorTitle(NotificationData data, Profile profile) {
        data.setTitle(context.getString(StringIds.notification_visitor_title, profile.getLogin()));
        data.setSenderId(profile.getId());
        data.setId(computeNotificationId(
        		data.getType(), (Visitor)data.getData()));
        ((Visitor)data.getData()).setSenderId(profile.getId());
        return data;
    }

    /**
     * Same steps as applyVisitorTitle for a wrapped Wink, using the wink title resource.
     */
    private NotificationData applyWinkTitle(NotificationData data, Profile profile) {
        data.setTitle(context.getString(StringIds.notification_wink_title, profile.getLogin()));
        data.setSenderId(profile.getId());
        data.setId(computeNotificationId(
        		data.type, (Wink)data.getData()));
        ((Wink)data.getData()).setSenderId(profile.getId());
        return data;
    }
    
    /**
     * Titles exist only for the two photo types; any other type gets an empty title. The wrapped
     * object must be an AskForActivity, because the sender id is written back onto it.
     */
    private NotificationData applyAskForTitle(NotificationData data, Profile profile) {
        String title = "";
        switch (data.type) {
            case ASK_FOR_PHOTO:
                title = context.getString(StringIds.notification_ask_for_photo_title, profile.getLogin());
                break;
            case ASK_FOR_PHOTO_UPLOADED:
                title = context.getString(StringIds.notification_ask_photo_uploaded_title, profile.getLogin());
                break;
        }

        data.setTitle(title);
        data.setSenderId(profile.getId());
        data.setId(computeNotificationId(
                data.type, data.getData()));
        ((AskForActivity)data.getData()).setSenderId(profile.getId());
        return data;
    }

    /**
     * Mail ids are keyed by message id; the other types by sender id, so repeated winks or visits
     * from one sender share one id and replace each other in the status bar. Unlisted types give
     * 0.
     */
    public int computeNotificationId(NotificationType type, Object data) {
        int result = 0;
        switch (type) {
            case MAIL:
                MailMessage message = (MailMessage)data;
                // For example, a string hash of 10 gives 30 plus the enum constant's hash; int
                // overflow wraps silently. Enum hashCode is the identity hash, so ids are stable
                // within one process only.
                result = message.getId().hashCode() * 3 + type.hashCode();
                break;

            case VISITOR:
                Visitor visitor = (Visitor)data;
                result = visitor.getSenderId().hashCode() * 3 + type.hashCode();
                break;

            case WINK:
                Wink wink = (Wink)data;
                result = wink.getSenderId().hashCode() * 3 + type.hashCode();
                break;

            case ASK_FOR_PHOTO:
            case ASK_FOR_PHOTO_UPLOADED:
                AskForActivity askForActivity = (AskForActivity)data;
                result = askForActivity.getSenderId().hashCode() * 3 + type.hashCode();
                break;
        }
        return result;
    }

    /**
     * Wraps a single item in a new mutable list, since filterKnownSenders may remove from it.
     */
    public void notify(NotificationData data) {
        List<NotificationData> items = new ArrayList<NotificationData>(1);
        items.add(data);
        showNotification(items, data);   	
    }

    /**
     * Only items whose sender profile is cached are handed to addItems, but data itself is always
     * dispatched, whether or not it was filtered out of items.
     */
    private void showNotification(List<NotificationData> items, NotificationData data) {
        addItems(filterKnownSenders(items));
        dispatchNotification(data);
    }

    /**
     * Moves every item whose sender profile is not cached from items into pendingNotifications
     * using Iterator.remove, so the list passed in must support removal.
     */
    private List<NotificationData> filterKnownSenders(List<NotificationData> items) {
        Iterator<NotificationData> i = items.iterator();

        while (i.hasNext()) {
            NotificationData data = i.next();

            if (null == app.getUserManager().getCachedProfile(data.getSenderId())) {
                pendingNotifications.add(data);
                i.remove();
            }
        }
        // Runs even when nothing was parked, so profiles still missing from earlier calls are
        // requested again.
        requestMissingProfiles();
        return items;
    }

    /**
     * Re-registers for ProfileAction only while notifications are pending, then collects sender
     * ids not yet requested and posts a PendingNotificationsTask with them to the network
     * manager's handler; the task is posted even when the new id list is empty.
     */
    private void requestMissingProfiles() {
        List<String> profileIds = new ArrayList<>();
        // Unregistering first keeps a single listener registration no matter how often this runs.
        app.getNetworkManager().unregisterServerAction(this, ProfileAction.class);
        if (!pendingNotifications.isEmpty()) {
            app.getNetworkManager().registerServerAction(this, ProfileAction.class);
        }
        for (NotificationData pending : pendingNotifications) {
            String senderId = pending.getSenderId();
            // Records the id before it is sent, so a later call with the same pending sender adds
            // nothing to the request list.
            if (!pendingProfileIds.contains(senderId)) {
                pendingProfileIds.add(senderId);
                profileIds.add(senderId);
            }
        }
        ((DatingApplication)context.getApplicationContext())
                .getNetworkManager().getHandler().post(new PendingNotificationsTask(this, profileIds));
    }

    /**
     * Ignores failed responses, null user ids and ids not requested by this manager, then finishes
     * every parked notification from that sender and shows it again through notify.
     */
    public void onServerAction(ProfileAction action) {
        String profileId = action.getUserId();
        if (!action.isSuccess() || profileId == null || !pendingProfileIds.contains(profileId)) {
            return;
        }

        pendingProfileIds.remove(profileId);
        Profile data = app.getUserManager().getCachedProfile(action.getUserId());

        List<NotificationData> allNotifications = new ArrayList<>();
        Set<NotificationData> visitorList = new HashSet<>();
        Set<NotificationData> showList = new HashSet<>();
        List<NotificationData> notificationList = new ArrayList<>();
        Set<NotificationData> winkList = new HashSet<>();
        Set<NotificationData> visitorCollection = new HashSet<>();
        Set<NotificationData> askForList = new HashSet<>();

        // Works on a copy, because the loop removes from pendingNotifications.
        allNotifications.addAll(pendingNotifications);

        for (NotificationData item: allNotifications) {
            if (profileId.equals(item.getSenderId())) {
                // The profile is still not cached after the response, so the notification from
                // this sender is dropped instead of parked again.
                if (null == data) {
                    pendingNotifications.remove(item);
                } else {
                    item.setSenderId(data.getId());

                    switch (item.type) {
                        case VISITOR:
                            item = applyVisitorTitle(item, data);
                            visitorCollection.add(item);
                            break;

                        case WINK:
                            item = applyWinkTitle(item, data);
                            winkList.add(item);
                            break;

                        case MAIL:
                            item = applyMailSender(item, data);
                            // applyMailSender returns null only for null input; the check keeps a
                            // null out of notificationList.
                            if (null == item) {
                                continue;
                            }
                            notificationList.add(item);
                            break;
                        case ASK_FOR_PHOTO:
                        case ASK_FOR_PHOTO_UPLOADED:
                            item = applyAskForTitle(item, data);
                            askForList.add(item);
                            break;

                    }
                }
            }
        }

        // Completed items leave the pending list before notify runs, so filterKnownSenders, now
        // finding the cached profile, does not park them again.
        pendingNotifications.removeAll(visitorList);
        pendingNotifications.removeAll(showList);
        pendingNotifications.removeAll(notificationList);
        pendingNotifications.removeAll(winkList);
        pendingNotifications.removeAll(visitorCollection);
        pendingNotifications.removeAll(askForList);

        // Once nothing waits for a profile, further ProfileAction responses are no longer routed
        // here.
        if (pendingNotifications.isEmpty()) {
            app.getNetworkManager().unregisterServerAction(this, ProfileAction.class);
        }
        
        // Order of display is winks, visitors, mail, then photo requests; each group is a HashSet,
        // so order within a group is not defined.
        for (NotificationData filtered : visitorList) {
            notify(filtered);
        }
        for (NotificationData filtered : showList) {
            notify(filtered);
        }
        for (NotificationData filtered : winkList) {
            notify(filtered);
        }
        for (NotificationData filtered : visitorCollection) {
            notify(filtered);
        }
        for (NotificationData filtered : notificationList) {
            notify(filtered);
        }
        for (NotificationData filtered : askForList) {
            notify(filtered);
        }
        // Requests profiles for senders still pending; ids already in pendingProfileIds are not
        // sent again.
        requestMissingProfiles();
    }

    /**
     * Shows a status bar notification while the app is not in the foreground,
     * otherwise posts the notification as an event.
     *
     * @param data
     */
    private void dispatchNotification(NotificationData data) {
        // A null summary is dropped silently.
        if (null == data) {
            return;
        }
        // In the background a status bar entry is the goal; in the foreground the data goes out as
        // an event instead.
        if (!app.isInForeground()) {
            String senderId = data.getSenderId();
            Profile senderProfile = app.getUserManager().getCachedProfile(senderId);
            if (senderProfile != null) {
                // With a cached sender the data is parked again and the sender's preview photo is
                // requested, with a PictureLoadCallback built around this manager and the data.
                pendingNotifications.add(data);
                final String senderPhoto = senderProfile.getPrimaryPhoto()
                		.getPreviewUrl();
                PictureLoadCallback loadCallback = new PictureLoadCallback(this, data);
                app.getResourceManager().loadImage(senderPhoto, loadCallback);
            } else {
            	// Without a cached sender, only mail, activities, sign-up and login notifications
            	// reach the status bar; other types are dropped here.
            	if (!((data.type == NotificationType.MAIL)
            			|| (data.type == NotificationType.SHOW_ACTIVITIES)
            			|| (data.type == NotificationType.SHOW_SIGN_UP)
            			|| (data.type == NotificationType.SHOW_LOGIN))) {
                    return;
                }
                 showStatusBarNotification(data);
            }
        }
        else {
            // Foreground path: subscribers of NotificationReceivedEvent receive the data
            // unchanged, with no status bar entry.
            postNotificationEvent(data);
        }
    }

    protected void postNotificationEvent(NotificationData data) {
        NotificationReceivedEvent event = new NotificationReceivedEvent(data);
        app.getEventBus().post(event);
    }

    /**
     * Returns 0 for types without a mapping; showStatusBarNotification replaces 0 with the chat
     * icon and overrides several of these per type.
     */
    protected int getSmallIconResId(NotificationType type) {
        int iconId;

        switch (type) {
            case MAIL:
                iconId = DrawableResources.ic_notification_chat;
                break;

            case WINK:
                iconId = DrawableResources.ic_notification_chat;
                break;

            case VISITOR:
                iconId = DrawableResources.ic_notification_visitor;
                break;

            case ASK_FOR_PHOTO:
            case ASK_FOR_PHOTO_UPLOADED:
                iconId = DrawableResources.ic_notification_ask_photo;
                break;

            case SHOW_ACTIVITIES:
                iconId =DrawableResources.ic_notification_favorite;
                break;

            default:
                iconId = 0;
        }

        return iconId;
    }

    /**
     * Mail uses the untruncated title and body from data. The other listed types use a login-based
     * ticker when a sender id is set, which reads the cached profile's login, and otherwise the
     * truncated title and body joined by ": ". Unlisted types get an empty ticker.
     */
    protected String getTickerText(NotificationData data, String title, String body) {
        String result;

        Profile profile = app.getUserManager().getCachedProfile(data.getSenderId());
        switch (data.getType()) {
            case MAIL:
                result = data.getTitle() + ": " + data.getBody();
                break;

            case VISITOR:
                result = data.getSenderId() == null
                        ? title + ": " + body
                        : context.getResources().getString(
                        StringIds.notification_visitor_ticker, profile.getLogin()
                );
                break;

            case WINK:
                result = data.getSenderId() == null
                        ? title + ": " + body
                        : context.getResources().getString(
                        StringIds.notification_wink_ticker, profile.getLogin()
                );
                break;

            case ASK_FOR_PHOTO:
                result = data.getSenderId() == null
                        ? title + ": " + body
                        : context.getResources().getString(
                        StringIds.notification_ask_for_photo_ticker, profile.getLogin()
                );
                break;

            case ASK_FOR_PHOTO_UPLOADED:
                result = data.getSenderId() == null
                        ? title + ": " + body
                        : context.getResources().getString(
                        StringIds.notification_ask_photo_uploaded_ticker, profile.getLogin()
                );
                break;

            default:
                result = "";
        }

        return result;
    }

    /**
     * Placeholder image for the large picture slot when no sender photo was attached to the data.
     */
    protected int getStubIconResId(NotificationData data) {
        int result;
        switch (data.type) {
            case MAIL:
                result = DrawableResources.ic_notification_chat_stub;
                break;

            case WINK:
                result = DrawableResources.ic_notification_chat_stub;
                break;

            case VISITOR:
                result = DrawableResources.ic_notification_visitor_stub;
                break;

            case ASK_FOR_PHOTO:
            case ASK_FOR_PHOTO_UPLOADED:
                result = DrawableResources.ic_notification_ask_photo_stub;
                break;

            case SHOW_ACTIVITIES:
                result = DrawableResources.ic_notification_favorite_stub;
                break;

            case SHOW_SIGN_UP:
            case SHOW_LOGIN:
                result = DrawableResources.icon;
                break;

            default:
                result = 0;
        }

        return result;
    }

    /**
     * The notification id is the request code and FLAG_UPDATE_CURRENT is set, so a newer
     * notification with the same id replaces the extras of the earlier PendingIntent.
     */
    private PendingIntent createContentIntent(int notificationID, Intent intent, Class cls) {
        intent.setClass(context, cls);
        PendingIntent contentIntent = PendingIntent.getActivity(
                context,
                notificationID,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT
        );

        return contentIntent;
    }

    protected Class getMainActivityClass() {
        return app.getFragmentMediator().getMainActivityClass();
    }

    protected Class getSignUpActivityClass() {
        return app.getFragmentMediator().getAuthActivityClass();
    }

    /**
     * Builds a legacy Notification with a custom RemoteViews layout and posts it. The type chooses
     * the intent extras, the target activity, the small icon and sometimes the id; posting errors
     * are logged and swallowed.
     */
    void showStatusBarNotification(NotificationData data) {
        Notification notification = new Notification();
        applyLedSettings(notification);
        notification.when = System.currentTimeMillis();
        // Default id from the data, replaced below by fixed ids for mail, sign-up and login.
        int id = data.getId();
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // Both texts are cut to maxPreviewLength before use in the layout and in the non-mail
        // ticker fallback.
        String title = truncateText(data.getTitle());
        String body = truncateText(data.getBody());

        notification.icon = getSmallIconResId(data.type);
        notification.tickerText = getTickerText(data, title, body);


        // Main activity unless the type switch below picks the sign-up activity.
        Class activityClass = getMainActivityClass();

        switch (data.type) {
            case MAIL:
                intent.putExtra("notification_action", "action_mail");
                intent.putExtra(MailMessage.class.getName(),(MailMessage)data.getData());
                // Mail always uses mailNotificationId, so its content PendingIntent is also shared
                // and carries the latest message.
                id = mailNotificationId;
                break;

            case WINK:
                intent.putExtra("notification_action", "action_wink");
                intent.putExtra(Profile.class.getName(), data.getSenderId());
                notification.icon = DrawableResources.ic_notification_wink;
                break;

            case VISITOR:
                intent.putExtra("notification_action", "action_visitor");
                intent.putExtra(Profile.class.getName(), data.getSenderId());
                notification.icon = DrawableResources.ic_notification_visitor;
                break;

            case ASK_FOR_PHOTO:
                intent.putExtra("notification_action", "action_ask_for_photo");
                intent.putExtra(Profile.class.getName(), data.getSenderId());
                notification.icon = DrawableResources.ic_notification_ask_photo;
                break;

            case ASK_FOR_PHOTO_UPLOADED:
                intent.putExtra("notification_action", "action_ask_for_photo_uploaded");
                intent.putExtra(Profile.class.getName(), data.getSenderId());
                notification.icon = DrawableResources.ic_notification_ask_photo;
                break;

            case SHOW_ACTIVITIES:
                intent.putExtra("notification_action", "action_activities");
                break;

            // Sign-up and login use their reminder ids, which is why cancelReminders can remove
            // these entries, and they open the auth activity instead of the main one.
            case SHOW_SIGN_UP:
                intent.putExtra("notification_action", "action_sign_up");
                id = signUpNotificationId;
                activityClass = getSignUpActivityClass();
                notification.icon = DrawableResources.icon;
                break;

            case SHOW_LOGIN:
                intent.putExtra("notification_action", "action_login");
                id = loginNotificationId;
                activityClass = getSignUpActivityClass();
                notification.icon = DrawableResources.icon;
                break;
        }

        // The type name goes into the extras for every type, alongside the per-type
        // "notification_action".
        intent.putExtra(NotificationType.class.getName(), data.getType().toString());
        notification.contentIntent = createContentIntent(id, intent, activityClass);
        RemoteViews contentView = new RemoteViews(context.getPackageName(), LayoutResources.notification_statusbar);
        contentView.setTextViewText(ViewIds.notification_title, title);
        contentView.setTextViewText(ViewIds.notification_body, body);
        // Shows the time of posting, not the time stored in the data.
        contentView.setTextViewText(ViewIds.notification_time, AppInitializer.TIME_FORMAT.format(new java.util.Date()));
        if (data.getPicture() != null) {
            contentView.setImageViewBitmap(ViewIds.notification_image, data.getPicture());
        } else {
            contentView.setImageViewResource(ViewIds.notification_image, getStubIconResId(data));
        }
        // Fallback for types whose icon mapping returned 0.
        if (notification.icon == 0) {
            notification.icon = DrawableResources.ic_notification_chat;
        }
        contentView.setImageViewResource(ViewIds.notification_icon, notification.icon);
        notification.contentView = contentView;
        // The entry is removed once the user taps it.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;

        // Sound and vibration settings go in right before posting, and a failure here is logged
        // without stopping the caller.
        try {
            Logger.log(TAG, "notification: " + String.format("id=%d, action=%s", id, data.getType(), toString()));
            applySoundSettings(notification, data);
            systemNotificationManager.notify(id, notification);
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    /**
     * LED colour and on/off durations come from resources; FLAG_SHOW_LIGHTS is added to the
     * existing flags.
     */
    private void applyLedSettings(Notification notification) {
        notification.ledARGB = context.getResources().getColor(ColorResourceIds.Notification_LED);
        notification.flags |= Notification.FLAG_SHOW_LIGHTS;
        notification.ledOnMS = context.getResources().getInteger(IntegerRes.Notification_LED_OnMS);
        notification.ledOffMS = context.getResources().getInteger(IntegerRes.Notification_LED_OffMS);
    }

    /**
     * Builds a plain notification with the app name as title, the app icon and the given text. Its
     * PendingIntent uses request code 0 with FLAG_CANCEL_CURRENT, so an existing PendingIntent
     * with request code 0 and an equal intent is cancelled and replaced.
     */
    public void showSimpleNotification(String text, int id, Intent intent) {
        Notification notification = new NotificationCompat.Builder(context)
                .setSmallIcon(DrawableResources.icon)
                .setAutoCancel(true)
                .setContentText(text)
                .setContentIntent(PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT))
                .setWhen(System.currentTimeMillis())
                .setContentTitle(app.getString(StringIds.app_name))
                .build();

        applyLedSettings(notification);

        systemNotificationManager.notify(id, notification);
    }

    /**
     * Vibration is set in every case; the default notification sound is added only for mail, and
     * only when the special-mail-alert boolean resource is true.
     */
    protected void applySoundSettings(Notification notification, NotificationData data) {
        if (app.getResources().getBoolean(
                BoolRes.NotificationManger_assignNotificationAlert_specialAlertForMail)
        		) {
            if (data.getType() == NotificationType.MAIL) {
                notification.defaults |= Notification.DEFAULT_VIBRATE;
                notification.sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            } else {
                notification.defaults |= Notification.DEFAULT_VIBRATE;
            }
        } else {
            notification.defaults |= Notification.DEFAULT_VIBRATE;
        }
    }

    /**
     * Null passes through unchanged; a 45-character string becomes its first 30 characters plus
     * "...", 33 in all, while strings of 30 or fewer characters are kept as is.
     */
    private String truncateText(String input) {
        String out = input;

        if (input != null && input.length() > maxPreviewLength) {
            out = input.substring(0, maxPreviewLength) + "...";
        }

        return out;
    }

    /**
     * getAllNotifications sorts with this comparator, so the indexes given to removeSelected refer
     * to its order.
     */
    @Override
    protected Comparator<NotificationData> createComparator() {
        return new NotificationDataComparator(this);
    }

    /**
     * Indexes refer to the list returned by getAllNotifications; out-of-range indexes are skipped.
     * Selected visitors, winks and photo requests are handed to their managers for removal, and
     * other types are ignored.
     */
    public void removeSelected(List<Integer> indexList) {
        List<Wink> winkList = new ArrayList<>();
        List<Visitor> visitorList = new ArrayList<>();
        List<AskForActivity> askForList = new ArrayList<>();

        List<NotificationData> result = new ArrayList<>(indexList.size());
        for (Integer index : indexList) {
        	// getAllNotifications rebuilds and re-sorts the whole list on each call, here twice
        	// per index.
        	if (index.intValue() < getAllNotifications().size()) {
        		result.add(getAllNotifications().get(index.intValue()));
        	}
        }
        // Mail and other types have no owning manager here and stay untouched.
        for (NotificationData data : result) {
            switch (data.getType()) {
                case VISITOR:
                    visitorList.add((Visitor)data.getData());
                    break;
                case WINK:
                    winkList.add((Wink)data.getData());
                    break;
                case ASK_FOR_PHOTO:
                case ASK_FOR_PHOTO_UPLOADED:
                    askForList.add((AskForActivity)data.getData());
                    break;
            }
        }
        app.getWinkManager().removeItems(winkList);
        app.getVisitorManager().removeItems(visitorList);
        app.getAskForManager().removeItems(askForList);
    }

    /**
     * Combines fresh notifications built from the visitor, wink and ask-for managers with
     * inherited items whose type is in notificationTypes, removes duplicates and sorts the result.
     */
    public List<NotificationData> getAllNotifications() {
        List<NotificationData> result = new ArrayList<>();
        // Built through the application's notification manager and not through this instance; the
        // null checks cover build methods that return null on empty input.
        List<NotificationData> winks = app.getNotificationManager()
                .buildVisitorNotifications(app.getVisitorManager().getItems());
        if (winks != null) {
            result.addAll(winks);
        }
        List<NotificationData> winks2 = app.getNotificationManager()
                .buildWinkNotifications(app.getWinkManager().getItems());
        if (winks2 != null) {
            result.addAll(winks2);
        }
        List<NotificationData> askfor = app.getNotificationManager()
                .buildAskForNotifications(app.getAskForManager().getItems());
        if (askfor != null) {
            result.addAll(askfor);
        }
        List<NotificationData> other = getItems();
        for (NotificationData notificationData : other) {
            if (notificationTypes.contains(notificationData.getType())) {
                result.add(notificationData);
            }
        }
        // Duplicates, as decided by NotificationData's equals and hashCode, are dropped by passing
        // through a HashSet, which also loses order; the sort below restores a defined order.
        HashSet<NotificationData> list = new HashSet<>(result);
        result.clear();
        result.addAll(list);
        list.clear();
        Collections.sort(result, createComparator());

        return result;
    }

    /**
     * Applies the same build, dedup and sort as getAllNotifications, then keeps only items marked
     * unread, preserving their sorted order.
     */
    public List<NotificationData> getUnreadNotifications() {
        List<NotificationData> result = getAllNotifications();
        List<NotificationData> filtered = new ArrayList<>(result.size());
        for (NotificationData notificationData : result) {
            if (notificationData.isUnread()) {
                filtered.add(notificationData);
            }
        }

        return filtered;
    }

    /**
     * The split flag decides the factory once, at construction; a later change of the split does
     * not replace viewFactory.
     */
    public NotificationViewFactory createViewFactory() {
        if (app.getUserManager().isSplitEnabled(SplitType.NEW_BN_SPLIT)) {
            return new NotificationViewFactoryBDU(context);
        }

        return new NotificationViewFactory(context);
    }

    /**
     * Failed responses leave the current subscriptions unchanged.
     */
    public void onServerAction(NotificationSubscriptionsAction action) {
        if (!action.isSuccess()){
            return;
        }
        setSubscriptions(action.getResponse().getData());
    }

    /**
     * Updates memory and preferences together, so the next construction reads the same value.
     */
    private void setSubscriptions(NotificationSubscriptionsData data) {
        subscriptions = data;
        preferences.setNotificationSubscriptions(subscriptions);
    }

    /**
     * Each observer holds this manager; onEvent(PushEvent) attaches them to their managers and
     * onEvent(ChatSyncEvent) detaches them.
     */
    private DataListener<List<MailMessage>> mailObserver = new MailNotificationListener(this);
    private DataListener<List<Wink>> winkObserver = new WinkNotificationListener(this);
    private DataListener<List<AskForActivity>> askForObserver = new AskForPhotoNotificationListener(this);
    private DataListener<List<Visitor>> visitorObserver = new VisitorNotificationListener(this);

    /**
     * Same list as getAllNotifications, rebuilt on every call.
     */
    public List<NotificationData> getActivities() {
        return getAllNotifications();
    }

    public List<NotificationData> getUnreadActivities() {
        return getUnreadNotifications();
    }

    /**
     * Same as showSimpleNotification, including its request code 0 and FLAG_CANCEL_CURRENT
     * handling.
     */
    public void showNotification(String text, int id, Intent intent) {
        showSimpleNotification(text, id, intent);
    }

    /**
     * A wait shown under the tag until the one who waits dismisses it
     */
    public void showNotification(String tag, String text) {
        // Unlike the other overloads this posts no status bar entry; the tag and text go to the
        // dialog manager's progress dialog.
        app.getDialogManager().showProgressDialog(tag, text);
    }
}
