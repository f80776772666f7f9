/*
 * Badge on a profile that shows either a video count or a photo count, each with its own icon and
 * background gradient. Both constructors inflate the badge layout into this view and keep
 * references to its image, text and container. When a profile is loaded, videos take priority: any
 * video at all switches the badge to video mode.
 */
package com.galbeto.sdk.module.firstscreenaction.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galbeto.sdk.DrawableResources;
import com.galbeto.sdk.LayoutResources;
import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.callbacks.ProfileListener;

import tn.network.core.models.data.profile.Profile;

public class UserMediaCounterBDU extends RelativeLayout implements ProfileListener {

    private AppCompatImageView badgeImage;
    private TextView badgeText;
    private View badgeContainer;

    public UserMediaCounterBDU(Context context) {
        super(context);
        initViews(context);
    }

    public UserMediaCounterBDU(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    protected void initViews(Context context){
        // Inflates with this as the parent, so the badge views become children of this layout and
        // the findViewById calls below can reach them.
        inflate(context, LayoutResources.user_profile_badges_bdu, this);
        badgeContainer = findViewById(ViewIds.user_media_counter_container);
        badgeImage = (AppCompatImageView) findViewById(ViewIds.user_media_counter_image);
        badgeText = (TextView) findViewById(ViewIds.user_badges_text);
    }

    @Override
    public void onProfileLoaded(Profile profile) {
        // For example, a profile with 3 videos shows the camera icon with "3", while one with no
        // videos and 5 photos shows the photo icon with "5".
        if(profile.getVideos().size() > 0){
            badgeImage.setImageResource(DrawableResources.ic_camera_badge);
            badgeText.setText(String.valueOf(profile.getVideos().size()));
            badgeContainer.setBackgroundResource(DrawableResources.user_profile_badge_bdu_gradient_video);
        }else {
            badgeImage.setImageResource(DrawableResources.ic_photo_count);
            badgeText.setText(String.valueOf(profile.getPhotoCount()));
            badgeContainer.setBackgroundResource(DrawableResources.user_profile_badge_bdu_gradient_photo);
        }
    }
}
