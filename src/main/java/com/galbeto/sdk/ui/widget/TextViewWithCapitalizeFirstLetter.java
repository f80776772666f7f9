/*
 * A TextView that rewrites every text it receives to lowercase and then upper-cases only the first
 * character, so "hELLO wORLD" shows as "Hello world". Its pre-draw callback lets every draw go
 * ahead.
 */
package com.galbeto.sdk.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.TextView;

public class TextViewWithCapitalizeFirstLetter extends TextView implements ViewTreeObserver.OnPreDrawListener {
    public TextViewWithCapitalizeFirstLetter(Context context) {
        super(context);
    }

    public TextViewWithCapitalizeFirstLetter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextViewWithCapitalizeFirstLetter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // toString drops any spans, so styled text is shown plain. Both case changes use the
        // default locale.
        CharSequence textToSet = text.toString().toLowerCase();
        // Empty text skips the capitalizing step, since there is no first character.
        if (textToSet.length() > 0) {
            textToSet = String.valueOf(textToSet.charAt(0)).toUpperCase() + textToSet.subSequence(1, textToSet.length());
        }
        super.setText(textToSet, type);
    }

    @Override
    public boolean onPreDraw() {
        // Returning true lets the current draw pass go ahead.
        return true;
    }
}
