/*
 * Handles back button taps by first notifying the fragment mediator, then passing a normal back
 * press to the host activity, in that order.
 */
package com.galbeto.sdk.module.auth.fragment;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        authFragment.getFragmentMediator().onBackButtonClick();
        authFragment.getActivity().onBackPressed();
    }

    BackClickListener(AuthFragment authFragment) {
        this.authFragment = authFragment;
    }

    final AuthFragment authFragment;
}
