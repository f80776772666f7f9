package com.galbeto.sdk.ui.fragment.payment;

import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;

import com.galbeto.sdk.DrawableResources;

enum AltPayFeaturesPagerFragment$FeatureType {
    COMMUNICATIONS(DrawableResources.ic_illustrationrocket, "communication"),
    FULL(DrawableResources.ic_illustrationdiamonds,"full"),
    SEARCH(DrawableResources.ic_illustrationshield, "search");

    int iconRes;
    private String keyword;

    AltPayFeaturesPagerFragment$FeatureType(@DrawableRes int iconRes, String keyword) {
        this.iconRes = iconRes;
        this.keyword = keyword;
    }

    static AltPayFeaturesPagerFragment$FeatureType fromKeyword(@NonNull String keyword) {
        AltPayFeaturesPagerFragment$FeatureType[] values = values();
        int length = values.length;
        AltPayFeaturesPagerFragment$FeatureType featureType;
        for (int i = 0; i < length; i++) {
            featureType = values[i];
            if (keyword.contains(featureType.keyword)) {
                return featureType;
            }
        }
        return FULL;
    }
}
