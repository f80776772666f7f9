/*
 * Holds one emoji's text code, optional label and drawable resource id; the label stays null when
 * the two-argument constructor is used.
 */
package com.galbeto.sdk.ui.widget.emojismile;

public class Emoji {

    private int resId;
    private String code;
    private String label;

    public Emoji(String code, String label, int resId) {
        this.code = code;
        this.label = label;
        this.resId = resId;
    }

    public Emoji(String code, int resId) {
        this.code = code;
        this.resId = resId;
    }

    public String getCode() {
        return code;
    }

    public int getResId() {
        return resId;
    }

}
