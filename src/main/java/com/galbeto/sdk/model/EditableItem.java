/*
 * Extends PropertyItem with a settable default value and a click listener fixed at construction,
 * which callers retrieve to handle an edit click.
 */
package com.galbeto.sdk.model;

import android.view.View;

public class EditableItem extends PropertyItem {

    private String defaultValue;
    /**
     * Final and stored as passed to the constructor, so it may be null.
     */
    private final View.OnClickListener externalEditClickListener;

    public EditableItem(String name, String value, int drawableIcon, View.OnClickListener extClickListener) {
        super(name, value, drawableIcon);
        this.externalEditClickListener = extClickListener;
    }


    public void setDefaultValue(String value){
        defaultValue = value;
    }

    public String getDefaultValue(){
        return defaultValue;
    }

    public View.OnClickListener getExternalEditClickListener(){
        return externalEditClickListener;
    }
}
