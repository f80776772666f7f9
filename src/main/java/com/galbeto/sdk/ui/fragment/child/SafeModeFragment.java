/*
 * Shows the safe mode screen. While the fragment is started, event bus subscribers see an
 * EnabledEvent(false); stopping posts EnabledEvent(true) to switch them back. On start it also
 * sets the layout's mode from the current profile's safe mode settings, after the disabling event
 * has been posted.
 */
package com.galbeto.sdk.ui.fragment.child;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galbeto.sdk.LayoutResources;
import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.events.EnabledEvent;
import com.galbeto.sdk.ui.fragment.AppFragment;
import com.galbeto.sdk.ui.widget.SafeModeLayout;

import tn.network.core.models.data.SafeModeSettings;
import tn.network.core.models.data.profile.Profile;

public class SafeModeFragment extends AppFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(LayoutResources.fragment_safe_mode, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        getEventBus().post(new EnabledEvent(false));
        applyMode();
    }

    @Override
    public void onStop() {
        super.onStop();
        getEventBus().post(new EnabledEvent(true));
    }

    private void applyMode(){
        SafeModeLayout modeLayout = (SafeModeLayout) getView().findViewById(ViewIds.safe_mode_layout);
        Profile profile  = getDatingApplication().getProfileManager().getCurrentProfile();
        // Nothing is applied if the layout or the current profile is missing.
        if (modeLayout != null && profile != null) {
            SafeModeSettings safeModeSettings = profile.getSafeModeSettings();
            // A profile without safe mode settings leaves the layout in whatever mode it already
            // has.
            if (safeModeSettings != null) {
                modeLayout.setMode(safeModeSettings.getMode());
            }
        }
    }

}
