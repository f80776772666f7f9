/*
 * Runs a step-based payment flow inside the fragment_container child view, one child fragment per
 * step. The first step is MEMBERSHIP for unpaid users and FEATURES for paid ones. Events from the
 * event bus drive the flow while the fragment is started: a stock update starts a Google purchase,
 * a completed purchase triggers a payment-zone request, and a stock event shows the failed screen.
 * When the zones arrive, a purchase that began on MEMBERSHIP moves on to features if side-menu
 * actions exist; otherwise the activity goes back. currentStep and originStep survive recreation
 * through the saved instance state.
 */
package com.galbeto.sdk.ui.fragment.payment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galbeto.sdk.LayoutResources;
import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.events.PushEvent;
import com.galbeto.sdk.events.payment.StockEvent;
import com.galbeto.sdk.events.payment.StockPurchaseEvent;
import com.galbeto.sdk.events.payment.StockUpdateEvent;
import com.galbeto.sdk.manager.PaymentManager;
import com.galbeto.sdk.model.GATracking;
import com.galbeto.sdk.model.payment.PaymentZone;
import com.galbeto.sdk.model.payment.StartPaymentInfo;
import com.galbeto.sdk.ui.fragment.AppFragment;

import tn.network.core.models.data.payapi.Stock;
import tn.network.core.models.data.payment.PaymentVariantData;
import tn.network.core.models.data.payment.PaymentWay;
import tn.phoenix.api.actions.payapi.PaymentZoneAction;

public class AltPaymentFragment extends AppFragment implements PaymentRetryCallback {

    private StartPaymentInfo paymentInfo;
    /**
     * The step whose fragment was last shown. handleBack and onSaveInstanceState read it.
     */
    private PayStep currentStep = PayStep.UNKNOWN;
    /**
     * A snapshot of currentStep taken when a purchase starts. onServerAction reads it later, after
     * the step may have changed.
     */
    private PayStep originStep = PayStep.UNKNOWN;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        paymentInfo = arguments.getParcelable(StartPaymentInfo.class.getSimpleName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutResources.fragment_payment_alt, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Only a first creation picks the starting step. On recreation the child fragment manager
        // restores its own fragments, so only the two step fields are read back.
        if (savedInstanceState == null) {
            boolean notPaid = !getDatingApplication().getUserManager().getCurrentUser().isPaid();
            showStep(notPaid ? PayStep.MEMBERSHIP : PayStep.FEATURES);
        } else {
            restoreSteps(savedInstanceState);
        }
    }

    /**
     * Every step gets its fragment, but only MEMBERSHIP and FEATURES also report a payment open.
     * For the Google payment way, the zone name is logged when the via value maps to a
     * PaymentZone; otherwise a fixed label and a custom event carrying the via are logged.
     */
    private void showStep(PayStep step) {
        showStepFragment(step, null);
        if (step == PayStep.MEMBERSHIP || step == PayStep.FEATURES) {
            final String via = paymentInfo.getPaymentVariant().getVia();
            getDatingApplication().getNetworkManager().reportPaymentOpen(via, paymentInfo.getUserId());
            PaymentVariantData paymentVariant = paymentInfo.getPaymentVariant();
            if (paymentVariant.getPaymentWay().equals(PaymentWay.GOOGLE)) {
                PaymentZone valueByVia = PaymentZone.valueByVia(via);
                if (valueByVia != null) {
                    getDatingApplication().getTracker().trackEvent(GATracking.Category.PAYMENT_GW, GATracking.Action.OPEN, valueByVia.name());
                } else {
                    getDatingApplication().getTracker().trackEvent(GATracking.Category.PAYMENT_GW, GATracking.Action.OPEN, "tell_about_error_to_android_team_TL");
                    getDatingApplication().getTracker().trackCustomEvent(GATracking.CustomEvent.PAYMENT_GETERROR_FAILEDPAYZONE + via);
                }
            }
        }
    }

