/*
 * Raw Comparator that orders AskForActivity items by getTime() with the largest time first, so a
 * list sorted with it starts with the most recent activity.
 */
package com.galbeto.sdk.manager;

import com.galbeto.sdk.model.AskForActivity;

import java.util.Comparator;

class AskForComparator implements Comparator {
    final AskForManager askForManager;

    AskForComparator(AskForManager manager) {
        super();
        askForManager = manager;
    }

    @Override
    public int compare(Object obj, Object obj1) {
        return compareAskForActivities((AskForActivity) obj, (AskForActivity) obj1);
    }

    /**
     * Both arguments must be non-null, or a NullPointerException is thrown. For example, times 200
     * and 100 give -1, so the item with 200 sorts first, and equal times give 0.
     */
    public int compareAskForActivities(AskForActivity askForActivity, AskForActivity askForActivity1) {
        int i = -1;
        if (askForActivity == null || askForActivity1 == null) {
            throw new NullPointerException("Could not compare objects to null");
        }
        if (askForActivity.getTime() > askForActivity1.getTime()) {
            i = -1;
        } else if (askForActivity.getTime() <= askForActivity1.getTime()) {
            if (askForActivity.getTime() < askForActivity1.getTime()) {
                i = 1;
            } else {
                i = 0;
            }
        }
        return i;
    }
}
