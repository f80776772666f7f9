/*
 * A profile banner that inflates its layout into a vertical LinearLayout and starts hidden. Clicks
 * on the banner itself and on its payment button both go to one shared
 * LookingForBannerClickListener. bind stores the payment data and source string that this listener
 * reads, and shows the banner only when the data has actions. hide collapses the banner again.
 * Subclasses change only the inflated layout, by overriding getLayoutId.
 */
package com.galbeto.sdk.ui.widget.banner;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.LayoutResources;
import com.galbeto.sdk.StringIds;
import com.galbeto.sdk.ViewIds;

import tn.network.core.models.data.payment.PaymentVariantData;

public class LookingForBanner extends LinearLayout {

    /**
     * Field initialisers run before each constructor calls init, so this listener already exists
     * when init attaches it.
     */
    private View.OnClickListener clickListener = new LookingForBannerClickListener(this);
    private View paymentButton;
    private TextView bannerText;

    protected DatingApplication app;
    PaymentVariantData paymentData;
    String source;

    public LookingForBanner(Context context) {
        super(context);
        init();
    }

    public LookingForBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LookingForBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);

        app = (DatingApplication) getContext().getApplicationContext();
        // getLayoutId is a virtual call, so a subclass's layout is inflated here. That layout must
        // contain payment_button, because the next lines call setOnClickListener on it without a
        // null check.
        inflate(getContext(), getLayoutId(), this);
        setVisibility(GONE);

        paymentButton = findViewById(ViewIds.payment_button);
        paymentButton.setOnClickListener(clickListener);
        setOnClickListener(clickListener);

        bannerText = (TextView) findViewById(ViewIds.banner_text);
        // The text view is optional in a layout. When it is present, it gets the looking-for
        // string rendered as HTML.
        if (bannerText != null) {
            String string = getResources().getString(StringIds.banner_looking_for);
            bannerText.setText(Html.fromHtml(string));
        }
    }

    public void bind(PaymentVariantData paymentData, String source) {
        this.paymentData = paymentData;
        this.source = source;

        setVisibility(paymentData != null && paymentData.hasActions() ? VISIBLE : GONE);
    }

    public void hide() {
        setVisibility(GONE);
    }

    @LayoutRes
    public int getLayoutId() {
        return LayoutResources.banner_user_profile_looking_for;
    }
}
