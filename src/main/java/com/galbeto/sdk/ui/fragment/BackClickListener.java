/*
 * Click handler for the back button of a RestorePasswordFragment that calls the host activity's
 * onBackPressed, so the button acts like the system Back key.
 */
package com.galbeto.sdk.ui.fragment;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final RestorePasswordFragment fragment;

    BackClickListener(RestorePasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v)
    {
        fragment.getActivity().onBackPressed();
    }
}
