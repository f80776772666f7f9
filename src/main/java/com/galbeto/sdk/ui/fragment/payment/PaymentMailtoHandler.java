/*
 * Movement method that, on any link click, ignores the clicked URL and opens a link built from the
 * configured format and the stored email address.
 */
package com.galbeto.sdk.ui.fragment.payment;

import android.content.Context;

import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.util.linkMovementMethods.LinkClickMovementMethod;

public class PaymentMailtoHandler extends LinkClickMovementMethod {

    private String email;
    private DatingApplication app;

    public PaymentMailtoHandler(Context context, String email) {
        this.email = email;
        // The application context must be a DatingApplication, otherwise this cast throws
        // ClassCastException.
        this.app = (DatingApplication) context.getApplicationContext();
    }

    @Override
    protected void onLinkClick(String url) {
        // linkFormat is used as a String.format pattern that receives the email as its single
        // argument.
        String mailto = String.format(app.getAppConfig().linkFormat, email);
        app.getNavigator().openLink(mailto);
    }

}
