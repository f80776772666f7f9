/*
 * Maps a notification's type to the matching NotificationView subclass, builds it with the layout
 * from getDefaultLayoutId, and binds the data before returning it. The constructor stores the
 * context in a static field, so every factory instance creates views with the context passed most
 * recently. Subclasses change only the layout.
 */
package com.galbeto.sdk.ui.widget.notification;

import android.content.Context;

import com.galbeto.sdk.LayoutResources;
import com.galbeto.sdk.model.NotificationData;

public class NotificationViewFactory {

    protected static Context context;

    public NotificationViewFactory(Context context) {
        NotificationViewFactory.context = context;
    }

    /**
     * Override point: NotificationViewFactoryBDU returns a different layout here, and every case
     * below uses it.
     */
    protected int getDefaultLayoutId() {
        return LayoutResources.notification_base;
    }

    public NotificationView create(NotificationData data) {
        NotificationView view = null;
        // Both ask-for-photo types share one view class. A type with no case leaves view null, so
        // create returns null without binding, and callers must check the result.
        switch(data.type) {
            case CHAT:
                view = new NotificationViewChat(context, getDefaultLayoutId());
                break;
            case MAIL:
                view = new NotificationViewMail(context, getDefaultLayoutId());
                break;
            case VISITOR:
                view = new NotificationViewVisitor(context, getDefaultLayoutId());
                break;
            case WINK:
                view = new NotificationViewWink(context, getDefaultLayoutId());
                break;
            case ASK_FOR_PHOTO:
                view = new NotificationViewAskForPhoto(context, getDefaultLayoutId());
                break;
            case ASK_FOR_PHOTO_UPLOADED:
                view = new NotificationViewAskForPhoto(context, getDefaultLayoutId());
                break;
            case SHOW_MATCHES:
                view = new NotificationViewShowMatches(context, getDefaultLayoutId());
                break;
            case SHOW_MAIL:
                view = new NotificationViewShowMail(context, getDefaultLayoutId());
                break;
            case SHOW_USER:
                view = new NotificationViewShowUserProfile(context, getDefaultLayoutId());
                break;
            case SHOW_WINK:
                view = new NotificationViewShowWink(context, getDefaultLayoutId());
                break;
        }

        // Binding happens here, so a returned view already holds its data and, if the sender's
        // profile was cached, that profile too.
        if(view != null) {
            view.bind(data);
        }

        return view;
    }

}
