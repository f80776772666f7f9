/*
 * Private chat text message row. The author label is hidden, and the time shows a sent or read
 * icon. For received messages, blurring can be switched on, which draws the body through a blur
 * mask filter. Link taps in the body go to the cross-IMB handler when that feature is enabled by a
 * boolean resource and the mail type is CROSS_IMB; all other bodies use the private chat handler.
 */
package com.galbeto.sdk.ui.widget.communication;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.galbeto.sdk.BoolRes;
import com.galbeto.sdk.DrawableResources;
import com.galbeto.sdk.model.MailMessage;
import com.galbeto.sdk.ui.communications.CommunicationsMessage;
import com.galbeto.sdk.util.linkMovementMethods.CrossImbLinkMovementMethod;
import com.galbeto.sdk.util.linkMovementMethods.PrivateChatLinkMovementMethod;

import tn.network.core.models.data.chatrooms.MailType;

public class PrivateChatMessageItem extends ChatMessageView {
    /**
     * Both movement methods are created once in the constructor and reused on every bind.
     */
    private PrivateChatLinkMovementMethod privateLinkMethod;
    private CrossImbLinkMovementMethod crossImbLinkMethod;

    /**
     * Read at bind time only, so call setBlurEnabled before binding for it to take effect.
     */
    private boolean blurEnabled;

    public PrivateChatMessageItem(Context context, boolean self) {
        super(context, self);
        initMovementMethods();
    }

    private void initMovementMethods() {
        privateLinkMethod = new PrivateChatLinkMovementMethod(getContext());
        crossImbLinkMethod = new CrossImbLinkMovementMethod(getContext());
    }

    @Override
    protected void bindBody(CommunicationsMessage message) {
        if (!self && blurEnabled) {
            // BlurMaskFilter is not drawn by Android's hardware-accelerated pipeline, so the body
            // view is switched to a software layer first.
            bodyTextView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            // The blur radius scales with the font, for example a 42 px text size gives a radius
            // of 14.
            float blurSize = bodyTextView.getTextSize() / 3;
            BlurMaskFilter blurFilter = new BlurMaskFilter(blurSize, BlurMaskFilter.Blur.NORMAL);
            bodyTextView.getPaint().setMaskFilter(blurFilter);
        } else {
            // The mask filter lives on the view's paint, so it is cleared here or an earlier
            // blurred bind would stay blurred.
            bodyTextView.getPaint().setMaskFilter(null);
        }
        super.bindBody(message);

        // The movement method is chosen after the base body bind, for each message, so a reused
        // row never keeps the previous message's handler.
        boolean isCrossImbEnabled = application.getResources().getBoolean(BoolRes.install_applications_from_imb_enabled);
        MailMessage notification = (MailMessage) message.getNotification();
        if (isCrossImbEnabled && MailType.CROSS_IMB.equals(notification.getType())) {
            bodyTextView.setMovementMethod(crossImbLinkMethod);
        } else {
            bodyTextView.setMovementMethod(privateLinkMethod);
        }
    }

    @Override
    protected String getBodyText(CommunicationsMessage message) {
        return ((MailMessage) message.getNotification()).getBody();
    }

    @Override
    protected void bindTime(CommunicationsMessage message) {
        super.bindTime(message);
        // An unread message shows the sent icon and a read message shows the read icon, placed at
        // the right of the time text.
        int iconRes = message.getNotification().isUnread() ? DrawableResources.ic_message_sent : DrawableResources.ic_message_read;

        Drawable iconDrawable = getResources().getDrawable(iconRes);
        timeTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, iconDrawable, null);
    }

    @Override
    protected void bindAuthor(CommunicationsMessage message) {
        super.bindAuthor(message);
        // The base author bind still runs, but the label is hidden afterwards.
        authorTextView.setVisibility(View.GONE);
    }

    public void setBlurEnabled(boolean blurEnabled) {
        this.blurEnabled = blurEnabled;
    }
}
