/*
 * Shows a payment page in a WebView and closes the screen when the payment flow ends. onCreate
 * reads a StartPaymentInfo from the arguments, normalizes its first action into url and builds two
 * header maps. onActivityCreated sets up the WebView, then restores saved state, finishes at once
 * when there is no url, or loads the page. PaymentWebViewClient and PaymentBackKeyListener read
 * and set the package-visible fields and call finishPayment. finishPayment leaves only while the
 * fragment is resumed; otherwise it sets finishPending, which is saved with the state and acted on
 * in onResume or onActivityCreated.
 */
package com.galbeto.sdk.ui.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.crashlytics.android.Crashlytics;
import com.galbeto.sdk.BoolRes;
import com.galbeto.sdk.LayoutResources;
import com.galbeto.sdk.StringIds;
import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.model.GATracking;
import com.galbeto.sdk.model.payment.StartPaymentInfo;
import com.galbeto.sdk.util.Logger;

import java.net.URI;
import java.util.HashMap;

public class PaymentWebFragment extends AppFragment {

    // Appended to the payment url when the url does not contain it yet
    private String userId;

    String host;
    protected String url;
    HashMap<String, String> baseHeaders;
    HashMap<String, String> authHeaders;
    private final String userAgent = "tn_android_app";

    protected ProgressBar progressBar;
    boolean paymentSucceeded;
    boolean pageError;
    protected boolean orderPlaced;
    private ProgressDialog progressDialog;
    private boolean finishPending;

    protected WebView webView;

    protected final String processingMarker = "#processing";
    private final String errorMarker = "#error";
    private final String payPath = "/pay/";

    private WebChromeClient chromeClient;
    private WebViewClient webViewClient;

