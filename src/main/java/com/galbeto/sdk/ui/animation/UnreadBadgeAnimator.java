package com.galbeto.sdk.ui.animation;

import android.view.View;
import android.widget.TextView;

import com.galbeto.sdk.StringIds;

/**
 * Shows the count of unread messages in a badge, popping it in when messages arrive and out when none are left.
 */
public class UnreadBadgeAnimator {

    private static final long DURATION = 200;

    private final TextView badge;

    private int count;

    public UnreadBadgeAnimator(TextView badge, View.OnClickListener clickListener) {
        this.badge = badge;
        badge.setOnClickListener(clickListener);
        badge.setVisibility(View.GONE);
    }

    public void setCount(int count) {
        int previous = this.count;
        this.count = count;
        badge.setText(count == 1
                ? badge.getResources().getString(StringIds.communications_one_unread_message)
                : badge.getResources().getString(StringIds.communications_few_unread_messages, count));
        if (count > 0 && previous == 0) {
            badge.setScaleX(0f);
            badge.setScaleY(0f);
            badge.setVisibility(View.VISIBLE);
            badge.animate().scaleX(1f).scaleY(1f).setDuration(DURATION).start();
        } else if (count == 0 && previous > 0) {
            badge.animate().scaleX(0f).scaleY(0f).setDuration(DURATION).withEndAction(new Runnable() {
                @Override
                public void run() {
                    if (UnreadBadgeAnimator.this.count == 0) {
                        badge.setVisibility(View.GONE);
                    }
                }
            }).start();
        }
    }
}
