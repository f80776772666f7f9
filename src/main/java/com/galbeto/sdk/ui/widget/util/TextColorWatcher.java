package com.galbeto.sdk.ui.widget.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Shows the text of a field in the error colour until the user edits it, then restores the normal colour.
 */
public class TextColorWatcher implements TextWatcher {

    private int color;

    private int initialColor;

    private EditText field;

    public void setColor(int color) {
        this.color = color;
    }

    public void setInitialColor(int initialColor) {
        this.initialColor = initialColor;
    }

    public void attach(EditText field) {
        highlight(field);
    }

    public void highlight(EditText field) {
        if (this.field != null) {
            this.field.removeTextChangedListener(this);
        }
        this.field = field;
        field.setTextColor(initialColor);
        field.addTextChangedListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (field != null) {
            field.setTextColor(color);
            field.removeTextChangedListener(this);
            field = null;
        }
    }
}
