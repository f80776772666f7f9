/*
 * A toolbar progress indicator driven by event-bus messages that tracks overlapping requests by
 * tag. It registers with the application's event bus while its window is visible and replays a
 * pending sticky progress event on each visibility change. Each event state maps to showProgress
 * or hideProgress. Each tag stores the enabled flag its request asked for. The spinner runs while
 * any tag remains, and updateActivityEnabled disables or re-enables the whole activity view tree.
 */
package com.galbeto.sdk.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.events.BusEventChangeProgressVisibility;
import com.galbeto.sdk.events.BusEventChangeProgressVisibility.ProgressState;
import com.galbeto.sdk.util.Logger;
import com.galbeto.sdk.util.ViewUtils;
import com.rey.material.widget.ProgressView;

import java.util.HashMap;
import java.util.Map;

public class ToolbarProgressView extends ProgressView {
    private final String logTag = "ToolbarProgressView";

    /**
     * The last value applied to the view tree, starting at true, so the recursive walk runs only
     * when the value changes.
     */
    private boolean activityEnabled = true;
    private boolean actionBarProgressShown;
    /**
     * Maps each request tag to the enabled flag given to showProgress. A repeated tag overwrites
     * its entry, so one hide removes it however many shows came first.
     */
    private Map<String, Boolean> progressTags = new HashMap<>();

    public ToolbarProgressView(Context context) {
        super(context);
        initApp();
    }

    public ToolbarProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initApp();
    }

    public ToolbarProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initApp();
    }

    private void initApp() {
        // The application object must be a DatingApplication, or this cast throws.
        app = (DatingApplication) getContext().getApplicationContext();
    }

    private DatingApplication app;

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // From Lollipop on, the top margin is set to the status bar height. This requires the
        // parent to have given MarginLayoutParams.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) getLayoutParams();
            params.topMargin = ViewUtils.getStatusBarHeight(getContext());
        }
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (visibility == VISIBLE) {
            // Unregistering first means a second VISIBLE callback does not register the same
            // subscriber twice.
            app.getEventBus().unregister(this);
            app.getEventBus().register(this);
        } else {
            app.getEventBus().unregister(this);
        }

        // Checked on every visibility change. The sticky event is removed before dispatch so it is
        // handled only once.
        BusEventChangeProgressVisibility event = app.getEventBus()
                .getStickyEvent(BusEventChangeProgressVisibility.class);

        if (event != null) {
            app.getEventBus().removeStickyEvent(BusEventChangeProgressVisibility.class);
            dispatchProgressState(event.getState(), event.getRequestTag());
        }
    }

    public void showProgress(boolean disableUI, String tag) {
        progressTags.put(tag, disableUI);
        Logger.log("Toolbar Progress", "showProgress, count: " + progressTags.size() + " tag: " + tag);

        // start is called on every show, even when the spinner is already running.
        start();
        // The flag goes straight to the enabled argument, so false disables the activity's views.
        updateActivityEnabled(disableUI);

        actionBarProgressShown = true;
        Logger.log(logTag, "showActionBarProgress, setActivityEnabled=" + disableUI);
    }

    public void hideProgress(String tag) {
        progressTags.remove(tag);
        Logger.log("Toolbar Progress", "hideProgress, count: " + progressTags.size() + " tag: " + tag);
        // With no tags left, the spinner stops and the UI is re-enabled. Otherwise the UI is
        // re-enabled once no remaining tag holds false. For example, {a:false, b:true} minus a
        // leaves {b:true}, so views are enabled while the spinner keeps running.
        if (progressTags.isEmpty()) {
            stop();
            updateActivityEnabled(true);
            actionBarProgressShown = false;
        } else if (!progressTags.containsValue(false)) {
            updateActivityEnabled(true);
        }

    }

    protected void updateActivityEnabled(boolean enabled) {
        if (activityEnabled != enabled) {
            activityEnabled = enabled;

            // The context must be an Activity. The root of its content view is the window's decor
            // view, and the whole tree under it is toggled.
            View decorView = ((Activity) getContext()).findViewById(android.R.id.content).getRootView();
            ViewUtils.setEnabledRecursively((ViewGroup) decorView, enabled);
        }
    }

    /**
     * Bus callback for live events, delivered on the main thread by the event bus naming
     * convention.
     */
    public void onEventMainThread(BusEventChangeProgressVisibility event) {
        dispatchProgressState(event.getState(), event.getRequestTag());
    }

    /**
     * SHOW_PROGRESS_DISABLED_UI passes false, which disables the views. SHOW_PROGRESS_ENABLED_UI
     * passes true, which leaves them enabled.
     */
    private void dispatchProgressState(ProgressState state, String requestTag) {
        switch (state) {
            case SHOW_PROGRESS_DISABLED_UI:
                showProgress(false, requestTag);
                break;
            case SHOW_PROGRESS_ENABLED_UI:
                showProgress(true, requestTag);
                break;
            case HIDE_PROGRESS:
                hideProgress(requestTag);
            default:
                break;
        }
    }
}
