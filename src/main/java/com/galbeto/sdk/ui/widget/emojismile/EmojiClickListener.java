/*
 * Inserts its emoji into the adapter's text field when the emoji's cell is tapped, through that
 * field's resource manager.
 */
package com.galbeto.sdk.ui.widget.emojismile;

import android.view.View;

class EmojiClickListener implements View.OnClickListener {
    final EmojiPagerAdapter adapter;
    final Emoji emoji;

    EmojiClickListener(EmojiPagerAdapter adapter, Emoji emoji) {
        this.adapter = adapter;
        this.emoji = emoji;
    }

    @Override
    public void onClick(View v) {
        adapter.textEdit.insertEmoji(emoji);
    }
}
