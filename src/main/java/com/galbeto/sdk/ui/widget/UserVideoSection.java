/*
 * Photo section that plays a video in place of a still image, taken from a profile's first video,
 * a single Media or a slideshow ImbVideo. Each bind method shows a preview still with a progress
 * bar, points the embedded VideoView at the source and registers this section as its start
 * callback. When playback starts, onPlaybackStarted posts a runnable to hide the preview.
 * initViews must have run before any bind call, because the bind methods use the video views it
 * looks up.
 */
package com.galbeto.sdk.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.galbeto.sdk.LayoutResources;
import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.module.uploadvideo.widget.StartCallback;
import com.galbeto.sdk.module.uploadvideo.widget.VideoView;
import com.squareup.picasso.Picasso;

import tn.network.core.models.data.ImbVideo;
import tn.network.core.models.data.Media;
import tn.network.core.models.data.Video;
import tn.network.core.models.data.profile.Profile;

public class UserVideoSection extends UserPhotoSection implements StartCallback {

	/**
	 * Slideshow bound by bindSlideshow; showPreview uses it for the preview url only when neither
	 * a profile nor a media item is set.
	 */
	private ImbVideo slideshowVideo;
	protected  VideoView videoView;
	protected  ProgressVideoView videoSwitcher;
	protected  View progressBar;
	ImageView previewImage;
	View playButton;

	@Override
	protected int getLayoutRes() {
		return LayoutResources.progress_video_switcher;
	}

	public UserVideoSection( Context context, AttributeSet attrs ) {
		super( context, attrs );
	}

	/**
	 * Passes the progress value straight to the video switcher, which decides the play icon's
	 * visibility from it.
	 */
	public void setVideoProgress( int progress ) {
		videoSwitcher.setPlayIconVisibility( progress );
	}

	public VideoView getVideoView() {
		return videoView;
	}

	@Override public void onPlaybackStarted() {
				// Posted to the view's message queue, so the hiding runs later on the UI thread,
				// outside the player's callback.
				post( new UserVideoSectionHideRunnable( this ) );
	}

	public void showPreview() {
		// Source order is the profile's first video, then media, then the slideshow; an empty or
		// missing url leaves the current image in place.
		String url = null;
		if( profile != null ) {
			url = ( (Video) profile.getVideos().get( 0 ) ).getPreviewUrl();
		} else if( media != null ) {
			url = media.getPreviewUrl();
		} else if( slideshowVideo != null ) {
			url = slideshowVideo.getVideoPreviewUrl();
		}
		if( !TextUtils.isEmpty( url ) ) {
			setSmallEmptyUrl( url );
		}
		// The progress container stays visible while its image and text are INVISIBLE, which keeps
		// their layout space but shows only the progress bar.
		videoIcon.setVisibility( View.GONE );
		progressView.setVisibility( View.VISIBLE );
		progressImage.setVisibility( View.INVISIBLE );
		progressText.setVisibility( View.INVISIBLE );

		imageView.setVisibility( View.VISIBLE );

		progressBar.setVisibility( View.VISIBLE );
	}

	@Override
	protected void initViews() {
		// Parent views are set up first; the video switcher is then forced visible because this
		// section always plays video.
		super.initViews();
		videoSwitcher = (ProgressVideoView) findViewById( ViewIds.video_for_switch );
		videoSwitcher.setVisibility( View.VISIBLE );
		videoView = videoSwitcher.getVideoView();
		progressBar = findViewById( ViewIds.progress_bar );
		previewImage = (ImageView) findViewById( ViewIds.video_preview );
		playButton = findViewById( ViewIds.play_video_icon );
	}

	/**
	 * The video plays: stop loading and showing its still image.
	 */
	void stopVideo() {
		// Cancelling the pending Picasso request keeps a late still image from being delivered
		// into the hidden image view.
		Picasso.with( app ).cancelRequest( imageView );
		imageView.setVisibility( View.GONE );
		progressView.setVisibility( View.GONE );
	}

	@Override
	public void bindProfile( Profile profile ) {
		// The profile is stored even when null, so showPreview then falls back to media or the
		// slideshow.
		this.profile = profile;
		if( profile != null ) {
			refreshOnlineStatus();
			// bindVideo reads the first entry of getVideos, so a non-null profile needs at least
			// one video.
			bindVideo();
		} else {
			hideOnlineStatus();
		}

	}

	/**
	 * Check media is changed
	 */
	protected void bindVideo() {
		Media video = (Media) profile.getVideos().get( 0 );
		// A null first entry shows only the preview state; an entry equal to the current media is
		// skipped, so the same video is not reloaded.
		if( video == null ) {
			showPreview();
		} else if( !video.equals( media ) ) {
			showImage();

			loadAvatarImage( video );
		}
	}

	public void bindSlideshow( ImbVideo video, boolean needToStart ) {
		slideshowVideo = video;
		// An empty slideshow url shows the small placeholder and leaves the video view untouched;
		// video itself must be non-null.
		if( TextUtils.isEmpty( video.getSlideshowUrl() ) ) {
			setImageResource( smallEmptyResId );
		} else {
			showPreview();
			videoView.setVisibility( View.VISIBLE );
			videoView.setStartCallback( this );
			videoView.setVideoUrl( video.getSlideshowUrl() );
			// needToStart true begins playback now; false only prepares the player without
			// starting it.
			if (needToStart){
				videoView.startPlayback();
			} else {
				videoView.preparePlayback();
			}
		}
	}

	public void bindMedia( Media video ) {
		// The media is accepted only with a non-empty avatar url, yet the player is fed
		// getSlideshow, and playback is not started here. Otherwise the large placeholder is shown
		// and media keeps its old value.
		if( video != null && !TextUtils.isEmpty( video.getAvatarUrl() ) ) {
			media = video;
			showPreview();
			videoView.setVisibility(View.VISIBLE);
			videoView.setStartCallback( this );
			videoView.setVideoUrl(video.getSlideshow());
		} else {
			setImageResource( largeEmptyResId );
		}
	}

}
