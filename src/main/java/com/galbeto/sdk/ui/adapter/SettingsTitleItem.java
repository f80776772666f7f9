package com.galbeto.sdk.ui.adapter;

import com.galbeto.sdk.ui.fragment.SettingsFragment;

public class SettingsTitleItem extends SettingsListItem {

    private final int titleRes;

    public SettingsTitleItem(int titleRes) {
        this.titleRes = titleRes;
    }

    @Override
    public SettingsFragment.SettingsAction getAction() {
        return null;
    }

    @Override
    public int getTitleRes() {
        return titleRes;
    }
}
