/*
 * Click handler for the current pager item. A photo toggles the sliding views. A video, when the
 * video feature flag is on, either opens payment for another user's profile video that requires it
 * or starts or stops playback.
 */
package com.galbeto.sdk.ui.fragment;

import android.view.View;

import com.galbeto.sdk.R;
import com.galbeto.sdk.BoolRes;
import com.galbeto.sdk.manager.UserManager;
import com.galbeto.sdk.model.GATracking;
import com.galbeto.sdk.model.payment.PaymentZone;

import tn.network.core.models.data.Media;
import tn.network.core.models.data.Video;

class PhotoActionClickListener implements View.OnClickListener {

    private final ProfilePhotosFragment fragment;

    PhotoActionClickListener(ProfilePhotosFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The pager's current position is also used as the index into the adapter's media list and
        // is passed to the payment dialog.
        final int position = fragment.photoPager.getCurrentItem();
        final UserManager userManager = fragment.getDatingApplication().getUserManager();
        Media media = (Media) fragment.photoAdapter.getMedia().get(position);
        // A Video is treated as a photo when the feature flag resource is false.
        final boolean isVideo = fragment.getDatingApplication().getResources().getBoolean(
                BoolRes.video_send_feature_is_enabled)
                && media
                instanceof Video;
        if (!isVideo) {
            fragment.getDatingApplication().getViewAnimationManager().toggleViews(fragment.getSlidingViews());
        } else {
            // Viewing your own profile never needs payment; for others, payment is checked for the
            // profile-video zone.
            if (!userManager.isCurrentUser(fragment.profile)
                    && fragment.getDatingApplication().getPaymentManager()
                    .isPaymentRequired(PaymentZone.PROFILE_VIDEO)) {

                // The zone is selected and the event tracked before the payment dialog opens for
                // this media position.
                fragment.getDatingApplication().getPaymentManager()
                        .selectZone(PaymentZone.PROFILE_VIDEO);
                fragment.getDatingApplication().getTrackingManager()
                        .trackEvent(GATracking.CustomEvent.VIA_VIDEOOTHERPROFILE_OK);
                fragment.getDatingApplication().getDialogManager()
                        .openPaymentForMedia(fragment.profile, position);
            } else {
                // isPlaybackStarted decides whether this click stops playback or starts it.
                if (fragment.isPlaybackStarted) {
                    fragment.stopVideoPlayback();
                } else {
                    fragment.startVideoPlayback();
                }
            }
        }
    }
}
