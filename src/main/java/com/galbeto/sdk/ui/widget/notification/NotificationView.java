/*
 * Base class for the in-app notification banner. Each constructor calls init, which takes the
 * application's event bus, inflates a container layout and replaces its ViewStub with the content
 * layout from getLayoutId, wiring content clicks and the close button and collecting the child
 * views. bind then stores the notification, resolves the sender's profile through the user
 * manager, and passes the profile and data to the subclass hooks bindProfile and bindNotification.
 * slideIn and slideOut animate the banner, and slideOut reports to the listener given to
 * setAnimationListener.
 */
package com.galbeto.sdk.ui.widget.notification;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.galbeto.sdk.R;
import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.LayoutResources;
import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.model.NotificationData;
import com.galbeto.sdk.ui.widget.UserPhotoSection;

import de.greenrobot.event.EventBus;
import tn.network.core.models.data.profile.Profile;

public abstract class NotificationView extends FrameLayout {

    protected DatingApplication app;
    protected UserPhotoSection photoSection;
    protected TextView         textView;
    protected ImageView        closeButton;
    protected ImageView        iconView;
    protected TextView         nameView;
    protected Animation.AnimationListener animationListener;
    protected EventBus eventBus;
    protected NotificationData      data;
    /**
     * Default content layout. The int constructor replaces it before calling init, which matters
     * because init reads it through getLayoutId.
     */
    private   int layoutId = LayoutResources.notification_base;
    /**
     * Field initializers run before each constructor body, so both listeners exist by the time
     * init wires them.
     */
    private View.OnClickListener closeListener   = new NotificationCloseListener(this);
    private View.OnClickListener clickListener   = new NotificationClickListener(this);

    public NotificationView(Context context) {
        super(context);
        init(context);
    }

    public NotificationView(Context context, int layoutId) {
        super(context);
        this.layoutId = layoutId;
        init(context);
    }

    public NotificationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public NotificationView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public void setAnimationListener(Animation.AnimationListener animationListener) {
        this.animationListener = animationListener;
    }

    private void init(Context context) {
        app = (DatingApplication) context.getApplicationContext();
        eventBus = app.getEventBus();
        // The container layout must hold a ViewStub with id notification_view.
        inflate(context, LayoutResources.notification_container, this);
        setupStub();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setupStub();
    }

    protected void setupStub() {
        ViewStub stub = (ViewStub) findViewById(ViewIds.notification_view);
        stub.setLayoutResource(getLayoutId());
        // ViewStub.inflate replaces the stub in the hierarchy with the content layout and returns
        // the inflated root.
        final View view = stub.inflate();
        // A subclass override of getContentClickListener takes priority; the default null falls
        // back to NotificationClickListener.
        if (getContentClickListener() == null) {
            view.setOnClickListener(clickListener);
        } else {
            view.setOnClickListener(getContentClickListener());
        }
        bindViews();
    }

    /**
     * Lookups search the whole container, so these ids may sit in either the container or the
     * content layout. The close button must exist, because its listener is set right away.
     */
    protected void bindViews() {
        closeButton = (ImageView) findViewById(ViewIds.close);
        closeButton.setOnClickListener(closeListener);
        iconView = (ImageView) findViewById(ViewIds.icon);
        textView = (TextView) findViewById(ViewIds.text);
        nameView = (TextView) findViewById(ViewIds.screenname);
        photoSection = (UserPhotoSection) findViewById(ViewIds.user_photo);
    }

    protected int getLayoutId() {
        return layoutId;
    }

    protected OnClickListener getContentClickListener() {
        return null;
    }

    public void slideIn() {
        // Enters from the top over 500 ms and decelerates.
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_top);
        animation.setDuration(500L);
        animation.setInterpolator(new DecelerateInterpolator());
        startAnimation(animation);
    }

    public void slideOut() {
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.slide_out_left);
        animation.setDuration(600L);
        // fillAfter keeps the banner at its end position after the animation. The stored listener,
        // which may be null, is the one told about the animation's progress.
        animation.setFillAfter(true);
        animation.setInterpolator(new AccelerateInterpolator());
        animation.setAnimationListener(animationListener);
        startAnimation(animation);
    }

    public void bind(NotificationData notification) {
        data = notification;
        String senderId = notification.getSenderId();
        // A null sender id or "0" skips all profile work, so only bindNotification runs.
        if((senderId != null) && (!senderId.equals("0"))) {
            Profile profile = app.getUserManager().getProfile(senderId);
            // For a sender not known to the user manager, a placeholder profile with that id is
            // created, marked not inited, and a load is requested. bindProfile is not called on
            // this path.
            if(profile == null) {
                profile = app.getUserManager().createProfile();
                profile.setId(senderId);
                profile.setInited(false);
                app.getProfileLoader().requestProfile(senderId, "NotificationView.bindUser");

            } else {
                // A cached profile is bound before bindNotification runs.
                bindProfile(profile);
            }

        }
        bindNotification(notification);
    }

    protected abstract void bindNotification(NotificationData notification);

    protected abstract void bindProfile(Profile profile);
}
