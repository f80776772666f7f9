/*
 * Handles taps on keyed links inside the terms dialog text: the safe-dating and terms keys open
 * their pages, and any click, known key or not, then dismisses the dialog.
 */
package com.galbeto.sdk.ui.dialog;

import com.galbeto.sdk.util.linkMovementMethods.KeyLinkMovementMethod;

class LinkDialogClickHandler extends KeyLinkMovementMethod {
    final TermsDialog owner;

    LinkDialogClickHandler(TermsDialog owner) {
        this.owner = owner;
    }

    @Override
    protected void onLinkClicked(String key) {
        if ("key_safe_dating_link".equals(key)) {
            owner.openSafeDating();
        } else if ("key_terms_link".equals(key)) {
            owner.openTerms();
        }

        owner.dismiss();
    }
}
