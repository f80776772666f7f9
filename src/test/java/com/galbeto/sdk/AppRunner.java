package com.galbeto.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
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

    public static DatingState startServer() throws Exception {
        DatingServer.stop();
        return DatingServer.start(PORT);
    }

    public static <T extends Activity> T launch(Class<T> activityClass, Intent intent) {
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
}
