package com.galbeto.sdk.ui.dialog;

public interface InstagramAuthListener {

	void onAuthCodeReceived(String authCode);

	void onAuthFailed(String error);
}
