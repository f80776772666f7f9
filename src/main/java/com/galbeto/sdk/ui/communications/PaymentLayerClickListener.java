package com.galbeto.sdk.ui.communications;

import android.view.View;

class PaymentLayerClickListener implements View.OnClickListener {

    final ActivePrivateChatFragment fragment;

    PaymentLayerClickListener(ActivePrivateChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        switch (fragment.readRestriction) {
            case PHOTO:
                fragment.presenter.onViewSentPhotosClicked();
                break;
            case VIDEO:
                fragment.presenter.onGetPhotoClicked();
                break;
            default:
                fragment.presenter.onPayBannerOk();
                break;
        }
    }
}
