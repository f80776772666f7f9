/*
 * Spinner selection listener that copies the chosen message into the dialog's message body view,
 * so the text shown matches the selected entry.
 */
package com.galbeto.sdk.ui.dialog;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.galbeto.sdk.ViewIds;

class FlirtMessageSelectionListener implements AdapterView.OnItemSelectedListener {
    final FlirtBombDialog dialog;

    FlirtMessageSelectionListener(FlirtBombDialog dialog) {
        this.dialog = dialog;
    }

    public void onItemSelected(AdapterView<?> parent, View view, int position,
                               long id) {
        // Relies on dialog.messages being in the same order as the spinner's items: selecting
        // position 2 shows messages.get(2).
        String selectedMessage = dialog.messages.get(position);
        TextView messageBody = (TextView) dialog.getView().findViewById(
                ViewIds.flirtcast_message);
        messageBody.setText(selectedMessage);
    }

    public void onNothingSelected(AdapterView<?> parent) {
        // Do nothing.
    }
}
