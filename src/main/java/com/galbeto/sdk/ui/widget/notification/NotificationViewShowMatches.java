/*
 * Push-style matches notification whose icon follows the gender the current user is looking for.
 */
package com.galbeto.sdk.ui.widget.notification;

import android.content.Context;

import com.galbeto.sdk.DrawableResources;

import tn.network.core.models.data.profile.Gender;
import tn.network.core.models.data.profile.Profile;

public class NotificationViewShowMatches extends BasePushNotificationView {

    public NotificationViewShowMatches(Context context) {
        super(context);
    }

    public NotificationViewShowMatches(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    protected int getIconResId() {
        Profile userProfile = app.getUserManager().getCurrentUser();
        // A missing gender or FEMALE selects the female icon, and any other value selects the male
        // one. The current user and its looking-for object must exist when bind runs.
        if ((userProfile.getLookingFor().getGender() == null) || (userProfile.getLookingFor().getGender().equals(Gender.FEMALE))) {
            return DrawableResources.ic_notification_matches_female_stub;
        } else {
            return DrawableResources.ic_notification_matches_male_stub;
        }
    }
}
