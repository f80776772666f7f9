/*
 * Main-thread step of a Facebook photo load. It adds the event's photos, minus those already
 * uploaded, to the adapter, hides the progress indicator and then shows or hides the no-photos
 * view.
 */
package com.galbeto.sdk.ui.fragment;

import android.view.View;

import com.galbeto.sdk.events.BusEventChangeProgressVisibility;

class PhotoUploadUiUpdater implements Runnable {
    final PhotoUploadWaiter waiter;

    PhotoUploadUiUpdater(PhotoUploadWaiter waiter) {
        this.waiter = waiter;
    }

    @Override
    public void run() {
        waiter.fragment.adapter.addPhotos(waiter.fragment.removeUploaded(waiter.event.getPhotos()));
        waiter.fragment.adapter.notifyDataSetChanged();

        BusEventChangeProgressVisibility event = BusEventChangeProgressVisibility.hideProgress(FacebookPhotosFragment.TAG);
        waiter.fragment.getEventBus().post(event);

        // The empty check reads the fragment's photos list after the add, not the event's photos.
        // Zero also brings up the no-photos dialog.
        if (waiter.fragment.photos.size() == 0) {
            waiter.fragment.noPhotosView.setVisibility(View.VISIBLE);
            waiter.fragment.showNoPhotosDialog();
        } else {
            waiter.fragment.noPhotosView.setVisibility(View.GONE);
        }
    }
}
