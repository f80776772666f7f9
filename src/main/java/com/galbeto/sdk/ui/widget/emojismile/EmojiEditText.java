/*
 * Text field that inserts emojis through the application's resource manager and blocks context
 * menu actions. It reports the back key to an optional listener before the input method handles
 * the key.
 */
package com.galbeto.sdk.ui.widget.emojismile;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.manager.ResourceManager;

public class EmojiEditText extends EditText {

    private ResourceManager resourceManager;
    private BackKeyListener listener;

    public EmojiEditText(Context context) {
        super(context);
        init(context);
    }

    public EmojiEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public EmojiEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Casts the application context, so this view works only when the Application is a
     * DatingApplication; otherwise construction throws ClassCastException.
     */
    private void init(Context context) {
        resourceManager = ((DatingApplication) getContext().getApplicationContext()).getResourceManager();
    }

    public void insertEmoji(Emoji emoji) {
        resourceManager.insertEmoji(emoji, this);
    }

    public String getTextString() {
        return getText().toString();
    }

    /*
      Swallows every context menu action, so cut, copy and paste do nothing.
     */
    @Override
    public boolean onTextContextMenuItem(int id) {
       return true;
    }


    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // The key action is not checked, so the listener runs for each back key event that arrives
        // here, and may run for both the down and the up event of one press.
        if(event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (listener != null) {
                listener.onBackKey();
            }
        }
        return super.dispatchKeyEvent(event);
    }

    public void setBackKeyListener(BackKeyListener listener) {
        this.listener = listener;
    }

}
