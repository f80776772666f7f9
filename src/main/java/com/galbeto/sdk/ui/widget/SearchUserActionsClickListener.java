/*
 * One click listener shared by a section's chat, wink and favorite buttons. It dispatches to the
 * matching section handler by comparing the clicked view with each button, and ignores any other
 * view.
 */
package com.galbeto.sdk.ui.widget;

import android.view.View;

class SearchUserActionsClickListener implements View.OnClickListener {

    final SearchUserActionsSection section;

    SearchUserActionsClickListener(SearchUserActionsSection section) {
        this.section = section;
    }

    @Override
    public void onClick(View v) {
        if (v.equals(section.chatButton)) {
            section.onChatClicked(v);
        } else if (v.equals(section.winkButton)) {
            section.onWinkClicked(v);
        } else if (v.equals(section.favoriteButton)) {
            section.onFavoriteClicked(v);
        }
    }

}
