package com.galbeto.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import dating.server.DatingServer;
import dating.server.DatingState;

/** Runs the app as its host would: the server replacement on localhost, then activities built by Robolectric. */
public final class AppRunner {

    /** The port that the server_url setting names. */
    public static final int PORT = 18080;

    private AppRunner() {
    }

    /** The app's singletons that a real process starts without; Robolectric keeps them between tests. */
    private static final String[] SINGLETONS = {"com.galbeto.sdk.util.TrackingHelper", "com.galbeto.sdk.util.PushStatistics",
            "com.galbeto.sdk.util.AppInitializer", "com.galbeto.sdk.ui.DialogManager", "com.galbeto.sdk.queue.TaskQueue",
            "com.galbeto.sdk.events.EventBusHolder", "com.galbeto.sdk.settings.ServerSettings",
            "com.galbeto.sdk.manager.UserManager", "com.galbeto.sdk.manager.TutorialManager",
            "com.galbeto.sdk.manager.InstagramManager", "com.galbeto.sdk.manager.NotificationOverlay",
            "com.galbeto.sdk.manager.MailManager", "com.galbeto.sdk.manager.ChatManager",
            "com.galbeto.sdk.manager.GooglePlusManager", "com.galbeto.sdk.manager.LikeOrNotPresenter",
            "com.galbeto.sdk.tmpl.material.format.DateFormatter", "com.galbeto.sdk.remarketing.RemarketingManager"};

    /** A new app process for each test: no singleton and no event-bus subscriber of an earlier test's app. */
    public static void newProcess() throws Exception {
        for (String name : SINGLETONS) {
            java.lang.reflect.Field instance = Class.forName(name).getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        java.lang.reflect.Field bus = de.greenrobot.event.EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        java.lang.reflect.Field picasso = com.squareup.picasso.Picasso.class.getDeclaredField("singleton");
        picasso.setAccessible(true);
        picasso.set(null, null);
        SERVICES.clear();
    }

    /** The app's next start: a new process whose Application finds what the last one stored. */
    public static void restartApp() throws Exception {
        android.app.Application last = RuntimeEnvironment.getApplication();
        newProcess();
        android.app.Application next = last.getClass().newInstance();
        org.robolectric.util.ReflectionHelpers.callInstanceMethod(android.app.Application.class, next, "attach",
                org.robolectric.util.ReflectionHelpers.ClassParameter.from(android.content.Context.class, last.getBaseContext()));
        // getApplicationContext() answers the new one too
        Object loadedApk = org.robolectric.util.ReflectionHelpers.getField(last.getBaseContext(), "mPackageInfo");
        org.robolectric.util.ReflectionHelpers.setField(loadedApk, "mApplication", next);
        RuntimeEnvironment.setApplicationSupplier(() -> next);
        RuntimeEnvironment.application = next;
        next.onCreate();
        settle();
    }

    public static DatingState startServer() throws Exception {
        return DatingServer.start(PORT);
    }

    /** Ends the test's run: the server stops, and the next test's app starts as a new process would. */
    public static void stopServer() throws Exception {
        DatingServer.stop();
        com.android.vending.billing.UnpaidBillingService.clearPurchases(); // the purchases that the test set
        newProcess();
    }

    /** Registers an account of a gender (1 man, 2 woman) and birthday, as another client of the service would. */
    public static void registerAccount(String email, String password, String gender, String birthday) throws Exception {
        String body = post(null, "/user/register", "UserForm[email]", email, "UserForm[password]", password,
                "UserForm[gender]", gender, "UserForm[birthday]", birthday, "UserForm[location]", "London");
        if (!body.contains("\"status\":\"success\"")) {
            throw new IllegalStateException(body);
        }
    }

    /** Picks the home page's tab of that name (tabActivities, tabLoN, tabChats, tabSearch, tabOther) as the user would. */
    public static com.galbeto.sdk.module.firstscreenaction.home.HomePageFragment selectTab(Activity home, String tab) {
        com.galbeto.sdk.module.firstscreenaction.home.HomePageFragment page = (com.galbeto.sdk.module.firstscreenaction.home.HomePageFragment)
                ((FragmentActivity) home).getSupportFragmentManager().findFragmentByTag("HomePageFragment");
        page.selectTab(tab);
        settle();
        return page;
    }

    /** Logs the account in as another client of the service would; answers its access token. */
    public static String logIn(String email, String password) throws Exception {
        return new com.google.gson.JsonParser().parse(post(null, "/site/login", "email", email, "password", password))
                .getAsJsonObject().getAsJsonObject("data").get("access_token").getAsString();
    }

    /** Posts a form of name, value pairs to the service as another client of it would; answers the answer's body. */
    public static String post(String token, String path, String... form) throws Exception {
        okhttp3.FormBody.Builder body = new okhttp3.FormBody.Builder();
        for (int i = 0; i < form.length; i += 2) {
            body.add(form[i], form[i + 1]);
        }
        return post(token, path, body.build());
    }

    /** Posts to the service as another client of it would, with that client's token (or none). */
    public static String post(String token, String path, okhttp3.RequestBody body) throws Exception {
        okhttp3.Request.Builder request = new okhttp3.Request.Builder().url("http://localhost:" + PORT + path).post(body);
        if (token != null) {
            request.header("Authorization", "Bearer " + token);
        }
        try (okhttp3.Response response = new okhttp3.OkHttpClient().newCall(request.build()).execute()) {
            return response.body().string();
        }
    }

    public static void click(Activity activity, int viewId) {
        activity.findViewById(viewId).performClick();
        settle();
    }

    public static void type(Activity activity, int viewId, String text) {
        ((TextView) activity.findViewById(viewId)).setText(text);
    }

    public static <T extends Activity> T launch(Class<T> activityClass, Intent intent) {
        // this device has no Google Play services: binding the advertising-id service fails, as it would there
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication())
                .declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
        T activity = Robolectric.buildActivity(activityClass, intent).setup().get();
        settle();
        return activity;
    }

