/*
 * Makes the delete cell act like a backspace press by sending a delete key-down event to the
 * adapter's text field.
 */
package com.galbeto.sdk.ui.widget.emojismile;

import android.view.KeyEvent;
import android.view.View;

class DeleteClickListener implements View.OnClickListener {

    final EmojiPagerAdapter adapter;

    DeleteClickListener(EmojiPagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.textEdit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
    }

}
