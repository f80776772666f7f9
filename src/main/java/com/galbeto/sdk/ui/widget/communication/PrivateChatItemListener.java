/*
 * Callbacks for the accept, decline and ok buttons of a private chat row. Each callback receives
 * the view holder of the row that was clicked.
 */
package com.galbeto.sdk.ui.widget.communication;

import android.support.v7.widget.RecyclerView;

public interface PrivateChatItemListener {
    void onAccept(RecyclerView.ViewHolder viewHolder);

    void onDecline(RecyclerView.ViewHolder viewHolder);

    void onOk(RecyclerView.ViewHolder viewHolder);
}