    /** The activity that the app started last, built and shown; null when none was started. */
    public static Activity followStartedActivity() throws Exception {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next == null) {
            return null;
        }
        @SuppressWarnings("unchecked")
        Class<? extends Activity> target = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
        return launch(target, next);
    }

    /** Takes the activities started so far and counts those of the given class. */
    public static int countStarted(Class<? extends Activity> activityClass) {
        int count = 0;
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            count += next.getComponent() != null && activityClass.getName().equals(next.getComponent().getClassName()) ? 1 : 0;
        }
        return count;
    }

    /** Lets the main looper run what the network threads hand it, until nothing is left for a while. */
    public static void settle() {
        for (int quiet = 0, round = 0; quiet < 5 && round < 200; round++) {
            boolean busy = !shadowOf(Looper.getMainLooper()).isIdle();
            shadowOf(Looper.getMainLooper()).idle();
            quiet = busy ? 0 : quiet + 1;
            sleep(20);
        }
    }

    public static boolean waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 250; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return true;
            }
            sleep(20);
        }
        return false;
    }

    /** What the screen shows: the activity, its fragments and the visible texts and buttons. */
    public static String describe(Activity activity) {
        StringBuilder out = new StringBuilder("Activity: ").append(activity.getClass().getSimpleName()).append('\n');
        if (activity instanceof FragmentActivity) {
            fragments(((FragmentActivity) activity).getSupportFragmentManager(), "  ", out);
        }
        views(activity.getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void fragments(FragmentManager manager, String indent, StringBuilder out) {
        if (manager.getFragments() == null) {
            return;
        }
        for (Fragment fragment : manager.getFragments()) {
            if (fragment != null && fragment.isAdded()) {
                out.append(indent).append("Fragment: ").append(fragment.getClass().getSimpleName()).append('\n');
                if (fragment instanceof DialogFragment && ((DialogFragment) fragment).getDialog() != null) {
                    views(((DialogFragment) fragment).getDialog().getWindow().getDecorView(), out);
                }
                fragments(fragment.getChildFragmentManager(), indent + "  ", out);
            }
        }
    }

    private static void views(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            CharSequence shown = text.getText().length() > 0 ? text.getText() : text.getHint();
            if (shown != null && shown.length() > 0) {
                String kind = view.isClickable() ? "Button" : "Text";
                out.append("  ").append(kind).append(": ").append(shown).append('\n');
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                views(group.getChildAt(i), out);
            }
        }
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Registers a man born on 1990-05-17, as another client of the service would (not through this app). */
    public static void registerAccount(String email, String password) throws Exception {
        registerAccount(email, password, "1", "1990-05-17");
    }

    /** The services the app started, each run as the system would: one instance per class until it stops itself. */
    @SuppressWarnings("unchecked")
    public static void runStartedServices() throws Exception {
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            if (next.getComponent() == null) {
                continue; // not one of the app's services
            }
            String name = next.getComponent().getClassName();
            if (!SERVICES.containsKey(name)) {
                SERVICES.put(name, Robolectric.buildService((Class<? extends android.app.Service>) Class.forName(name), next).create());
            }
            SERVICES.get(name).withIntent(next).startCommand(0, SERVICES.size());
        }
        settle();
        SERVICES.values().removeIf(service -> shadowOf(service.get()).isStoppedBySelf() && service.destroy() != null);
    }

    private static final java.util.Map<String, org.robolectric.android.controller.ServiceController<? extends android.app.Service>> SERVICES =
            new java.util.HashMap<>();

    /** Signs in from the app's start through the log-in form; returns the home screen once it stops restarting itself. */
    public static Activity signIn(String email, String password) throws Exception {
        launch(com.galbeto.sdk.module.auth.hh.ui.MainActivityHH.class, new Intent(Intent.ACTION_MAIN));
        Activity auth = followStartedActivity();
        click(auth, ViewIds.start_login_with_email);
        ((com.galbeto.sdk.ui.widget.logininput.TextInputView) auth.findViewById(ViewIds.mail_phone_input)).setEmail(email);
        type(auth, ViewIds.login_edit_password, password);
        click(auth, ViewIds.login_button_login);
        if (!waitFor(() -> shadowOf(auth.getApplication()).peekNextStartedActivity() != null)) {
            throw new AssertionError(describe(auth));
        }
        Activity home = null;
        for (Activity next = followStartedActivity(); next != null; next = followStartedActivity()) {
            home = next;
        }
        return home;
    }

    /** Another user's client of the service (not this app): registered, logged in, its socket connected. */
    public static tn.phoenix.api.PhoenixAPI otherClient(String email, String password) throws Exception {
        registerAccount(email, password);
        tn.phoenix.api.PhoenixAPI api = new tn.phoenix.api.PhoenixAPI.Builder(RuntimeEnvironment.getApplication()).create();
        api.executeAction(new tn.phoenix.api.actions.LoginAction(email, password));
        if (!waitFor(() -> api.getSocketManager().isConnected())) {
            throw new IllegalStateException("socket of " + email + " not connected");
        }
        return api;
    }

    /** The app's next start from the launcher: the screen it shows once the own profile is loaded (the home screen
     *  restarts itself then). */
    public static Activity relaunch() throws Exception {
        restartApp();
        launch(com.galbeto.sdk.module.auth.hh.ui.MainActivityHH.class, new Intent(Intent.ACTION_MAIN));
        DatingApplication app = (DatingApplication) RuntimeEnvironment.getApplication();
        waitFor(() -> app.getServerManager().isReady());
        settle();
        return app.getFragmentMediator().getCurrentActivity();
    }

    /** Signs in, then buys a membership on the payment page of the like-or-not card: the Play store holds the purchase
     * that the test sets (the store stand-in sells nothing else), the app orders it on the server, the user is paid;
     * back on the home screen, the services that the app started run. The test's @After clears the purchases. */
    public static Activity signInAsPayingMember(String email, String password) throws Exception {
        Activity home = signIn(email, password);
        DatingApplication app = (DatingApplication) home.getApplication();
        waitFor(() -> app.getPaymentManager().hasVariant(com.galbeto.sdk.model.payment.PaymentZone.LIKE_OR_NOT));
        new com.galbeto.sdk.module.likeornot.hh.widget.LikeOrNotPaymentCard(home).findViewById(ViewIds.install_button).performClick();
        Activity payment = followStartedActivity();
        com.android.vending.billing.UnpaidBillingService.addPurchase("subs", "{\"orderId\":\"GPA.t1\",\"packageName\":\""
                + app.getPackageName() + "\",\"productId\":\"membership.full.7\",\"purchaseTime\":1,\"purchaseState\":0,"
                + "\"purchaseToken\":\"t1\",\"developerPayload\":\"{\\\"userId\\\":\\\""
                + app.getUserManager().getCurrentUserId() + "\\\"}\"}", "s1");
        ((android.support.v7.widget.RecyclerView) payment.findViewById(ViewIds.payment_list)).getChildAt(0).performClick();
        if (!waitFor(() -> app.getUserManager().isPayer())) {
            throw new AssertionError(describe(payment));
        }
        payment.finish(); // the home screen comes back in front: started and resumed, as the system brings it back
        android.app.Instrumentation system = androidx.test.platform.app.InstrumentationRegistry.getInstrumentation();
        system.callActivityOnStart(home);
        system.callActivityOnResume(home);
        runStartedServices();
        return home;
    }

    /** The device's store app, which opens the app pages of the Play store (the promoted apps' pages). */
    public static void installPlayStore(android.app.Application app) throws Exception {
        android.content.ComponentName store = new android.content.ComponentName("com.android.vending", "Store");
        android.content.IntentFilter storePages = new android.content.IntentFilter(Intent.ACTION_VIEW);
        storePages.addCategory(Intent.CATEGORY_DEFAULT);
        storePages.addDataScheme("https");
        storePages.addDataAuthority("play.google.com", null);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(store);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(store, storePages);
    }

    /** The view of the last shown dialog fragment (a sheet or a dialog) of that type, at any depth. */
    public static View dialogView(FragmentActivity activity, Class<? extends DialogFragment> type) {
        View shown = dialogView(activity.getSupportFragmentManager(), type);
        if (shown == null) {
            throw new AssertionError(describe(activity));
        }
        return shown;
    }

    private static View dialogView(FragmentManager manager, Class<? extends DialogFragment> type) {
        View shown = null;
        for (Fragment fragment : manager.getFragments() == null ? java.util.Collections.<Fragment>emptyList() : manager.getFragments()) {
            if (fragment != null && fragment.isAdded()) {
                View inner = dialogView(fragment.getChildFragmentManager(), type);
                shown = type.isInstance(fragment) ? ((DialogFragment) fragment).getDialog().getWindow().getDecorView()
                        : inner != null ? inner : shown;
            }
        }
        return shown;
    }
}
