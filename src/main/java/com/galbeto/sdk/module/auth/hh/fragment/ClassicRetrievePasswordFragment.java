/*
 * Classic restore-password child that focuses its email field and shows the soft keyboard whenever
 * a RefreshEvent reaches it on the event bus, such as the one MaterialAuthAnimatorListener posts
 * when the intro ends.
 */
package com.galbeto.sdk.module.auth.hh.fragment;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.galbeto.sdk.LayoutResources;
import com.galbeto.sdk.events.RefreshEvent;
import com.galbeto.sdk.ui.fragment.RestorePasswordFragment;

public class ClassicRetrievePasswordFragment extends RestorePasswordFragment {

    @Override
    protected int getLayoutId() {
        return LayoutResources.fragment_retrieve_password_hh;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered only between onStart and onStop, so events posted while the fragment is
        // stopped are not handled.
        getEventBus().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        getEventBus().unregister(this);
    }

    public void onEvent(RefreshEvent event) {
        InputMethodManager imm = (InputMethodManager) getDatingApplication().getSystemService(Context.INPUT_METHOD_SERVICE);
        emailField.requestFocus();
        // set focus and show soft keyboard
        imm.showSoftInput(emailField, 0);
    }


}
