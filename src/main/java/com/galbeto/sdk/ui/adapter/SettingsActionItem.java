package com.galbeto.sdk.ui.adapter;

import com.galbeto.sdk.ui.fragment.SettingsFragment;

public class SettingsActionItem extends SettingsListItem {

    private final SettingsFragment.SettingsAction action;

    public SettingsActionItem(SettingsFragment.SettingsAction action) {
        this.action = action;
    }

    @Override
    public SettingsFragment.SettingsAction getAction() {
        return action;
    }

    @Override
    public int getTitleRes() {
        return action.getStringRes();
    }
}
