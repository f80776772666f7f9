/*
 * Result callback that removes the returned items from the list it holds and passes what remains
 * on to the delegate. A null value removes nothing, so the delegate gets the list unchanged. It
 * runs on whatever thread calls onResult.
 */
package com.galbeto.sdk.manager;

import android.support.annotation.NonNull;

import com.galbeto.sdk.media.Result;
import com.galbeto.sdk.media.ResultCallback;
import com.galbeto.sdk.util.ResultDeliverer;

import java.util.Collection;
import java.util.List;

public class NotificationRemoveCallback extends ResultDeliverer {
    private final List items;
    final BasicNotificationManager manager;

    public NotificationRemoveCallback(BasicNotificationManager manager, List items, ResultCallback delegate) {
        super(delegate);
        this.manager = manager;
        this.items = items;
    }

    @Override
    public void onResult(@NonNull Result result) {
        if (result.value != null) {
            items.removeAll((Collection) result.value);
        }
        // The delegate is always called, and the Result wraps the held list object itself.
        delegate.onResult(new Result<>(items));
    }
}
