/*
 * Click handler for the settings screen's back control. It forwards the click to the host
 * activity's back handling, as a back press would.
 */
package com.galbeto.sdk.ui.fragment;

import android.view.View;

class SettingsBackClickListener implements View.OnClickListener {
    final SettingsFragmentBDU settingsFragment;

    SettingsBackClickListener(SettingsFragmentBDU settingsFragment) {
        this.settingsFragment = settingsFragment;
    }

    @Override
    public void onClick(View v) {
        settingsFragment.getActivity().onBackPressed();
    }
}
