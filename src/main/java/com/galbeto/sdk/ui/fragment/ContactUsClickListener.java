/*
 * Click handler that turns any click on the view it is attached to into a call to the contact-us
 * fragment's sendFeedback.
 */
package com.galbeto.sdk.ui.fragment;

import android.view.View;

class ContactUsClickListener implements View.OnClickListener {
    final ContactUsFragment fragment;

    ContactUsClickListener(ContactUsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.sendFeedback();
    }
}
