/*
 * Keeps an ActiveChatPhotosFragment's currentPosition in step with the ViewPager page that gets
 * selected.
 */
package com.galbeto.sdk.ui.communications;

import android.support.v4.view.ViewPager;

class ChatPageChangeListener extends ViewPager.SimpleOnPageChangeListener {

    final ActiveChatPhotosFragment chatRoom;

    ChatPageChangeListener(ActiveChatPhotosFragment chatRoom) {
        this.chatRoom = chatRoom;
    }

    @Override
    public void onPageSelected(int position) {
        // The position is stored before updateHeader runs, so the header reflects the new page.
        chatRoom.currentPosition = position;
        chatRoom.updateHeader();
    }
}
