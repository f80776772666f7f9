/*
 * Shows a terms, privacy, billing or safe-dating page in a JavaScript-enabled WebView.
 * onActivityCreated runs three steps in a fixed order: readArguments picks the section and toolbar
 * flag, resolveUrl turns the section into a title and URL, and setupViews wires the views and
 * loads the URL. The layout depends on the section and the flag: billing pulls the page under the
 * status bar, and the toolbar mode replaces the close button. Back handling walks WebView history
 * first. A RefreshEvent asks the mediator to refresh the current fragment.
 */
package com.galbeto.sdk.ui.fragment;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.galbeto.sdk.DimenResIds;
import com.galbeto.sdk.DrawableResources;
import com.galbeto.sdk.LayoutResources;
import com.galbeto.sdk.StringIds;
import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.events.BusEventChangeProgressVisibility;
import com.galbeto.sdk.events.RefreshEvent;
import com.galbeto.sdk.util.ViewUtils;

import java.util.Collections;
import java.util.Map;

public class TermsAndPolicyFragment extends AppFragment {

    /**
     * Exactly one section is chosen from the argument keys and decides where the URL comes from
     * and how the page is laid out.
     */
    enum Section {
        TERMS, PRIVACY, BILLING, SAFE_DATING
    }

    /**
     * Passed as extra headers to loadUrl, so it is sent with the initial page request.
     */
    private Map<String, String> headers = Collections.singletonMap("App-Marker", "YOUR_APP_MARKER");
    private String title;
    private String url;
    private Section section;
    private boolean showToolbar;
    private View.OnClickListener closeListener = new TermsBackClickListener(this);
    private Toolbar toolbar;
    protected WebView webView;
    private WebViewClient webViewClient = new TermsWebViewClient(this);

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        super.onActivityCreated(savedInstanceState);
        // The order matters: resolveUrl switches on section, and setupViews needs url, title and
        // section.
        readArguments();
        resolveUrl();
        setupViews();
    }

    /**
     * Keys are checked in a fixed order and the first match wins. For example, a bundle with both
     * key_terms_section and key_privacy_section gives PRIVACY. showToolbar stays false when its
     * key is absent.
     */
    private void readArguments() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            if (arguments.containsKey("key_privacy_section")) {
                section = Section.PRIVACY;
            } else if (arguments.containsKey("key_terms_section")) {
                section = Section.TERMS;
            } else if (arguments.containsKey("key_billing_policy_url")) {
                section = Section.BILLING;
            } else if (arguments.containsKey("key_safe_dating")) {
                section = Section.SAFE_DATING;
            }
            if (arguments.containsKey("key_show_toolbar")) {
                showToolbar = arguments.getBoolean("key_show_toolbar");
            }

        }
    }

    /**
     * A title is set only for PRIVACY and TERMS. BILLING and SAFE_DATING leave it null, which
     * matters only if the toolbar is shown.
     */
    private void resolveUrl() {
        switch (section) {
            case PRIVACY:
                title = getString(StringIds.registration_terms_privacy_policy);
                url = getApp().getSettings().privacyUrl;
                break;
            case TERMS:
                title = getString(StringIds.settings_terms_and_conditions);
                url = getApp().getSettings().termsUrl;
                break;
            case BILLING:
                url = getArguments().getString("key_billing_policy_url");
                url = url.replace("https://www.", "https://m.");
                break;

            case SAFE_DATING:
                url = getApp().getSettings().safeDatingUrl;
                break;
        }
        // A null or empty URL stops setup here with an IllegalArgumentException, before any view
        // is wired.
        if (TextUtils.isEmpty(url))
            throw new IllegalArgumentException("Need to place appropriate section to arguments and set correct urls at settings");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutResources.fragment_terms_and_conditions, container, false);
    }

    protected void setupViews() {
        final Button button = (Button) getView().findViewById(ViewIds.close_btn);
        button.setOnClickListener(closeListener);
        webView = (WebView) getView().findViewById(ViewIds.web_view);
        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(new TermsWebChromeClient(this));
        webView.getSettings().setJavaScriptEnabled(true);
        // The headers map is sent along with this first load.
        webView.loadUrl(url, headers);
        final View view = getView().findViewById(ViewIds.status_bar_dummy_view);
        // For billing, the close button and status-bar spacer are hidden and a negative top margin
        // equal to the status bar height pulls the page up. The cast assumes the WebView's parent
        // is a RelativeLayout. The other sections get even padding margins instead.
        if (section.equals(Section.BILLING)) {
            button.setVisibility(View.GONE);
            view.setVisibility(View.GONE);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) webView.getLayoutParams();
            layoutParams.setMargins(0, -ViewUtils.getStatusBarHeight(getContext()), 0, 0);
            webView.setLayoutParams(layoutParams);
        }else {
            applyWebPadding();
        }
        toolbar = (Toolbar) getView().findViewById(ViewIds.terms_toolbar);
        // In toolbar mode the toolbar gets a back icon and the title, replaces the close button
        // and becomes the support action bar, so its home clicks reach onOptionsItemSelected.
        // Otherwise the toolbar and the spacer are hidden.
        if (showToolbar) {
            toolbar.setNavigationIcon(DrawableResources.ic_button_back_normal);
            toolbar.setTitle(title);
            button.setVisibility(View.GONE);
            ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        } else {
            toolbar.setVisibility(View.GONE);
            view.setVisibility(View.GONE);
        }
    }
    private void applyWebPadding() {
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) webView.getLayoutParams();
        // The same Settings_Padding offset is applied to all four margins.
        final int dimensionPixelOffset = getResources().getDimensionPixelOffset(DimenResIds.Settings_Padding);
        layoutParams.setMargins(dimensionPixelOffset,dimensionPixelOffset,dimensionPixelOffset,dimensionPixelOffset);
    }
    @Override
    public void onPause() {
        super.onPause();
        // Clears any progress indicator when the page is left; the tag names the caller.
        getEventBus().post(BusEventChangeProgressVisibility.hideProgress("TermsAndPolicyFragment"));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home triggers back navigation but still returns the superclass result rather than true.
        if (item.getItemId() == android.R.id.home) {
            getActivity().onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Returns true only after stepping back one page in WebView history. It returns false when
     * there is no WebView or no history, so a caller can fall back to normal back handling.
     */
    public boolean handleBackPressed() {
        boolean handled = false;
        if (webView != null) {
            if (webView.canGoBack()) {
                webView.goBack();
                handled = true;
            }
        }

        return handled;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Bus registration lasts from onStart to onStop.
        getEventBus().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        getEventBus().unregister(this);
    }

    /**
     * Re-registers this fragment with the bus, then has the mediator refresh the current fragment.
     */
    public void onEvent(RefreshEvent event) {
        getEventBus().unregister(this);
        getEventBus().register(this);
        getFragmentMediator().refreshCurrentFragment();
    }
}
