/*
 * Factory variant that uses the notification_base_bdu layout for every view it creates, and also
 * keeps the context in its own static field.
 */
package com.galbeto.sdk.ui.widget.notification;

import android.content.Context;

import com.galbeto.sdk.LayoutResources;

public class NotificationViewFactoryBDU extends NotificationViewFactory {

    protected static Context bduContext;

    public NotificationViewFactoryBDU(Context context) {
        super(context);
        NotificationViewFactoryBDU.bduContext = context;
    }

    @Override
    protected int getDefaultLayoutId() {
        return LayoutResources.notification_base_bdu;
    }
}
