/*
 * Handles install attribution and first-launch analytics. onAppLaunch, while the install is
 * untracked and referrerHandled is false, reports an AdWords install, starts the advertising-id
 * task, broadcasts the referrer bundled in the "referrer" asset to the app's own package, and
 * fetches deferred Facebook app-link data. Referrers reach onReferrerReceived directly or from a
 * Facebook app-link URI and are stored in preferences, where a stored referrer containing "fb=1"
 * is never replaced. The install is reported from here only when an advertising id is already
 * present at that moment. A first-open block records install time and device events once.
 */
package com.galbeto.sdk.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import bolts.AppLinks;

import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.StringIds;
import com.galbeto.sdk.events.ChatOpenedEvent;
import com.galbeto.sdk.model.GATracking;
import com.galbeto.sdk.util.AndroidUtils;
import com.galbeto.sdk.util.DeviceInfo;
import com.galbeto.sdk.util.Logger;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.applinks.AppLinkData;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URLEncoder;

public class TrackingManager
{

    /**
     * Read by onReferrerReceived; while empty, a new referrer is stored but not reported.
     */
    String advertisingId;

    /**
     * When true, onAppLaunch skips all install-tracking steps.
     */
    boolean referrerHandled = false;

    protected DatingApplication app;
    protected AppPreferences     prefs;

    /**
     * Grows through logEvent, one entry per call, each followed by the tracked flag and elapsed
     * time.
     */
    protected StringBuilder logBuilder = new StringBuilder();

    /**
     * Set at construction; logEvent reports milliseconds since then.
     */
    private long            startTime  = System.currentTimeMillis();

    public TrackingManager(Context context)
    {
        this.app = (DatingApplication) context.getApplicationContext();
        this.app.getEventBus().register(this);

        this.prefs = this.app.getPreferences();
    }

    public void requestAdId()
    {
        Logger.debug("TrackingManager", "requestAdId");
        new AdvertisingIdTask(this).execute();
    }

    public String getAdvertisingId()
    {
        return advertisingId;
    }

    protected void onAdIdReceived()
    {

        Logger.debug("TrackingManager", "onAdIdReceived()");

        // The Facebook activation event is logged only when Facebook is enabled; the network
        // manager is notified either way.
        if (app.getFacebookManager().isFacebookEnabled()) {
            AppEventsLogger.newLogger(app).logEvent("fb_mobile_activate_app");
        }
        app.getNetworkManager().onAdIdReceived();
    }

    private void trackInstallIfNeeded()
    {
        // Needs both an untracked install and a stored referrer; the install call gets null.
        if (!prefs.isInstallTracked() && prefs.getInstallReferrer() != null)
        {
            app.getNetworkManager().trackInstall(null);
        }
    }

    private void trackAdWords()
    {
        Logger.debug("TrackingManager", "trackAdWords()");

        String conversionId = app.getString(StringIds.adwordrs_conversion_id);
        // Skipped with a warning when the conversion id resource is empty.
        if (!TextUtils.isEmpty(conversionId))
        {
            com.google.ads.conversiontracking.AdWordsConversionReporter.reportWithConversionId(app, conversionId, app.getString(StringIds.adwordrs_label), "install", false);
        }
        else
        {
            Logger.warn("TrackingManager", "trackAdWords() no conversationId");
        }
    }

    public void onReferrerReceived(String referrer)
    {
        Logger.debug("TrackingManager", "incoming referrer " + referrer);

        // Once the install is tracked, later referrers are dropped.
        if (prefs.isInstallTracked()) {
            return;
        }

        String currentReferrer = app.getPreferences().getInstallReferrer();
        // A stored referrer containing "fb=1" wins: with "a=1&fb=1" stored, an incoming
        // "utm_source=x" is ignored.
        if (!TextUtils.isEmpty(currentReferrer) && currentReferrer.contains("fb=1")) {
            return;
        }
        prefs.setInstallReferrer(referrer);


        if (!TextUtils.isEmpty(this.advertisingId))
        {
            trackInstallIfNeeded();
        }
    }

    public void onAppLaunch(Activity activity)
    {
        // The install-tracking steps can run on every launch until the tracked flag is set in
        // preferences.
        if (!prefs.isInstallTracked() && !referrerHandled) {
            trackAdWords();
            requestAdId();
            requestInstallReferrer();

            if (app.getFacebookManager().isFacebookEnabled()) {
                trackFacebookInstall();
            }

        }

        // The flag is set inside this block, so these events go out once per install.
        if (!this.prefs.isInstallFirstOpen()) {
            app.getAnalytics().trackEvent(GATracking.Category.INSTALL, GATracking.Action.OPEN, "");

            app.getAnalytics().trackCustomEvent(GATracking.CustomEvent.INSTALL_APP);
            app.getAnalytics().trackCustomEvent(GATracking.CustomEvent.VERSION_OS_API);

            this.app.getPreferences().setInstallTime(System.currentTimeMillis());
            this.app.getPreferences().setInstallFirstOpen(true);

            app.getAnalytics().trackCustomEvent(app.getResources().getString(StringIds.device_screen_size));
            app.getAnalytics().trackCustomEvent(app.getResources().getString(StringIds.device_screen_density));

            GATracking.CustomEvent gaEvent;

            if (DeviceInfo.isRooted())
            {
                gaEvent = GATracking.CustomEvent.TRACK_IS_ROOT;
            }
            else
            {
                gaEvent = GATracking.CustomEvent.TRACK_NO_ROOT;
            }

            app.getAnalytics().trackCustomEvent(gaEvent);

            if (DeviceInfo.isEmulator())
            {
                gaEvent = GATracking.CustomEvent.TRACK_IS_EMULATOR;
            }
            else
            {
                gaEvent = GATracking.CustomEvent.TRACK_NO_EMULATOR;
            }

            app.getAnalytics().trackCustomEvent(gaEvent);

            trackDeviceInfo();
        }

        // An app-link target takes precedence and returns early; plain intent data containing
        // "fb=1" is only logged.
        Uri uri = AppLinks.getTargetUrlFromInboundIntent(activity, activity.getIntent());
        if (uri != null)
        {
            onFacebookUriReceived(uri);
            return;
        }

        Intent intent = activity.getIntent();
        if (intent != null && intent.getData() != null)
        {
            Uri facebookUri = intent.getData();
            if (facebookUri.toString().contains("fb=1")) {
                logEvent("FB referrer came, but was not proceed. uri=" + facebookUri);
            }
        }

    }

