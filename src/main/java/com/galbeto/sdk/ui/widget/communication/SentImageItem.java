/*
 * Chat row for a photo message, drawn inside a content container whose inner layout is swapped for
 * each state. Binding stores the message, then inflates either the image section or an upsell
 * section whose button starts the view-sent-photos payment. A received message gets the image only
 * when it carries no view-sent-photos banner with actions, while own messages always get the image
 * on bind. The public state methods repeat the same banner check on the stored message, so they
 * need a prior bind. One SentImageClickListener serves both sections.
 */
package com.galbeto.sdk.ui.widget.communication;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.LayoutRes;
import android.view.View;
import android.widget.FrameLayout;

import com.galbeto.sdk.DrawableResources;
import com.galbeto.sdk.LayoutResources;
import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.model.GATracking;
import com.galbeto.sdk.model.ImageMailMessage;
import com.galbeto.sdk.model.MailMessage;
import com.galbeto.sdk.model.payment.PaymentZone;
import com.galbeto.sdk.ui.communications.CommunicationsMessage;
import com.galbeto.sdk.ui.widget.ProgressImageSwitcher;

import tn.network.core.models.data.ImbImage;
import tn.network.core.models.data.payment.BehaviourBannerData;
import tn.network.core.models.data.payment.PaymentVariantData;
import tn.network.core.models.data.profile.Gender;

public class SentImageItem extends ChatMessageView {
    /**
     * Reassigned each time the image section is inflated and null until the first time.
     */
    private ProgressImageSwitcher imageSwitcher;
    private ImageSelectionListener listener;
    /**
     * Set in bindBody and read by the click handlers and the banner check, so any of them used
     * before a bind has no message to read.
     */
    private CommunicationsMessage message;
    /**
     * Shared by the image view and the upsell button; it dispatches on the clicked view's id.
     */
    private OnClickListener clickListener;
    private FrameLayout contentContainer;
    private int brokenIconRes;
    /**
     * Looked up only for own messages and null otherwise.
     */
    private View approveView;

    public SentImageItem(Context context, boolean self) {
        super(context, self);
    }

    @Override
    protected int getLayoutRes() {
        return LayoutResources.list_item_communications_image_message;
    }

    @Override
    protected int getSelfLayoutRes() {
        return LayoutResources.list_item_communications_image_message_self;
    }

    @Override
    protected void initialize() {
        super.initialize();
        // Own and received rows use different broken-image icons, which are used when loading
        // fails.
        brokenIconRes = self ? DrawableResources.ic_sent_photo_broken_self : DrawableResources.ic_sent_photo_broken;
        createClickListener();
        // Every section layout is inflated into this container by showLayout.
        contentContainer = (FrameLayout) findViewById(ViewIds.content_pain);

        if (self) {
            approveView = findViewById(ViewIds.photo_approve_message);
        }
    }

    @Override
    protected void bindBody(CommunicationsMessage message) {
        this.message = message;
        bindImageSection();
    }

    @Override
    protected String getBodyText(CommunicationsMessage message) {
        return ((MailMessage) message.getNotification()).getBody();
    }

    @Override
    protected void initBodyText() {
    }

    final void onShowAllPhotosClicked() {
        trackClick(GATracking.Label.SEND_PHOTO_SHOW_ALL_PHOTOS);
        // The listener must be set through setListener before the image can be clicked, and the
        // notification must be an ImageMailMessage.
        listener.onImageMailSelected((ImageMailMessage) message.getNotification());
    }

    final void onViewSentPhotosClicked() {
        trackClick(GATracking.Label.SEND_PHOTO_UPDATE_TO_VIEW);
        application.getPaymentManager().startPaymentForZone(PaymentZone.VIEW_SENT_PHOTOS);
    }

    private void showUpToViewSection() {
        showLayout(LayoutResources.section_sent_photo_up_to_view);
        findViewById(ViewIds.up_to_view_button).setOnClickListener(clickListener);
    }

