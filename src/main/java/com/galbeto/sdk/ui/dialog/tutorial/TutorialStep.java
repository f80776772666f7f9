/*
 * Holds the four resource ids for one tutorial page: background colour, icon and title and
 * description strings. The pager adapter reads them when it builds the page.
 */
package com.galbeto.sdk.ui.dialog.tutorial;

import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;

public class TutorialStep {

    @ColorRes
    private int colorRes;
    @DrawableRes
    private int iconRes;
    @StringRes
    private int titleRes;
    @StringRes
    private int descriptionRes;

    /**
     * All four arguments are plain ints, so swapping them still compiles. The resource annotations
     * let lint flag a wrong kind of id.
     */
    public TutorialStep(@ColorRes int colorRes, @DrawableRes int iconRes, @StringRes int title, @StringRes int description) {
        this.colorRes = colorRes;
        this.iconRes = iconRes;
        this.titleRes = title;
        this.descriptionRes = description;
    }

    @ColorRes
    public int getColorRes() {
        return colorRes;
    }

    @DrawableRes
    public int getIconRes() {
        return iconRes;
    }

    @StringRes
    public int getTitleRes() {
        return titleRes;
    }

    @StringRes
    public int getDescriptionRes() {
        return descriptionRes;
    }

}
