/*
 * Actions a swipeable card offers: dismiss, skip, and locking or unlocking touch.
 */
package com.galbeto.sdk.module.likeornot.hh.widget;

public interface CardActions {
    public void dismiss();

    public void onSkip();

    public void lockTouch();

    public void unlockTouch();
}
