/*
 * Extends the chat adapter for private mail conversations, where every listed item must wrap a
 * MailMessage. Item types come from the mail type and whether the sender is the current user, and
 * createItemView builds the matching image, video, sticker or admin view. At bind time it sets
 * blur on plain incoming rows and overlays upload and photo approval states on incoming image
 * rows. The photo and upload setters refresh the list, and paging is only requested after
 * deferBind has armed it.
 */
package com.galbeto.sdk.ui.communications;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.galbeto.sdk.model.ImageMailMessage;
import com.galbeto.sdk.model.MailMessage;
import com.galbeto.sdk.ui.widget.communication.ChatMessageView;
import com.galbeto.sdk.ui.widget.communication.ImageSelectionListener;
import com.galbeto.sdk.ui.widget.communication.PrivateChatAdminMessageItem;
import com.galbeto.sdk.ui.widget.communication.PrivateChatMessageItem;
import com.galbeto.sdk.ui.widget.communication.SentImageItem;
import com.galbeto.sdk.ui.widget.communication.SentVideoItem;
import com.galbeto.sdk.ui.widget.communication.StickerChatMessageView;
import com.galbeto.sdk.ui.widget.communication.VideoSelectionListener;

import tn.network.core.models.data.chatrooms.MailType;
import tn.network.core.models.data.profile.Profile;

public class PrivateChatAdapter extends ActiveChatAdapter {

    /**
     * Read when incoming image rows are bound; their setters call notifyDataSetChanged so visible
     * rows pick up the change.
     */
    private boolean photoPending;
    private boolean uploading;
    private boolean pendingBind;
    /**
     * Read when plain incoming rows are bound; setHighlightSelf does not refresh, so a change
     * takes effect on the next bind.
     */
    protected boolean highlightSelf;
    private ImageSelectionListener imageClickListener;
    private VideoSelectionListener videoClickListener;

    public PrivateChatAdapter(Context context) {
        super(context);
    }

    @Override
    protected MessageItemType getItemType(int position) {
        // The cast means this adapter only accepts messages built from mail, e.g. by
        // CommunicationsMessage.fromMailMessages.
        MailMessage message = (MailMessage) getMessage(position).getNotification();
        MailType type = message.getType();
        Profile profile = getMessage(position).getProfile();
        boolean myProfile = profile != null && userManager.isCurrentUser(profile);
        MessageItemType itemType;
        switch (type) {
            case STICKER:
                itemType = myProfile ? MessageItemType.STICKER_SELF : MessageItemType.STICKER;
                break;
            case IMB_IMAGE:
                itemType = myProfile ? MessageItemType.IMAGE_SELF : MessageItemType.IMAGE;
                break;
            case IMB_VIDEO:
                itemType = myProfile ? MessageItemType.VIDEO_SELF : MessageItemType.VIDEO;
                break;
            // Upsell mail types always use the admin view, whoever the sender is.
            case UPSELL_FEATURES_FIRST:
            case UPSELL_FEATURES_SECOND:
            case UPSELL_MEMBERSHIP_FIRST:
            case UPSELL_MEMBERSHIP_SECOND:
                itemType = MessageItemType.ADMIN;
                break;
            // Any other mail type falls back to DEFAULT or DEFAULT_SELF.
            default:
                itemType = super.getItemType(position);
                break;
        }
        return itemType;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Set before super.onBindViewHolder so the blur flag is in place when the message is
        // bound.
        if(getItemType(position) == MessageItemType.DEFAULT) {
            ((PrivateChatMessageItem)holder.itemView).setBlurEnabled(highlightSelf);
        }
        super.onBindViewHolder(holder, position);

        CommunicationsMessage message = getMessage(position);
        if(getItemType(position) == MessageItemType.IMAGE) {
            SentImageItem itemView = (SentImageItem) holder.itemView;
            // The upload state takes precedence over photoPending; the approval checks below then
            // run either way and can add a further state.
            if (uploading) {
                itemView.showReportedState();
            } else if (photoPending) {
                itemView.showBlockedState();
            }
            ImageMailMessage imgMsg = (ImageMailMessage) message.getNotification();
            if (imgMsg.getImbImage().isPhotoApprovePending()) {
                itemView.showNotApprovedState();
            } else if (imgMsg.getImbImage().isPhotoApproveDeclined()) {
                itemView.showDeclinedState();
            }
        } else if(getItemType(position) == MessageItemType.IMAGE_SELF) {
            SentImageItem itemView = (SentImageItem)holder.itemView;
            ImageMailMessage imgMsg = (ImageMailMessage) message.getNotification();
            // For own images a pending approval shows the approve marker, while a declined one
            // hides it and shows the declined state.
            if (imgMsg.getImbImage().isPhotoApprovePending()) {
                itemView.setApproveVisibility(View.VISIBLE);
            } else if (imgMsg.getImbImage().isPhotoApproveDeclined()) {
                itemView.setApproveVisibility(View.GONE);
                itemView.showDeclinedState();
            }
        }
    }

    @Override
    protected ChatMessageView createItemView(MessageItemType type) {
        ChatMessageView view;
        switch (type) {
            case IMAGE:
            case IMAGE_SELF:
                boolean imageSelf = type == MessageItemType.IMAGE_SELF;
                view = (SentImageItem)application.getViewFactory().createImageMessageView(imageSelf);
                ((SentImageItem)view).setListener(imageClickListener);
                break;
            case VIDEO:
            case VIDEO_SELF:
                boolean videoSelf = type == MessageItemType.VIDEO_SELF;
                view = (SentVideoItem)application.getViewFactory().createVideoMessageView(videoSelf);
                ((SentVideoItem)view).setListener(videoClickListener);
                break;
            case STICKER:
            case STICKER_SELF:
                boolean stickerSelf = type == MessageItemType.STICKER_SELF;
                view = (StickerChatMessageView)application.getViewFactory().createStickerMessageView(stickerSelf);
                break;
            case ADMIN:
                view = (PrivateChatAdminMessageItem)application.getViewFactory().createAdminMessageView();
                break;
            default:
                view = super.createItemView(type);
                break;
        }
        return view;
    }

    public void setImageClickListener(ImageSelectionListener listener) {
        this.imageClickListener = listener;
    }

    public void setVideoClickListener(VideoSelectionListener listener) {
        this.videoClickListener = listener;
    }

    public void setPhotoPending(boolean photoPending) {
        this.photoPending = photoPending;
        notifyDataSetChanged();
    }

    public void setUploading(boolean uploading) {
        this.uploading = uploading;
        notifyDataSetChanged();
    }

    // messages of an admin chat mate carry links: they are shown as html
    public void setUserAdmin(boolean userAdmin) {
        setShowSender(userAdmin);
        notifyDataSetChanged();
    }

    public void setHighlightSelf(boolean highlightSelf) {
        this.highlightSelf = highlightSelf;
    }

    // Pages only once per deferBind() call.
    @Override
    protected void requestPaging() {
        // pendingBind is cleared before paging, so rebinding row 0 again before the next deferBind
        // does nothing, and without deferBind this adapter never pages.
        if(pendingBind) {
            pendingBind = false;
            super.requestPaging();
        }
    }

    public void deferBind() {
        pendingBind = true;
    }
}
