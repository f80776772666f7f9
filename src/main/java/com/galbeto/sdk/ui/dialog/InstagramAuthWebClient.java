package com.galbeto.sdk.ui.dialog;

import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.galbeto.sdk.StringIds;

class InstagramAuthWebClient extends WebViewClient {
	final InstagramAuthDialog dialog;

	InstagramAuthWebClient(InstagramAuthDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (url.startsWith(dialog.redirectUri)) {
			Uri uri = Uri.parse(url);
			String code = uri.getQueryParameter("code");
			if (code != null) {
				dialog.listener.onAuthCodeReceived(code);
			} else {
				String error = uri.getQueryParameter("error_description");
				dialog.listener.onAuthFailed(error != null ? error : uri.getQueryParameter("error"));
			}
			dialog.dismiss();
			return true;
		}
		return false;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		dialog.progress.setVisibility(View.VISIBLE);
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		dialog.progress.setVisibility(View.GONE);
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
		dialog.listener.onAuthFailed(view.getContext().getString(StringIds.failed_load_from_instagram) + ": " + description);
		dialog.dismiss();
	}
}
