/*
 * Shows a payment-failure screen with a retry button and support contact details: a phone number,
 * the user's public ID and a mailto link. The details come from the payment manager. If it has no
 * contact info yet when the activity is created, the fragment registers on the server action bus
 * and waits for a ContactInfoAction. It unregisters when the first such action arrives or when the
 * view is destroyed. The registered flag keeps each register paired with one unregister.
 */
package com.galbeto.sdk.ui.fragment.payment;

import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galbeto.sdk.LayoutResources;
import com.galbeto.sdk.StringIds;
import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.manager.PaymentManager;
import com.galbeto.sdk.ui.fragment.AppFragment;
import com.galbeto.sdk.ui.widget.PaymentPageContactInfoSection;
import com.galbeto.sdk.util.DateUtils2;

import tn.phoenix.api.actions.payapi.ContactInfoAction;

public class PaymentFailedFragment extends AppFragment {

    /**
     * Read from the "sku" argument in onCreate, so the fragment must be created with a non-null
     * arguments bundle.
     */
    String sku;
    PaymentRetryCallback listener;

    private PaymentManager paymentManager;

    /**
     * True only while this fragment is registered on the server action bus, so onDestroyView never
     * unregisters twice or without a prior register.
     */
    private boolean registered;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutResources.fragment_pay_alt_failed, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sku = getArguments().getString("sku");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        paymentManager = getDatingApplication().getPaymentManager();

        getView().findViewById(ViewIds.retry_payment_button).setOnClickListener(new PaymentFailedRetryListener(this));

        PaymentPageContactInfoSection contactInfoSection = (PaymentPageContactInfoSection) getView().findViewById(ViewIds.info_section);
        // The section's own contact info is hidden here; only the fragment's separate contact
        // views are shown later, by showContactInfo.
        contactInfoSection.setPolicyText("result");
        contactInfoSection.hideContactInfo();

        // Known contact info is shown at once; otherwise the views stay hidden until a successful
        // ContactInfoAction arrives.
        if (paymentManager.hasContactInfo()) {
            showContactInfo();
        } else {
            getDatingApplication().getServerActionBus().register(this);
            registered = true;
        }
    }

    @Override
    public void onDestroyView() {
        if (registered) {
            registered = false;
            getDatingApplication().getServerActionBus().unregister(this);
        }
        super.onDestroyView();
    }

    public void setListener(PaymentRetryCallback listener) {
        this.listener = listener;
    }

    /**
     * Any ContactInfoAction ends the subscription, so after a failed one the contact views stay
     * hidden for the life of this view.
     */
    public void onServerAction(ContactInfoAction action) {
        registered = false;
        getDatingApplication().getServerActionBus().unregister(this);

        if (!action.isSuccess()) {
            return;
        }

        showContactInfo();
    }

    private void showContactInfo() {
        final TextView phoneNumberView = (TextView) getView().findViewById(ViewIds.payment_by_phone);

        String mphone = paymentManager.getPhoneNumber();
        // The phone number is inserted into the string resource, then passed to highlight as the
        // part to mark.
        phoneNumberView.setText(DateUtils2.highlight(String.format(getDatingApplication().getString(StringIds.payment_pay_by_phone), mphone), mphone));
        phoneNumberView.setVisibility(View.VISIBLE);



        final TextView userIDView = (TextView) getView().findViewById(ViewIds.payment_provide_user_id);
        String userID = paymentManager.getPublicId();
        userIDView.setText(DateUtils2.highlight(String.format(getDatingApplication().getString(StringIds.payment_provide_user_id), userID), userID));
        userIDView.setVisibility(View.VISIBLE);

        final String contactEmail = paymentManager.getSupportEmail();
        final TextView contactUsByEmailView = (TextView) getView().findViewById(com.galbeto.sdk.ViewIds.payment_contact_by_email);
        // The email serves as both link target and text; Html.fromHtml turns the anchor into a
        // span, and the movement method below is what makes it respond to taps.
        final String contactEmailLink = String.format("<a href=\"mailto:%s\">%s</a>", contactEmail, contactEmail);
        contactUsByEmailView.setText(Html.fromHtml(getDatingApplication().getString(StringIds.payment_alternative_contact_us) + " " + contactEmailLink));
        contactUsByEmailView.setMovementMethod(LinkMovementMethod.getInstance());
        contactUsByEmailView.setVisibility(View.VISIBLE);

        getView().findViewById(ViewIds.we_reply_all_emails_prompt).setVisibility(View.VISIBLE);
    }
}
