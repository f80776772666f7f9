/*
 * Notification view filled from the notification's own title and body. It shows the sender's photo
 * once a profile is bound, and otherwise an icon chosen by each subclass through getIconResId.
 */
package com.galbeto.sdk.ui.widget.notification;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.galbeto.sdk.model.NotificationData;

import tn.network.core.models.data.profile.Profile;

public abstract class BasePushNotificationView extends NotificationView {

    public BasePushNotificationView(Context context) {
        super(context);
    }

    public BasePushNotificationView(Context context, int layoutId){
        super(context, layoutId);
    }

    @Override
    protected void bindProfile(Profile profile) {
        // NotificationView.bind calls this before bindNotification, so the icon image set
        // afterwards stays hidden behind the photo.
        photoSection.bindProfile(profile);
        photoSection.setVisibility(View.VISIBLE);
        iconView.setVisibility(View.GONE);
    }

    @Override
    protected void bindNotification(NotificationData notification) {
        // Blank parts are hidden rather than shown empty. The body is trimmed before the check, so
        // a body of only spaces is hidden too; the title is only checked for emptiness.
        if(TextUtils.isEmpty(notification.getTitle())) {
            nameView.setVisibility(View.GONE);
        } else {
            nameView.setText(notification.getTitle());
        }
        if(TextUtils.isEmpty(notification.getBody().trim())) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setText(notification.getBody());
        }

        iconView.setImageResource(getIconResId());
    }

    /**
     * Icon drawable for this kind of notification, read on every bindNotification call.
     */
    protected abstract int getIconResId();

}
