/*
 * A side-menu banner whose content refresh rebuilds from the current user. An unpaid user gets an
 * inflated membership banner with a gender-based background and a click handler. A paid user gets
 * a remarketing image when remarketing is enabled, and otherwise the banner stays empty. It
 * refreshes once at construction if the user is logged in, and again on each album or push event
 * while attached to the event bus. Clicks reach onBannerClicked, which uses the payment manager
 * cached at attach time to check for a payment variant and to start payment for the default zone.
 */
package com.galbeto.sdk.ui.widget.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.galbeto.sdk.ColorResourceIds;
import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.LayoutResources;
import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.events.AlbumEvent;
import com.galbeto.sdk.events.EventBusHolder;
import com.galbeto.sdk.events.LoginEvent;
import com.galbeto.sdk.events.PushEvent;
import com.galbeto.sdk.manager.PaymentManager;
import com.galbeto.sdk.model.GATracking;
import com.galbeto.sdk.model.payment.PaymentZone;
import com.galbeto.sdk.remarketing.BannerImageView;
import com.galbeto.sdk.remarketing.RemarketingManager.RemarketingPlacement;

import tn.network.core.models.data.profile.Gender;

public class SideBanner extends RelativeLayout {

    /**
     * Field initialisers run before init, so this listener exists when a refresh during
     * construction attaches it.
     */
    protected View.OnClickListener clickListener = new SideBannerClickListener(this);
    protected DatingApplication app;
    protected PaymentManager paymentManager;
    protected BannerImageView remarketingImage;

    public SideBanner(Context context) {
        super(context);
        init(context);
    }

    public SideBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SideBanner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Every constructor calls this, so a refresh here runs the overridable getBannerType and
     * getLayoutId before a subclass's constructor body has run.
     */
    protected void init(Context context) {
        app = (DatingApplication) context.getApplicationContext();
        if (app.getSessionManager().isLoggedIn()) {
            refresh();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Unregistering first means that a repeated attach does not leave this view registered
        // twice on the bus.
        app.getEventBus().unregister(this);
        app.getEventBus().register(this);
        // canOpenPayment and markZoneShown read this cached manager, so a click is expected only
        // after the view has been attached.
        paymentManager = app.getPaymentManager();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        app.getEventBus().unregister(this);
    }

    protected void refresh() {
        // Clearing the children first means that repeated refreshes from events replace the old
        // banner instead of stacking a new one on top.
        removeAllViews();

        // EMPTY and USER_INFO match no case, so the banner is left with no children.
        switch (getBannerType()) {
            case MEMBERSHIP:
                addMembershipBanner();
                break;
            case REMARKETING:
                addRemarketingBanner();
                break;
        }
    }

    protected void addMembershipBanner() {
        View bannerView = inflate(getContext(), getLayoutId(), this);
        // Only this path sets the click listener on the view itself. removeAllViews removes only
        // child views, so after a later switch to remarketing the listener is still set.
        setOnClickListener(clickListener);
        // Male users get the male selector, and every other gender value gets the female one.
        setBackgroundImage(
                bannerView,
                app.getUserManager().getCurrentUser().getGender().equals(Gender.MALE) ? ColorResourceIds.bg_banner_payment_page_male_selector : ColorResourceIds.bg_banner_payment_page_female_selector
        );
    }

    protected int getLayoutId() {
        return LayoutResources.banner_membership;
    }

    protected void addRemarketingBanner() {
        remarketingImage = new BannerImageView(getContext());
        remarketingImage.setAdjustViewBounds(true);
        // Full width with wrap_content height. Together with adjustViewBounds, the image's aspect
        // ratio sets the banner's height.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        remarketingImage.setLayoutParams(layoutParams);
        addView(remarketingImage);

        // The view is kept in remarketingImage, so a later LoginEvent can show the menu banner in
        // it again.
        app.getRemarketingManager().showBanner(remarketingImage, RemarketingPlacement.MENU);
    }

    private void setBackgroundImage(View view, int resId) {
        ImageView backgroundImage = (ImageView) view.findViewById(ViewIds.banner_background);
        if (backgroundImage != null) {
            backgroundImage.setImageResource(resId);
        }
    }

    protected void onBannerClicked() {
        // Nothing is tracked, posted or started unless the default zone has a payment variant.
        if (canOpenPayment()) {
            app.getPaymentManager().trackOpen(GATracking.Label.PAYMENT_LEFT_MENU_FULL_MEMBERSHIP);
            app.getPaymentManager().setZone(PaymentZone.SIDE_MENU);
            app.getAnalyticsManager().trackEvent(GATracking.CustomEvent.MAINMENU_CLICK_PAYBANNER_OK);
            app.getAnalyticsManager().trackEvent(GATracking.CustomEvent.VIA_BARCOMMUNBANNER_OK);
            app.getAnalyticsManager().trackEvent(GATracking.CustomEvent.VIA_PAYMENT_TRACK);
            // The bus post comes before markZoneShown, which starts payment for the default zone.
            app.getEventBus().post(EventBusHolder.getInstance());
            markZoneShown();
        }
    }

    public void onEvent(AlbumEvent event) {
        refresh();
    }

    public void onEvent(PushEvent event) {
        refresh();
    }

    private boolean canOpenPayment() {
        return paymentManager.hasVariant(paymentManager.getDefaultZone());
    }

    private void markZoneShown() {
        paymentManager.startPaymentForZone(paymentManager.getDefaultZone());
    }

    /**
     * A missing user gives EMPTY. An unpaid user gets MEMBERSHIP even when remarketing is enabled,
     * because the paid check comes first.
     */
    protected BannerType getBannerType() {
        if (app.getUserManager().getCurrentUser() == null) {
            return BannerType.EMPTY;
        }

        if (!app.getUserManager().getCurrentUser().isPaid()) {
            return BannerType.MEMBERSHIP;
        } else if (app.getRemarketingManager().isEnabled()) {
            return BannerType.REMARKETING;
        } else {
            return BannerType.EMPTY;
        }
    }

    /**
     * Reuses the image view from the last remarketing refresh, and shows the banner only if the
     * remarketing manager has one for the MENU placement.
     */
    public void onEvent(LoginEvent event) {
        if (app.getRemarketingManager().hasBanner(RemarketingPlacement.MENU)) {
            app.getRemarketingManager().showBanner(remarketingImage, RemarketingPlacement.MENU);
        }
    }

    public enum BannerType {MEMBERSHIP, REMARKETING, EMPTY, USER_INFO}
}
