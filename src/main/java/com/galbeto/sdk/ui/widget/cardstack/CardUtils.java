package com.galbeto.sdk.ui.widget.cardstack;

import android.widget.RelativeLayout;

public class CardUtils {

    public enum Direction {
        DIRECTION_TOP_LEFT,
        DIRECTION_TOP_RIGHT,
        DIRECTION_BOTTOM_LEFT,
        DIRECTION_BOTTOM_RIGHT
    }

    public static RelativeLayout.LayoutParams copyLayoutParams(RelativeLayout.LayoutParams params) {
        RelativeLayout.LayoutParams copy = new RelativeLayout.LayoutParams(params.width, params.height);
        copy.leftMargin = params.leftMargin;
        copy.topMargin = params.topMargin;
        copy.rightMargin = params.rightMargin;
        copy.bottomMargin = params.bottomMargin;
        int[] rules = params.getRules();
        for (int verb = 0; verb < rules.length; verb++) {
            copy.addRule(verb, rules[verb]);
        }
        return copy;
    }

    public static Direction direction(float dx, float dy) {
        if (dy < 0) {
            return dx < 0 ? Direction.DIRECTION_TOP_LEFT : Direction.DIRECTION_TOP_RIGHT;
        }
        return dx < 0 ? Direction.DIRECTION_BOTTOM_LEFT : Direction.DIRECTION_BOTTOM_RIGHT;
    }

    public static boolean isLeft(Direction direction) {
        return direction == Direction.DIRECTION_TOP_LEFT || direction == Direction.DIRECTION_BOTTOM_LEFT;
    }

    public static boolean isTop(Direction direction) {
        return direction == Direction.DIRECTION_TOP_LEFT || direction == Direction.DIRECTION_TOP_RIGHT;
    }
}
