/*
 * A settings screen variant that uses its own layout, with a custom toolbar title view and a back
 * button. onViewCreated stores the toolbar and title views, and setTitle writes straight into the
 * stored title view. selectAction takes the chosen action from a BduSettingsListFragment. The enum
 * maps each settings section to its title string.
 */
package com.galbeto.sdk.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.galbeto.sdk.LayoutResources;
import com.galbeto.sdk.StringIds;
import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.ui.fragment.child.BduSettingsListFragment;
import com.galbeto.sdk.ui.fragment.child.SettingsListFragment;

public class SettingsFragmentBDU extends SettingsFragment {

    private TextView titleView;
    private Toolbar toolbar;

    /**
     * Each constant carries the string resource id returned by getTitleRes.
     */
    public enum SettingsTittle {
        USER_TITTLE(StringIds.settings_tittle_user),
        NOTIFICATIONS_TITTLE(StringIds.settings_tittle_notifications),
        PRIVACY_TITTLE(StringIds.settings_tittle_terms_and_conditions),
        ACCOUNT_TITTLE(StringIds.settings_tittle_account);

        private int titleRes;

        private SettingsTittle(int titleId) {
            this.titleRes = titleId;
        }

        public int getTitleRes() {
            return titleRes;
        }
    }

    @Override
    protected void selectAction(int position, SettingsListFragment settingsList) {
        // The list passed in must be a BduSettingsListFragment, or this cast throws.
        BduSettingsListFragment bduSettingsList = (BduSettingsListFragment) settingsList;
        // Stores the chosen action in the inherited action field.
        action = bduSettingsList.getActionAt(position);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        toolbar = (Toolbar) view.findViewById(ViewIds.settings_toolbar);

        titleView = (TextView) view.findViewById(ViewIds.toolbar_title);

        AppCompatImageView bckButton = (AppCompatImageView) view.findViewById(ViewIds.settings_back_button);
        // The back button gets a listener that holds this fragment.
        bckButton.setOnClickListener(new SettingsBackClickListener(this));
    }

    @Override
    protected int getLayoutId() {
        return LayoutResources.fragment_settings_bdu;
    }

    @Override
    public Toolbar getToolbar() {
        return toolbar;
    }

    @Override
    public boolean isEdgeToEdge() {
        // Reports that this screen is laid out edge to edge.
        return true;
    }

    @Override
    protected void setTitle(String title) {
        // titleView is only set in onViewCreated, so calling this earlier would throw.
        titleView.setText(title);
    }

}
