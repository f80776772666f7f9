/*
 * Hosts the main drawer-based screen. onCreate sets the orientation, toolbar, managers and drawer,
 * then either restores the content fragment by the tag saved in onSaveInstanceState or shows the
 * first screen: the auth screen or the startup checks. Intents carrying push or notification
 * extras become a single pending Runnable, which runs only while the activity is resumed and the
 * server session is ready, so onResume retries it. Between onStart and onStop the activity is
 * registered on the event bus, and its onEvent handlers route events to the fragment mediator,
 * drawer, toolbar or a user refresh. A Google API client connected over the same span reads the
 * last known location and sends it to the server when preferences ask for a location update and
 * permission is granted.
 */
package com.galbeto.sdk.ui.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat.OnRequestPermissionsResultCallback;
import android.support.v4.app.FragmentManager.OnBackStackChangedListener;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.galbeto.sdk.BoolRes;
import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.DrawableResources;
import com.galbeto.sdk.LayoutResources;
import com.galbeto.sdk.StringIds;
import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.queue.QueueRunner;
import com.galbeto.sdk.events.BannerEvent;
import com.galbeto.sdk.events.ChatSyncEvent;
import com.galbeto.sdk.events.CounterEvent;
import com.galbeto.sdk.events.DrawerStateEvent;
import com.galbeto.sdk.events.EventBusHolder;
import com.galbeto.sdk.events.FavoriteEvent;
import com.galbeto.sdk.events.FilterChangedEvent;
import com.galbeto.sdk.events.LogoutEvent;
import com.galbeto.sdk.events.MapEvent;
import com.galbeto.sdk.events.NotificationOpenedEvent;
import com.galbeto.sdk.events.NotificationReceivedEvent;
import com.galbeto.sdk.events.PaymentFailedEvent;
import com.galbeto.sdk.events.PermissionResultEvent;
import com.galbeto.sdk.events.ProfileLoadedEvent;
import com.galbeto.sdk.events.PushEvent;
import com.galbeto.sdk.events.ReportEvent;
import com.galbeto.sdk.events.ScrollEvent;
import com.galbeto.sdk.events.SearchStartedEvent;
import com.galbeto.sdk.events.SettingsChangedEvent;
import com.galbeto.sdk.events.BooleanStateEvent;
import com.galbeto.sdk.events.misc.ChatEvents;
import com.galbeto.sdk.events.misc.MailEvents;
import com.galbeto.sdk.events.misc.PaymentEvents;
import com.galbeto.sdk.events.misc.ProfileEvents;
import com.galbeto.sdk.manager.AnalyticsManager;
import com.galbeto.sdk.manager.AnimationManager;
import com.galbeto.sdk.manager.PaymentManager;
import com.galbeto.sdk.manager.PushMessageManager;
import com.galbeto.sdk.manager.ServerManager;
import com.galbeto.sdk.manager.AppPreferences;
import com.galbeto.sdk.manager.SlideMenuManager;
import com.galbeto.sdk.ui.FragmentListener;
import com.galbeto.sdk.ui.FragmentMediator;
import com.galbeto.sdk.ui.animation.ActionBarItem;
import com.galbeto.sdk.ui.dialog.DefaultDialogListener;
import com.galbeto.sdk.ui.dialog.ReviewDialog;
import com.galbeto.sdk.ui.fragment.BaseDrawerFragment;
import com.galbeto.sdk.ui.widget.UserRoundedPhoto;
import com.galbeto.sdk.util.ActivityUtils;
import com.galbeto.sdk.util.AndroidUtils;
import com.galbeto.sdk.util.ScreenUtils;
import com.galbeto.sdk.util.ViewUtils;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;

import java.util.Arrays;
import java.util.List;

import tn.network.core.models.data.SplitType;

