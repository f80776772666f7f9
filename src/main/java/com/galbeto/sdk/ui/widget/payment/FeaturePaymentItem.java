/*
 * Shows one feature package as a selectable row: a price, a period, a title and a list of text
 * lines, with a radio button that mirrors the selected state. setBundle takes a PaymentBundle and
 * fills the views from its Stock. FeaturePaymentCheckListener turns a radio check into
 * performClick on this item. setSelected pushes the selection back into the radio button.
 */
package com.galbeto.sdk.ui.widget.payment;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galbeto.sdk.LayoutResources;
import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.model.payment.PaymentBundle;
import com.galbeto.sdk.util.AppInitializer;
import com.rey.material.widget.RadioButton;

import tn.network.core.models.data.payapi.Stock;

public class FeaturePaymentItem extends FrameLayout {
    private TextView priceView;
    private TextView periodView;
    private TextView titleView;
    private RadioButton radioButton;
    private LinearLayout textsContainer;
    private PaymentBundle bundle;

    public FeaturePaymentItem(Context context) {
        super(context);
        initViews();

    }

    private void initViews() {
        View v = inflate(getContext(), LayoutResources.section_payment_feature, this);
        priceView = (TextView) v.findViewById(ViewIds.payment_feature_price);
        periodView = (TextView) v.findViewById(ViewIds.payment_feature_period);
        titleView = (TextView) v.findViewById(ViewIds.payment_feature_title);
        radioButton = (RadioButton) v.findViewById(ViewIds.radio_button);
        // Checking the radio calls performClick on this item, so callers only need a click
        // listener on the item itself.
        radioButton.setOnCheckedChangeListener(new FeaturePaymentCheckListener(this));
        textsContainer = (LinearLayout) v.findViewById(ViewIds.payment_feature_texts_container);
    }

    /**
     * Each call appends the bundle's texts to textsContainer without clearing it, so it is meant
     * to be called once per item.
     */
    public void setBundle(PaymentBundle desc) {
        bundle = desc;
        Stock stock = desc.getStock();
        // Formats with the app's locale, e.g. symbol "€" and 4.5 give "€ 4.50", or "€ 4,50" under
        // a comma-decimal locale.
        String price = String.format(AppInitializer.getLocale(getContext()), "%s %.2f", stock.getCurrencySymbol(), stock.getAmountPerPeriod());
        priceView.setText(price);
        String period = new PaymentPeriodFormatter(getContext()).format(stock.getPeriodType());
        periodView.setText(period);
        String title = stock.getPackageTitle();
        titleView.setText(title);
        for (String text : desc.getTexts()) {
            addText(text);
        }
    }

    /**
     * bundle must already be set, because the bullet decision reads the size of its text list.
     */
    private void addText(String text) {
        View v = inflate(getContext(), LayoutResources.section_payment_feature_text_item, null);
        TextView name = (TextView) v.findViewById(ViewIds.payment_feature_text);
        // A single text is shown without a bullet
        if (bundle.getTexts().size() == 1) {
            View icon = v.findViewById(ViewIds.feature_text_circle);
            icon.setVisibility(View.GONE);
        }
        name.setText(text);
        textsContainer.addView(v);
    }

    /**
     * Setting selected true checks the radio; if the radio was unchecked, its listener then also
     * performs a click on this item.
     */
    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        radioButton.setChecked(selected);
    }

    public Stock getStock() {
        return bundle.getStock();
    }

}
