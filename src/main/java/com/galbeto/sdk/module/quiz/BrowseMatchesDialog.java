/*
 * Shows a frameless dialog holding a browse button that closes it, and posts a marker event on the
 * application event bus each time it is dismissed. The application reference is taken once the
 * activity exists, and the button is wired at that point too. Any dismissal leads to the event,
 * whether it comes from the button or from elsewhere.
 */
package com.galbeto.sdk.module.quiz;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.LayoutResources;
import com.galbeto.sdk.StyleResources;
import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.events.AppEventMarker;

public class BrowseMatchesDialog extends DialogFragment {

    private DatingApplication app;
    private View browseButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The style is set before super.onCreate so it is in place before the dialog is built.
        setStyle(DialogFragment.STYLE_NO_FRAME, StyleResources.DialogMatches);
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutResources.dialog_browse_matches, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // onDismiss reads app, so it is assigned here when the activity becomes available.
        app = (DatingApplication) getActivity().getApplication();
        setupBrowseButton();
    }

    private void setupBrowseButton() {
        browseButton = getView().findViewById(ViewIds.btn_browse);
        browseButton.setOnClickListener(new BrowseMatchesClickListener(this));
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Posted after the base dismissal logic finishes, for every way the dialog closes.
        app.getEventBus().post(new AppEventMarker());
    }
}
