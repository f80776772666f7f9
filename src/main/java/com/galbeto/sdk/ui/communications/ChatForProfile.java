package com.galbeto.sdk.ui.communications;

import android.view.View;

/**
 * A chat panel for one profile: its content view and the actions of its buttons, which the click listeners of this
 * package hand over to {@link #actionListener}.
 */
class ChatForProfile {

    interface ActionListener {
        void onActionClick();

        void onMarkClick();

        void onMessageClick(CommunicationsMessage message);

        void onRetryClick();

        void onSendClick();

        void onClose();
    }

    final View contentView;
    final ActionListener actionListener;

    ChatForProfile(View contentView, ActionListener actionListener) {
        this.contentView = contentView;
        this.actionListener = actionListener;
    }

    // the panel has been seen: it goes away
    void acknowledge() {
        contentView.setVisibility(View.GONE);
        actionListener.onClose();
    }
}
