/*
 * FrameLayout that inflates a video layout into itself, wires its VideoView to a
 * VideoProgressHideListener made with this view, and keeps the play icon and preview image for
 * later calls. When the NEW_BN_SPLIT split is active, the play icon gets a different drawable and
 * a square size from a dimension resource. loadPreview fills the preview image through Picasso,
 * and subclasses can swap the layout through getLayoutRes.
 */
package com.galbeto.sdk.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.DimenResIds;
import com.galbeto.sdk.DrawableResources;
import com.galbeto.sdk.LayoutResources;
import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.module.uploadvideo.widget.PlaybackCallback;
import com.galbeto.sdk.module.uploadvideo.widget.VideoView;
import com.squareup.picasso.Picasso;

import tn.network.core.models.data.SplitType;

public class ProgressVideoView extends FrameLayout {
    protected VideoView videoView;

    private DatingApplication app;

    ImageView previewImage;

    private ImageView playIcon;

    /**
     * Field initializers run before the constructor body, so this listener already exists when
     * init passes it to the VideoView.
     */
    private PlaybackCallback videoViewListener = new VideoProgressHideListener(this);

    public VideoView getVideoView() {
        return videoView;
    }

    public ProgressVideoView(Context context) {
        // Does not run init; app and the child views are only set up by the two-argument
        // constructor.
        super(context);
    }

    public ProgressVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * An overriding layout must still contain video_view, play_video_icon and video_preview, since
     * init looks up all three.
     */
    protected int getLayoutRes() {
        return LayoutResources.progress_video_view;
    }

    protected void init() {
        app = (DatingApplication) getContext().getApplicationContext();
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        // Because attachToRoot is true, the returned view is this FrameLayout, so the lookups
        // below search its new children.
        View view = inflater.inflate(getLayoutRes(), this, true);
        videoView = (VideoView) view.findViewById(ViewIds.video_view);
        videoView.setPlaybackCallback(videoViewListener);

        playIcon = (ImageView) view.findViewById(ViewIds.play_video_icon);
        if (app.getSplitManager().isSplitActive(SplitType.NEW_BN_SPLIT)) {
            // getDimension returns pixels as a float; the cast truncates, e.g. 48.75 becomes 48.
            int playVideoIconSize = (int) app.getResources().getDimension(
                    DimenResIds.Communication_Chat_Video_Play_Icon_Size);
            playIcon.setImageResource(DrawableResources.ic_play_bdu);
            playIcon.getLayoutParams().height = playVideoIconSize;
            playIcon.getLayoutParams().width = playVideoIconSize;
            // The layout params were changed in place, so a new layout pass is requested to apply
            // the size.
            playIcon.requestLayout();
        }
        previewImage = (ImageView) view.findViewById(ViewIds.video_preview);
    }

    public void loadPreview(String url, int width, int height) {
        // Uses the application context; the image is resized to width by height pixels before it
        // is set on previewImage.
        Picasso.with(app)
                .load(url)
                .resize(width, height)
                .into(previewImage);
    }

    public void setPlayIconVisibility(int visibility) {
        playIcon.setVisibility(visibility);
    }
}
