/*
 * Handles taps on a profile's media pager by choosing one of three outcomes. Another user's video
 * goes to the payment screen when payment is required. The owner's own media opens a viewer
 * directly. Any other media opens a viewer together with the profile. The tapped position indexes
 * the profile's media list, and the position is passed to the viewer as a string.
 */
package com.galbeto.sdk.module.profile.a.a;

import android.view.View;

import com.galbeto.sdk.model.GATracking;
import com.galbeto.sdk.model.payment.PaymentZone;
import com.galbeto.sdk.ui.widget.ProgressImageSwitcher;
import com.galbeto.sdk.ui.widget.ProgressVideoView;

import it.sephiroth.android.library.widget.AdapterView;

import tn.network.core.models.data.Media;
import tn.network.core.models.data.Video;

class PhotosPagerItemListener implements AdapterView.OnItemClickListener {

    final UserProfileFragment fragment;

    PhotosPagerItemListener(UserProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        String mediaId = fragment.profile.getMedia().get(position).getId();
        Media item = fragment.profile.getMedia().get(position);
        // Payment gating applies only to videos on someone else's profile, so photos and the
        // owner's videos skip it.
        if (!fragment.userManager.isCurrentUser(fragment.profile) &&
                item instanceof Video && fragment.getApp().getPaymentManager().isPaymentRequired(PaymentZone.PROFILE_VIDEO)) {
            fragment.getApp().getPaymentManager().setPaymentZone(PaymentZone.PROFILE_VIDEO);
            fragment.getApp().getTracker().trackEvent(GATracking.CustomEvent.VIA_VIDEOOTHERPROFILE_OK);
            fragment.getApp().getPaymentController().showPayment(fragment.profile, position);
        } else if (fragment.getApp().getUserManager().isCurrentUser(fragment.profile)) {
            // The clicked view is cast by media type, so the pager must supply a ProgressVideoView
            // for each Video and a ProgressImageSwitcher otherwise.
            View sharedView = item instanceof Video ? ((ProgressVideoView) view).getVideoView() : ((ProgressImageSwitcher) view).getImageView();
            fragment.getMediaNavigator().openMedia(mediaId, sharedView, String.valueOf(position));
        } else {
            if (item instanceof Video) {
                fragment.getMediaNavigator().openMedia(fragment.profile, mediaId, ((ProgressVideoView) view).getVideoView(), String.valueOf(position));
            } else {
                fragment.getMediaNavigator().openMedia(fragment.profile, mediaId, ((ProgressImageSwitcher) view).getImageView(), String.valueOf(position));
            }
        }
    }

}
