/*
 * Shows the signed-in user's billing history: a table of past payments plus a list of
 * subscriptions, each with a cancel button. Opening the screen requests the history from the
 * network manager and shows a progress indicator. The BillingHistoryAction reply is handled by
 * onServerAction, which hides the progress and either fills both sections or shows the empty
 * state. A PushEvent from the event bus reloads everything, and when the user is not logged in the
 * fragment pops itself off the back stack instead.
 */
package com.galbeto.sdk.ui.fragment.child;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.galbeto.sdk.BoolRes;
import com.galbeto.sdk.DrawableResources;
import com.galbeto.sdk.LayoutResources;
import com.galbeto.sdk.StringIds;
import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.events.BusEventChangeProgressVisibility;
import com.galbeto.sdk.events.PushEvent;
import com.galbeto.sdk.ui.activity.MainActivity;
import com.galbeto.sdk.ui.fragment.AppFragment;

import java.util.List;

import tn.network.core.models.data.BillingHistoryData;
import tn.network.core.models.data.profile.Gender;
import tn.network.core.models.data.profile.Profile;
import tn.phoenix.api.actions.BillingHistoryAction;

public class BillingHistoryFragment extends AppFragment {

    /**
     * Tag that pairs each show-progress event with its matching hide-progress event.
     */
    private static final String TAG = BillingHistoryFragment.class.getName();

