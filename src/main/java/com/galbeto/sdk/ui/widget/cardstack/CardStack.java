package com.galbeto.sdk.ui.widget.cardstack;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A stack of cards filled from an adapter; the top card is swiped away by dragging it or by {@link #discardTop}.
 */
public class CardStack extends RelativeLayout {

    private static final int VISIBLE_CARDS = 4;

    private static final float DISCARD_ROTATION = 30f;

    private final List<FrameLayout> cards = new ArrayList<>();

    private ArrayAdapter<?> adapter;

    private int index;

    private int contentResource;

    private int stackMargin = 20;

    private int animationDuration = 300;

    private CardStackListener listener;

    private boolean animating;

    private float downX;

    private float downY;

    public CardStack(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (int i = 0; i < VISIBLE_CARDS; i++) {
            FrameLayout card = new FrameLayout(context);
            cards.add(card);
            // the first card is added last so that it is drawn on top
            addView(card, 0, cardLayoutParams(i));
        }
    }

    private RelativeLayout.LayoutParams cardLayoutParams(int position) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        params.leftMargin = position * stackMargin;
        params.rightMargin = position * stackMargin;
        params.topMargin = position * stackMargin;
        return params;
    }

    public void setStackMargin(int stackMargin) {
        this.stackMargin = stackMargin;
        for (int i = 0; i < cards.size(); i++) {
            cards.get(i).setLayoutParams(cardLayoutParams(i));
        }
    }

    public void setAnimationDuration(int animationDuration) {
        this.animationDuration = animationDuration;
    }

    public void setContentResource(int contentResource) {
        this.contentResource = contentResource;
    }

    public void setListener(CardStackListener listener) {
        this.listener = listener;
    }

    public void setAdapter(ArrayAdapter<?> adapter) {
        this.adapter = adapter;
        index = 0;
        loadData();
    }

    public ArrayAdapter<?> getAdapter() {
        return adapter;
    }

    private void loadData() {
        for (int i = 0; i < cards.size(); i++) {
            FrameLayout card = cards.get(i);
            card.removeAllViews();
            card.setTranslationX(0f);
            card.setTranslationY(0f);
            card.setRotation(0f);
            card.setLayoutParams(cardLayoutParams(i));
            int position = index + i;
            if (adapter == null || position >= adapter.getCount()) {
                card.setVisibility(View.GONE);
            } else {
                View content = contentResource != 0
                        ? LayoutInflater.from(getContext()).inflate(contentResource, card, false) : null;
                card.addView(adapter.getView(position, content, card));
                card.setVisibility(View.VISIBLE);
            }
        }
    }

    public void discardTop(final CardUtils.Direction direction) {
        if (animating || adapter == null || index >= adapter.getCount()) {
            return;
        }
        animating = true;
        FrameLayout top = cards.get(0);
        float targetX = (CardUtils.isLeft(direction) ? -1 : 1) * getWidth() * 1.5f;
        float targetY = (CardUtils.isTop(direction) ? -1 : 1) * getHeight();
        float rotation = (CardUtils.isLeft(direction) == CardUtils.isTop(direction) ? -1 : 1) * DISCARD_ROTATION;

        List<Animator> animators = new ArrayList<>();
        animators.add(ObjectAnimator.ofFloat(top, "translationX", targetX));
        animators.add(ObjectAnimator.ofFloat(top, "translationY", targetY));
        animators.add(ObjectAnimator.ofFloat(top, "rotation", rotation));
        // the cards below move up one place
        for (int i = 1; i < cards.size(); i++) {
            final FrameLayout card = cards.get(i);
            ValueAnimator move = ValueAnimator.ofObject(new MarginEvaluator(), cardLayoutParams(i), cardLayoutParams(i - 1));
            move.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    card.setLayoutParams((RelativeLayout.LayoutParams) animation.getAnimatedValue());
                }
            });
            animators.add(move);
        }
        AnimatorSet set = new AnimatorSet();
        set.playTogether(animators);
        set.setDuration(animationDuration);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                int discarded = index;
                index++;
                loadData();
                animating = false;
                if (listener != null) {
                    listener.onCardSwiped(discarded, direction);
                }
            }
        });
        set.start();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (animating || adapter == null || index >= adapter.getCount()) {
            return false;
        }
        FrameLayout top = cards.get(0);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downX;
                float dy = event.getRawY() - downY;
                top.setTranslationX(dx);
                top.setTranslationY(dy);
                top.setRotation(DISCARD_ROTATION * dx / Math.max(1, getWidth()));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                float distanceX = event.getRawX() - downX;
                float distanceY = event.getRawY() - downY;
                float distance = (float) Math.hypot(distanceX, distanceY);
                if (event.getActionMasked() == MotionEvent.ACTION_UP && listener != null && listener.swipeEnd(distance)) {
                    discardTop(CardUtils.direction(distanceX, distanceY));
                } else {
                    top.animate().translationX(0f).translationY(0f).rotation(0f).setDuration(animationDuration).start();
                }
                return true;
            default:
                return false;
        }
    }
}
