/*
 * Shows a payment banner on the like-or-not screen, picking a full-membership or a features
 * variant from the current user's paid status and the payment manager's zone variants. init
 * inflates a layout that subclasses can replace, caches the text and background views, and gives
 * every descendant one shared click listener, which leads to onBannerClicked. show makes the view
 * visible, fills it through refresh and records a view event; refresh hides the banner when no
 * variant applies. While attached, the banner listens on the application event bus and refreshes
 * on album and push events.
 */
package com.galbeto.sdk.ui.widget.banner;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galbeto.sdk.BoolRes;
import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.DrawableResources;
import com.galbeto.sdk.LayoutResources;
import com.galbeto.sdk.StringIds;
import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.events.AlbumEvent;
import com.galbeto.sdk.events.PushEvent;
import com.galbeto.sdk.model.GATracking;
import com.galbeto.sdk.model.payment.PaymentZone;

import tn.network.core.models.data.profile.Gender;
import tn.network.core.models.data.profile.Orientation;
import tn.network.core.models.data.profile.Profile;

public class LikeOrNotPaymentBanner extends RelativeLayout {
    private DatingApplication app;
    private ImageView backgroundImage;
    private TextView bannerText;

    /**
     * Set by onBannerClicked and cleared only through setClicked; callers read it with isClicked.
     */
    private boolean clicked;

    public LikeOrNotPaymentBanner(Context context) {
        super(context);
        init(context);
    }

    public LikeOrNotPaymentBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Field initializers run after super() and before the constructor body, so this listener
     * already exists when init attaches it to the children.
     */
    private View.OnClickListener clickListener = new LikeOrNotBannerClickListener(this);

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registering is what lets the onEvent methods receive album and push events; the detach
        // hook unregisters, so a removed banner stops being refreshed.
        app.getEventBus().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        app.getEventBus().unregister(this);
    }

    private void init(Context context) {
        // The layout is inflated into this view, so its children exist before attachClickListeners
        // walks them.
        inflate(getContext(), getLayoutId(), this);
        bannerText = (TextView) findViewById(ViewIds.payment_banner_text);
        backgroundImage = (ImageView) findViewById(ViewIds.banner_background);
        app = (DatingApplication) context.getApplicationContext();
        attachClickListeners(this);
    }

    protected int getLayoutId() {
        return LayoutResources.banner_like_or_not;
    }

    /**
     * Depth-first walk: every descendant, nested groups included, gets the same listener, so a tap
     * anywhere on the banner reaches one handler. The root view itself is not given a listener.
     */
    protected void attachClickListeners(ViewGroup viewGroup) {
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View child = viewGroup.getChildAt(i);
            setClickListener(child);
            if (child instanceof ViewGroup) {
                attachClickListeners((ViewGroup) child);
            }
        }
    }

    private void setClickListener(View view) {
        view.setOnClickListener(clickListener);
    }

    public void refresh() {
        BannerType type = getBannerType();
        Profile currentProfile = app.getUserManager().getCurrentUser();

        if (type != null) {
            if (shouldShowBackground()) {
                // Female users and male users with homosexual orientation get bgResIdMan; every
                // other profile gets bgResId. When the boolean resource is false, the background
                // from the layout stays.
                if ((currentProfile.getGender() == Gender.MALE && Orientation.HOMOSEXUAL == currentProfile.getOrientation()) || currentProfile.getGender() == Gender.FEMALE) {
                    backgroundImage.setImageResource(type.bgResIdMan);
                } else {
                    backgroundImage.setImageResource(type.bgResId);
                }
            }
            String string = getResources().getString(type.textResId);
            // The string resource is parsed as HTML, so markup inside it is rendered as styling.
            bannerText.setText(Html.fromHtml(string));
        } else {
            // A null type means a paid user with no LIKE_OR_NOT variant, so the banner is taken
            // out of the layout.
            hide();
        }
    }

    private boolean shouldShowBackground() {
        return app.getResources().getBoolean(BoolRes.LikeOrNot_ShowBackground);
    }

    public void show() {
        setVisibility(VISIBLE);
        // refresh runs after the visibility change so it can hide the banner again when no type
        // applies; tracking then returns early for that null case.
        refresh();
        trackBannerView();
    }

    public void hide() {
        setVisibility(GONE);
    }

    private void trackBannerView() {
        final BannerType bannerType = getBannerType();
        if (bannerType == null) {
            return;
        }
        switch (bannerType) {
            case MEMBERSHIP:
                app.getPaymentManager().trackOpen(GATracking.Label.PAYMENT_LIKEORNOT_FULL_MEMBERSHIP);
                break;
            case FEATURES:
                app.getPaymentManager().trackOpen(GATracking.Label.PAYMENT_LIKEORNOT_FEATURES);
                break;
        }
    }

    public void onEvent(AlbumEvent event) {
        refresh();
    }

    public void onEvent(PushEvent event) {
        refresh();
    }

    /**
     * Starts payment for the like-or-not zone, sends one open label and three custom events, then
     * sets the same zone on the payment manager.
     */
    public void onBannerClicked() {
        clicked = true;
        app.getPaymentManager().startPaymentForZone(PaymentZone.LIKE_OR_NOT);
        app.getPaymentManager().trackOpen(GATracking.Label.PAYMENT_FROM_LIKE_OR_NOT);
        app.getAnalyticsManager().trackEvent(GATracking.CustomEvent.LIKEORNOT_CLICK_PAYBANNER_OK);
        app.getAnalyticsManager().trackEvent(GATracking.CustomEvent.VIA_LIKEGALLERY_OK);
        app.getAnalyticsManager().trackEvent(GATracking.CustomEvent.VIA_PAYMENT_TRACK);
        app.getPaymentManager().setZone(PaymentZone.LIKE_OR_NOT);
    }

    protected BannerType getBannerType() {
        // Paid status wins over variants: an unpaid user always gets MEMBERSHIP; a paid user gets
        // FEATURES only if the zone has a variant.
        if (!app.getUserManager().getCurrentUser().isPaid()) {
            return BannerType.MEMBERSHIP;
        } else if (app.getPaymentManager().hasVariant(PaymentZone.LIKE_OR_NOT)) {
            return BannerType.FEATURES;
        } else {
            return null;
        }
    }

    public boolean isClicked() {
        return clicked;
    }

    public void setClicked(boolean clicked) {
        this.clicked = clicked;
    }

    /**
     * Each constant pairs one text string with two background drawables, and refresh picks between
     * the drawables from the profile.
     */
    enum BannerType {
        MEMBERSHIP(StringIds.banner_payment_like_or_not_membership, DrawableResources.bg_lon_banner_full, DrawableResources.bg_lon_banner_full_man),
        FEATURES(StringIds.banner_payment_like_or_not_features, DrawableResources.bg_lon_banner_features, DrawableResources.bg_lon_banner_features_man);

        int textResId;
        int bgResId;
        int bgResIdMan;

        BannerType(int textResId, int bgResId, int bgResIdMan) {
            this.textResId = textResId;
            this.bgResId = bgResId;
            this.bgResIdMan = bgResIdMan;
        }
    }
}
