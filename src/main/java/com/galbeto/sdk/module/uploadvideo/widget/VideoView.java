package com.galbeto.sdk.module.uploadvideo.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

import com.galbeto.sdk.util.Logger;

import java.io.IOException;

/**
 * Plays a (slideshow) video in a loop on a texture, fitted into the view.
 */
public class VideoView extends TextureView implements TextureView.SurfaceTextureListener, MediaPlayer.OnPreparedListener {

  private final String tag = "VideoView";

  volatile MediaPlayer mediaPlayer;
  String videoPath;
  Surface surface;
  boolean paused;
  volatile boolean stopped;
  private boolean prepared;
  // prepare() was asked for before the surface existed
  private boolean preparePending;

  PlaybackCallback playbackCallback;
  StartCallback startCallback;

  private MediaPlayer.OnPreparedListener preparedListener = new VideoPreparedListener(this);
  private MediaPlayer.OnCompletionListener completionListener = new VideoCompletionListener(this);
  private MediaPlayer.OnInfoListener infoListener = new VideoInfoListener(this);

  public VideoView(Context context) {
    super(context);
    setSurfaceTextureListener(this);
  }

  public VideoView(Context context, AttributeSet attrs) {
    super(context, attrs);
    setSurfaceTextureListener(this);
  }

  public void setPlaybackCallback(PlaybackCallback callback) {
    playbackCallback = callback;
  }

  public void setStartCallback(StartCallback callback) {
    startCallback = callback;
  }

  public void setVideoUrl(String url) {
    if (!TextUtils.equals(videoPath, url))
      stopPlayback();
    videoPath = url;
  }

  public String getSlideshow() {
    return videoPath;
  }

  public void setSlideshow(String slideshow) {
    videoPath = slideshow;
  }

  public void prepare() {
    stopped = false;
    if (surface == null) {
      preparePending = true;
      return;
    }
    preparePending = false;
    if (TextUtils.isEmpty(videoPath))
      return;
    releasePlayer();
    mediaPlayer = new MediaPlayer();
    mediaPlayer.setOnPreparedListener(this);
    mediaPlayer.setOnCompletionListener(completionListener);
    mediaPlayer.setOnInfoListener(infoListener);
    try {
      mediaPlayer.setDataSource(videoPath);
      mediaPlayer.setSurface(surface);
      mediaPlayer.prepareAsync();
    } catch (IOException e) {
      Logger.d(tag, e.getMessage());
    } catch (IllegalStateException e) {
      Logger.d(tag, e.getMessage());
    }
  }

  public void preparePlayback() {
    paused = true;
    if (mediaPlayer == null)
      prepare();
  }

  @Override
  public void onPrepared(MediaPlayer mp) {
    prepared = true;
    post(new VideoTransformTask(this, computeTransform(mp.getVideoWidth(), mp.getVideoHeight())));
    preparedListener.onPrepared(mp);
  }

  public void startPlayback() {
    paused = false;
    stopped = false;
    if (mediaPlayer == null)
      prepare();
    else if (prepared && !mediaPlayer.isPlaying())
      new Thread(new VideoStartTask(this)).start();
  }

  public void pausePlayback() {
    paused = true;
    if (mediaPlayer != null && prepared && mediaPlayer.isPlaying())
      mediaPlayer.pause();
  }

  public void stopPlayback() {
    stopped = true;
    preparePending = false;
    releasePlayer();
  }

  private void releasePlayer() {
    if (mediaPlayer != null) {
      try {
        mediaPlayer.stop();
      } catch (IllegalStateException e) {
        Logger.d(tag, e.getMessage());
      }
      mediaPlayer.release();
      mediaPlayer = null;
    }
    prepared = false;
  }

  @Override
  public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
    surface = new Surface(surfaceTexture);
    if (preparePending)
      prepare();
  }

  @Override
  public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
  }

  @Override
  public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
    // start over once the view gets a surface again
    preparePending = mediaPlayer != null && !stopped;
    releasePlayer();
    surface.release();
    surface = null;
    return true;
  }

  @Override
  public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
  }

  final Matrix computeTransform(int videoWidth, int videoHeight) {
    int viewWidth = getWidth();
    int viewHeight = getHeight();
    Matrix transform = new Matrix();
    if (videoWidth == 0 || videoHeight == 0 || viewWidth == 0 || viewHeight == 0)
      return transform;

    int scaledWidth;
    int scaledHeight;
    double aspectRatio = (double) videoHeight / videoWidth;
    if (viewHeight > (int) (viewWidth * aspectRatio)) {
      // limited by narrow width; restrict height
      scaledWidth = viewWidth;
      scaledHeight = (int) (viewWidth * aspectRatio);
    } else {
      // limited by short height; restrict width
      scaledHeight = viewHeight;
      scaledWidth = (int) (viewHeight / aspectRatio);
    }
    transform.setScale((float) scaledWidth / viewWidth, (float) scaledHeight / viewHeight);
    transform.postTranslate((viewWidth - scaledWidth) / 2, (viewHeight - scaledHeight) / 2);
    return transform;
  }
}
