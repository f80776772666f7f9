package com.galbeto.sdk.ui.fragment;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class PaymentChromeClient extends WebChromeClient {
    final PaymentWebFragment fragment;

    PaymentChromeClient(PaymentWebFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        fragment.progressBar.setProgress(newProgress);
    }

    @Override
    public void onCloseWindow(WebView window) {
        super.onCloseWindow(window);
        fragment.finishPayment();
    }
}
