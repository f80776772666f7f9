/*
 * Click listener that passes any click on its view to the fragment's onFooterClick, whichever view
 * was clicked.
 */
package com.galbeto.sdk.ui.communications;

import android.view.View;

class FooterClickListener implements View.OnClickListener {

    final ActiveChatFragment fragment;


    FooterClickListener(ActiveChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.onFooterClick();
    }
}