    /**
     * Payment status values compared in getStatusLabel; any other value maps to the undefined
     * label.
     */
    private final String FREE_STATUS = "free";
    private final String PAID_STATUS = "paid";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutResources.fragment_billing_history, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Without a session there is nothing to load, so the fragment removes itself from the back
        // stack.
        if (getDatingApplication().getNetworkManager().isLoggedIn()) {
            showContent();
        } else {
            getFragmentManager().popBackStack();
        }
    }

    /**
     * Sets the title, starts loading and picks the empty-view illustration; it runs on creation
     * and again on every PushEvent.
     */
    protected void showContent() {
        getMainActivity().setActionBarTitle(getString(StringIds.payment_history_billing_history));
        loadHistory();
        ImageView emptyImage = (ImageView) getView().findViewById(ViewIds.empty_image);
        if (emptyImage != null) {
            Profile profile = getDatingApplication().getUserManager().getCurrentUser();
            boolean isGayApp = getResources().getBoolean(BoolRes.IsGayApp);
            // The female image is chosen for a female user in a gay app or a male user in a
            // non-gay app, so a male user with IsGayApp false gets Favorites_EmptyView_Female;
            // every other combination gets the male image.
            int resId = (profile.getGender() == Gender.FEMALE && isGayApp
                    || profile.getGender() == Gender.MALE && !isGayApp)
                    ? DrawableResources.Favorites_EmptyView_Female : DrawableResources.Favorites_EmptyView_Male;
            emptyImage.setImageResource(resId);
        }
    }

    /**
     * The request is asynchronous. The progress shown here stays up until onServerAction or
     * onDetach posts the hide with the same TAG.
     */
    private void loadHistory() {
        getDatingApplication().getNetworkManager().requestBillingHistory();
        getEventBus().post(BusEventChangeProgressVisibility.showProgressEnabledUi(TAG));

    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration with the network manager and the event bus is paired with the unregister
        // calls in onStop.
        getDatingApplication().getNetworkManager().registerServerActionHandler(this);
        getEventBus().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        getDatingApplication().getNetworkManager().unregisterServerActionHandler(this);
        getEventBus().unregister(this);
    }

    /**
     * Always hides the progress first. A successful reply then reveals the info area and fills it,
     * while a failure hides it and shows the empty view.
     */
    private void onServerAction(BillingHistoryAction action) {

        getEventBus().post(BusEventChangeProgressVisibility.hideProgress(TAG));
        if (action.isSuccess()) {
            showInfoRoot();
            processBillingData(action);
        } else {
            showEmptyState();
        }

    }

    private void showInfoRoot() {
        getView().findViewById(ViewIds.info_root).setVisibility(View.VISIBLE);
    }

    /**
     * INVISIBLE rather than GONE keeps the info area's space in the layout.
     */
    private void showEmptyState() {
        getView().findViewById(ViewIds.info_root).setVisibility(View.INVISIBLE);
        getView().findViewById(android.R.id.empty).setVisibility(View.VISIBLE);
    }

    /**
     * Rebuilds the subscription rows on each call, since removeAllViews clears rows from an
     * earlier load. With no subscriptions the whole membership block is hidden: status text,
     * prompt, dividers and list. Otherwise each subscription gets a row with its renewal date,
     * product, active flag and a cancel button bound to its order id.
     */
    private void showSubscriptions(BillingHistoryData data) {

        LinearLayout subscriptionsRoot = (LinearLayout) getView().findViewById(ViewIds.subscriptions_root);
        TextView membershipStatusTextView = (TextView) getView().findViewById(ViewIds.membership_status);
        View membershipStatusTextPrompt = getView().findViewById(ViewIds.membership_status_prompt);
        View dividerTop = getView().findViewById(ViewIds.membership_status_divider_top);
        View dividerBottom = getView().findViewById(ViewIds.membership_status_divider_bottom);
        subscriptionsRoot.removeAllViews();


        List<BillingHistoryData.PaymentSubscriptionsInfo> subscriptions = data.getSubscriptions();
        if (subscriptions != null && !subscriptions.isEmpty()) {
            for (BillingHistoryData.PaymentSubscriptionsInfo subscriptionInfo : subscriptions) {

                View subscriptionView = LayoutInflater.from(getDatingApplication()).inflate(LayoutResources.row_payment_subscription, null);
                ((TextView) subscriptionView.findViewById(ViewIds.membership_expiry)).setText(subscriptionInfo.getRepeatAt());
                ((TextView) subscriptionView.findViewById(ViewIds.membership_details)).setText(subscriptionInfo.getProduct());
                ((TextView) subscriptionView.findViewById(ViewIds.membership_subscriber)).setText(subscriptionInfo.isActive() ? StringIds.yes : StringIds.no);

                ((Button) subscriptionView.findViewById(ViewIds.button_cancel_subscription)).setOnClickListener(new CancelSubscriptionClickListener(this, subscriptionInfo.getOrderId()));
                subscriptionsRoot.addView(subscriptionView);
            }

            // The status label is set only when subscriptions exist and a payment status is
            // present; otherwise the text view keeps what it held.
            if (data.getPaymentStatus() != null) {
                membershipStatusTextView.setText(getStatusLabel(data.getPaymentStatus().getType()));
            }

        } else {
            membershipStatusTextView.setVisibility(View.GONE);
            membershipStatusTextPrompt.setVisibility(View.GONE);
            dividerTop.setVisibility(View.GONE);
            dividerBottom.setVisibility(View.GONE);
            subscriptionsRoot.setVisibility(View.GONE);
        }

    }

    /**
     * A null history shows the empty state and skips the table; an empty list leaves the table
     * cleared with no rows.
     */
    private void showPaymentHistory(BillingHistoryData data) {
        if (data.getPaymentHistory() == null) {
            showEmptyState();
            return;
        }

        TableLayout tableLayout = (TableLayout) getView().findViewById(ViewIds.history_list);
        tableLayout.removeAllViews();

        LayoutInflater inflater = LayoutInflater.from(getActivity());
        for (BillingHistoryData.PaymentHistoryItem item : data.getPaymentHistory()) {
            TableRow row = (TableRow) inflater.inflate(LayoutResources.row_payment_history, null);
            TextView purchaseTextView = (TextView) row.findViewById(ViewIds.purchase_time);
            // Rows without an add date hide the time cell instead of showing empty text.
            if (TextUtils.isEmpty(item.getAddDate())) {
                purchaseTextView.setVisibility(View.GONE);
            } else {
                purchaseTextView.setText(item.getAddDate());
            }
            ((TextView) row.findViewById(ViewIds.purchase_desc)).setText(item.getPaymentDesc());
            ((TextView) row.findViewById(ViewIds.type_desc)).setText(item.getProcessed());
            ((TextView) row.findViewById(ViewIds.purchase_status)).setText(item.getStatus());
            ((TextView) row.findViewById(ViewIds.purchase_amount)).setText(item.getAmount());
            tableLayout.addView(row);
        }
    }

    /**
     * The response data is checked for null before either section is filled; when it is null, the
     * info area shown by onServerAction stays visible but unfilled.
     */
    private void processBillingData(BillingHistoryAction action) {
        BillingHistoryData data = action.getResponse().getData();
        if(data != null){
            showPaymentHistory(data);
            showSubscriptions(data);
        }
    }

    /**
     * Maps the server status string to a label, so "paid" gives payment_history_status_paid. The
     * status must not be null, since equals is called on it.
     */
    private String getStatusLabel(String status) {
        if (status.equals(FREE_STATUS)) {
            return getString(StringIds.payment_history_status_free);
        } else if (status.equals(PAID_STATUS)) {
            return getString(StringIds.payment_history_status_paid);
        } else {
            return getString(StringIds.payment_history_status_undefined);
        }
    }


    /**
     * Hides any progress still showing under this TAG and restores the settings title, so leaving
     * mid-request does not leave the indicator up.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        getEventBus().post(BusEventChangeProgressVisibility.hideProgress(TAG));
        getMainActivity().setActionBarTitle(getString(StringIds.settings));
    }

    private MainActivity getMainActivity() {
        return (MainActivity) getActivity();
    }


    /**
     * Any push event reloads the whole screen through showContent.
     */
    public void onEvent(PushEvent pushEvent) {
        showContent();
    }
}
