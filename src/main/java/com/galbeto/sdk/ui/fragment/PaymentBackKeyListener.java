package com.galbeto.sdk.ui.fragment;

import android.view.KeyEvent;
import android.view.View;

class PaymentBackKeyListener implements View.OnKeyListener {
    final PaymentWebFragment fragment;

    PaymentBackKeyListener(PaymentWebFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return false;
        }
        if (event.getAction() == KeyEvent.ACTION_UP) {
            fragment.handleBackPress();
        }
        return true;
    }
}
