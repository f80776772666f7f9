package com.galbeto.sdk.ui.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.galbeto.sdk.LayoutResources;
import com.galbeto.sdk.StyleResources;
import com.galbeto.sdk.ViewIds;

/**
 * Instagram sign-in page; the redirect to the redirect uri carries the auth code or the error
 */
public class InstagramAuthDialog extends DialogFragment {

	String authorizeUrl;
	String redirectUri;
	InstagramAuthListener listener;
	View progress;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setStyle(DialogFragment.STYLE_NO_TITLE, StyleResources.DialogNoTitle);
		super.onCreate(savedInstanceState);
		// the urls and the listener are set on the instance
		setRetainInstance(true);
	}

	@Override
	public void onDestroyView() {
		if (getDialog() != null && getRetainInstance()) {
			getDialog().setDismissMessage(null);
		}
		super.onDestroyView();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(LayoutResources.dialog_instagram_auth, container, false);
		progress = view.findViewById(ViewIds.progressBar);
		WebView webView = (WebView) view.findViewById(ViewIds.web_view);
		webView.setWebViewClient(new InstagramAuthWebClient(this));
		webView.getSettings().setJavaScriptEnabled(true);
		webView.loadUrl(authorizeUrl);
		return view;
	}

	public void setAuthorizeUrl(String authorizeUrl) {
		this.authorizeUrl = authorizeUrl;
	}

	public void setRedirectUri(String redirectUri) {
		this.redirectUri = redirectUri;
	}

	public void setListener(InstagramAuthListener listener) {
		this.listener = listener;
	}
}
