/*
 * Routes mailto links from the terms page to an Android send intent and, through the fragment's
 * event bus, shows a progress indicator while each page loads.
 */
package com.galbeto.sdk.ui.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.galbeto.sdk.events.BusEventChangeProgressVisibility;

class TermsWebViewClient extends WebViewClient {
    final TermsAndPolicyFragment fragment;

    TermsWebViewClient(TermsAndPolicyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// mailto links go to an ACTION_SEND intent with the prefix-stripped address as recipient;
		// returning true keeps the WebView from loading them, while false lets it load every other
		// URL itself.
		if (url.startsWith("mailto:")) {
			Intent i = new Intent(Intent.ACTION_SEND);
			i.setType("application/octet-stream");
			i.putExtra(Intent.EXTRA_EMAIL, new String[] { url.replace("mailto:", "") });
			fragment.startActivity(i);
			return true;
		}
		return false;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
        fragment.getEventBus().post(BusEventChangeProgressVisibility.hideProgress("TermsAndPolicyFragment"));
    }

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		// Shown at page start and hidden in onPageFinished, both tagged with the fragment's name.
		fragment.getEventBus().post(BusEventChangeProgressVisibility.showProgressEnabledUi("TermsAndPolicyFragment"));
	}
}
