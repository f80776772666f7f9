package com.galbeto.sdk.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

public class ViewUtils {

    private static final int[] ACTION_BAR_SIZE_ATTRS = {android.support.v7.appcompat.R.attr.actionBarSize};

    public static int getStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    public static int getActionBarHeight(Context context) {
        TypedArray attributes = context.obtainStyledAttributes(ACTION_BAR_SIZE_ATTRS);
        int height = attributes.getDimensionPixelSize(0, 0);
        attributes.recycle();
        return height;
    }

    public static int getToolbarHeight(Context context) {
        return getActionBarHeight(context);
    }

    /**
     * The in-app notification overlay is shown right below the status bar.
     */
    public static int getTopOffset(Context context) {
        return getStatusBarHeight(context);
    }

    /**
     * The in-app notification overlay takes the height of the toolbar.
     */
    public static int getNotificationHeight(Context context) {
        return getActionBarHeight(context);
    }

    public static boolean isVisible(View view) {
        return view != null && view.getVisibility() == View.VISIBLE && view.isShown();
    }

    public static void removeGlobalLayoutListener(View view, ViewTreeObserver.OnGlobalLayoutListener listener) {
        removeOnGlobalLayoutListener(view, listener);
    }

    public static void removeOnGlobalLayoutListener(View view, ViewTreeObserver.OnGlobalLayoutListener listener) {
        if (view != null) {
            view.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
        }
    }

    /**
     * Sets the background drawable keeping the view's padding.
     */
    public static void setBackground(View view, int backgroundResId) {
        int left = view.getPaddingLeft();
        int top = view.getPaddingTop();
        int right = view.getPaddingRight();
        int bottom = view.getPaddingBottom();
        view.setBackgroundResource(backgroundResId);
        view.setPadding(left, top, right, bottom);
    }

    public static void setChildrenEnabled(ViewGroup group, boolean enabled) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof ViewGroup) {
                setEnabledRecursively((ViewGroup) child, enabled);
            } else {
                child.setEnabled(enabled);
            }
        }
    }

    public static void setEnabledRecursively(ViewGroup group, boolean enabled) {
        group.setEnabled(enabled);
        setChildrenEnabled(group, enabled);
    }

    public static void setTransitionName(View view, String transitionName) {
        ViewCompat.setTransitionName(view, transitionName);
    }

    /**
     * The photo under a payment banner is dimmed.
     */
    public static void applyBannerStyle(ImageView imageView) {
        ImageEffectUtils.applyEffect(imageView);
    }

    public static String trim(String text) {
        return text == null ? null : text.trim();
    }
}
