/*
 * Base class for screens: it sets the subclass layout, initializes the app, and starts attribution
 * tracking with a key from string resources. It then points the app-wide dialog manager and
 * fragment mediator at this activity. Activity results and resume/pause go to the upload managers,
 * and the activity stays on the event bus while visible. Bus events show or dismiss a blocking
 * dialog under the key "connection_lost", or show a maintenance dialog.
 */
package com.galbeto.sdk.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.StringIds;
import com.galbeto.sdk.events.BusEventChangeProgressVisibility;
import com.galbeto.sdk.events.ConnectionEvent;
import com.galbeto.sdk.events.SearchEvent;
import com.galbeto.sdk.manager.AppPreferences;
import com.galbeto.sdk.ui.DialogManager;
import com.galbeto.sdk.util.AndroidUtils;
import com.galbeto.sdk.util.AppInitializer;

public abstract class BaseActivity extends AppCompatActivity {

    protected DatingApplication application;
    protected AppPreferences userSession;

    private final String tag = "BaseActivity";
    private DialogManager banner;

    /**
     * Read by isActivityResumed; it starts true, so it reads true before the first onResume.
     */
    private boolean resumed = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getLayoutId runs inside super.onCreate of the subclass, so it must not depend on state
        // the subclass sets after that call.
        setContentView(getLayoutId());

        AndroidUtils.checkMainActivity(this);
        AndroidUtils.doNothing(this);

        AppInitializer.init(getApplicationContext());

        // The application class must be DatingApplication, or this cast throws ClassCastException.
        application = (DatingApplication) getApplication();
        com.appsflyer.AppsFlyerLib.getInstance().startTracking(application, application.getString(StringIds.appsflyer_key));

        // Dialog manager and fragment mediator are shared by the app; onStart repeats this so they
        // follow whichever activity became visible last.
        banner = application.getDialogManager();
        banner.setActivity(this);

        application.getFragmentMediator().setActivity(this);

        userSession = application.getAppPreferences();

        application.getAppLifecycleManager().onActivityCreated();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed to all three managers whatever the requestCode.
        application.getActivityResultManager().onActivityResult(requestCode, resultCode, data);
        application.getPhotoUploadManager().onActivityResult(requestCode, resultCode, data);
        application.getVideoUploadManager().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();

        resumed = true;
        registerBus();
        application.getPhotoUploadManager().onResume();
        application.getVideoUploadManager().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();

        resumed = false;
        unregisterBus();
        application.getPhotoUploadManager().onPause();
        application.getVideoUploadManager().onPause();
    }

    protected void unregisterBus() {
        application.getEventBus().unregister(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        unregisterBus();
    }

    protected void registerBus() {
        // Unregistering first means a call while already registered, as after onStart, still
        // leaves one registration.
        application.getEventBus().unregister(this);
        application.getEventBus().register(this);
    }

    @Override
    protected void onStart() {
        // Registering here, before onResume, lets the activity receive events from onStart on;
        // onPause removes it until the next onResume.
        if (!application.getEventBus().isRegistered(this)) application.getEventBus().register(this);
        super.onStart();

        application.getFragmentMediator().setActivity(this);

        banner.setActivity(this);
        application.getSessionManager().onActivityStarted();
    }

    @SuppressWarnings("unused")
    public void onEvent(SearchEvent event) {

        // Showing and dismissing use the same "connection_lost" key, so a later connected check
        // clears the dialog shown here.
        if (application.getSessionManager().isConnected()) {
            getBanner().dismissProgress("connection_lost");
            application.getSessionManager().onConnectionRestored();
        } else {
            getBanner().showBlockingDialog("connection_lost", getString(StringIds.notification_network_connection_lost));
        }
    }

    public DialogManager getBanner() {
        return banner;
    }

    @SuppressWarnings("unused")
    public void onEvent(ConnectionEvent event) {
        // Any ConnectionEvent shows the maintenance dialog; the event's contents are not read.
        banner.showMaintenanceDialog();
    }

    // Subscriptions bought in Google Play are cancelled on its subscriptions page
    public void showCancelSubscription() {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/account/subscriptions")));
    }

    public boolean isActivityResumed() {
        return resumed;
    }

    protected abstract int getLayoutId();
}
