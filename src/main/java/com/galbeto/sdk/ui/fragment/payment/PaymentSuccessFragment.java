/*
 * Shows the payment success screen: it inflates its layout, then, once the activity exists, wires
 * the close button to back navigation and sets the contact section's policy text.
 */
package com.galbeto.sdk.ui.fragment.payment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galbeto.sdk.LayoutResources;
import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.ui.fragment.AppFragment;
import com.galbeto.sdk.ui.widget.PaymentPageContactInfoSection;

public class PaymentSuccessFragment extends AppFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        return inflater.inflate(LayoutResources.fragment_pay_alt_success, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so getView() already returns the inflated layout.
        setupViews();
    }

    private void setupViews() {
        getView().findViewById(ViewIds.close_btn).setOnClickListener(new PaymentSuccessCloseListener(this));

        // The layout must declare info_section as a PaymentPageContactInfoSection, or this cast
        // fails.
        PaymentPageContactInfoSection contactInfoSection = (PaymentPageContactInfoSection) getView().findViewById(ViewIds.info_section);
        contactInfoSection.setPolicyText("result");
    }
}
