/*
 * WebChromeClient for the terms web view. When the page closes its window, the base handling runs
 * and then the activity goes back.
 */
package com.galbeto.sdk.ui.fragment;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class TermsWebChromeClient extends WebChromeClient {
    final TermsAndPolicyFragment fragment;

    TermsWebChromeClient(TermsAndPolicyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCloseWindow(WebView window) {
        super.onCloseWindow(window);
        fragment.getActivity().onBackPressed();
    }
}
