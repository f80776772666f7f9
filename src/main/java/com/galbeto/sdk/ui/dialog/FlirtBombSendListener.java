/*
 * Click handler for the flirt send button; it only calls the dialog's sendFlirtbomb method.
 */
package com.galbeto.sdk.ui.dialog;

import android.view.View;

class FlirtBombSendListener implements View.OnClickListener {
    final FlirtBombDialog dialog;

    FlirtBombSendListener(FlirtBombDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View v) {
        dialog.sendFlirtbomb();
    }
}
