/*
 * Card view that shows a remarketing banner in the like-or-not stack. It asks the remarketing
 * manager for a LIKE_OR_NOT banner when it is built, and again on each login event, which it
 * receives from the application event bus while it is attached. The banner comes back through
 * onBannerReady. The install button forwards to the banner view's own click, while the skip button
 * and both swipe directions close the card through the like-or-not manager. Touch locking works as
 * in the payment card.
 */
package com.galbeto.sdk.module.likeornot.hh.widget;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.LayoutResources;
import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.events.LoginEvent;
import com.galbeto.sdk.remarketing.BannerImageView;
import com.galbeto.sdk.remarketing.BannerListener;
import com.galbeto.sdk.remarketing.RemarketingManager;

import tn.network.core.models.data.RemarketingBanner;

public class LikeOrNotRemarketingCard extends FrameLayout implements Fadeable, CardActions, BannerListener {
    BannerImageView banner;
    private DatingApplication app;
    private View installButton;
    private View skipButton;
    private RemarketingBanner remarketingBanner;
    private boolean touchBlocked;

    public LikeOrNotRemarketingCard(Context context) {
        super(context);
        setup(context);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration follows the window lifecycle, so login events reach the card only while it
        // is attached.
        app.getEventBus().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unregistering on detach pairs with the registration in onAttachedToWindow, so the bus
        // stops delivering events to a removed card.
        app.getEventBus().unregister(this);
    }

    private void setup(Context context) {
        inflate(context, LayoutResources.like_or_not_remarketing_card, this);
        app = (DatingApplication) context.getApplicationContext();
        if (remarketingBanner != null)
            onBannerReady(remarketingBanner);
        else
            app.getRemarketingManager().requestBanner(this, RemarketingManager.RemarketingPlacement.LIKE_OR_NOT);
        banner = (BannerImageView) findViewById(ViewIds.remarketing_banner);
        installButton = findViewById(ViewIds.install_button);
        installButton.setOnClickListener(new RemarketingInstallClickListener(this));
        skipButton = findViewById(ViewIds.skip_button);
        skipButton.setOnClickListener(new RemarketingSkipClickListener(this));
    }

    @Override
    public void onBannerReady(RemarketingBanner remarketingBanner) {
        // A banner is stored and shown only when both it and the banner view are non-null;
        // otherwise the call has no effect.
        if (remarketingBanner != null && banner != null) {
            this.remarketingBanner = remarketingBanner;
            banner.onBannerReady(remarketingBanner);
        }
    }

    /**
     * Called by the event bus for each login event; it requests a fresh banner for the same
     * placement, with this card as the listener.
     */
    public void onEvent(LoginEvent event) {
        app.getRemarketingManager().requestBanner(this, RemarketingManager.RemarketingPlacement.LIKE_OR_NOT);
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

    @Override
    public void onSkip() {
        closeCard();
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
        // Consumes every touch while touch is locked, so the buttons and the banner ignore touches
        // during a drag.
        return touchBlocked || super.dispatchTouchEvent(ev);
    }

    final void closeCard() {
        app.getLikeOrNotManager().skip();
    }
}
