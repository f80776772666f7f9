/*
 * Bottom section of a payment page that shows a hotline line and a card statement line, both
 * filled from PaymentManager. If the data manager already holds contact info, init fills the texts
 * at once; otherwise it registers this view for ContactInfoAction and onServerAction fills them
 * after a successful reply. hideContactInfo turns both lines off for good, and the shown code
 * never sets the flag back to true. setPolicyText only installs a movement method on the policy
 * text.
 */
package com.galbeto.sdk.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.LayoutResources;
import com.galbeto.sdk.StringIds;
import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.manager.PaymentManager;
import com.galbeto.sdk.ui.fragment.payment.PaymentMailtoHandler;
import com.galbeto.sdk.util.DateUtils2;

import tn.phoenix.api.actions.payapi.ContactInfoAction;

public class PaymentPageContactInfoSection extends LinearLayout {
    private DatingApplication app;
    private PaymentManager paymentManager;
    private boolean showContactInfo = true;

    public PaymentPageContactInfoSection(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        inflate(getContext(), LayoutResources.section_pay_bottom_text, this);
        // app and paymentManager must be set before updateContactInfo runs, since it reads both.
        app = (DatingApplication) getContext().getApplicationContext();
        paymentManager = app.getPaymentManager();

        if (app.getDataManager().getContactInfo() != null) {
            updateContactInfo();
        } else {
            // Registration lasts until onServerAction unregisters it.
            app.getNetworkManager().registerServerActions(this,
                    new Class[] {ContactInfoAction.class});
        }
    }

    public void setPolicyText(String text) {
        TextView policyText = ((TextView) findViewById(ViewIds.payment_policy));
        // The text is handed to PaymentMailtoHandler; the TextView's own text is not changed here.
        policyText.setMovementMethod(new PaymentMailtoHandler(getContext(), text));
    }

    private void updateContactInfo() {
        TextView hotlineText = (TextView) findViewById(ViewIds.payment_hotline);
        TextView statementText = (TextView) findViewById(ViewIds.payment_card_statement);

        // Visibility is set on both branches, so calling this again after hideContactInfo hides
        // lines that were shown.
        if (showContactInfo) {
            String phoneNumber = paymentManager.getPhoneNumber();
            // The phone number is the argument for payment_our_credit_hotline and is passed again
            // to DateUtils2.highlight along with the formatted result.
            hotlineText.setText(DateUtils2.highlight(
                    String.format(app.getString(StringIds.payment_our_credit_hotline),
                            phoneNumber), phoneNumber));
            hotlineText.setVisibility(VISIBLE);

            // Descriptor text and code are joined by one space, e.g. "ABC" and "123" give "ABC
            // 123".
            String statementCode = paymentManager.getDescriptorText() + " "
                    + paymentManager.getDescriptorCode();
            statementText.setText(DateUtils2.highlight(
                    String.format(app.getString(StringIds.payment_will_be_shown_as),
                            statementCode), statementCode));
            statementText.setVisibility(VISIBLE);
        } else {
            hotlineText.setVisibility(GONE);
            statementText.setVisibility(GONE);
        }
    }

    public void onServerAction(ContactInfoAction action) {
        // Unregisters whether or not the action succeeded, so a failed reply leaves the texts as
        // inflated and no later reply is handled.
        app.getNetworkManager().unregisterServerActions(this);
        if (action.isSuccess()) {
            updateContactInfo();
        }
    }

    public void hideContactInfo() {
        // Setting the flag before the update makes updateContactInfo take the GONE branch.
        showContactInfo = false;
        updateContactInfo();
    }
}
