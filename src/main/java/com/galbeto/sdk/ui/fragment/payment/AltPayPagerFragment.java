/*
 * Shows payment packages in a swipeable pager, with a description of the current package and a
 * continue button. The pager is filled once the payment zone is loaded. That happens either right
 * away in onActivityCreated, or when a PaymentZoneAction arrives from the network manager, which
 * the fragment is registered with between onStart and onStop. Filling queries bundles from the
 * payment strategy for the variant passed in the arguments. The pager's contents are then replaced
 * with stocks prepared by the payment manager. Page changes and the button click are handled by
 * listener classes that keep a reference to this fragment.
 */
package com.galbeto.sdk.ui.fragment.payment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.galbeto.sdk.LayoutResources;
import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.manager.PaymentManager;
import com.galbeto.sdk.model.payment.PaymentBundle;
import com.galbeto.sdk.model.payment.StartPaymentInfo;
import com.galbeto.sdk.payment.PaymentWallet;
import com.galbeto.sdk.ui.fragment.AppFragment;
import com.galbeto.sdk.ui.widget.billing.PaymentPackagesPager;

import java.util.ArrayList;
import java.util.List;

import tn.network.core.models.data.payapi.Stock;
import tn.network.core.models.data.payment.PaymentVariantData;
import tn.phoenix.api.actions.payapi.PaymentZoneAction;

public class AltPayPagerFragment extends AppFragment {

    PaymentPackagesPager pager;
    private TextView stockDescription;

    private Button continueButton;
    private List<Stock> stocks;

    StartPaymentInfo paymentInfo;

    private List<PaymentBundle> bundles;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // The arguments must be present and must hold a StartPaymentInfo under its simple class
        // name as the key.
        this.paymentInfo = (StartPaymentInfo) args.getParcelable(StartPaymentInfo.class.getSimpleName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutResources.fragment_pay_alt_membership_pager, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        stockDescription = (TextView) getView().findViewById(ViewIds.stock_description);
        pager = (PaymentPackagesPager) view.findViewById(ViewIds.payment_cards);
        pager.setOnPageChangeListener(pageChangeListener);

        continueButton = (Button) view.findViewById(ViewIds.button_continue);
        continueButton.setOnClickListener(new PagerPurchaseClickListener(this));
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        PaymentManager paymentManager = getDatingApplication().getPaymentManager();
        // The pager is only set up here when the zone is loaded and a strategy exists but is not
        // enabled. Otherwise it waits for onServerAction.
        if(getDatingApplication().getNetworkManager().isPaymentZoneLoaded()) {
            if (paymentManager.hasPaymentStrategy() && !paymentManager.isStrategyEnabled()) {
                setupPager();
            }
        }
    }

    /**
     * A field initializer runs while the fragment is constructed, so this listener already exists
     * when onViewCreated attaches it to the pager.
     */
    ViewPager.OnPageChangeListener pageChangeListener = new StockPageChangeListener(this);

    @Override
    public void onStart() {
        super.onStart();
        getDatingApplication().getNetworkManager().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        getDatingApplication().getNetworkManager().unregister(this);
    }

    public void onServerAction(PaymentZoneAction event) {
        // An empty pager means setup has not run yet, so a repeated zone action does not rebuild a
        // pager that is already filled.
        if(pager.getChildCount() == 0) {
            setupPager();
        }
    }

    private void setupPager() {
        populatePager();
        updateDescription(pager.getCurrentItem());

        // Overwrites the field with the manager's prepared list. The description still comes from
        // the bundles.
        stocks = getDatingApplication().getPaymentManager().prepareStocks(paymentInfo.getPaymentVariant());
        showStocks();
    }

    final void updateDescription(int position) {
        if (bundles.isEmpty()) {
            return;
        }
        // Wraps the pager position onto the bundle list. For example, with 3 bundles, position 7
        // maps to index 1. The bundles must already be populated.
        int realPosition = position % bundles.size();
        PaymentBundle bundle = bundles.get(realPosition);
        stockDescription.setText(Html.fromHtml(bundle.getStock().getDescription()));
    }

    private void populatePager() {
        PaymentVariantData paymentVariant = paymentInfo.getPaymentVariant();

        PaymentWallet paymentStrategy = getDatingApplication().getPaymentManager().getPaymentStrategy();
        bundles = paymentStrategy.queryBundles(paymentVariant.getActions());

        // This local list shadows the stocks field.
        List<Stock> stocks = new ArrayList<>();
        for (PaymentBundle bundle : bundles) {
            stocks.add(bundle.getStock());
        }

        pager.setStocks(stocks);
    }

    private void showStocks() {
        pager.setStocks(stocks);
    }
}
