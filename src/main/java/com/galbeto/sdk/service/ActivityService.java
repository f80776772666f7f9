/*
 * Fetches the user's winks, views and, when a resource flag allows, ask-for activities, stores
 * them as notifications, then stops itself. onStartCommand acts only on intents carrying the
 * startFromApp extra. Depending on foreground, login and session state, it starts a session at
 * once, waits for a SearchStartedEvent, or runs a version check whose result decides. startSession
 * sends every queued action. Each result handler saves notifications, bumps completedCount and
 * calls onActionCompleted, which stops the service once all queued actions have reported. The
 * registrations with the server manager and the event bus are dropped in onDestroy.
 */
package com.galbeto.sdk.service;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;

import com.galbeto.sdk.BoolRes;
import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.StringIds;
import com.galbeto.sdk.events.SearchStartedEvent;
import com.galbeto.sdk.manager.AskForManager;
import com.galbeto.sdk.manager.ServerManager;
import com.galbeto.sdk.manager.VisitorsManager;
import com.galbeto.sdk.manager.WinkManager;
import com.galbeto.sdk.model.AskForActivity;
import com.galbeto.sdk.model.BaseNotification;
import com.galbeto.sdk.model.Visitor;
import com.galbeto.sdk.model.Wink;
import com.galbeto.sdk.util.AndroidUtils;
import com.galbeto.sdk.util.Logger;

import java.util.ArrayList;
import java.util.List;

import tn.network.core.models.data.ServerResponse;
import tn.network.core.models.data.UserActivitiesData;
import tn.network.core.models.data.profile.Profile;
import tn.network.core.models.data.profile.ProfileActivity;
import tn.phoenix.api.actions.ServerAction;
import tn.phoenix.api.actions.VersionCheckAction;
import tn.phoenix.api.actions.ViewsActivityAction;
import tn.phoenix.api.actions.WinksActivityAction;
import tn.phoenix.api.actions.askfor.AskForActivityAction;

public class ActivityService extends Service {

    private final String tag = "ActivityService";

    /**
     * Actions sent on each session; the list's size is the number of results onActionCompleted
     * waits for.
     */
    protected List<ServerAction> pendingActions = new ArrayList<>();
    protected ServerManager serverActionManager;
    protected DatingApplication application;
    private Handler handler;

    /**
     * Results counted since the last startSession; it is volatile, and the comparison runs in a
     * synchronized method.
     */
    protected volatile int completedCount;

    @Override
    public IBinder onBind(Intent intent) {
        // Not bindable; the service is driven only through start commands.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.info(tag, "Service started");
        application = (DatingApplication) getApplication();
        serverActionManager = application.getServerManager();
        // Actions are queued and their result types registered before any start command can send
        // them. The main-looper handler used by the notification callbacks is created right after.
        queueDefaultActions();

        handler = new Handler(getMainLooper());
    }

    /**
     * When adding new actions to pending requests list, call {@link #queueAction(ServerAction)} method
     */
    protected void queueDefaultActions() {
        queueAction(new WinksActivityAction());
        queueAction(new ViewsActivityAction());
        if (application.getResources().getBoolean(BoolRes.AskForActivityAction_Enabled)) {
            queueAction(new AskForActivityAction());
        }
        // The version check is registered for results but not queued, so its result does not count
        // toward completion.
        serverActionManager.registerServerAction(this, VersionCheckAction.class);
    }

    /**
     * Adds action to {@link #pendingActions} and registers this service for its results.
     */
    protected void queueAction(ServerAction action) {
        pendingActions.add(action);
        // Registering the action's class lets its result reach the matching onServerAction
        // overload here.
        serverActionManager.registerServerAction(this, action.getClass());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        boolean registerForEvents = true;
        // Without the startFromApp extra the command is ignored.
        if (intent != null && intent.getExtras() != null && intent.getExtras().containsKey("startFromApp")) {
            // In the foreground with a live session the actions go out now. With a dead session
            // resumeOrStop runs and the service also waits for a search, and when logged out it
            // only waits. In the background a version check runs first and its result drives the
            // rest.
            if (application.isAppInForeground()) {
                if (serverActionManager.isLoggedIn()) {
                    if (serverActionManager.isSessionAlive()) {
                        startSession();
                        registerForEvents = false;
                    } else {
                        resumeOrStop();
                    }
                }
            } else {
                serverActionManager.checkVersion();
                registerForEvents = false;
            }

            // Unregistering first keeps repeated start commands from leaving a double
            // registration, so onEvent runs once per search.
            if (registerForEvents) {
                application.getEventBus().unregister(this);
                application.getEventBus().register(this);
            }
        }
        // START_NOT_STICKY: if the system kills the service, it does not recreate it unless new
        // start intents arrive.
        return START_NOT_STICKY;
    }

    /**
     * Login is re-checked because this is also reached from the search event and the version
     * check. When logged in, it requests the own profile, resets completedCount, and sends the
     * actions only if a current user is already loaded.
     */
    protected void startSession() {
        if (!serverActionManager.isLoggedIn()) {
            serverActionManager.stopRequests();
            resumeOrStop();
        } else {
            serverActionManager.requestOwnProfile();
            completedCount = 0;
            if (application.getUserManager().hasCurrentUser()) {
                sendPendingActions();
            }
        }
    }

    protected void sendPendingActions() {
        for (ServerAction action : pendingActions) {
            serverActionManager.executeAsync(action);
        }
    }

    /**
     * A live session gets its token refreshed and the service keeps running; otherwise the service
     * stops at once.
     */
    private void resumeOrStop() {
        if (serverActionManager.getSession().isAlive()) {
            serverActionManager.refreshToken();
        } else {
            stopSelfNow();
        }
    }

