/*
 * Shows feature packages in two view pagers: one for package cards and one for feature
 * descriptions, with a continue button. Arguments are read in onCreate, views are bound in
 * onViewCreated, and bundles load in onActivityCreated only when the network is connected and a
 * payment strategy exists but is not enabled. Otherwise the fragment waits for a
 * PaymentZoneAction, which it receives between onStart and onStop. Loading queries bundles from
 * the strategy, fills the cards pager with their stocks, and installs the description adapter.
 */
package com.galbeto.sdk.ui.fragment.payment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galbeto.sdk.LayoutResources;
import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.manager.PaymentManager;
import com.galbeto.sdk.model.payment.PaymentBundle;
import com.galbeto.sdk.model.payment.StartPaymentInfo;
import com.galbeto.sdk.ui.fragment.AppFragment;
import com.galbeto.sdk.ui.widget.billing.PaymentPackagesPager;
import com.rey.material.widget.Button;

import java.util.ArrayList;
import java.util.List;

import tn.network.core.models.data.payapi.Stock;
import tn.network.core.models.data.payment.PaymentVariantData;
import tn.phoenix.api.actions.payapi.PaymentZoneAction;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import com.galbeto.sdk.DrawableResources;

public class AltPayFeaturesPagerFragment extends AppFragment {

    private Button continueButton;
    /**
     * Set from the flag AltPaymentFragment adds for the FEATURES_AFTER_MEMBERSHIP step; when true,
     * the payment-successful prompt is shown.
     */
    private boolean afterMembership;
    private StartPaymentInfo paymentInfo;

    PaymentPackagesPager packagesPager;
    ViewPager descriptionPager;

    /**
     * Filled by loadBundles and null until then; its order matches the stocks given to
     * packagesPager.
     */
    List<PaymentBundle> bundles;

    /**
     * These listeners are built with a reference to this fragment at construction, before any view
     * exists, and are attached in onViewCreated.
     */
    private View.OnClickListener continueListener = new FeaturesPagerClickListener(this);
    ViewPager.OnPageChangeListener packagesPageListener = new PackagesPageListener(this);
    ViewPager.OnPageChangeListener descriptionPageListener = new DescriptionPageListener(this);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // getArguments must be non-null here. Both keys match those
        // AltPaymentFragment.showStepFragment puts into the bundle.
        paymentInfo = arguments.getParcelable(StartPaymentInfo.class.getSimpleName());
        afterMembership = arguments.getBoolean("after_membership_purchased");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutResources.fragment_pay_alt_features_pager, container, false);
    }

    @Override
    public void onViewCreated(final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        continueButton = (Button) getView().findViewById(ViewIds.payment_button_continue);
        continueButton.setOnClickListener(continueListener);

        packagesPager = (PaymentPackagesPager) view.findViewById(ViewIds.payment_cards);
        packagesPager.setOnPageChangeListener(packagesPageListener);

        descriptionPager = (ViewPager) view.findViewById(ViewIds.feature_description_pager);
        descriptionPager.setOnPageChangeListener(descriptionPageListener);
        // Keeps up to three description pages on each side of the current one alive instead of
        // recreating them.
        descriptionPager.setOffscreenPageLimit(3);

        if (afterMembership) {
            getView().findViewById(ViewIds.payment_successful_prompt).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        PaymentManager paymentManager = getDatingApplication().getPaymentManager();

        // Loads only with a connection and a strategy that is not enabled. In any other case the
        // pagers stay empty until onServerAction loads them.
        if (getDatingApplication().getNetworkManager().isConnected() && paymentManager.hasPaymentStrategy()) {
            if(!paymentManager.isStrategyEnabled()) {
                loadBundles();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        getDatingApplication().getNetworkManager().registerServerActions(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        getDatingApplication().getNetworkManager().unregisterServerActions(this);
    }

    /**
     * A payment-zone response loads bundles only while the cards pager has no children, so an
     * already filled pager is not reloaded.
     */
    public void onServerAction(PaymentZoneAction action) {
        if(packagesPager.getChildCount() == 0 && !getDatingApplication().getPaymentManager().isStrategyEnabled()) {
            loadBundles();
        }
    }

    private void loadBundles() {
        // Requires paymentInfo and its payment variant to be set. The variant's actions choose
        // which bundles the strategy returns.
        PaymentVariantData actions = paymentInfo.getPaymentVariant();
        bundles = getDatingApplication().getPaymentManager().getPaymentStrategy().queryBundles(actions.getActions());
        List<Stock> stocks = new ArrayList<Stock>();
        for (PaymentBundle bundle : bundles) {
            stocks.add(bundle.getStock());
        }

        packagesPager.setStocks(stocks);

        // With zero or one stock, both pagers get the touch listeners built here; with two or more
        // stocks, their touch handling is left as is.
        if (stocks.size() <= 1) {
            descriptionPager.setOnTouchListener(new PagerTouchConsumer(this));
            packagesPager.setOnTouchListener(new PagerTouchConsumerDuplicate(this));
        }

        descriptionPager.setAdapter(new FeaturesPagerAdapter(this));
        descriptionPager.setCurrentItem(5000);
    }

    /**
     * Delegates to the cards pager, so the result follows whichever card is currently selected
     * there.
     */
    final Stock getSelectedStock(){
        return packagesPager.getSelectedStock();
    }

    enum FeatureType {
        COMMUNICATIONS(DrawableResources.ic_illustrationrocket, "communication"),
        FULL(DrawableResources.ic_illustrationdiamonds,"full"),
        SEARCH(DrawableResources.ic_illustrationshield, "search");

        int iconRes;
        private String keyword;

        FeatureType(@DrawableRes int iconRes, String keyword) {
            this.iconRes = iconRes;
            this.keyword = keyword;
        }

        /**
         * Returns the first constant, in declaration order, whose keyword is a substring of the
         * input, or FULL if none match. For example, "full_communication" yields COMMUNICATIONS
         * because that constant is checked before FULL.
         */
        static FeatureType fromKeyword(@NonNull String keyword) {
            FeatureType[] values = values();
            int length = values.length;
            FeatureType featureType;
            for (int i = 0; i < length; i++) {
                featureType = values[i];
                if (keyword.contains(featureType.keyword)) {
                    return featureType;
                }
            }
            return FULL;
        }
    }
}
