/*
 * Paints the remove-button background into the gap that opens while the item animator runs, such
 * as when the neighbours of a removed row slide together. The drawable loads lazily from the
 * adapter's application on the first draw. The gap's edges come from the translations of the
 * children around it.
 */
package com.galbeto.sdk.ui.adapter.rv.swipetodelete;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.galbeto.sdk.DrawableResources;

class SwipeBackgroundDecoration extends RecyclerView.ItemDecoration {
    Drawable background;
    boolean initialized;
    final PrivateChatListAdapter adapter;

    SwipeBackgroundDecoration(PrivateChatListAdapter adapter) {
        this.adapter = adapter;
    }

    private void initBackground() {
        background = ContextCompat.getDrawable(adapter.application, DrawableResources.bg_remove_conversation_button);
        initialized = true;
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        if (!initialized) {
            initBackground();
        }

        // Nothing is drawn outside animations.
        boolean isAnimating = parent.getItemAnimator().isRunning();
        if (isAnimating) {
            int leftness = 0;
            int rightness = parent.getWidth();
            int topness = 0;
            int bottomness = 0;

            int childCount = parent.getLayoutManager().getChildCount();
            View lastViewComingDown = null;
            View firstViewComingUp = null;

            // this is to capture the views that are above and below the removed view.
            for (int i = 0; i < childCount; i++) {
                View child = parent.getLayoutManager().getChildAt(i);

                // A negative translation marks a view sliding down into place, a positive one a
                // view sliding up; the loop keeps the last of the former and the first of the
                // latter, which border the gap.
                if (child.getTranslationY() < 0) {
                    lastViewComingDown = child;
                } else if (child.getTranslationY() > 0) {
                    if (firstViewComingUp == null)
                        firstViewComingUp = child;
                }
            }

            // With views on both sides, the gap runs between their current edges. For example, a
            // view above with bottom 200 and translation -40, and a view below with top 300 and
            // translation 60, give a gap from 160 to 360.
            if (lastViewComingDown != null && firstViewComingUp != null) {
                topness = lastViewComingDown.getBottom() + (int) lastViewComingDown.getTranslationY();
                bottomness = firstViewComingUp.getTop() + (int) firstViewComingUp.getTranslationY();
            } else if (lastViewComingDown != null) {
                topness = lastViewComingDown.getBottom() + (int) lastViewComingDown.getTranslationY();
                bottomness = lastViewComingDown.getBottom();
            } else if (firstViewComingUp != null) {
                topness = firstViewComingUp.getTop();
                bottomness = firstViewComingUp.getTop() + (int) firstViewComingUp.getTranslationY();
            }

            // With neither kind of view, top and bottom stay 0 and the background gets zero
            // height.
            background.setBounds(leftness, topness, rightness, bottomness);
            background.draw(canvas);
        }

        super.onDraw(canvas, parent, state);
    }
}
