/*
 * Chat message row for administrative upsell messages, with an action button. getBodyText returns
 * the message body, stores the MailMessage behind the notification and sets the button label from
 * the message type. purchaseVariant tags the payment variant with that message's via name and
 * passes it to the payment manager, so it relies on getBodyText having run first.
 */
package com.galbeto.sdk.ui.widget.communication;

import android.content.Context;
import android.widget.Button;

import com.galbeto.sdk.LayoutResources;
import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.model.MailMessage;
import com.galbeto.sdk.ui.communications.CommunicationsMessage;

import tn.network.core.models.data.payment.PaymentVariantData;

public class PrivateChatAdminMessageItem extends ChatMessageView
{
    private Button actionButton;
    private String body;
    MailMessage mailMessage;

    public PrivateChatAdminMessageItem(Context context)
    {
        super(context, false);
    }

    @Override
    protected int getLayoutRes()
    {
        return LayoutResources.list_item_communications_admin_message;
    }

    @Override
    protected void initialize()
    {
        super.initialize();
        
        actionButton = (Button) findViewById(ViewIds.button);
        // The click listener receives this item.
        actionButton.setOnClickListener(new AdminUpsellClickListener(this));
    }

    private String getActionLabel(MailMessage mailMessage)
    {
        String actionLabel = "";
        
        // Both membership types share one label. Any type other than these four upsell cases gets
        // an empty label.
        switch (mailMessage.getType())
        {
            case UPSELL_MEMBERSHIP_FIRST:
                
                actionLabel = "GET MEMBERSHIP";
                
                break;
            case UPSELL_MEMBERSHIP_SECOND:
                
                actionLabel = "GET MEMBERSHIP";
                
                break;
            case UPSELL_FEATURES_FIRST:
                
                actionLabel = "UPGRADE";
                
                break;
            case UPSELL_FEATURES_SECOND:
                
                actionLabel = "GET FEATURES";
                
                break;
        }

        return actionLabel;
    }

    @Override
    protected String getBodyText(CommunicationsMessage message)
    {
        // The notification must be a MailMessage; any other type makes this cast throw
        // ClassCastException.
        mailMessage = (MailMessage) message.getNotification();
        body = mailMessage.getBody();

        actionButton.setText(getActionLabel(mailMessage));

        return body;
    }

    protected void purchaseVariant(PaymentVariantData variant)
    {
        variant.setVia(mailMessage.getViaNameForMailType());
        
        application.getPaymentManager().purchase(variant);
    }
}
