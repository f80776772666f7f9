/*
 * Chat row for a video message, built like the photo row. Binding stores the message and inflates
 * the video section into the content container, unless a received message carries an actionable
 * view-sent-videos banner; in that case it inflates the upsell section, whose button starts the
 * view-sent-videos payment. When the video-send feature resource is on, the section gets a
 * slideshow. Otherwise it loads only a preview image. One SentVideoClickListener serves both
 * sections.
 */
package com.galbeto.sdk.ui.widget.communication;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;

import com.galbeto.sdk.BoolRes;
import com.galbeto.sdk.DrawableResources;
import com.galbeto.sdk.LayoutResources;
import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.model.GATracking;
import com.galbeto.sdk.model.MailMessage;
import com.galbeto.sdk.model.VideoMailMessage;
import com.galbeto.sdk.model.payment.PaymentZone;
import com.galbeto.sdk.ui.communications.CommunicationsMessage;
import com.galbeto.sdk.ui.widget.UserVideoSection;

import tn.network.core.models.data.ImbVideo;
import tn.network.core.models.data.payment.BehaviourBannerData;
import tn.network.core.models.data.payment.PaymentVariantData;
import tn.network.core.models.data.profile.Gender;

public class SentVideoItem extends ChatMessageView {
    /**
     * Read when the item is constructed and decides between the slideshow and the preview image in
     * bindVideoSection.
     */
    private final boolean videoSendEnabled = application.getResources().getBoolean(BoolRes.video_send_feature_is_enabled);
    /**
     * Reassigned each time the video section is inflated and null until the first time.
     */
    private UserVideoSection sentVideoSection;
    private VideoSelectionListener listener;
    /**
     * Set in bindBody and read by the click handlers and the banner check, so both need a prior
     * bind.
     */
    private CommunicationsMessage message;
    private OnClickListener clickListener;
    private FrameLayout contentContainer;
    private int brokenIconRes;
    private View approveView;

    public SentVideoItem(Context context, boolean self) {
        super(context, self);
    }

    @Override
    protected int getLayoutRes() {
        return LayoutResources.list_item_communications_video_message;
    }

    @Override
    protected int getSelfLayoutRes() {
        return LayoutResources.list_item_communications_video_message_self;
    }

    @Override
    protected void initialize() {
        super.initialize();
        // Own and received rows use different broken-video icons, which are used when loading
        // fails.
        brokenIconRes = self ? DrawableResources.ic_sent_video_broken_self : DrawableResources.ic_sent_video_broken;
        createClickListener();
        // Every section layout is inflated into this container by showLayout.
        contentContainer = (FrameLayout) findViewById(ViewIds.content_pain);
        if (self) {
            approveView = findViewById(ViewIds.video_approve_message);
        }
    }

    @Override
    protected void bindBody(CommunicationsMessage message) {
        this.message = message;
        bindVideoSection();
    }

    @Override
    protected String getBodyText(CommunicationsMessage message) {
        return ((MailMessage) message.getNotification()).getBody();
    }

    @Override
    protected void initBodyText() {
    }

    final void onShowAllVideosClicked() {
        trackClick(GATracking.Label.SEND_VIDEO_SHOW_ALL_VIDEOS);
        // The listener must be set through setListener before the video can be clicked, and the
        // notification must be a VideoMailMessage.
        listener.onVideoMailSelected((VideoMailMessage) message.getNotification());
    }

    final void onUpToViewClicked() {
        trackClick(GATracking.Label.SEND_VIDEO_UPDATE_TO_VIEW);
        application.getPaymentManager().startPaymentForZone(PaymentZone.VIEW_SENT_VIDEOS);
    }

    private void showUpToViewSection() {
        showLayout(LayoutResources.section_sent_video_up_to_view);
        findViewById(ViewIds.up_to_view_button).setOnClickListener(clickListener);
    }

    private void bindVideoSection() {
        // Own messages skip the banner check and always show the video; received ones show it only
        // when no actionable view-sent-videos banner is attached.
        if (isViewVideosBannerMissing() || self) {
            showLayout(LayoutResources.section_sent_video_image);
            sentVideoSection = (UserVideoSection) findViewById(ViewIds.sent_video);
            sentVideoSection.setOnClickListener(clickListener);
            // A missing profile, or any gender other than female, uses the male spinner.
            if (message.getProfile() != null && message.getProfile().getGender() == Gender.FEMALE) {
                sentVideoSection.setProgressImageResource(DrawableResources.Search_Progress_Small_Female);
            } else {
                sentVideoSection.setProgressImageResource(DrawableResources.Search_Progress_Small_Male);
            }
            ImbVideo imbVideo = ((VideoMailMessage) message.getNotification()).getImbVideo();
            // The error icon is set before any loading, so a failed load can use it.
            sentVideoSection.setErrorImageRes(brokenIconRes);
            // A message without a video leaves the section with only its spinner and error icon
            // set, and nothing is loaded.
            if (imbVideo != null) {
                if (videoSendEnabled) {
                    sentVideoSection.bindSlideshow(imbVideo, true);
                    if (!self) {
                        // Received videos have their progress reset to 0 after the slideshow is
                        // bound; own messages leave it unchanged.
                        sentVideoSection.setVideoProgress(0);
                    }
                } else {
                    sentVideoSection.loadImage(imbVideo.getVideoPreviewUrl());
                }
            }
        } else {
            showUpToViewSection();
        }
    }

    private void createClickListener() {
        clickListener = new SentVideoClickListener(this);
    }

    public void setListener(VideoSelectionListener listener) {
        this.listener = listener;
    }

    private void showLayout(int resId) {
        // Clearing first keeps exactly one section in the container when a row is rebound.
        contentContainer.removeAllViews();
        inflate(getContext(), resId, contentContainer);
    }

    private boolean isViewVideosBannerMissing() {
        BehaviourBannerData behaviourBannerData = ((MailMessage) message.getNotification()).getBehaviourBanners();
        PaymentVariantData viewVideoBanner = behaviourBannerData != null ?
                behaviourBannerData.getViewSentVideosBanner() : null;
        // True when there is no banner data, no view-sent-videos banner, or a banner without
        // actions.
        return viewVideoBanner == null || !viewVideoBanner.hasActions();
    }

    private void trackClick(GATracking.Label label) {
        application.getTracker().trackEvent(GATracking.Category.SEND_VIDEO, GATracking.Action.CLICK, label);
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
}
