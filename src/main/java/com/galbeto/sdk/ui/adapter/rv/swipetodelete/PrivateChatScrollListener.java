/*
 * Cancels every pending delete once the list scrolls while no animation runs, so rows left in the
 * confirm state return to their normal look.
 */
package com.galbeto.sdk.ui.adapter.rv.swipetodelete;

import android.support.v7.widget.RecyclerView;

import com.galbeto.sdk.ui.communications.CommunicationsChat;

import java.util.Iterator;

class PrivateChatScrollListener extends RecyclerView.OnScrollListener {
    final PrivateChatListAdapter adapter;

    PrivateChatScrollListener(PrivateChatListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        boolean isAnimating = recyclerView.isAnimating();
        // During an animation, such as a row removal, pending rows are left alone.
        if (!isAnimating) {
            Iterator<CommunicationsChat> iterator = adapter.pendingDeletes.iterator();
            while (iterator.hasNext()) {
                CommunicationsChat chat = iterator.next();
                // The position is found by equals in the adapter's chats; removing through the
                // iterator avoids changing the list while looping over it.
                adapter.notifyItemChanged(adapter.chats.indexOf(chat));
                iterator.remove();
            }
        }
    }
}