    /**
     * Each child gets the StartPaymentInfo under its class simple name. That name is also the
     * transaction tag and the back stack name that stepForFragmentName later matches. A step with
     * no case here creates no fragment and commits nothing, but the SHOW event is still tracked.
     */
    private void showStepFragment(PayStep step, Stock stock) {
        Fragment fragment = null;
        Bundle bundle = new Bundle();
        bundle.putParcelable(StartPaymentInfo.class.getSimpleName(), paymentInfo);

        switch (step) {
            case MEMBERSHIP:
                fragment = createMembershipFragment();
                currentStep = PayStep.MEMBERSHIP;
                break;
            // This case adds the after-membership flag and records the step as FEATURES. Unlike
            // the FEATURES case, it does not track the goto-feature event.
            case FEATURES_AFTER_MEMBERSHIP:
                bundle.putBoolean("after_membership_purchased", true);
                fragment = createFeaturesFragment();
                currentStep = PayStep.FEATURES;
                break;
            case FEATURES:
                fragment = createFeaturesFragment();
                currentStep = PayStep.FEATURES;
                getDatingApplication().getTracker().trackCustomEvent(GATracking.CustomEvent.PAYMENT_GOTO_FEATURE_OK);
                break;
            case SUCCESS:
                fragment = new PaymentSuccessFragment();
                currentStep = PayStep.SUCCESS;
                break;
            case FAILED:
                fragment = createFailedFragment();
                currentStep = PayStep.SUCCESS;
                // This case requires a non-null stock, because its sku is read and passed to the
                // failed screen.
                bundle.putString("sku", stock.getSku());
                break;
        }

        if (fragment != null) {
            fragment.setArguments(bundle);
            String name = fragment.getClass().getSimpleName();
            getChildFragmentManager()
                    .beginTransaction()
                    .replace(ViewIds.fragment_container, fragment, name)
                    .addToBackStack(name)
                    .commit();
        }

        getDatingApplication().getTracker().trackEvent(GATracking.Category.PAYMENT_GW, GATracking.Action.SHOW, step.name());
    }

    private AppFragment createMembershipFragment() {
        // The pager flag from the payment manager picks the pager variant of each screen;
        // createFeaturesFragment applies the same choice.
        boolean strategyEnabled = getDatingApplication().getPaymentManager().isPagerEnabled();
        return strategyEnabled ? new AltPayPagerFragment() : new AltMembershipPaymentFragment();
    }

    private AppFragment createFeaturesFragment() {
        boolean strategyEnabled = getDatingApplication().getPaymentManager().isPagerEnabled();
        return strategyEnabled ? new AltPayFeaturesPagerFragment() : new AltPayFeaturesFragment();
    }

    /**
     * The failed screen gets this fragment as its retry listener, so its retry calls come back to
     * onRetry.
     */
    private PaymentFailedFragment createFailedFragment() {
        PaymentFailedFragment fragment = new PaymentFailedFragment();
        fragment.setListener(this);
        return fragment;
    }

    @Override
    public void onRetry(String sku) {
        // Converts the sku from the failed screen back into a Stock through the payment manager
        // before passing it on.
        Stock stock = getDatingApplication().getPaymentManager().getStock(sku);
        showStepFragment(PayStep.PAYMENT, stock);
    }

