package com.galbeto.sdk.util;

import android.content.Context;
import android.content.res.Configuration;
import android.view.View;

public class ScreenUtils {

    private static final int TABLET_MIN_WIDTH_DP = 600;

    private static Configuration configuration(Context context) {
        return context.getResources().getConfiguration();
    }

    public static boolean isTablet(Context context) {
        return configuration(context).smallestScreenWidthDp >= TABLET_MIN_WIDTH_DP;
    }

    public static boolean isPhone(Context context) {
        return !isTablet(context);
    }

    public static boolean isPortrait(Context context) {
        return configuration(context).orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    public static boolean isLandscape(Context context) {
        return configuration(context).orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static boolean isLargeScreen(Context context) {
        int size = configuration(context).screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static boolean isSmallScreen(Context context) {
        int size = configuration(context).screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size == Configuration.SCREENLAYOUT_SIZE_SMALL;
    }

    public static boolean isLeftToRight(Context context) {
        return configuration(context).getLayoutDirection() == View.LAYOUT_DIRECTION_LTR;
    }
}