    private void bindImageSection() {
        // Own messages skip the banner check and always show the image; received ones show it only
        // when no actionable view-sent-photos banner is attached.
        if (isViewPhotosBannerMissing() || self) {
            showLayout(LayoutResources.section_sent_photo_image);
            imageSwitcher = (ProgressImageSwitcher) findViewById(ViewIds.sent_photo);
            imageSwitcher.setOnClickListener(clickListener);
            // A missing profile, or any gender other than female, uses the male spinner.
            if (message.getProfile() != null && message.getProfile().getGender() == Gender.FEMALE) {
                imageSwitcher.setProgressImageResource(DrawableResources.Search_Progress_Small_Female);
            } else {
                imageSwitcher.setProgressImageResource(DrawableResources.Search_Progress_Small_Male);
            }
            ImbImage imbImage = ((ImageMailMessage) message.getNotification()).getImbImage();
            // A message without an image passes a null url to loadImage.
            String url = imbImage == null ? null : imbImage.getSmallSize();
            imageSwitcher.setErrorImageRes(brokenIconRes);
            imageSwitcher.loadImage(url);
        } else {
            showUpToViewSection();
        }
    }

    private void createClickListener() {
        clickListener = new SentImageClickListener(this);
    }

    public void setListener(ImageSelectionListener listener) {
        this.listener = listener;
    }

    public void showReportedState() {
        // A reported message shows the reported section unless an actionable banner exists, in
        // which case the upsell replaces it. Unlike binding, this check also applies to own
        // messages.
        if (isViewPhotosBannerMissing()) {
            showLayout(LayoutResources.section_sent_photo_reported);
        } else {
            showUpToViewSection();
        }
    }

    public void showBlockedState() {
        showBannerOrUpsell(LayoutResources.section_sent_photo_blocked);
    }

    public void showNotApprovedState() {
        showBannerOrUpsell(LayoutResources.section_sent_photo_image_not_approved);
    }

    public void showDeclinedState() {
        showBannerOrUpsell(LayoutResources.section_sent_photo_image_declined);
    }

    /**
     * Shared by the blocked, not-approved and declined states, with the same banner check as the
     * reported state.
     */
    private void showBannerOrUpsell(@LayoutRes int layoutResId) {
        if (isViewPhotosBannerMissing()) {
            showLayout(layoutResId);
        } else {
            showUpToViewSection();
        }
    }

    private void showLayout(int resId) {
        // Clearing first keeps exactly one section in the container when a row is rebound or
        // changes state.
        contentContainer.removeAllViews();
        inflate(getContext(), resId, contentContainer);
    }

    private boolean isViewPhotosBannerMissing() {
        BehaviourBannerData behaviourBannerData = ((MailMessage) message.getNotification()).getBehaviourBanners();
        PaymentVariantData viewPhotoBanner = behaviourBannerData != null ?
                behaviourBannerData.getViewSentPhotosBanner() : null;
        // True when there is no banner data, no view-sent-photos banner, or a banner without
        // actions.
        return viewPhotoBanner == null || !viewPhotoBanner.hasActions();
    }

    private void trackClick(GATracking.Label label) {
        application.getTracker().trackEvent(GATracking.Category.SEND_PHOTO, GATracking.Action.CLICK, label);
    }

    @Override
    protected void bindTime(CommunicationsMessage message) {
        super.bindTime(message);

        // The read icon appears only on own messages and only when read status is available; an
        // unread message shows the sent icon instead.
        if (self && application.getPaymentManager().isReadStatusAvailable()) {
            int iconRes = message.getNotification().isUnread() ? DrawableResources.ic_message_sent : DrawableResources.ic_message_read;
            Drawable iconDrawable = getResources().getDrawable(iconRes);
            timeTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, iconDrawable, null);
        }
    }

    public void setApproveVisibility(int view) {
        // Valid only for own messages, since approveView is set only when self is true.
        approveView.setVisibility(view);
    }
}
