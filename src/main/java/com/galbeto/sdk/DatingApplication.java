package com.galbeto.sdk;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.galbeto.sdk.database.DatabaseManager;
import com.galbeto.sdk.errors.ServerErrorHandler;
import com.galbeto.sdk.manager.TrackingManager;
import com.galbeto.sdk.manager.AnalyticsManager;
import com.galbeto.sdk.manager.AnimationManager;
import com.galbeto.sdk.manager.AppPreferences;
import com.galbeto.sdk.manager.AskForManager;
import com.galbeto.sdk.manager.ChatManager;
import com.galbeto.sdk.manager.ExecutorManager;
import com.galbeto.sdk.manager.FacebookManager;
import com.galbeto.sdk.manager.FlirtCastManager;
import com.galbeto.sdk.manager.GooglePlusManager;
import com.galbeto.sdk.manager.LikeOrNotPresenter;
import com.galbeto.sdk.manager.MailManager;
import com.galbeto.sdk.manager.MatchesManager;
import com.galbeto.sdk.manager.NotificationOverlay;
import com.galbeto.sdk.manager.NotificationManager;
import com.galbeto.sdk.manager.PaymentManager;
import com.galbeto.sdk.manager.PhotoUploadManager;
import com.galbeto.sdk.manager.PushMessageManager;
import com.galbeto.sdk.manager.RateTheAppPopupManager;
import com.galbeto.sdk.manager.RegistrationManager;
import com.galbeto.sdk.manager.ResourceManager;
import com.galbeto.sdk.manager.SearchManager;
import com.galbeto.sdk.manager.ServerManager;
import com.galbeto.sdk.manager.SlideMenuManager;
import com.galbeto.sdk.manager.StickersManager;
import com.galbeto.sdk.manager.UserManager;
import com.galbeto.sdk.manager.VideoUploadManager;
import com.galbeto.sdk.manager.VisitorsManager;
import com.galbeto.sdk.manager.WhoLikedMeManager;
import com.galbeto.sdk.manager.WinkManager;
import com.galbeto.sdk.receiver.ADBReceiver;
import com.galbeto.sdk.remarketing.RemarketingManager;
import com.galbeto.sdk.service.ActivityService;
import com.galbeto.sdk.services.ServiceFactory;
import com.galbeto.sdk.settings.ServerSettings;
import com.galbeto.sdk.ui.AdapterFactory;
import com.galbeto.sdk.ui.DialogManager;
import com.galbeto.sdk.ui.FragmentMediator;
import com.galbeto.sdk.ui.ListItemFactory;
import com.galbeto.sdk.util.AppInitializer;

import de.greenrobot.event.EventBus;

public abstract class DatingApplication extends Application {

    private ServerManager serverManager;
    private AppPreferences preferences;
    private UserManager userManager;
    private PaymentManager paymentManager;
    private AnalyticsManager analyticsManager;
    private FragmentMediator fragmentMediator;
    private SlideMenuManager slideMenuManager;
    private LikeOrNotPresenter likeOrNotPresenter;
    private AdapterFactory adapterFactory;
    private ListItemFactory listItemFactory;
    private ServiceFactory serviceFactory;
    private MailManager mailManager;
    private ChatManager chatManager;
    private SearchManager searchManager;
    private MatchesManager matchesManager;
    private NotificationManager notificationManager;
    private ResourceManager resourceManager;
    private DatabaseManager databaseManager;
    private WhoLikedMeManager whoLikedMeManager;
    private WinkManager winkManager;
    private VisitorsManager visitorsManager;
    private AskForManager askForManager;
    private RegistrationManager registrationManager;
    private PhotoUploadManager photoUploadManager;
    private VideoUploadManager videoUploadManager;
    private AnimationManager animationManager;
    private PushMessageManager pushMessageManager;
    private StickersManager stickersManager;
    private FacebookManager facebookManager;
    private FlirtCastManager flirtCastManager;
    private RateTheAppPopupManager reviewManager;
    private ExecutorManager executorManager;

    private int startedActivities;
    private boolean appStarting = true;
    private boolean mainActivityVisible;
    private boolean paymentActivityVisible;
    private TrackingManager installTracker;

