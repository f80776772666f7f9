/*
 * Opens search through the fragment's mediator on click, looking the mediator up at each click
 * rather than storing it here.
 */
package com.galbeto.sdk.ui.communications;

import android.view.View;

class StartSearchClickListener implements View.OnClickListener {

    final PrivateChatListFragment fragment;

    StartSearchClickListener(PrivateChatListFragment fragment) {
        this.fragment = fragment;

    }

    @Override
    public void onClick(View v) {
        fragment.getFragmentMediator().showSearch();

    }
}