    private void trackDeviceInfo()
    {
        String model = android.os.Build.MODEL;
        String version = android.os.Build.VERSION.RELEASE;

        int width = AndroidUtils.getScreenWidth(app);
        int height = AndroidUtils.getScreenHeight(app);

        // The event name is the S5MINI constant plus the OS version for this model, or plus the
        // model for OS 4.4.2 at 720x1280.
        if (model.equals("SM-G800H")) {
            app.getAnalytics().trackCustomEvent(GATracking.CustomEvent.S5MINI + "_" + version);
        } else if (version.equals("4.4.2") && width == 720 && height == 1280) {
            app.getAnalytics().trackCustomEvent(GATracking.CustomEvent.S5MINI + "_" + model);
        }
    }

    private void trackFacebookInstall()
    {
        AppLinkData.fetchDeferredAppLinkData(app, new FacebookAppLinkListener(this));
    }

    protected void logEvent(String log)
    {
        logBuilder.append(log);
        logBuilder.append("\n").append("installTracked=" + this.app.getPreferences().isInstallTracked()).append(" time=" + (System.currentTimeMillis() - startTime));
        logBuilder.append('\n');
    }

    void onFacebookUriReceived(Uri uri)
    {
        String referrer = uri.getEncodedQuery();
        logEvent("onFacebookUriReceived uri=" + uri.toString());
        // A stored referrer lacking "fb=1" has its tracked flag cleared so the URI's query can
        // replace it; one with "fb=1", or none, keeps the flag, and onReferrerReceived then
        // returns early.
        if (prefs.isInstallTracked())
        {
            String trackedReferrer = prefs.getInstallReferrer();
            logEvent("Referrer was already tracked, referrer=" + trackedReferrer);
            onReferrerAlreadyTracked();
            if (trackedReferrer != null && !trackedReferrer.contains("fb=1"))
            {
                prefs.setInstallTracked(false);
            }
        }

        if (!TextUtils.isEmpty(referrer))
        {
            onReferrerReceived(referrer);
        }
    }

    protected void onReferrerAlreadyTracked()
    {
    }

    private void requestInstallReferrer()
    {
        // The bundled referrer is broadcast only while the install is untracked.
        if (!prefs.isInstallTracked())
        {
            new SendTrackingTask(this);
            sendInstallReferrerBroadcast(readReferrerFromAssets());
        }
    }

    final void sendInstallReferrerBroadcast(String str)
    {
        if (!TextUtils.isEmpty(str))
        {
            // Encoded before sending; setPackage limits delivery to this app, and a null or empty
            // referrer sends nothing.
            str = URLEncoder.encode(str);
            Intent intent = new Intent("com.android.vending.INSTALL_REFERRER");
            intent.setPackage(app.getPackageName());
            intent.putExtra("referrer", str);
            app.sendBroadcast(intent);
        }
    }

    // Reads the bundled referrer; an empty string is returned if it cannot be read
    final String readReferrerFromAssets()
    {
        BufferedReader bufferedReader = null;
        // readLine returns null for an empty asset, so callers can get null too;
        // sendInstallReferrerBroadcast treats it like empty.
        String line = "";
        try
        {
            bufferedReader = new BufferedReader(new InputStreamReader(app.getAssets().open("referrer")));
            line = bufferedReader.readLine();
        }
        catch(IOException e)
        {
            Logger.logException(e);
        }
        finally
        {
            if(bufferedReader != null)
            {
                try
                {
                    bufferedReader.close();
                }
                catch(IOException e)
                {
                    Logger.logException(e);
                }
            }
        }

        return line;
    }

    public void onEvent(ChatOpenedEvent event)
    {
        if (!app.getPreferences().isRemoteConfigTracked())
        {
            // Marked before the fetch state is read, so only the first ChatOpenedEvent reports
            // success or failure.
            app.getPreferences().markRemoteConfigTracked();

            boolean success = app.getRemoteConfig().isFetchSuccessful();

            if (success)
            {
                app.getAnalytics()
                        .trackEvent(GATracking.Category.REMOTE_CONFIG, GATracking.Action.FETCH,
                           GATracking.Label.SUCCESS);
            }
            else
            {
                app.getAnalytics()
                        .trackEvent(GATracking.Category.REMOTE_CONFIG, GATracking.Action.FETCH,
                           GATracking.Label.FAIL);
            }
        }
    }

}
