package com.galbeto.sdk.ui.widget.util;

import android.view.View;

/**
 * Creates the translators that slide a panel in and out from one side of the screen.
 */
public class ViewTranslateFactory {

    public enum Direction {
        LEFT, TOP, RIGHT, BOTTOM
    }

    public static ViewTranslator create(Direction direction, View view, boolean hidden) {
        return new ViewTranslator(direction, view, hidden);
    }
}
