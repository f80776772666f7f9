/*
 * A footer payment banner for search results. init inflates the footer layout, picks a background,
 * sets the text and wires the button to SearchPaymentBannerClickListener. The visibility of the
 * inner banner view, not of this layout, follows the search manager's payment variant: refresh
 * shows it when the variant has actions, and a BlockEvent from the app event bus hides it when the
 * variant has none. The bus subscription lasts only while the view is attached to a window.
 * Placement should be set before a click, because the listener picks its analytics event from it.
 */
package com.galbeto.sdk.ui.widget.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.DrawableResources;
import com.galbeto.sdk.LayoutResources;
import com.galbeto.sdk.StringIds;
import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.events.BlockEvent;
import com.galbeto.sdk.util.ScreenUtils;

import tn.network.core.models.data.payment.PaymentVariantData;
import tn.network.core.models.data.profile.Gender;
import tn.network.core.models.data.profile.Orientation;
import tn.network.core.models.data.profile.Profile;

public class SearchPaymentBanner extends LinearLayout {
    DatingApplication app;
    PopulatedPlace placement;

    private String text;
    private View bannerView;

    public SearchPaymentBanner(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        // The XML constructor uses the default search-banner string resource as the text.
        init(context, context.getString(StringIds.payment_banner_search_text));
    }

    public SearchPaymentBanner(DatingApplication context, String text) {
        super(context);
        init(context, text);
    }

    public void init(Context context, String text) {
        app = (DatingApplication) context.getApplicationContext();

        setOrientation(VERTICAL);

        this.text = text;

        View view = inflate(getContext(), LayoutResources.footer_payment_banner, this);

        bannerView = view.findViewById(ViewIds.payment_banner);

        // The current user's profile is read here, and it is used below only on phones.
        final Profile profile = app.getUserManager().getCurrentUser();

        // On tablets the layout's own background is kept. On phones, women and homosexual men get
        // bg_banner_full_membership_man, and everyone else, for example a heterosexual man, gets
        // bg_banner_full_membership.
        if (!ScreenUtils.isTablet(app)) {
            if ((profile.getGender() == Gender.MALE && Orientation.HOMOSEXUAL == profile.getOrientation()) || profile.getGender() == Gender.FEMALE) {
                bannerView.setBackgroundResource(DrawableResources.bg_banner_full_membership_man);
            } else {
                bannerView.setBackgroundResource(DrawableResources.bg_banner_full_membership);
            }
        }

        ((TextView) view.findViewById(ViewIds.payment_banner_text)).setText(this.text);

        view.findViewById(ViewIds.payment_banner_button).setOnClickListener(new SearchPaymentBannerClickListener(this));
    }

    /**
     * Recomputes the inner banner view's visibility from the search manager's current variant, so
     * call it after that variant changes.
     */
    public void refresh() {
        if (hasPaymentActions()) {
            showBanner();
        } else {
            hideBanner();
        }
    }

    private void hideBanner() {
        bannerView.setVisibility(GONE);
    }

    private void showBanner() {
        bannerView.setVisibility(VISIBLE);
    }

    public boolean hasPaymentActions() {
        PaymentVariantData paymentVariantData = app.getSearchManager().getPaymentVariant();
        return paymentVariantData != null && paymentVariantData.hasActions();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Unregistering first means that a repeated attach does not leave this view registered
        // twice.
        app.getEventBus().unregister(this);
        app.getEventBus().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        app.getEventBus().unregister(this);
    }

    /**
     * With no variant, or a variant with no actions, the banner is hidden. Otherwise a GONE banner
     * becomes INVISIBLE, so it takes up its space but stays unseen until refresh shows it. An
     * already visible banner is left as it is.
     */
    public void onEvent(BlockEvent blockEvent) {
        PaymentVariantData paymentVariantData = app.getSearchManager().getPaymentVariant();
        if (paymentVariantData == null || !paymentVariantData.hasActions()) {
            hideBanner();
        } else {
            if (bannerView.getVisibility() == GONE) {
                bannerView.setVisibility(INVISIBLE);
            }
        }
    }

    public void setPlacement(PopulatedPlace placement) {
        this.placement = placement;
    }

    /**
     * The banner's placement in search results. The click listener logs the List or the Grid
     * pay-banner event depending on this value.
     */
    public enum PopulatedPlace {Grid, List}
}
