package com.galbeto.sdk.ui.adapter;

import com.galbeto.sdk.ui.fragment.SettingsFragment;

/**
 * A row of the settings list: a section title or an action.
 */
public abstract class SettingsListItem {

    /**
     * The action the row opens, null for a title.
     */
    public abstract SettingsFragment.SettingsAction getAction();

    public abstract int getTitleRes();
}
