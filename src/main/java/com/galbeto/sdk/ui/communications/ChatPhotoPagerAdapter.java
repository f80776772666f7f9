/*
 * Pages through the photo messages held by ActiveChatPhotosFragment, reading its photoMessages,
 * senderProfile and currentPosition directly. Each page is a freshly inflated layout that loads
 * the full-size image, with a progress drawable chosen by the sender's gender. Photos from other
 * users also show an overlay while approval is pending or after it is declined. setPrimaryItem
 * keeps currentPosition and the pager's current zoomable image in step with the visible page.
 */
package com.galbeto.sdk.ui.communications;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galbeto.sdk.DrawableResources;
import com.galbeto.sdk.LayoutResources;
import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.model.ImageMailMessage;
import com.galbeto.sdk.ui.widget.ResizedProgressImageSwitcher;
import com.galbeto.sdk.ui.widget.touchgallery.ZoomGalleryViewPager;
import com.galbeto.sdk.ui.widget.touchgallery.ZoomProgressImageSwitcher;
import com.galbeto.sdk.ui.widget.touchgallery.ZoomableImageView;

import tn.network.core.models.data.ImbImage;
import tn.network.core.models.data.profile.Gender;

class ChatPhotoPagerAdapter extends PagerAdapter {

    private LayoutInflater inflater;
    final ActiveChatPhotosFragment chatRoom;

    public ChatPhotoPagerAdapter(ActiveChatPhotosFragment chatRoom, Context context) {
        this.chatRoom = chatRoom;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        if (chatRoom.currentPosition != position && object != null) {
            // The container must be a ZoomGalleryViewPager. Resetting the old image's zoom means
            // that returning to a page never shows it still zoomed in.
            ZoomGalleryViewPager ZoomGalleryViewPager = (ZoomGalleryViewPager) container;
            if (ZoomGalleryViewPager.currentImage != null) {
                ZoomGalleryViewPager.currentImage.resetZoom();
            }
            chatRoom.currentPosition = position;
            View view = (View) object;
            ZoomProgressImageSwitcher progressImageSwitcher =
                    (ZoomProgressImageSwitcher) view.findViewById(ViewIds.item_grid_user_photo);
            ((ZoomGalleryViewPager) container).currentImage = (ZoomableImageView) progressImageSwitcher.getImageView();
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // The page count follows the fragment's list, so a change to that list must be followed by
        // notifyDataSetChanged.
        return chatRoom.photoMessages.size();
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // The page key returned by instantiateItem is the page view itself, so plain equality
        // identifies it.
        return arg0.equals(arg1);
    }

    @Override
    public int getItemPosition(Object object) {
        // Reporting every page as changed makes the pager rebuild all pages on
        // notifyDataSetChanged, instead of keeping pages whose positions may have moved.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View layout = inflater.inflate(LayoutResources.gallery_item_chat_photo, container, false);

        ResizedProgressImageSwitcher progressImageSwitcher = (ResizedProgressImageSwitcher) layout
                .findViewById(ViewIds.photo);

        // Any gender other than FEMALE, including null, gets the male drawable. senderProfile
        // itself must not be null.
        if (chatRoom.senderProfile.getGender() == Gender.FEMALE) {
            progressImageSwitcher.setProgressImageResource(DrawableResources.Search_Progress_Female);
        } else {
            progressImageSwitcher.setProgressImageResource(DrawableResources.Search_Progress_Male);
        }

        ImageMailMessage imageMailMessage = chatRoom.photoMessages.get(position);
        ImbImage imbImage = imageMailMessage.getImbImage();

        progressImageSwitcher.loadImage(imbImage.getFullSize());

        View declinedLayer = layout.findViewById(ViewIds.declined_photo_layer);
        View approvePendingLayer = layout.findViewById(ViewIds.pending_approve_photo_layer);

        // Overlays are set only for photos sent by someone else. For the current user's own
        // photos, the overlays keep the visibility given in the layout.
        if (!chatRoom.getDatingApplication().getUserManager().getCurrentUserId()
                .equals(imageMailMessage.getSenderId())) {
            if (imbImage.isPhotoApprovePending()) {
                approvePendingLayer.setVisibility(View.VISIBLE);
            } else if (imbImage.isPhotoApproveDeclined()) {
                declinedLayer.setVisibility(View.VISIBLE);
            } else {
                declinedLayer.setVisibility(View.GONE);
                approvePendingLayer.setVisibility(View.GONE);
            }
        }
        // The page is added to the container before it is returned, as PagerAdapter requires.
        container.addView(layout);
        return layout;
    }
}
