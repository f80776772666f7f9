/*
 * Click handler for the banner dialog's close button; each click dismisses the owning
 * RemarketingBannerDialog.
 */
package com.galbeto.sdk.ui.dialog;

import android.view.View;

class BannerCloseListener implements View.OnClickListener {
    final RemarketingBannerDialog dialog;

    BannerCloseListener(RemarketingBannerDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View v) {
        dialog.dismiss();
    }
}
