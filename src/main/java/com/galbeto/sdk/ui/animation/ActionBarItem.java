package com.galbeto.sdk.ui.animation;

import android.support.v7.widget.Toolbar;

/**
 * The title shown by the action bar for one screen.
 */
public class ActionBarItem {

    private final String title;

    public ActionBarItem(String title) {
        this.title = title;
    }

    public void apply(Toolbar toolbar) {
        toolbar.setTitle(title);
    }
}
