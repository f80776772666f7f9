/*
 * Shows the purchasable feature bundles as a single-select list with a continue button. The
 * arguments carry a StartPaymentInfo and an after_membership_purchased flag; the flag reveals a
 * success prompt. The list is filled in onActivityCreated when the payment zone is already loaded,
 * or otherwise when a PaymentZoneAction arrives while the fragment is registered between onStart
 * and onStop. Bundles come from the payment wallet's queryBundles over the variant's actions. The
 * continue button's FeaturesClickListener reads the choice through getSelectedStock.
 */
package com.galbeto.sdk.ui.fragment.payment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galbeto.sdk.LayoutResources;
import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.model.payment.PaymentBundle;
import com.galbeto.sdk.model.payment.StartPaymentInfo;
import com.galbeto.sdk.payment.PaymentWallet;
import com.galbeto.sdk.ui.fragment.AppFragment;
import com.galbeto.sdk.ui.widget.SingleSelectedLinearLayout;
import com.galbeto.sdk.ui.widget.payment.FeaturePaymentItem;
import com.rey.material.widget.Button;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tn.network.core.models.data.payapi.Stock;
import tn.network.core.models.data.payment.PaymentVariantData;
import tn.phoenix.api.actions.payapi.PaymentZoneAction;

public class AltPayFeaturesFragment extends AppFragment {

    private boolean afterMembershipPurchased;

    private SingleSelectedLinearLayout featuresContainer;
    private Button continueButton;

    private StartPaymentInfo paymentInfo;
    private Map<Integer, List<String>> featureTexts = new HashMap<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        this.paymentInfo = (StartPaymentInfo) args.getParcelable(StartPaymentInfo.class.getSimpleName());
        // Bundle.getBoolean returns false when the key is absent, so the success prompt stays
        // hidden by default.
        this.afterMembershipPurchased = args.getBoolean("after_membership_purchased");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutResources.fragment_pay_alt_features, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // getView returns the root view that onCreateView inflated, which is the same view passed
        // to this method.
        continueButton = (Button) getView().findViewById(ViewIds.payment_button_continue);
        continueButton.setOnClickListener(continueClickListener);

        featuresContainer = (SingleSelectedLinearLayout) getView().findViewById(ViewIds.payment_features_container);

        if(afterMembershipPurchased) {
            View postPurchasePrompt = getView().findViewById(ViewIds.payment_successful_prompt);
            postPurchasePrompt.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if(getDatingApplication().getNetworkManager().isPaymentZoneLoaded()) {
            populateFeatures();
        }
    }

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
        // The child count serves as the "already filled" check, so repeated events do not append a
        // second copy of the items.
        if(featuresContainer.getChildCount() == 0) {
            populateFeatures();
        }
    }

    /**
     * Initialised when the fragment is constructed, so it is already set when onViewCreated
     * attaches it to the button.
     */
    private View.OnClickListener continueClickListener = new FeaturesClickListener(this);

    private void populateFeatures() {
        PaymentVariantData paymentVariant = paymentInfo.getPaymentVariant();

        PaymentWallet paymentStrategy = getDatingApplication().getPaymentManager().getPaymentStrategy();
        List<PaymentBundle> bundles = paymentStrategy.queryBundles(paymentVariant.getActions());

        // Items are appended in list order, so a position in the container equals the bundle's
        // index in the list.
        for (PaymentBundle bundle : bundles) {
            FeaturePaymentItem featureItem = new FeaturePaymentItem(getContext());
            featureItem.setBundle(bundle);
            featuresContainer.addView(featureItem);

            // A lone bundle is always selected. Otherwise each default-flagged bundle sets the
            // selection, so if several are flagged the last one wins. For example, [X, Y(default)]
            // selects position 1.
            if(bundles.size() == 1 || bundle.getStock().isDefault()) {
                featuresContainer.setSelectedPosition(bundles.indexOf(bundle));
            }
        }
        // The other_features section is shown only when the wallet reports it is available.
        setOtherFeaturesVisible(paymentStrategy.isAvailable());
    }

    private void setOtherFeaturesVisible(boolean available) {
        getView().findViewById(ViewIds.other_features).setVisibility(available ? View.VISIBLE : View.GONE);
    }

    /**
     * Package-private for the click listener. The selected child must be a FeaturePaymentItem,
     * which holds because populateFeatures adds only those.
     */
    final Stock getSelectedStock() {
        return ((FeaturePaymentItem) featuresContainer.getSelectedView()).getStock();
    }
}
