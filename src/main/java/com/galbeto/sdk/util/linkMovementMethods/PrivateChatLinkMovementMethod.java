package com.galbeto.sdk.util.linkMovementMethods;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.galbeto.sdk.util.AndroidUtils;
import com.galbeto.sdk.util.Logger;

/**
 * Opens a link of a private chat message in the app that handles it.
 */
public class PrivateChatLinkMovementMethod extends LinkClickMovementMethod {

    protected final Context context;

    public PrivateChatLinkMovementMethod(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    protected void onLinkClick(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (AndroidUtils.isIntentResolvable(context, intent)) {
            context.startActivity(intent);
        } else {
            Logger.warn("PrivateChatLinkMovementMethod", "No activity for link " + url);
        }
    }
}
