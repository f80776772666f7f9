/*
 * Gives a material button a rounded, solid-colour background whose colour follows the pressed and
 * enabled states. Both constructors read the corner radius and three colours from XML and only
 * then build the background, since createBackgroundDrawable uses those fields; on Lollipop and
 * newer the state list is wrapped in a ripple.
 */
package com.galbeto.sdk.ui.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.StateSet;

import com.galbeto.sdk.ColorResourceIds;
import com.galbeto.sdk.R;
import com.rey.material.widget.Button;

public class ColoredButton extends Button {

    private int cornerRadius;
    private int normalColor;
    private int disabledColor;
    private int pressedColor;

    public ColoredButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
        applyBackground();
    }

    public ColoredButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
        applyBackground();
    }

    private void applyBackground() {
        Drawable drawable = createBackgroundDrawable();
        setBackgroundDrawable(drawable);
    }

    protected void readAttributes(Context context, AttributeSet attrs) {
        TypedArray attributes = null;
        try {
            attributes = getContext().obtainStyledAttributes(attrs, R.styleable.ColoredButton);
            cornerRadius = attributes.getDimensionPixelOffset(R.styleable.ColoredButton_crl_btn_corner_radius, 0);
            normalColor = attributes.getColor(R.styleable.ColoredButton_crl_btn_color_normal, Color.WHITE);
            // Pressed and disabled colours fall back to the normal colour, which itself defaults
            // to white, so an unstyled button is white in every state.
            pressedColor = attributes.getColor(R.styleable.ColoredButton_crl_btn_color_pressed, normalColor);
            disabledColor = attributes.getColor(R.styleable.ColoredButton_crl_btn_color_disabled, normalColor);
        } finally {
            if (attributes != null) {
                attributes.recycle();
            }
        }
    }

    Drawable createBackgroundDrawable() {

        StateListDrawable sld = new StateListDrawable();
        // StateListDrawable uses the first entry that matches, so pressed wins over disabled and
        // the WILD_CARD entry must stay last as the catch-all.
        sld.addState(new int[]{android.R.attr.state_pressed}, createRoundedDrawable(pressedColor));
        // The negated attribute matches when the state is absent, that is when the button is
        // disabled.
        sld.addState(new int[]{-android.R.attr.state_enabled}, createRoundedDrawable(disabledColor));
        sld.addState(StateSet.WILD_CARD, createRoundedDrawable(normalColor));

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            int color = (getResources().getColor(ColorResourceIds.rippleColor));
            // With a null mask the ripple is bounded by the rounded state-list content.
            return new RippleDrawable(ColorStateList.valueOf(color), sld, null);
        }

        return sld;
    }

    private Drawable createRoundedDrawable(int color) {
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.RECTANGLE);
        // All three state shapes share one radius, so only the colour changes between states.
        shape.setCornerRadius(cornerRadius);
        shape.setColor(color);

        return shape;
    }
}
