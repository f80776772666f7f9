/*
 * Shows in-app notification banners in a FrameLayout added straight to the window manager, with
 * one process-wide instance from getInstance. enqueue creates the container lazily, queues the
 * data and calls showNext when the container is empty. showNext sorts and trims the queue, turns
 * each remaining entry into a sliding NotificationView, and schedules OverlayHideTask to slide it
 * out after 5.5 seconds. OverlayUpdateTask, posted on chat sync or refresh, empties the container
 * and runs showNext again. attach must supply the MainActivity before anything is queued, since
 * trimming reads its current fragment.
 */
package com.galbeto.sdk.manager;

import android.content.Context;
import android.os.Handler;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.events.ChatSyncEvent;
import com.galbeto.sdk.model.NotificationData;
import com.galbeto.sdk.model.NotificationData.NotificationType;
import com.galbeto.sdk.ui.activity.MainActivity;
import com.galbeto.sdk.ui.brick.communicationsflat.ActiveChatFragment;
import com.galbeto.sdk.ui.communications.CommunicationsChat;
import com.galbeto.sdk.ui.fragment.AppFragment;
import com.galbeto.sdk.ui.fragment.BaseDrawerFragment;
import com.galbeto.sdk.ui.fragment.SearchFragment;
import com.galbeto.sdk.ui.widget.notification.NotificationView;
import com.galbeto.sdk.ui.widget.notification.NotificationViewFactory;
import com.galbeto.sdk.util.ViewUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class NotificationOverlay {
    /**
     * getInstance builds this from the first context it receives; later contexts are ignored.
     */
    protected static NotificationOverlay instance = null;
    protected Context context;
    protected DatingApplication application;
    protected NotificationManager notificationManager;
    protected NotificationViewFactory viewFactory;
    protected WindowManager windowManager;
    protected ViewGroup container;
    protected Handler handler;
    protected MainActivity activity;
    /**
     * Queue of data waiting to be shown; sortAndTrim reorders and prunes it, and showNext drains
     * it.
     */
    protected List<NotificationData> pendingNotifications = new ArrayList();
    private Comparator<NotificationData> comparator = new NotificationOrderComparator(NotificationOverlay.this);
    private Runnable hideRunnable = new OverlayHideTask(NotificationOverlay.this);
    protected Animation.AnimationListener animationListener = new OverlayAnimationListener(this);
    /**
     * The last view added by showView; OverlayHideTask slides it out and OverlayUpdateTask removes
     * it.
     */
    protected NotificationView currentView;
    Runnable updateRunnable = new OverlayUpdateTask(NotificationOverlay.this);

    protected NotificationOverlay(Context context2) {
        this.context = context2;
        this.application = (DatingApplication) context2.getApplicationContext();
        this.notificationManager = this.application.getNotificationManager();
        this.viewFactory = this.notificationManager.createViewFactory();
        // Registering on the event bus is what routes ChatSyncEvent to onEvent.
        this.application.getEventBus().register(this);
        // The application's window manager is only a default until attach swaps in the activity's.
        this.windowManager = (WindowManager) this.application.getSystemService("window");
        this.handler = new Handler();
    }

    public static NotificationOverlay getInstance(Context context2) {
        if (instance == null) {
            instance = new NotificationOverlay(context2);
        }
        return instance;
    }

    /**
     * Drops every queued entry, then posts the update task, which clears the container and calls
     * showNext on the empty queue, so the container ends up hidden.
     */
    public void onEvent(ChatSyncEvent event) {
        this.pendingNotifications.clear();
        this.handler.post(this.updateRunnable);
    }

    public void enqueue(NotificationData notificationData) {
        // Null data is ignored and creates no container.
        if (notificationData != null) {
            if (this.container == null) {
                createContainer();
            }
            this.pendingNotifications.add(notificationData);
            // Only an empty container triggers showNext; while a view is still a child, new data
            // stays queued for a later showNext.
            if (this.container.getChildCount() == 0) {
                showNext();
            }
        }
    }

    /**
     * Removes views and queued data but leaves scheduled hide posts in place; hideAll cancels
     * those first.
     */
    public synchronized void clear() {
        if (this.container != null) {
            this.container.removeAllViews();
        }
        this.pendingNotifications.clear();
    }

    /**
     * Sorts with the order comparator, then prunes in two passes. Pass one drops entries past
     * index 3 (keeping at most four), entries already visible on screen, and sender-less entries
     * other than MAIL. Pass two counts non-mail-like entries and drops every entry once that count
     * passes 1, mail-like or not. Example: CHAT, MAIL, VISITOR, WINK give counts 1, 1, 2, 2, so
     * VISITOR and WINK go and CHAT, MAIL remain. removeAll works by equals, so duplicates of a
     * dropped entry go as well.
     */
    protected void sortAndTrim() {
        Collections.sort(this.pendingNotifications, this.comparator);
        List<NotificationData> buffer = new ArrayList<NotificationData>();
        for (int i = 0; i < this.pendingNotifications.size(); i++) {
            NotificationData notification = this.pendingNotifications.get(i);
            if (i > 3 || isShownOnScreen(notification) || (notification.getSenderId() == null && notification.getType() != NotificationType.MAIL)) {
                buffer.add(notification);
            }
        }
        this.pendingNotifications.removeAll(buffer);
        buffer.clear();
        int countConsequtiveOtherNotifications = 0;
        for (int i2 = 0; i2 < this.pendingNotifications.size(); i2++) {
            NotificationData notificationData = this.pendingNotifications.get(i2);
            if (!isMailLike(notificationData)) {
                countConsequtiveOtherNotifications++;
            }
            if (countConsequtiveOtherNotifications > 1) {
                buffer.add(notificationData);
            }
        }
        this.pendingNotifications.removeAll(buffer);
    }

    /**
     * SHOW_MATCHES counts as shown when the current fragment's simple class name equals
     * SearchFragment.TAG. CHAT, WINK, MAIL and SHOW_MAIL defer to isChatVisible, and any other
     * type is never treated as shown. activity and its current fragment must be non-null.
     */
    protected boolean isShownOnScreen(NotificationData notification) {
        AppFragment chatFragment;
        boolean correctScreenAlreadyShown = false;
        BaseDrawerFragment currentFragment = this.activity.getCurrentFragment();
        String currentFragmentTag = currentFragment.getClass().getSimpleName();
        switch (notification.getType()) {
            case SHOW_MATCHES:
                if (SearchFragment.TAG.equals(currentFragmentTag)) {
                    correctScreenAlreadyShown = true;
                }
                return correctScreenAlreadyShown;
            case CHAT:
            case WINK:
            case MAIL:
            case SHOW_MAIL:
                chatFragment = currentFragment;
                return isChatVisible(chatFragment, currentFragmentTag, notification);
        }
        return false;
    }

    /**
     * True only if the notification has a sender id and the current fragment is an
     * ActiveChatFragment by both simple name and instanceof. That chat must also be non-null with
     * a chat id equal to the sender id.
     */
    protected boolean isChatVisible(AppFragment currentFragment, String currentFragmentTag, NotificationData notification) {
        CommunicationsChat activeChat;

        boolean correctScreenAlreadyShown = false;
        if (!(notification.getSenderId() == null
                || !ActiveChatFragment.class.getSimpleName().equals(currentFragmentTag)
                || !(currentFragment instanceof ActiveChatFragment)
                || (activeChat = ((ActiveChatFragment) currentFragment)
                .getChat()) == null))
            correctScreenAlreadyShown = notification.getSenderId().equals(activeChat.getChatId());

        return correctScreenAlreadyShown;
    }

    /**
     * MAIL, WINK and SHOW_MAIL are the only types that do not count toward the one
     * other-notification limit in sortAndTrim.
     */
    final boolean isMailLike(NotificationData notificationData) {
        return notificationData.type.equals(NotificationType.MAIL) || notificationData.type.equals(NotificationType.WINK) || notificationData.type.equals(NotificationType.SHOW_MAIL);
    }

    /**
     * 5500 ms, 5.5 seconds; each call posts another copy without removing earlier ones, and each
     * acts on whatever currentView holds when it runs.
     */
    protected void scheduleHide() {
        this.handler.postDelayed(this.hideRunnable, 5500);
    }

    /**
     * index never moves from 0 and each shown entry is removed, so the loop runs until the queue
     * is empty. Every surviving entry gets its own view at once, stacked in the FrameLayout, and
     * currentView ends as the last one added.
     */
    protected void showNext() {
        if (this.pendingNotifications.size() > 0) {
            sortAndTrim();
            int index = 0;
            while (this.pendingNotifications.size() > 0 && index < this.pendingNotifications.size()) {
                NotificationData notification = this.pendingNotifications.get(index);
                showView(notification);
                this.pendingNotifications.remove(notification);
            }
        }
        // Runs even when nothing was queued, so an empty container is hidden here.
        updateVisibility();
    }

    /**
     * Must precede any enqueue, because sortAndTrim reaches activity through isShownOnScreen.
     */
    public void attach(MainActivity mainActivity) {
        this.activity = mainActivity;
        this.windowManager = (WindowManager) mainActivity.getSystemService("window");
    }

    protected void showView(NotificationData notificationData) {
        NotificationView view = this.viewFactory.create(notificationData);
        view.setAnimationListener(this.animationListener);
        this.container.addView(view);
        view.slideIn();
        scheduleHide();
        this.currentView = view;
    }

    protected void updateVisibility() {
        // 0 and 8 are View.VISIBLE and View.GONE.
        this.container.setVisibility(this.container.getChildCount() > 0 ? 0 : 8);
    }

    protected void createContainer() {
        this.container = new FrameLayout(this.application);
        this.windowManager.addView(this.container, createLayoutParams());
        // Sits full width at the top offset, with a fixed notification height taken from
        // createLayoutParams.
        this.container.removeAllViews();
    }

    protected LayoutParams createLayoutParams() {
        LayoutParams lp = new LayoutParams();
        // 51 is Gravity.TOP | Gravity.LEFT, so x and y are offsets from the top-left corner.
        lp.gravity = 51;
        lp.x = 0;
        lp.y = ViewUtils.getTopOffset(this.context);
        lp.width = this.context.getResources().getDisplayMetrics().widthPixels;
        lp.height = ViewUtils.getNotificationHeight(this.context);
        // 296 is FLAG_LAYOUT_IN_SCREEN | FLAG_NOT_TOUCH_MODAL | FLAG_NOT_FOCUSABLE, letting
        // touches outside the banner and key input reach the activity; -3 is
        // PixelFormat.TRANSLUCENT.
        lp.flags = 296;
        lp.format = -3;
        return lp;
    }

    public void refresh() {
        this.handler.post(this.updateRunnable);
    }

    /**
     * Same as enqueue.
     */
    public void show(NotificationData notificationData) {
        enqueue(notificationData);
    }

    public void hideAll() {
        // Hide posts are cancelled before views are removed, so none fires against a view that is
        // already gone.
        this.handler.removeCallbacks(this.hideRunnable);
        clear();
    }

    /**
     * The queue survives a detach; the next enqueue builds a new container and needs a fresh
     * attach first, since activity is now null.
     */
    public void detach() {
        if (this.container != null) {
            this.windowManager.removeView(this.container);
            this.container = null;
        }
        this.currentView = null;
        this.activity = null;
    }
}
