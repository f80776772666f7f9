/*
 * Click handler for the remarketing banner image; a tap on the banner only dismisses the owning
 * dialog.
 */
package com.galbeto.sdk.ui.dialog;

import android.view.View;

class BannerClickListener implements View.OnClickListener {
    final RemarketingBannerDialog dialog;

    BannerClickListener(RemarketingBannerDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View v) {
        dialog.dismiss();
    }
}
