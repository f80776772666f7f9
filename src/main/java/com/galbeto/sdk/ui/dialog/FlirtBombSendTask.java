/*
 * Runnable that sends the message currently chosen in the dialog's spinner, passing both its text
 * and its list position to the flirt dispatcher, then posts a bus event asking for the progress
 * indicator under the dialog's TAG.
 */
package com.galbeto.sdk.ui.dialog;

import com.galbeto.sdk.events.BusEventChangeProgressVisibility;

class FlirtBombSendTask implements Runnable {
    final FlirtBombDialog dialog;

    FlirtBombSendTask(FlirtBombDialog dialog) {
        this.dialog = dialog;
    }

    public void run() {
        String selectedMessage = dialog.messageSpinner.getSelectedItem()
                .toString();
        // The spinner position is what goes out as the message id.
        int selectedMessageId = dialog.messageSpinner.getSelectedItemPosition();

        dialog.flirtDispatcher.sendFlirtcast(selectedMessage, selectedMessageId);

        dialog.application.getEventBus().post(
                BusEventChangeProgressVisibility.showProgressEnabledUi(FlirtBombDialog.TAG));
    }
}
