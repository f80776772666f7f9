/*
 * Builds two static arrays indexed by enum ordinal that map chosen constants to small case
 * numbers. TITLE and ITEM of SearchParamsAdvancedFragment.ItemType map to 1 and 2, and ABOUT_RACE,
 * ABOUT_HAIR_COLOR and ABOUT_TATTOO map to 1, 2 and 3.
 */
package com.galbeto.sdk.ui.fragment.child;

import com.galbeto.sdk.model.PropertyType;

// Ordinal lookup tables used by switch statements over these enums.
class SwitchMaps {

    static final int[] $SwitchMap$com$dating$sdk$ui$fragment$child$SearchParamsAdvancedFragment$ItemType = new int[SearchParamsAdvancedFragment.ItemType.values().length];

    static final int[] $SwitchMap$com$dating$sdk$model$PropertyType;

    static {
        // Each assignment sits in its own try. A constant missing from the enum at run time then
        // leaves its slot at 0 instead of failing class initialisation, and every ordinal not
        // listed also stays 0.
        try {
            $SwitchMap$com$dating$sdk$ui$fragment$child$SearchParamsAdvancedFragment$ItemType[SearchParamsAdvancedFragment.ItemType.TITLE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }

        try {
            $SwitchMap$com$dating$sdk$ui$fragment$child$SearchParamsAdvancedFragment$ItemType[SearchParamsAdvancedFragment.ItemType.ITEM.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }

        $SwitchMap$com$dating$sdk$model$PropertyType = new int[PropertyType.values().length];

        try {
            $SwitchMap$com$dating$sdk$model$PropertyType[PropertyType.ABOUT_RACE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }

        try {
            $SwitchMap$com$dating$sdk$model$PropertyType[PropertyType.ABOUT_HAIR_COLOR.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }

        try {
            $SwitchMap$com$dating$sdk$model$PropertyType[PropertyType.ABOUT_TATTOO.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
    }
}
