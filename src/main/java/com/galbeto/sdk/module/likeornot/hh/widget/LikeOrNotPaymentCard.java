/*
 * Card view that shows a payment banner inside the like-or-not stack. Taps on the banner, the card
 * body and the install button all go to the banner's click handling. The skip button and a right
 * swipe skip the card through the like-or-not manager, while a left swipe also triggers the banner
 * click. While touch is locked during a drag, every touch event is consumed, so the children never
 * see it.
 */
package com.galbeto.sdk.module.likeornot.hh.widget;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.LayoutResources;
import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.ui.widget.banner.LikeOrNotPaymentBanner;

public class LikeOrNotPaymentCard extends FrameLayout implements Fadeable, CardActions {

    private DatingApplication app;
    LikeOrNotPaymentBanner banner;
    private View installButton;
    private View skipButton;
    /**
     * Set by lockTouch while a drag runs and cleared by unlockTouch; dispatchTouchEvent reads it
     * on every event.
     */
    private boolean touchBlocked;

    public LikeOrNotPaymentCard(Context context) {
        super(context);
        setup(context);
    }

    private void setup(Context context) {
        inflate(context, LayoutResources.like_or_not_payment_card, this);
        app = (DatingApplication) context.getApplicationContext();
        installButton = findViewById(ViewIds.install_button);
        installButton.setOnClickListener(new PaymentInstallClickListener(this));
        banner = (LikeOrNotPaymentBanner) findViewById(ViewIds.payment_banner);
        banner.show();
        banner.setOnClickListener(new PaymentBannerClickListener(this));
        setOnClickListener(new PaymentCardClickListener(this));
        skipButton = findViewById(ViewIds.skip_button);
        skipButton.setOnClickListener(new PaymentSkipClickListener(this));
    }

    @Override
    public void fadeTo(float alpha) {
        installButton.setAlpha(alpha);
        skipButton.setAlpha(alpha);
    }

    @Override
    public void dismiss() {
        closeCard();
    }

    public boolean getTouchBlocked() {
        return touchBlocked;
    }

    @Override
    public void onSkip() {
        // A skip-direction swipe on this card acts like a banner tap, not a skip.
        banner.onBannerClicked();
    }

    @Override
    public void lockTouch() {
        this.touchBlocked = true;
    }

    @Override
    public void unlockTouch() {
        this.touchBlocked = false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Returns true while touch is blocked, which consumes the event before the children get
        // it; otherwise normal dispatch runs.
        return touchBlocked || super.dispatchTouchEvent(ev);
    }

    final void closeCard() {
        // Closing the card means asking the like-or-not manager to skip, the same as skipping a
        // user card.
        app.getLikeOrNotManager().skip();
    }
}