    /**
     * Stops the service once all pending actions have completed.
     */
    protected synchronized void onActionCompleted() {
        // Example: with the ask-for flag off, two actions are queued, so the second result,
        // successful or not, makes 2 == 2 and stops the service. Before stopping, a logged-in app
        // that is in the background is disconnected.
        if (completedCount == pendingActions.size()) {
            if (serverActionManager.isLoggedIn() && !application.isAppInForeground()) {
                application.disconnect();
            }
            stopSelfNow();
        }
    }

    /**
     * Stops the service.
     */
    protected void stopSelfNow() {
        stopSelf();
    }

    @SuppressWarnings("unused")
    public void onServerAction(ViewsActivityAction action) {
        ServerResponse<UserActivitiesData> result = action.getResponse();
        if (action.isSuccess()) {
            List<Visitor> visitors = new ArrayList<>();
            List<Profile> users = result.getData().getUsers();
            if (users != null && !users.isEmpty()) {
                // Each profile becomes a Visitor notification and also refreshes the stored
                // profile in the user manager.
                for (Profile user : users) {
                    Visitor visitor = new Visitor();
                    fillNotification(visitor, user);
                    visitors.add(visitor);
                    application.getUserManager().updateProfile(user);
                }
                VisitorsManager manager = application.getVisitorsManager();
                // The callback is given the main-looper handler along with the manager.
                manager.saveNotifications(visitors, new NotificationResultCallback<>(manager, handler));
            }
        }

        // Counted whether or not the action succeeded, so a failed fetch still lets the service
        // stop.
        completedCount++;
        onActionCompleted();
    }

    @SuppressWarnings("unused")
    public void onServerAction(WinksActivityAction action) {
        // Same flow as the views handler, producing Wink notifications saved through WinkManager.
        ServerResponse<UserActivitiesData> result = action.getResponse();
        if (action.isSuccess()) {
            List<Wink> winks = new ArrayList<>();
            List<Profile> users = result.getData().getUsers();
            if (users != null && !users.isEmpty()) {
                for (Profile user : users) {
                    Wink wink = new Wink();
                    fillNotification(wink, user);
                    winks.add(wink);
                    application.getUserManager().updateProfile(user);
                }
                WinkManager manager = application.getWinkManager();
                manager.saveNotifications(winks, new NotificationResultCallback<>(manager, handler));
            }
        }
        completedCount++;
        onActionCompleted();
    }

    @SuppressWarnings("unused")
    public void onServerAction(AskForActivityAction action) {
        ServerResponse<UserActivitiesData> result = action.getResponse();
        if (action.isSuccess()) {
            List<AskForActivity> askForActivities = new ArrayList<>();
            List<Profile> users = result.getData().getUsers();
            if (users != null && !users.isEmpty()) {
                AskForManager manager = application.getAskForManager();
                for (Profile user : users) {
                    ProfileActivity activity = user.getActivity();
                    // Profiles with no activity, or with a type the ask-for manager does not
                    // support, are skipped. Nothing is saved when none remain, though the result
                    // still counts below.
                    if (activity != null && manager.isSupported(activity)) {
                        AskForActivity askForActivity = new AskForActivity();
                        fillNotification(askForActivity, user);
                        askForActivity.setActivityType(activity.getActivityType());
                        askForActivities.add(askForActivity);
                    }
                }
                if (!askForActivities.isEmpty()) {
                    manager.saveNotifications(askForActivities, new AskForActivityCallback(this, manager));
                }
            }
        }
        completedCount++;
        onActionCompleted();
    }

    /**
     * Expects a current user and an activity on the profile. The recipient is the current user and
     * the sender is the profile; time and unread flag come from the profile's activity, with the
     * time parsed as an ISO date.
     */
    protected void fillNotification(BaseNotification notification, Profile user) {
        notification.setRecipientId(application.getUserManager().getCurrentUser().getId());
        notification.setSenderId(user.getId());
        String time = user.getActivity().getTime();
        notification.setTime(AndroidUtils.parseIsoDate(application, time));
        notification.setUnread(user.getActivity().isNew());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both registrations are dropped so neither the bus nor the server manager calls into the
        // destroyed service.
        application.getEventBus().unregister(this);
        unregisterFromManager();
    }

    protected void unregisterFromManager() {
        serverActionManager.unregisterAllServerActions(this);
    }

    @SuppressWarnings("unused")
    public void onEvent(SearchStartedEvent action) {
        // Unregisters first so a single search starts only one session.
        application.getEventBus().unregister(this);
        startSession();
    }

    @SuppressWarnings("unused")
    public void onServerAction(VersionCheckAction action) {
        // An unsupported version shows an update prompt and stops. A supported one starts the
        // session if logged in; otherwise it waits for a search and either refreshes the token or
        // stops.
        if (application.getServerManager().isAppVersionSupported(action)) {
            if (application.getServerManager().isLoggedIn()) {
                startSession();
            } else {
                reRegisterEvents();
                resumeOrStop();
            }
        } else {
            showUpdateNotification();
            stopSelfNow();
        }
    }

    private void reRegisterEvents() {
        application.getEventBus().unregister(this);
        application.getEventBus().register(this);
    }

    private void showUpdateNotification() {
        // Prompts only while the app is in the background; the intent opens the application's
        // market URL.
        if (!application.isAppInForeground()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(application.getMarketUrl()));
            application.getLocalNotificationManager().showNotification(getString(StringIds.update_app_motivation), 2003, intent);
        }
    }
}
