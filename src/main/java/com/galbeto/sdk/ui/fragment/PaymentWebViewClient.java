/*
 * Watches navigation in the payment WebView and drives PaymentWebFragment from it. It sets the
 * fragment's orderPlaced, paymentSucceeded and pageError flags from url text and shows or hides
 * the progress dialog. It calls finishPayment when a page leaves the payment path, a url ends in
 * "#done", or the main frame fails to load. It reads the fragment's host, url and header maps set
 * in onCreate and loadPaymentUrl.
 */
package com.galbeto.sdk.ui.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.galbeto.sdk.model.GATracking;
import com.galbeto.sdk.util.Logger;

class PaymentWebViewClient extends WebViewClient {

  final PaymentWebFragment fragment;

  PaymentWebViewClient(PaymentWebFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onPageStarted(WebView view, String url, Bitmap favicon) {
    Logger.log("PaymentFragment", "onPageStarted: " + url);
    super.onPageStarted(view, url, favicon);
    // The dialog shown for a "#processing" url is hidden again in onPageFinished.
    if (url.endsWith(fragment.processingMarker)) {
      fragment.showProgressDialog();
    }
    String urlHost = Uri.parse(url).getHost();
    if (urlHost == null ||
        (urlHost.equals(fragment.host) &&
            !url.contains("/pay/"))) {
      fragment.finishPayment();
    }
  }

  @Override
  public boolean shouldOverrideUrlLoading(WebView view, String urlStr) {
    Logger.log("PaymentFragment", "shouldOverrideUrlLoading: " + urlStr);
    boolean urlWasHandled = false;

    // These flags are only ever set here, never cleared, so they hold for the rest of the
    // fragment's life.
    if (urlStr.contains("order_id") || urlStr.contains("orderId")) {
      fragment.orderPlaced = true;
    }

    if (urlStr.contains("/success")) {
      fragment.paymentSucceeded = true;
      Logger.log("PaymentFragment", "Payment SUCCESS");
      fragment.getDatingApplication().getTracker().trackEvent(GATracking.Category.PAYMENT, GATracking.Action.DONE, GATracking.Label.SUCCESS);
      fragment.getDatingApplication().getTracker().trackCustomEvent(GATracking.CustomEvent.PAYMENT_GETSTATUS_PAY_OK);
      fragment.getDatingApplication().getTracker().trackCustomEvent(GATracking.CustomEvent.PAYMENT_WEB_VERSION_OS_API);
    }
    // Returning true stops the WebView from loading the "#done" url.
    if (urlStr.endsWith("#done")) {
      Logger.log("PaymentFragment", "Overriding DONE!");
      fragment.finishPayment();
      return true;
    }
    if (urlStr.startsWith("tel:")) {
      Intent intent = new Intent(Intent.ACTION_DIAL);
      intent.setData(Uri.parse(urlStr));
      fragment.startActivity(intent);
      return true;
    }
    // 課金ポリシーのページは認証ヘッダなしで読み込む
    if (urlStr.contains("billingpolicy")) {
      urlWasHandled = true;
      view.loadUrl(urlStr, fragment.baseHeaders);
    } else if (urlStr.equals(fragment.url)) {
      urlWasHandled = true;
      view.loadUrl(urlStr, fragment.authHeaders);
    }
    // False lets the WebView load every other url itself, with no added headers.
    return urlWasHandled;
  }

  @Override
  public void onPageFinished(WebView view, String url) {
    super.onPageFinished(view, url);
    Logger.log("PaymentFragment", "onPageFinished: " + url);

    // Set for each finished page, so a later page without "#error" clears it.
    if (url.endsWith("#error")) {
      fragment.pageError = true;
    } else {
      fragment.pageError = false;
    }

    fragment.progressBar.setVisibility(View.GONE);
    fragment.hideProgressDialog();
  }

  @Override
  public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
    super.onReceivedError(view, request, error);
    Logger.log("PaymentFragment", "onReceivedError " + error.getErrorCode() + " failingUrl " + request.getUrl() + " description " + error.getDescription());
    // Errors on subresources such as images are only logged; only a failed main page closes the
    // payment.
    if (request.isForMainFrame()) {
      fragment.finishPayment();
    }
  }
}