    /**
     * Only the Google payment way starts a purchase here. originStep is captured first so the
     * later payment-zone response knows which step the purchase began from.
     */
    public void onEvent(StockUpdateEvent stockUpdateEvent) {
        PaymentWay paymentWay = paymentInfo.getPaymentVariant().getPaymentWay();
        if (paymentWay == PaymentWay.GOOGLE) {
            String sku = stockUpdateEvent.getStock().getSku();
            originStep = currentStep;
            getDatingApplication().getTracker().trackEvent(GATracking.Category.PAYMENT_GW, GATracking.Action.SELECT, sku);
            getDatingApplication().getTracker().trackCustomEvent(GATracking.CustomEvent.PAYMENT_SELECT_PACKAGETYPE_OK);
            getDatingApplication().getPaymentManager().getPaymentStrategy().purchase(new PaymentVariantData(sku, paymentWay));
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering in onStart and unregistering in onStop limits event delivery to the started
        // period. A connection is also requested if none exists.
        getEventBus().register(this);
        if(!getDatingApplication().getNetworkManager().isConnected()) {
            getDatingApplication().getNetworkManager().connect();
        }
    }

    public void onEvent(PushEvent pushEvent) {
        getDatingApplication().getDialogManager().showMessageDialog("Connection");
    }

    @Override
    public void onStop() {
        super.onStop();
        getEventBus().unregister(this);
    }

    /**
     * Registers for PaymentZoneAction before requesting zones, so the response cannot arrive
     * before a handler is in place.
     */
    public void onEvent(StockPurchaseEvent event) {
        getDatingApplication().getNetworkManager().registerServerAction(this, PaymentZoneAction.class, new Class[0]);
        getDatingApplication().getNetworkManager().requestPaymentZones();
    }

    public void onServerAction(PaymentZoneAction action) {
        // The handler unregisters itself first, so only the first payment-zone response after a
        // purchase is handled.
        getDatingApplication().getNetworkManager().unregisterServerAction(this, PaymentZoneAction.class);
        PaymentManager paymentManager = getDatingApplication().getPaymentManager();
        // After a membership purchase, the side-menu variant replaces the current payment variant
        // if it has actions, and the features step follows. Every other case leaves through the
        // activity's back handling.
        if (originStep == PayStep.MEMBERSHIP) {
            PaymentVariantData featuresVariant = paymentManager.getVariant(PaymentZone.SIDE_MENU);
            if (featuresVariant.hasActions()) {
                paymentInfo.setPaymentVariant(featuresVariant);
                showStep(PayStep.FEATURES_AFTER_MEMBERSHIP);
            } else {
                getActivity().onBackPressed();
            }
        } else {
            getActivity().onBackPressed();
        }
    }

    public void onEvent(StockEvent stockEvent) {
        showStepFragment(PayStep.FAILED, stockEvent.getStock());
    }

    /**
     * Returns true and pops the child back stack only when currentStep is PAYMENT. With more than
     * one back stack entry, currentStep is first taken from the top entry's name. For any other
     * step it returns false, leaving back handling to the caller.
     */
    public boolean handleBack() {
        boolean back = true;

        switch (currentStep) {
            case PAYMENT:
                FragmentManager fm = getChildFragmentManager();
                int count = fm.getBackStackEntryCount();
                if (count > 1) {
                    FragmentManager.BackStackEntry backEntry = fm.getBackStackEntryAt(count - 1);
                    String name = backEntry.getName();
                    currentStep = stepForFragmentName(name);
                }
                getChildFragmentManager().popBackStack();
                break;
            default:
                back = false;
        }

        return back;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("current_step", currentStep.name());
        outState.putString("payment_origin_step", originStep.name());
    }

    private void restoreSteps(Bundle bundle) {
        currentStep = PayStep.valueOf(bundle.getString("current_step"));
        originStep = PayStep.valueOf(bundle.getString("payment_origin_step"));
    }

    /**
     * Matches only the two non-pager class names. For example, "AltPayFeaturesFragment" gives
     * FEATURES, while "AltPayPagerFragment" or null gives UNKNOWN.
     */
    private PayStep stepForFragmentName(String name) {
        PayStep payStep = PayStep.UNKNOWN;
        String membershipName = AltMembershipPaymentFragment.class.getSimpleName();
        String featuresName = AltPayFeaturesFragment.class.getSimpleName();
        if (membershipName.equals(name)) {
            payStep = PayStep.MEMBERSHIP;
        } else if (featuresName.equals(name)) {
            payStep = PayStep.FEATURES;
        }
        return payStep;
    }

    /**
     * UNKNOWN is the value both step fields start with before any step is shown or any purchase
     * begins.
     */
    public enum PayStep {
        MEMBERSHIP, FEATURES, FEATURES_AFTER_MEMBERSHIP, PAYMENT, SUCCESS, FAILED, UNKNOWN
    }
}