    @Override
    public void onCreate() {
        super.onCreate();
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                if (installTracker == null) {
                    installTracker = new TrackingManager(DatingApplication.this);
                    installTracker.onAppLaunch(activity);
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
                startedActivities++;
            }

            @Override
            public void onActivityResumed(Activity activity) {
                appStarting = false;
                getPushMessageManager().flushQueuedMessages();
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                startedActivities--;
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
        getServerManager();
        getResourceManager();
        getUserManager();
        getPaymentManager();
        getMailManager();
        getNotificationManager();
        getPushMessageManager();
        getRegistrationManager();
        new ServerErrorHandler(this).register();
        registerAdbReceiver();
    }

    /**
     * The debug commands sent over adb ({@code adb shell am broadcast -a com.galbeto.sdk.SHOW_SCREEN ...}).
     * ADBReceiver needs the application, so it is registered here; only a sender holding DUMP, as the shell does,
     * reaches it.
     */
    private void registerAdbReceiver() {
        IntentFilter commands = new IntentFilter();
        for (String command : new String[]{"GET_APP_KEY", "GET_BUILD_TIME", "TEST_PAYMENT_MODE", "SHOW_SCREEN", "SHOW_USER",
                "ACTION_BLOCK_INCOMING", "CHANGE_IP_ADDRESS", "FILL_FAKE_DATA", "FORCE_SPLIT"}) {
            commands.addAction("com.galbeto.sdk." + command);
        }
        registerReceiver(new ADBReceiver(this), commands, android.Manifest.permission.DUMP, null);
    }

    protected abstract FragmentMediator createFragmentMediator();

    protected abstract SlideMenuManager createLeftMenuManager();

    protected abstract LikeOrNotPresenter createManager();

    public abstract AppInitializer getDateFormatter();

    protected abstract AdapterFactory createProfileListFactory();

    protected abstract ListItemFactory createListItemFactory();

    protected abstract ServiceFactory createActionProvider();

    public EventBus getEventBus() {
        return EventBus.getDefault();
    }

    public ServerManager getServerManager() {
        if (serverManager == null) {
            serverManager = new ServerManager(this);
        }
        return serverManager;
    }

    public ServerManager getNetworkManager() {
        return getServerManager();
    }

    public ServerManager getSessionManager() {
        return getServerManager();
    }

    public AppPreferences getPreferences() {
        if (preferences == null) {
            preferences = new AppPreferences(this);
        }
        return preferences;
    }

    public AppPreferences getAppPreferences() {
        return getPreferences();
    }

    public AppPreferences getPreferencesManager() {
        return getPreferences();
    }

    public AppPreferences getPreferenceManager() {
        return getPreferences();
    }

    public AppPreferences getUserPreferences() {
        return getPreferences();
    }

    public UserManager getUserManager() {
        if (userManager == null) {
            userManager = UserManager.getInstance(this);
        }
        return userManager;
    }

    public PaymentManager getPaymentManager() {
        if (paymentManager == null) {
            paymentManager = new PaymentManager(this);
        }
        return paymentManager;
    }

    public AnalyticsManager getAnalytics() {
        if (analyticsManager == null) {
            analyticsManager = new AnalyticsManager(this);
        }
        return analyticsManager;
    }

    public AnalyticsManager getTracker() {
        return getAnalytics();
    }

    public AnalyticsManager getAnalyticsManager() {
        return getAnalytics();
    }

    public AnalyticsManager getAnalyticsTracker() {
        return getAnalytics();
    }

    public AnalyticsManager getTrackingManager() {
        return getAnalytics();
    }

    public FragmentMediator getFragmentMediator() {
        if (fragmentMediator == null) {
            fragmentMediator = createFragmentMediator();
        }
        return fragmentMediator;
    }

    public FragmentMediator getMediator() {
        return getFragmentMediator();
    }

    public FragmentMediator getNavigationManager() {
        return getFragmentMediator();
    }

    public FragmentMediator getUiManager() {
        return getFragmentMediator();
    }

    public DialogManager getDialogManager() {
        return DialogManager.getInstance(this);
    }

    public DialogManager getDialogHelper() {
        return getDialogManager();
    }

    public DialogManager getUiHelper() {
        return getDialogManager();
    }

    public SlideMenuManager getSlideMenuManager() {
        if (slideMenuManager == null) {
            slideMenuManager = createLeftMenuManager();
        }
        return slideMenuManager;
    }

    public LikeOrNotPresenter getLikeOrNotPresenter() {
        if (likeOrNotPresenter == null) {
            likeOrNotPresenter = createManager();
            likeOrNotPresenter.register();
        }
        return likeOrNotPresenter;
    }

    public LikeOrNotPresenter getLikeOrNotManager() {
        return getLikeOrNotPresenter();
    }

    public AdapterFactory getAdapterFactory() {
        if (adapterFactory == null) {
            adapterFactory = createProfileListFactory();
        }
        return adapterFactory;
    }

    public ListItemFactory getViewFactory() {
        if (listItemFactory == null) {
            listItemFactory = createListItemFactory();
        }
        return listItemFactory;
    }

    public AppInitializer getTimeFormatter() {
        return getDateFormatter();
    }

    public ServiceFactory getPresenterFactory() {
        if (serviceFactory == null) {
            serviceFactory = createActionProvider();
        }
        return serviceFactory;
    }

    public RemarketingManager getRemarketingManager() {
        return RemarketingManager.getInstance(this);
    }

    public MailManager getMailManager() {
        if (mailManager == null) {
            mailManager = MailManager.getInstance(this);
        }
        return mailManager;
    }

    public ChatManager getChatManager() {
        if (chatManager == null) {
            chatManager = ChatManager.getInstance(this);
        }
        return chatManager;
    }

    public SearchManager getSearchManager() {
        if (searchManager == null) {
            searchManager = new SearchManager(this);
        }
        return searchManager;
    }

    public MatchesManager getMatchesManager() {
        if (matchesManager == null) {
            matchesManager = new MatchesManager(this);
        }
        return matchesManager;
    }

    public NotificationManager getNotificationManager() {
        if (notificationManager == null) {
            notificationManager = new NotificationManager(this);
        }
        return notificationManager;
    }

    public ResourceManager getResourceManager() {
        if (resourceManager == null) {
            resourceManager = new ResourceManager(this);
        }
        return resourceManager;
    }

    public DatabaseManager getDatabaseManager() {
        if (databaseManager == null) {
            databaseManager = new DatabaseManager(this);
        }
        return databaseManager;
    }

    public WhoLikedMeManager getWhoLikedMeManager() {
        if (whoLikedMeManager == null) {
            whoLikedMeManager = new WhoLikedMeManager(this);
        }
        return whoLikedMeManager;
    }

    public WinkManager getWinkManager() {
        if (winkManager == null) {
            winkManager = new WinkManager(this);
        }
        return winkManager;
    }

    public WinkManager getWinksManager() {
        return getWinkManager();
    }

    public VisitorsManager getVisitorsManager() {
        if (visitorsManager == null) {
            visitorsManager = new VisitorsManager(this);
        }
        return visitorsManager;
    }

    public VisitorsManager getVisitorManager() {
        return getVisitorsManager();
    }

    public AskForManager getAskForManager() {
        if (askForManager == null) {
            askForManager = new AskForManager(this);
        }
        return askForManager;
    }

    public AskForManager getAskForPhotoManager() {
        return getAskForManager();
    }

    public RegistrationManager getRegistrationManager() {
        if (registrationManager == null) {
            registrationManager = new RegistrationManager(this);
        }
        return registrationManager;
    }

    public PhotoUploadManager getPhotoUploadManager() {
        if (photoUploadManager == null) {
            photoUploadManager = new PhotoUploadManager(this);
        }
        return photoUploadManager;
    }

    public VideoUploadManager getVideoUploadManager() {
        if (videoUploadManager == null) {
            videoUploadManager = new VideoUploadManager(this);
        }
        return videoUploadManager;
    }

    public AnimationManager getAnimationManager() {
        if (animationManager == null) {
            animationManager = new AnimationManager(this);
        }
        return animationManager;
    }

    public AnimationManager getViewAnimationManager() {
        return getAnimationManager();
    }

    public PushMessageManager getPushMessageManager() {
        if (pushMessageManager == null) {
            pushMessageManager = new PushMessageManager(this);
        }
        return pushMessageManager;
    }

    public StickersManager getStickersManager() {
        if (stickersManager == null) {
            stickersManager = new StickersManager(this);
        }
        return stickersManager;
    }

    public FacebookManager getFacebookManager() {
        if (facebookManager == null) {
            facebookManager = new FacebookManager(this);
        }
        return facebookManager;
    }

    public GooglePlusManager getGooglePlusManager() {
        return GooglePlusManager.getInstance(this);
    }

    public FlirtCastManager getFlirtCastManager() {
        if (flirtCastManager == null) {
            flirtCastManager = new FlirtCastManager(this);
        }
        return flirtCastManager;
    }

    public RateTheAppPopupManager getReviewManager() {
        if (reviewManager == null) {
            reviewManager = new RateTheAppPopupManager(this);
        }
        return reviewManager;
    }

    public UserManager getProfileManager() {
        return getUserManager();
    }

    public UserManager getProfileCache() {
        return getUserManager();
    }

    public UserManager getSplitManager() {
        return getUserManager();
    }

    public UserManager getFavoritesManager() {
        return getUserManager();
    }

    public ServerManager getAuthManager() {
        return getServerManager();
    }

    public ServerManager getAuthorizationManager() {
        return getServerManager();
    }

    public ServerManager getProfileLoader() {
        return getServerManager();
    }

    public ServerManager getRpcManager() {
        return getServerManager();
    }

    public ServerManager getAppLifecycleManager() {
        return getServerManager();
    }

    public ServerManager getReferrerManager() {
        return getServerManager();
    }

    public ServerManager getServerActionBus() {
        return getServerManager();
    }

    public ChatManager getChatRoomsManager() {
        return getChatManager();
    }

    public FragmentMediator getNavigator() {
        return getFragmentMediator();
    }

    public FragmentMediator getProfileNavigator() {
        return getFragmentMediator();
    }

    public FragmentMediator getUiController() {
        return getFragmentMediator();
    }

    public FragmentMediator getActivityProvider() {
        return getFragmentMediator();
    }

    public FragmentMediator getAuthFlowManager() {
        return getFragmentMediator();
    }

    public SlideMenuManager getDrawerController() {
        return getSlideMenuManager();
    }

    public SlideMenuManager getOptionsMenuManager() {
        return getSlideMenuManager();
    }

    public DialogManager getToastManager() {
        return getDialogManager();
    }

    public DialogManager getPaymentController() {
        return getDialogManager();
    }

    public AdapterFactory getChatAdapterFactory() {
        return getAdapterFactory();
    }

    public AdapterFactory getUiFactory() {
        return getAdapterFactory();
    }

    public AdapterFactory getWidgetFactory() {
        return getAdapterFactory();
    }

    public ListItemFactory getAdViewFactory() {
        return getViewFactory();
    }

    public ListItemFactory getUiConfig() {
        return getViewFactory();
    }

    public FacebookManager getSocialManager() {
        return getFacebookManager();
    }

    public FacebookManager getViewDecorator() {
        return getFacebookManager();
    }

    public GooglePlusManager getSocialAuthManager() {
        return getGooglePlusManager();
    }

    public GooglePlusManager getExternalAuthManager() {
        return getGooglePlusManager();
    }

    public GooglePlusManager getViewStyler() {
        return getGooglePlusManager();
    }

    public GooglePlusManager getStyleManager() {
        return getGooglePlusManager();
    }

    public AnimationManager getLoginAnimator() {
        return getAnimationManager();
    }

    public AnimationManager getViewVisibilityManager() {
        return getAnimationManager();
    }

    public AnimationManager getRootViewHelper() {
        return getAnimationManager();
    }

    public NotificationOverlay getInAppNotificationManager() {
        return NotificationOverlay.getInstance(this);
    }

    public RemarketingManager getBannerManager() {
        return getRemarketingManager();
    }

    public RemarketingManager getRemarketingTracker() {
        return getRemarketingManager();
    }

    public WhoLikedMeManager getWhoLikedMeSource() {
        return getWhoLikedMeManager();
    }

    public MatchesManager getMatchesSource() {
        return getMatchesManager();
    }

    public PhotoUploadManager getPhotoManager() {
        return getPhotoUploadManager();
    }

    public PhotoUploadManager getPhotoSender() {
        return getPhotoUploadManager();
    }

    public VideoUploadManager getVideoSender() {
        return getVideoUploadManager();
    }

    public VideoUploadManager getVideoManager() {
        return getVideoUploadManager();
    }

    public AppPreferences getDataStore() {
        return getPreferences();
    }

    public AppPreferences getDataManager() {
        return getPreferences();
    }

    public DatabaseManager getDataLoaders() {
        return getDatabaseManager();
    }

    public DatabaseManager getRepositoryProvider() {
        return getDatabaseManager();
    }

    public MailManager getMailStorage() {
        return getMailManager();
    }

    public ResourceManager getImageManager() {
        return getResourceManager();
    }

    public ResourceManager getStatusIconProvider() {
        return getResourceManager();
    }

    public ResourceManager getOnlineStatusHelper() {
        return getResourceManager();
    }

    public ResourceManager getOnlineStatusResolver() {
        return getResourceManager();
    }

    public ResourceManager getIconProvider() {
        return getResourceManager();
    }

    public ResourceManager getVideoCache() {
        return getResourceManager();
    }

    public LikeOrNotPresenter getInstanceStateManager() {
        return getLikeOrNotPresenter();
    }

    public SearchManager getSearchStateManager() {
        return getSearchManager();
    }

    public SearchManager getSearchParamsManager() {
        return getSearchManager();
    }

    public SearchManager getSearchDataManager() {
        return getSearchManager();
    }

    public PaymentManager getPromoManager() {
        return getPaymentManager();
    }

    public PaymentManager getPaymentLauncher() {
        return getPaymentManager();
    }

    public PaymentManager getActivityResultManager() {
        return getPaymentManager();
    }

    public ServiceFactory getChatRoomModule() {
        return getPresenterFactory();
    }

    public ServiceFactory getLoginManager() {
        return getPresenterFactory();
    }

    public AskForManager getAskForActivityManager() {
        return getAskForManager();
    }

    public AskForManager getPhotoRequestHelper() {
        return getAskForManager();
    }

    public NotificationManager getNotificationsManager() {
        return getNotificationManager();
    }

    public NotificationManager getActivityManager() {
        return getNotificationManager();
    }

    public NotificationManager getActivitiesManager() {
        return getNotificationManager();
    }

    public NotificationManager getLocalNotificationManager() {
        return getNotificationManager();
    }

    public PushMessageManager getPushManager() {
        return getPushMessageManager();
    }

    public PushMessageManager getPushConfig() {
        return getPushMessageManager();
    }

    public ServerSettings getSettings() {
        return ServerSettings.getInstance(this);
    }

    public ServerSettings getAppConfig() {
        return ServerSettings.getInstance(this);
    }

    public ServerSettings getConfigManager() {
        return ServerSettings.getInstance(this);
    }

    public ServerSettings getRemoteConfig() {
        return ServerSettings.getInstance(this);
    }

    public ServerSettings getRemoteConfigManager() {
        return ServerSettings.getInstance(this);
    }

    public ExecutorManager getExecutorManager() {
        if (executorManager == null) {
            executorManager = new ExecutorManager();
        }
        return executorManager;
    }

    public AlarmManager getAlarmManager() {
        return (AlarmManager) getSystemService(Context.ALARM_SERVICE);
    }

    public boolean isAppInForeground() {
        return startedActivities > 0;
    }

    public boolean isInForeground() {
        return isAppInForeground();
    }

    public boolean isForeground() {
        return isAppInForeground();
    }

    public boolean isAppStarting() {
        return appStarting;
    }

    public boolean isAppVisible() {
        return mainActivityVisible || paymentActivityVisible;
    }

    public void setMainActivityVisible(boolean visible) {
        mainActivityVisible = visible;
    }

    public void setPaymentActivityVisible(boolean visible) {
        paymentActivityVisible = visible;
    }

    public void onNotificationReceived() {
        getServerManager().requestOwnProfile();
    }

    public void onBootCompleted() {
        startService(new Intent(this, ActivityService.class));
    }

    public void performPendingAction() {
        getPresenterFactory().createActionRegistry().execute();
    }

    public void disconnect() {
        getServerManager().disconnect();
    }

    public String getMarketUrl() {
        return "market://details?id=" + getPackageName();
    }
}
