/*
 * Result callback that hands a loaded list of AskForActivity items to the AskForManager, which
 * shows notifications for them.
 */
package com.galbeto.sdk.service;

import android.support.annotation.NonNull;

import com.galbeto.sdk.manager.AskForManager;
import com.galbeto.sdk.media.Result;
import com.galbeto.sdk.media.ResultCallback;
import com.galbeto.sdk.model.AskForActivity;

import java.util.List;

class AskForActivityCallback implements ResultCallback<List<AskForActivity>> {
    final ActivityService activityService;
    final AskForManager manager;

    /* package-private */ AskForActivityCallback(ActivityService activityService, AskForManager manager) {
        this.activityService = activityService;
        this.manager = manager;
    }

    @Override
    public void onResult(@NonNull Result<List<AskForActivity>> result) {
        List<AskForActivity> value = result.value;
        // Only a null value is skipped. Unlike NotificationResultCallback, an empty list is still
        // passed to the manager.
        if (value != null) {
            manager.showNotifications(value);
        }
    }
}
