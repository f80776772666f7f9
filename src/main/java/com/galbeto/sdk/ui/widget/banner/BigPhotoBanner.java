/*
 * A full-size locked-photo overlay that reuses the MorePhotoBanner setup, but with its own layout,
 * and makes the whole view clickable. A click hands the stored source and payment data to the
 * application's payment launcher. bind supplies that data and shows the banner only when the data
 * has actions, so bind should run before any click.
 */
package com.galbeto.sdk.ui.widget.banner;

import android.content.Context;
import android.util.AttributeSet;

import com.galbeto.sdk.LayoutResources;

import tn.network.core.models.data.payment.PaymentVariantData;

public class BigPhotoBanner extends MorePhotoBanner {

    private String source;
    private PaymentVariantData paymentData;

    public BigPhotoBanner(final Context context) {
        super(context);
    }

    public BigPhotoBanner(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void setup() {
        // setup is called from the superclass constructor, so getLayoutId here resolves to this
        // class's override and inflates section_locked_photo_layer.
        super.setup();
        setClickable(true);
        setOnClickListener(new BigPhotoBannerClickListener(this));
    }

    protected void onBannerClicked() {
        this.app.getPaymentLauncher().launchPayment(source, paymentData);
    }

    @Override
    protected int getLayoutId() {
        return LayoutResources.section_locked_photo_layer;
    }

    public void bind(PaymentVariantData data, String source) {
        this.paymentData = data;
        this.source = source;
        setVisibility(data != null && data.hasActions() ? VISIBLE : GONE);
    }

    public void hide() {
        setVisibility(GONE);
    }
}
