/*
 * An upgrade banner for the who-liked-me screen. Construction inflates its layout, wires the
 * upgrade button to WhoLikedMeClickListener and leaves the banner hidden. The caller controls
 * visibility through update, which shows the banner only when the payment manager has a variant
 * for the WHO_LIKED_ME zone.
 */
package com.galbeto.sdk.ui.widget.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.galbeto.sdk.ColorResourceIds;
import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.LayoutResources;
import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.model.payment.PaymentZone;

public class WhoLikedMeBanner extends LinearLayout {

    protected DatingApplication app;

    public WhoLikedMeBanner(Context context) {
        super(context);
        init(context);
    }

    public WhoLikedMeBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WhoLikedMeBanner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public void init(Context context) {
        app = (DatingApplication) context.getApplicationContext();

        // The banner is hidden from the start, so nothing appears until update finds a payment
        // variant.
        hide();
        addUpgradeButton();

        setBackgroundResource(ColorResourceIds.WhoLikedMe_Banner_BG);
    }

    protected void addUpgradeButton() {
        View bannerView = inflate(getContext(), LayoutResources.section_who_liked_me_banner, this);
        // The layout must contain upgrade_button. The listener is attached only to that button,
        // not to the whole banner.
        View upgradeButton = bannerView.findViewById(ViewIds.upgrade_button);
        upgradeButton.setOnClickListener(new WhoLikedMeClickListener(this));
    }

    public boolean canShow() {
        return app.getPaymentManager().hasVariant(PaymentZone.WHO_LIKED_ME);
    }

    public void show() {
        setVisibility(VISIBLE);

    }

    public void hide() {
        setVisibility(GONE);
    }

    /**
     * canShow is evaluated again on each call, so call update after payment variants load or
     * change.
     */
    public void update() {
        if (canShow()) {
            show();
        } else {
            hide();
        }
    }


}