public class MainActivity
    extends BaseActivity
    implements OnRequestPermissionsResultCallback, GoogleApiClient.ConnectionCallbacks,
    GoogleApiClient.OnConnectionFailedListener {
  static {
    // Runs once when the class loads, before any instance exists, so compat views in this activity
    // can inflate vector drawables from resources.
    AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
  }

  String TAG = MainActivity.class.getSimpleName();

  protected QueueRunner queueRunner;
  protected FragmentMediator mediator;
  protected AppPreferences preferences;
  protected SlideMenuManager slideMenuManager;
  protected ServerManager serverManager;
  protected AnalyticsManager analyticsManager;
  protected AnimationManager animationManager;
  protected UserRoundedPhoto userPhoto;
  protected DrawerLayout drawerLayout;
  /**
   * The content fragment now shown, set by setCurrentFragment or found again by its saved tag. It
   * is null until then, which is why several methods check it first.
   */
  BaseDrawerFragment currentFragment;
  /**
   * Key under which onSaveInstanceState stores the current fragment's tag and under which onCreate
   * reads it back.
   */
  private final String currentFragmentTagKey = "current_content_fragment_tag";
  private final int toolbarAnimationDuration = 500;
  private PaymentManager paymentManager;
  // Action deferred until the activity is resumed and the session is ready
  private Runnable pendingAction;
  private Toolbar toolbar;
  // Device models whose content container is switched to a software layer
  private List<String> softwareLayerModels =
      Arrays.asList(new String[] { "GT-I9300", "Samsung Galaxy S3" });
  private GoogleApiClient googleApiClient;
  private Location lastLocation;
  /**
   * The toolbar acting as support action bar: either the layout's own toolbar or an edge-to-edge
   * fragment's toolbar. It can be null when such a fragment returns none.
   */
  protected Toolbar actionBarToolbar;

  @Override
  protected void onCreate (Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Phones are always locked to portrait. Tablets are locked only for users in the NEW_BN_SPLIT
    // group.
    if (!ScreenUtils.isTablet(this)
        || application.getUserManager().hasSplit(SplitType.NEW_BN_SPLIT)) {
      setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }
    // The toolbar and cached managers must exist before setupNavigationMenu, which uses both
    // toolbar and slideMenuManager.
    initToolbar();
    initManagers();
    mediator = application.getFragmentMediator();
    queueRunner = application.getPresenterFactory().createActionRegistry();
    // On recreation the fragment manager brings back its fragments, so the current one is looked
    // up by tag rather than shown again. If the key is absent, currentFragment stays null.
    if (savedInstanceState != null) {
      if (savedInstanceState.containsKey(currentFragmentTagKey)) {
        String fragmentTag = savedInstanceState.getString(currentFragmentTagKey);
        currentFragment =
            (BaseDrawerFragment) getSupportFragmentManager().findFragmentByTag(
                fragmentTag);
      }
    } else if (currentFragment == null) {
      showInitialContent();
    }
    setupDrawer();
    // The menu is wired only for a logged-in user. Otherwise setupDrawer leaves the drawer locked
    // closed until a PushEvent unlocks it.
    if (application.getServerManager().isLoggedIn()) {
      setupNavigationMenu();
    }
    // Stops at the first listed name that Build.MODEL contains. For example, a model string
    // containing "GT-I9300" switches the content container to software rendering.
    for (String layerFixModel : softwareLayerModels) {
      if (Build.MODEL.contains(layerFixModel)) {
        findViewById(ViewIds.content_container).setLayerType(
            View.LAYER_TYPE_SOFTWARE,
            null);
        break;
      }
    }
    application.getPaymentManager().attachActivity(this);
    // Extras are handled only on a fresh start, so a recreated activity does not replay the same
    // push or notification action.
    if (savedInstanceState == null) {
      handleIntent(getIntent());
    }
    // The client is built once and reused; onStart connects it, onStop disconnects it, and a
    // successful connection arrives in onConnected.
    if (googleApiClient == null) {
      googleApiClient =
          new GoogleApiClient.Builder(this)
              .addConnectionCallbacks((GoogleApiClient.ConnectionCallbacks) this)
              .addOnConnectionFailedListener(
                  (GoogleApiClient.OnConnectionFailedListener) this)
              .addApi(LocationServices.API)
              .build();
    }
  }

  /**
   * True when the launching intent carries either the local "notification_action" key or the push
   * manager's action key. This lets a notification open content even when no user is logged in.
   */
  protected boolean hasNotificationExtra () {
    Intent intent = getIntent();
    PushMessageManager manager = application.getPushMessageManager();
    return intent != null &&
        intent.getExtras() != null &&
        (intent.getExtras().containsKey("notification_action")
            || intent.getExtras().containsKey(manager.getActionKey()));
  }

  protected void showInitialContent () {
    // A logged-out start with no notification extras goes to the auth screen. All other starts run
    // the startup checks.
    if (application.getServerManager().isLoggedIn() || hasNotificationExtra()) {
      handleStartupChecks();
    } else {
      mediator.showAuthScreen();
    }
  }

  public void handleStartupChecks () {
    // Avatar capture is shown only when all four hold: the feature flag, camera hardware, the
    // pending flag in preferences, and camera permission. Otherwise the queued startup actions
    // run.
    if (getResources().getBoolean(BoolRes.capture_avatar_after_registration_enabled)
        && AndroidUtils.isCameraAvailable(this)
        && application.getPreferences().isCaptureAvatarPending()
        && ActivityUtils.isCameraPermissionGranted(this)) {
      mediator.showCaptureAvatar();
    } else {
      queueRunner.execute();
      // The flag is cleared before the dialog is shown, so the reactivation message appears once.
      if (application.getPreferences().isAccountReactivated()) {
        application.getPreferences().setAccountReactivated(false);
        String deactivateMessage =
            String.format(getString(StringIds.deactivate_account_happy),
                getString(StringIds.app_name));
        application.getDialogManager().showDialogWithListener((String) null,
            (DefaultDialogListener) null, deactivateMessage);
      }
    }
    // This check runs in both branches. The permission result comes back through
    // onRequestPermissionsResult.
    if (application.getPreferences().isLocationUpdateRequired()
        && !ActivityUtils.isLocationPermissionGranted(this)) {
      ActivityUtils.requestLocationPermission(this);
    }
  }

  /**
   * Caches managers from the application. This must run before setupNavigationMenu uses
   * slideMenuManager and before onResume uses paymentManager.
   */
  protected void initManagers () {
    preferences = application.getPreferences();
    slideMenuManager = application.getSlideMenuManager();
    serverManager = application.getServerManager();
    analyticsManager = application.getAnalyticsManager();
    animationManager = application.getAnimationManager();
    paymentManager = application.getPaymentManager();
  }

  @Override
  protected int getLayoutId () {
    return LayoutResources.activity_main;
  }

  @Override
  protected void onRestoreInstanceState (Bundle savedInstanceState) {
    super.onRestoreInstanceState(savedInstanceState);
    // Any open slide menu is closed, so a restored activity always comes back with the menu shut;
    // the bundle itself is not read here.
    restoreManagerState(savedInstanceState);
    application.getInstanceStateManager().restoreState(savedInstanceState);
  }

  protected void restoreManagerState (Bundle bundle) {
    if (slideMenuManager.isMenuOpen()) {
      slideMenuManager.closeDrawer();
    }
  }

  protected void initToolbar () {
    // The layout's toolbar becomes the default action bar and the target of AnimationManager's
    // toolbar animations.
    toolbar = (Toolbar) findViewById(ViewIds.toolbar);
    setSupportActionBar(toolbar);
    application.getAnimationManager().setToolbar(toolbar);
    actionBarToolbar = toolbar;
  }

  /**
   * The menu is rewired only while resumed, re-fetching the slide menu manager first. The left
   * drawer is unlocked in every case.
   */
  public void onEvent (PushEvent event) {
    if (isActivityResumed()) {
      slideMenuManager = application.getSlideMenuManager();
      setupNavigationMenu();
      slideMenuManager.onFragmentChanged(getCurrentFragment());
    }
    if (drawerLayout != null) {
      drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED,
          Gravity.LEFT);
    }
  }

  /**
   * Locks the left drawer closed so it cannot be opened by a swipe.
   */
  public void onEvent (ChatSyncEvent event) {
    if (drawerLayout != null) {
      drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED,
          Gravity.LEFT);
    }
  }

  /**
   * A push action is run at once if possible; otherwise it waits in pendingAction for onResume.
   * setIntent(null) drops the consumed intent so later resumes and hasNotificationExtra do not act
   * on it again. The notification key is checked afterwards in either case.
   */
  public void handleIntent (Intent intent) {
    PushMessageManager manager = application.getPushMessageManager();
    if (intent != null
        && intent.getExtras() != null
        && intent.getExtras().containsKey(manager.getActionKey())) {
      pendingAction = new PendingPushAction(this, intent, manager);
      runPendingAction();
      setIntent(null);
    }
    handleNotificationIntent(intent);
  }

  /**
   * Same flow for the "notification_action" extra. Because only one pending action is kept, this
   * replaces a push action that could not run yet.
   */
  public void handleNotificationIntent (Intent intent) {
    if (intent != null
        && intent.getExtras() != null
        && intent.getExtras().containsKey("notification_action")) {
      pendingAction = new NotificationActionRunnable(this, intent);
      runPendingAction();
      setIntent(null);
    }
  }

  @Override
  protected void onResume () {
    super.onResume();
    application.setMainActivityVisible(true);
    // The mediator is pointed at this instance on every resume, which also covers a recreated
    // activity.
    mediator.setActivity(this);
    if (currentFragment != null && slideMenuManager != null) {
      slideMenuManager.onFragmentChanged(currentFragment);
    }
    application.getPushMessageManager().clearNotifications();
    Intent intent = getIntent();
    // Picks up a notification intent that arrived before the activity was resumed. The
    // setIntent(null) inside keeps it from repeating on every resume.
    if (intent != null) {
      handleNotificationIntent(intent);
    }
    // Retries an action deferred from onCreate or onNewIntent because the activity was not resumed
    // or the session was not ready.
    runPendingAction();
    application.getEventBus().post(new ProfileLoadedEvent());
    application.getSessionManager().onActivityResumed();
    paymentManager.onResume();
  }

  /**
   * Each action runs at most once, since it is cleared after running. If the session is not ready,
   * it waits for the next resume or incoming intent.
   */
  private void runPendingAction () {
    if (isActivityResumed()
        && pendingAction != null
        && application.getServerManager().isSessionReady()) {
      pendingAction.run();
      pendingAction = null;
    }
  }

  @Override
  public void
      onRequestPermissionsResult (int requestCode, @NonNull String[] permissions,
          @NonNull int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // Forwards the result to ActivityUtils after the base class has handled it.
    ActivityUtils.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
  }

  @Override
  protected void onSaveInstanceState (Bundle outState) {
    // Only the tag is saved; the fragment itself is brought back by the fragment manager and found
    // again in onCreate.
    if (currentFragment != null) {
      outState.putString(currentFragmentTagKey, currentFragment.getTag());
    }
    application.getInstanceStateManager().saveState(outState);
    super.onSaveInstanceState(outState);
  }

  /**
   * Field initializers run before onCreate's body, so this listener exists when
   * setupNavigationMenu attaches it through the overridable getMenuClickListener.
   */
  protected View.OnClickListener menuClickListener = new MenuButtonListener(this);

  protected View.OnClickListener getMenuClickListener () {
    return menuClickListener;
  }

  /**
   * Fades whichever toolbar is the action bar to fully opaque or fully transparent over 500 ms.
   * ToolbarAnimationListener is told the target state.
   */
  protected void animateToolbar (boolean visible) {
    final float alpha = visible ? 1f : 0f;
    actionBarToolbar.animate()
        .setDuration(500)
        .alpha(alpha)
        .setListener(new ToolbarAnimationListener(this, visible))
        .start();
  }

  public void setupDrawer () {
    drawerLayout = (DrawerLayout) findViewById(ViewIds.activity_main_root);
    drawerLayout.setDrawerShadow(DrawableResources.main_menu_shadow, Gravity.START);
    // A logged-out user cannot swipe the left drawer open.
    if (!application.getServerManager().isLoggedIn()) {
      drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED,
          Gravity.LEFT);
    }
    // The toggle receives the mediator's drawer listener plus the open and close description
    // strings.
    drawerLayout.setDrawerListener(new MainDrawerToggle(this,
        application.getFragmentMediator().getDrawerToggleListener(),
        drawerLayout,
        StringIds.drawer_open,
        StringIds.drawer_close));
    drawerLayout.setFocusableInTouchMode(false);
  }

  protected void handleBackAction (View view) {
    refreshActionBar();
    application.getEventBus().post(new DrawerStateEvent(drawerLayout, view));
  }

  /**
   * Drawer visibility at click time picks the follow-up action. view.post queues it to run after
   * the current event has been handled, and the DrawerStateEvent is posted right away.
   */
  protected void onDrawerToggleClicked (final View view) {
    setTitleToAppName();
    supportInvalidateOptionsMenu();
    if (drawerLayout.isDrawerVisible(Gravity.LEFT)) {
      view.post(new DrawerOpenedAction(this));
    } else {
      view.post(new DrawerClosedAction(this));
    }
    application.getEventBus().post(new DrawerStateEvent(drawerLayout, view));
  }

  protected void setTitleToAppName () {
    setActionBarTitle(getString(StringIds.app_name));
  }

  protected void refreshActionBar () {
    // The fragment's own animated title is restored only when a fragment is shown. The options
    // menu is rebuilt either way.
    if (currentFragment != null) {
      clearAnimatedTitle();
    }
    supportInvalidateOptionsMenu();
  }

  /**
   * Ignored when no content fragment is shown; otherwise the title is queued as an animated
   * action-bar item.
   */
  public void setActionBarTitle (String title) {
    if (currentFragment != null) {
      ActionBarItem item = new ActionBarItem(title);
      animationManager.addActionBarItem(item);
    }
  }

  protected void clearAnimatedTitle () {
    ActionBarItem item = null;
    // A detached fragment or a null helper queues nothing.
    if (currentFragment != null && currentFragment.isAdded()) {
      item = currentFragment.createAnimationHelper();
    }
    if (item != null) {
      animationManager.addActionBarItem(item);
    }
  }

  /**
   * Needs drawerLayout and toolbar to be set, which is why onCreate calls it after setupDrawer.
   */
  protected void setupNavigationMenu () {
    slideMenuManager.setDrawerLayout(drawerLayout);
    toolbar.findViewById(ViewIds.menu_button).setOnClickListener(getMenuClickListener());
    if (getCurrentFragment() != null) {
      slideMenuManager.onFragmentChanged(getCurrentFragment());
    }
  }

  public void onEvent (PaymentFailedEvent event) {
    if (userPhoto != null) {
      userPhoto.setProfile(application.getUserManager().getCurrentUser());
    }
  }

  @Override
  protected void onNewIntent (Intent intent) {
    super.onNewIntent(intent);
    // Intents arriving while logged out are dropped. A logged-in user is refreshed before the
    // intent is handled.
    if (application.getServerManager().isLoggedIn()) {
      application.getServerManager().refreshCurrentUser();
      handleIntent(intent);
    }
  }

  @Override
  protected void onStart () {
    googleApiClient.connect();
    // registerBus is empty here, so this calls the base version directly. The activity is then
    // unregistered and registered again as sticky, so it also receives stored sticky events.
    super.registerBus();
    application.getEventBus().unregister(this);
    application.getEventBus().registerSticky(this);
    mediator.addListener(fragmentListener);
    getSupportFragmentManager().addOnBackStackChangedListener(backStackListener);
    super.onStart();
    application.getSocialManager().onStart();
    application.getExternalAuthManager().onStart();
    if (application.getReviewManager().hasRated()) {
      application.getReviewManager().showReviewDialog(ReviewDialog.FromType.AFTER_PAYMENT);
    }
    application.getInAppNotificationManager().attach(this);
  }

  @Override
  protected void onActivityResult (int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    application.getSocialManager().onActivityResult(requestCode, resultCode, data);
    application.getExternalAuthManager().onActivityResult(requestCode, resultCode, data);
    paymentManager.onActivityResult(requestCode, resultCode, data);
  }

  @Override
  protected void onStop () {
    // Undoes onStart's connections and registrations and marks the main screen as not visible.
    googleApiClient.disconnect();
    application.getServerManager().unregister(this);
    application.getEventBus().unregister(this);
    mediator.removeListener(fragmentListener);
    getSupportFragmentManager().removeOnBackStackChangedListener(backStackListener);
    application.setMainActivityVisible(false);
    ((DatingApplication) getApplication()).getInAppNotificationManager().hideAll();
    super.onStop();
    application.getSocialManager().onStop();
    application.getExternalAuthManager().onStop();
    application.getInAppNotificationManager().detach();
  }

  public FragmentMediator getMediator () {
    return mediator;
  }

  /**
   * Edge-to-edge fragments supply their own toolbar, and the activity's toolbar is made INVISIBLE,
   * which keeps its space. On API 21+ the toolbar grows by the status-bar height, with that height
   * as top padding. For example, a 24 px status bar and a 56 px action bar give an 80 px toolbar
   * with content starting 24 px down. Listeners are notified last.
   */
  public void setCurrentFragment (BaseDrawerFragment fragment) {
    this.currentFragment = fragment;
    if (fragment.isEdgeToEdge()) {
      actionBarToolbar = fragment.getToolbar();
      toolbar.setVisibility(View.INVISIBLE);
    } else {
      actionBarToolbar = toolbar;
      toolbar.setVisibility(View.VISIBLE);
    }
    if (actionBarToolbar != null) {
      setSupportActionBar(actionBarToolbar);
      if (Build.VERSION.SDK_INT >= 21) {
        int topInset =
            ViewUtils.getStatusBarHeight(this);
        actionBarToolbar.getLayoutParams().height =
            topInset + ViewUtils.getActionBarHeight(this);
        actionBarToolbar.setPadding(0, topInset, 0, 0);
      }
    }
    mediator.notifyListeners(fragment);
  }

  /**
   * Same toolbar switch as setCurrentFragment, but it neither changes currentFragment nor notifies
   * mediator listeners.
   */
  public void updateToolbarFor (BaseDrawerFragment fragment) {
    if (fragment.isEdgeToEdge()) {
      actionBarToolbar = fragment.getToolbar();
      toolbar.setVisibility(View.INVISIBLE);
    } else {
      actionBarToolbar = toolbar;
      toolbar.setVisibility(View.VISIBLE);
    }
    if (actionBarToolbar != null) {
      setSupportActionBar(actionBarToolbar);
      if (Build.VERSION.SDK_INT >= 21) {
        int topInset =
            ViewUtils.getStatusBarHeight(this);
        actionBarToolbar.getLayoutParams().height =
            topInset + ViewUtils.getActionBarHeight(this);
        actionBarToolbar.setPadding(0, topInset, 0, 0);
      }
    }
  }

  public BaseDrawerFragment getCurrentFragment () {
    return currentFragment;
  }

  public void onEventMainThread (NotificationReceivedEvent event) {
    application.onNotificationReceived();
    ((DatingApplication) getApplication()).getInAppNotificationManager()
        .show(event.getNotification());
  }

  /**
   * Closes every drawer. NotificationOpenedEvent posts this event after routing the notification.
   */
  public void onEvent (EventBusHolder event) {
    drawerLayout.closeDrawers();
  }

  public void onEvent (SettingsChangedEvent event) {
    application.getServerManager().refreshCurrentUser();
  }

  public void onEvent (ReportEvent event) {
    application.getServerManager().refreshCurrentUser();
  }

  public void onEvent (NotificationOpenedEvent event) {
    // Routes the notification through the mediator, then posts EventBusHolder so the handler above
    // closes the drawers.
    mediator.handleNotification(event.getNotification(), true);
    application.getEventBus().post(new EventBusHolder());
  }

  public void onEvent (MailEvents event) {
    mediator.handleMailEvent();
  }

  public void onEvent (ProfileEvents event) {
    mediator.showMailList();
  }

  public void onEvent (ChatEvents event) {
    mediator.showActivities();
  }

  public void onEvent (PaymentEvents event) {
    mediator.handlePaymentEvent();
  }

  /**
   * Refreshes the user, then shows a banner message.
   */
  public void onEvent (ScrollEvent event) {
    application.getServerManager().refreshCurrentUser();
    getBanner().showDialogWithListener((String) null,
        (DefaultDialogListener) null,
        application.getString(StringIds.facebook_upload_success));
  }

  public void onEvent (FavoriteEvent event) {
    getBanner().showDialogWithListener((String) null,
        (DefaultDialogListener) null,
        application.getString(StringIds.facebook_upload_success));
  }

  public void onEvent (LogoutEvent event) {
    refreshActionBar();
  }

  private void onEvent (FilterChangedEvent event) {
    refreshActionBar();
  }

  public void onEvent (BooleanStateEvent event) {
    animateToolbar(event.getState());
  }

  private void onEvent (BannerEvent event) {
    drawerLayout.closeDrawer(Gravity.RIGHT);
  }

  @Override
  public void onBackPressed () {
    // An open menu is closed first. After that the fragment may consume back, and default back
    // runs only when there is no fragment, or the fragment did not handle it and is still
    // attached.
    if (hasPendingNavigation()) {
      slideMenuManager.closeDrawer();
    } else if (currentFragment == null
        || (!currentFragment.handleBackPress() && currentFragment.isAdded())) {
      super.onBackPressed();
    }
  }

  protected boolean hasPendingNavigation () {
    return slideMenuManager.isMenuOpen();
  }

  public Toolbar getToolbar () {
    return actionBarToolbar;
  }

  public void onEvent (MapEvent event) {
    if (application.getReviewManager().hasRated()) {
      application.getReviewManager().showReviewDialog(ReviewDialog.FromType.AFTER_PAYMENT);
    }
  }

  public void showStartScreen () {
    handleStartupChecks();
  }

  /**
   * getLastLocation can return null when there is no fix. In that case the update flag stays set,
   * and the next onConnected tries again.
   */
  private void requestLastLocation () {
    lastLocation = LocationServices.FusedLocationApi.getLastLocation(googleApiClient);
    if (lastLocation != null) {
      serverManager.updateLocation(lastLocation.getLatitude(), lastLocation.getLongitude());
      application.getPreferences().setLocationUpdateRequired(false);
    }
  }

  // Request code 136 is the location permission request
  public void onEvent (PermissionResultEvent event) {
    boolean isRequested =
        event.getRequestCode() == 136;
    // An empty result array counts as not granted.
    boolean isGranted =
        event.getGrantResults().length > 0
            && event.getGrantResults()[0] == PackageManager.PERMISSION_GRANTED;
    if (isRequested && isGranted) {
      requestLastLocation();
    }
  }

  /**
   * Both listeners are added in onStart and removed in onStop.
   */
  private OnBackStackChangedListener backStackListener = new BackStackListener(this);
  private FragmentListener fragmentListener = new MediatorFragmentListener(this);

  // Detaches background callbacks and removes child views recursively
  private void releaseViewTree (View view) {
    if (view != null) {
      if (view.getBackground() != null) {
        view.getBackground().setCallback(null);
      }
      // AdapterView is skipped because it throws on removeAllViews. Children are released before
      // their parent clears them.
      if (view instanceof ViewGroup && !(view instanceof AdapterView)) {
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i += 1) {
          releaseViewTree(((ViewGroup) view).getChildAt(i));
        }
        ((ViewGroup) view).removeAllViews();
      }
    }
  }

  @Override
  protected void onDestroy () {
    super.onDestroy();
    // Releases the whole layout tree and detaches the payment manager that onCreate attached.
    releaseViewTree(findViewById(ViewIds.activity_main_root));
    application.getPaymentManager().detachActivity(this);
  }

  /**
   * Both overrides are empty, so calls through these methods do nothing; onStart and onStop manage
   * the bus directly.
   */
  @Override
  protected void unregisterBus () {

  }

  @Override
  protected void registerBus () {

  }

  @Override
  public void onConnected (@Nullable Bundle bundle) {
    // Runs when the client connects. The location is read only when an update is still required
    // and permission is already granted.
    if (application.getPreferences().isLocationUpdateRequired()
        && ActivityUtils.isLocationPermissionGranted(this)) {
      requestLastLocation();
    }
  }

  @Override
  public void onConnectionSuspended (int cause) {

  }

  @Override
  public void onConnectionFailed (@NonNull ConnectionResult connectionResult) {

  }
}
