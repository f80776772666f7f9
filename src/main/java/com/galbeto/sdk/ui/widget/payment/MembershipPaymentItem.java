/*
 * Shows one membership package as a clickable card with a title, a per-period price, a total price
 * and an optional discount badge. Construction picks one of two layouts depending on whether the
 * user is in any of four payment-update splits, then looks up the views. bind fills the card from
 * a Stock, reports it to the payment manager and shows the discount views only for weekly ("W")
 * packages. Subclasses can replace both initViews and bind.
 */
package com.galbeto.sdk.ui.widget.payment;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.DrawableResources;
import com.galbeto.sdk.LayoutResources;
import com.galbeto.sdk.StringIds;
import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.manager.UserManager;

import java.util.Locale;

import tn.network.core.models.data.SplitType;
import tn.network.core.models.data.payapi.Stock;

public class MembershipPaymentItem extends FrameLayout {

    /**
     * Protected so subclasses can assign them in their own initViews.
     */
    protected TextView periodView;
    protected TextView pricePerPeriodView;
    protected TextView priceTotalView;

    private TextView badgeView;
    private TextView badgeDescriptionView;
    private View badgeContainer;
    private View arrowDummyRight, discountBackground, discountBackgroundArrow;

    protected Stock stock;

    public MembershipPaymentItem(Context context) {
        super(context);
        initViews();
    }

    /**
     * Called from the constructor; subclasses that override it must assign the protected views
     * themselves.
     */
    protected void initViews() {
        DatingApplication app = (DatingApplication) getContext().getApplicationContext();

        UserManager mgr = app.getUserManager();

        // True if the user has any one of the four split flags; that picks the split layout.
        boolean split = mgr.hasSplit(SplitType.SPLIT_PAYMENT_UPDATE_GBR) || mgr.hasSplit(SplitType.SPLIT_PAYMENT_UPDATE_USA) || mgr.hasSplit(SplitType.SPLIT_PAYMENT_UPDATE_AUS) || mgr.hasSplit(SplitType.SPLIT_PAYMENT_UPDATE_CAN);

        if (split) {
            inflate(getContext(), LayoutResources.item_pay_membership_splited, this);
        } else
            inflate(getContext(), LayoutResources.item_pay_membership, this);
        setBackgroundResource(DrawableResources.bg_membership_pay_item);
        setClickable(true);
        badgeView = (TextView) findViewById(ViewIds.badge);
        badgeDescriptionView = (TextView) findViewById(ViewIds.badge_description);
        badgeContainer = findViewById(ViewIds.badge_container);
        priceTotalView = (TextView) findViewById(ViewIds.price_total);
        periodView = (TextView) findViewById(ViewIds.title);
        pricePerPeriodView = (TextView) findViewById(ViewIds.price_per_period);
        // These three views may be absent from one of the two layouts, so setDiscountVisibility
        // checks each for null before use.
        arrowDummyRight = findViewById(ViewIds.arrow_dummy_right);
        discountBackground = findViewById(ViewIds.discount_background);
        discountBackgroundArrow = findViewById(ViewIds.discount_background_arrow);


    }

    /**
     * Each call replaces the held stock and tracks it again with the payment manager.
     */
    public void bind(Stock p, Stock previous) {
        stock = p;
        String period = p.getPeriodType();
        DatingApplication app = (DatingApplication) getContext().getApplicationContext();

        app.getPaymentManager().trackStock(p);

        // Compared case-insensitively, so "w" also counts as a weekly package.
        if (period.equalsIgnoreCase("W")) {
            setDiscountVisibility(View.VISIBLE);
            badgeView.setText("Discount");
        } else {
            badgeView.setVisibility(INVISIBLE);
            setDiscountVisibility(View.GONE);
        }
        periodView.setText(p.getPackageTitle());

        String perPeriod = new PaymentPeriodFormatter(getContext()).format(p.getPeriodType());
        String symbol = p.getCurrencySymbol();
        double pp = p.getAmountPerPeriod();
        // Joins symbol, amount and period suffix, e.g. "$", 2.5 and the weekly suffix give "$ 2.50
        // / " followed by the week string.
        String pricePerPeriod = String.format(Locale.getDefault(), "%s %.2f %s", symbol, pp, perPeriod);
        pricePerPeriodView.setText(pricePerPeriod);
        String payment_total_prompt = getResources().getString(StringIds.payment_total_prompt);

        String totalString = String.format(Locale.getDefault(), "%s %s %.2f", payment_total_prompt, symbol, p.getAmount());

        priceTotalView.setText(totalString);


    }

    /**
     * badgeContainer is used without a null check, so it has to exist in both layouts.
     */
    private void setDiscountVisibility(int visibility) {

        if (discountBackground != null) discountBackground.setVisibility(visibility);
        if (arrowDummyRight != null) {

            // When the discount is shown the dummy arrow keeps its space but stays hidden;
            // otherwise it takes no space.
            arrowDummyRight.setVisibility(visibility==View.VISIBLE?View.INVISIBLE:View.GONE);
        }
        if (discountBackgroundArrow != null)
            discountBackgroundArrow.setVisibility(visibility);
        badgeContainer.setVisibility(visibility);

    }

    public Stock getStock() {
        return stock;
    }
}