    public PaymentWebFragment() {
        chromeClient = new PaymentChromeClient(this);
        webViewClient = new PaymentWebViewClient(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments must hold a StartPaymentInfo under its class's simple name, or info is
        // null and the next line throws.
        StartPaymentInfo info = getArguments().getParcelable(StartPaymentInfo.class.getSimpleName());
        String redirectUrl = info.getPaymentVariant().getFirstAction();

        // An empty first action is reported to Crashlytics when the fabric_enabled flag is on; url
        // then stays null, so onActivityCreated finishes the payment straight away.
        if (TextUtils.isEmpty(redirectUrl)) {
            if (getDatingApplication().getResources().getBoolean(BoolRes.fabric_enabled)) {
                String dataBasedOnProductValue = info.toString();
                Crashlytics.getInstance().core.logException(new Exception(dataBasedOnProductValue));
            }
        }

        baseHeaders = createBaseHeaders();
        authHeaders = createAuthHeaders();
        url = TextUtils.isEmpty(redirectUrl) ? null : normalizeUrl(redirectUrl);
        userId = info.getUserId();
    }

    // Forces https, prefixes relative urls with the base url and switches to the mobile host
    private String normalizeUrl(String url) {
        String normalizedUrl = url.replace("http:", "https:");
        String hostPrefix = normalizedUrl.contains("http") ? "" : getDatingApplication().getAuthManager().getBaseUrl();
        normalizedUrl = hostPrefix + normalizedUrl;
        if (normalizedUrl.contains("-rel-stage.") || normalizedUrl.contains("-rel-stage-work.") || normalizedUrl.contains("-rel-work.")) {
            normalizedUrl = normalizedUrl.replace("http://", "https://m-").replace("https://", "https://m-");
        } else {
            normalizedUrl = normalizedUrl.replace("http://www.", "https://m.").replace("https://www.", "https://m.");
        }
        return normalizedUrl;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (webView != null) {
            webView.saveState(outState);
        }
        // host and finishPending are fragment fields, so WebView.saveState does not keep them; the
        // client's host check needs host after a restore.
        outState.putString("payment_host_extra", host);
        outState.putBoolean("payment_finish_pending_extra", finishPending);
        super.onSaveInstanceState(outState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(LayoutResources.fragment_payment_web, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initWebView();
        // On restore the page is not loaded again; restoreState brings back the WebView's history.
        // If finishPending was saved as true, finishPayment runs while the fragment is not yet
        // resumed, sets finishPending again, and onResume then closes the screen.
        if (savedInstanceState != null) {
            host = savedInstanceState.getString("payment_host_extra");
            finishPending = savedInstanceState.getBoolean("payment_finish_pending_extra");
            webView.restoreState(savedInstanceState);
            if (finishPending) {
                finishPayment();
            }
        } else if (url == null) {
            finishPayment();
        } else {
            loadPaymentUrl();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        getDatingApplication().getTracker().trackPage(GATracking.Pages.PAYMENT_PAGE_WEB);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (finishPending) {
            finishPending = false;
            // leaves the screen once the resume is over: a back press while resuming throws
            webView.post(new Runnable() {
                @Override
                public void run() {
                    finishPayment();
                }
            });
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        getDatingApplication().getAuthManager().onPaymentPageClosed();
    }


    public void initWebView() {
        progressBar = (ProgressBar) getView().findViewById(ViewIds.payment_progress_bar);
        progressBar.setVisibility(View.VISIBLE);
        webView = (WebView) getView().findViewById(ViewIds.payment_web_view);
        webView.getSettings().setUserAgentString(userAgent);
        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(chromeClient);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setTitle(StringIds.dialog_please_wait_title);
        progressDialog.setMessage(getString(StringIds.dialog_please_wait));
        // A back press cannot dismiss the dialog, so it stays up until the code hides it.
        progressDialog.setCancelable(false);
        webView.requestFocus();
        // Back key events on the root view go to PaymentBackKeyListener.
        getView().setOnKeyListener(new PaymentBackKeyListener(this));
    }

    protected void loadPaymentUrl() {
        // The client compares each page's host with this one to tell when navigation has left the
        // payment path on the payment host.
        host = URI.create(url).getHost();
        if (!TextUtils.isEmpty(userId) && !url.contains(userId)) {
            url = url + userId;
        }
        webView.loadUrl(url, authHeaders);
    }

    private HashMap<String, String> createBaseHeaders() {
        final HashMap<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/x-www-form-urlencoded");
        headers.put("App-Marker", "YOUR_APP_MARKER");
        return headers;
    }

    private HashMap<String, String> createAuthHeaders() {
        // Starts from a fresh copy of the base headers, so baseHeaders never carries the bearer
        // token.
        final HashMap<String, String> authHeaders = createBaseHeaders();
        String accessToken = getDatingApplication().getAuthManager().getAuthToken().getAccessToken();
        authHeaders.put("Authorization", "Bearer " + accessToken);
        return authHeaders;
    }

    protected void hideProgressDialog() {
        Logger.log("PaymentFragment", "hide dialog!");
        // An exception from dismiss is logged and swallowed, not thrown to the caller.
        if (progressDialog.isShowing()) {
            try {
                progressDialog.dismiss();
            } catch (Exception e) {
                Logger.logException(e);
            }
        }
    }

    protected void showProgressDialog() {
        Logger.log("PaymentFragment", "show dialog!");
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    final void handleBackPress() {
        // Once an order has been placed, back never steps through the web history; it closes the
        // payment screen.
        if (webView.canGoBack() && !orderPlaced) {
            Logger.log("PaymentFragment", "we can go back!");
            webView.goBack();
        } else {
            Logger.log("PaymentFragment", "we CAN'T go back!");
            finishPayment();
        }
    }

    protected void finishPayment() {
        hideProgressDialog();
        if (isResumed()) {
            getActivity().onBackPressed();
            // The payment is recorded as done only when the client saw a success url or an order
            // id, and only on the resumed path.
            if (paymentSucceeded || orderPlaced) {
                getDatingApplication().getPreferences().setPaymentDone(true);
            }
        } else {
            // Deferred: onResume, or onActivityCreated after a restore, runs finishPayment again.
            finishPending = true;
        }
    }

}
