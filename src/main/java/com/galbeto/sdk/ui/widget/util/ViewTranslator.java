package com.galbeto.sdk.ui.widget.util;

import android.view.View;

/**
 * Slides a view in from (and out to) one side of its parent.
 */
public class ViewTranslator {

    private static final long DURATION = 300;

    private final ViewTranslateFactory.Direction direction;

    private final View view;

    private boolean shown;

    public ViewTranslator(ViewTranslateFactory.Direction direction, View view, boolean hidden) {
        this.direction = direction;
        this.view = view;
        this.shown = !hidden;
        if (hidden) {
            view.setVisibility(View.INVISIBLE);
        }
    }

    public boolean isShown() {
        return shown;
    }

    public void show() {
        shown = true;
        view.animate().cancel();
        if (view.getVisibility() != View.VISIBLE) {
            view.setTranslationX(getOffsetX());
            view.setTranslationY(getOffsetY());
            view.setVisibility(View.VISIBLE);
        }
        view.animate().translationX(0f).translationY(0f).setDuration(DURATION).start();
    }

    public void hide() {
        shown = false;
        view.animate().cancel();
        view.animate()
                .translationX(getOffsetX())
                .translationY(getOffsetY())
                .setDuration(DURATION)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        if (!shown) {
                            view.setVisibility(View.INVISIBLE);
                        }
                    }
                }).start();
    }

    private float getOffsetX() {
        switch (direction) {
            case LEFT:
                return -view.getWidth();
            case RIGHT:
                return view.getWidth();
            default:
                return 0f;
        }
    }

    private float getOffsetY() {
        switch (direction) {
            case TOP:
                return -view.getHeight();
            case BOTTOM:
                return view.getHeight();
            default:
                return 0f;
        }
    }
}
