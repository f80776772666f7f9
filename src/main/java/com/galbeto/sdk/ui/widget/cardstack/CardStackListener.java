package com.galbeto.sdk.ui.widget.cardstack;

/**
 * Told when the top card of a {@link CardStack} is swiped away; decides whether a drag is far enough to discard it.
 */
public abstract class CardStackListener {

    private final int threshold;

    public CardStackListener(int threshold) {
        this.threshold = threshold;
    }

    public boolean swipeEnd(float distance) {
        return distance > threshold;
    }

    public abstract void onCardSwiped(int index, CardUtils.Direction direction);
}
