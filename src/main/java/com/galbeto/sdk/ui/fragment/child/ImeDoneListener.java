/*
 * Lets the keyboard's action key submit a login form. On a qualifying action it hides the soft
 * keyboard for the given view and clicks the fragment's login button.
 */
package com.galbeto.sdk.ui.fragment.child;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

public class ImeDoneListener implements TextView.OnEditorActionListener {

    final LoginFragmentBase fragment;

    private View view;

    public ImeDoneListener(LoginFragmentBase fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the key-down event is handled. Other key events return false, so one hardware Enter
        // press does not submit twice.
        if (event != null && event.getAction() != KeyEvent.ACTION_DOWN)
            return false;
        if (actionId == EditorInfo.IME_ACTION_GO || event == null
                || event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            InputMethodManager imm = (InputMethodManager) fragment.getActivity()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            ((LoginFragmentBase)fragment).loginButton.performClick();
        }
        // Any event that gets past the first check is reported as handled, even when it is neither
        // GO, Enter nor a null event.
        return true;
    }
}
