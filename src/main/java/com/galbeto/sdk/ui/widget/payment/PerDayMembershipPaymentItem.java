/*
 * Shows a membership package priced per day, using its own layout and its own bind in place of the
 * base card's. bind may rewrite the Stock's amounts for day and week packages when a reboost split
 * is active, then shows the duration in days, the per-day price and a promotional line. Which
 * promotional text is shown follows a fixed priority: the CAN reboost split, the FRA reboost
 * split, payment mode 0, an intro stock, and otherwise none.
 */
package com.galbeto.sdk.ui.widget.payment;

import android.content.Context;
import android.widget.TextView;

import com.galbeto.sdk.ColorResourceIds;
import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.DrawableResources;
import com.galbeto.sdk.LayoutResources;
import com.galbeto.sdk.StringIds;
import com.galbeto.sdk.ViewIds;

import java.util.Locale;

import tn.network.core.models.data.SplitType;
import tn.network.core.models.data.payapi.Stock;

public class PerDayMembershipPaymentItem extends MembershipPaymentItem {

    public PerDayMembershipPaymentItem(Context context) {
        super(context);
    }

    @Override
    protected void initViews() {
        inflate(getContext(), LayoutResources.item_pay_membership_split_per_day, this);
        setBackgroundResource(DrawableResources.bg_membership_pay_item);
        setClickable(true);
        priceTotalView = (TextView) findViewById(ViewIds.price_total);
        periodView = (TextView) findViewById(ViewIds.title);
        pricePerPeriodView = (TextView) findViewById(ViewIds.price_per_period);
    }

    @Override
    public void bind(Stock p, Stock previous) {
        stock = p;
        DatingApplication app = (DatingApplication) getContext().getApplicationContext();
        app.getPaymentManager().trackStock(p);
        String period = p.getPeriodType();

        // A "D" period is treated as the city package; the code keeps that name.
        boolean isCity = period.equalsIgnoreCase("D");
        boolean isOneWeek = period.equalsIgnoreCase("W");
        boolean splitReboostCAN = app.getUserManager().hasSplit(SplitType.SPLIT_REBOOST_CAN);
        boolean splitReboostFR = app.getUserManager().hasSplit(SplitType.SPLIT_REBOOST_FRA);
        // Reboost splits override the stock prices for day and week packages
        if (isCity || isOneWeek) {
            if (splitReboostCAN) {
                p.setAmount(1.69);
                p.setAmountPerPeriod(1.69);
                p.setAmountPerDay(1.69);
            } else if (splitReboostFR) {
                p.setAmount(0.39);
                p.setAmountPerPeriod(0.39);
                p.setAmountPerDay(0.39);
            }
        }
        String duration = p.getPeriodInDays() + " " + getResources().getString(StringIds.payment_days_lowercase);
        periodView.setText(duration);


        // Always uses the day suffix, whatever the package period, since the price shown is per
        // day.
        String perPeriod = new PaymentPeriodFormatter(getContext()).format("D");
        String symbol = p.getCurrencySymbol();
        double pp = p.getAmountPerDay();
        String pricePerPeriod = String.format(Locale.getDefault(), "%s %.2f %s", symbol, pp, perPeriod);
        pricePerPeriodView.setText(pricePerPeriod);
        String payment_total_prompt = getResources().getString(StringIds.payment_total_prompt);

        String totalString = String.format(Locale.getDefault(), "%s %s %.2f", payment_total_prompt, symbol, p.getAmount());
        // Under either reboost split only the day package shows the discount line; every other
        // package hides the total view.
        if (splitReboostCAN) {
            if (isCity) {
                priceTotalView.setTextColor(getResources().getColor(ColorResourceIds.Pay_Membership_Special));
                priceTotalView.setText("Discount offer 70%");
                priceTotalView.setVisibility(VISIBLE);
            } else priceTotalView.setVisibility(GONE);

        } else if (splitReboostFR) {
            if (isCity) {
                priceTotalView.setTextColor(getResources().getColor(ColorResourceIds.Pay_Membership_Special));
                priceTotalView.setText("Discount offer 93%");
                priceTotalView.setVisibility(VISIBLE);
            } else priceTotalView.setVisibility(GONE);


        } else if (app.getPaymentManager().getPaymentMode() == 0) {
            if (isCity) {
                priceTotalView.setTextColor(getResources().getColor(ColorResourceIds.Pay_Membership_Special));
                priceTotalView.setText(StringIds.payment_special_offer);
            } else if (previous != null) {
                double previousPricePerDay = previous.getOriginalAmountPerDay();
                double currentPricePerDay = p.getOriginalAmountPerDay();


                double save = previousPricePerDay - currentPricePerDay;


                int saving = (int) Math.round((save / previousPricePerDay) * 100);
                priceTotalView.setText(getResources().getString(StringIds.payment_save) + " " + saving + "%");
                priceTotalView.setVisibility(VISIBLE);
            } else priceTotalView.setVisibility(GONE);
        } else if (p.isIntro()) {
            priceTotalView.setTextColor(getResources().getColor(ColorResourceIds.Pay_Membership_Special));
            priceTotalView.setText("Discount offer " + p.getDiscount());
            priceTotalView.setVisibility(VISIBLE);
        } else priceTotalView.setVisibility(GONE);
    }


    @Override
    public Stock getStock() {
        return stock;
    }


}
