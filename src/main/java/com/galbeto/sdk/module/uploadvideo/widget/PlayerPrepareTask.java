/*
 * Builds and starts a looping MediaPlayer for a VideoPreview while holding the preview's lock. It
 * wires the render-start info listener, plays videoPath onto the preview's surface texture, then
 * computes a transform from the video size and posts a PlayerTransformTask so the preview applies
 * it. Each of the four caught exceptions is only logged, and mediaPlayer keeps the partly
 * configured player.
 */
package com.galbeto.sdk.module.uploadvideo.widget;

import android.graphics.Matrix;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.Surface;

import com.galbeto.sdk.util.Logger;

import java.io.IOException;

class PlayerPrepareTask implements Runnable {

  final VideoPreview preview;

  PlayerPrepareTask(VideoPreview preview) {
    this.preview = preview;
  }

  @Override public void run() {
    synchronized (preview) {
      try {
        preview.mediaPlayer = new MediaPlayer();
        preview.mediaPlayer.setOnInfoListener(preview.renderStartListener);
        preview.mediaPlayer.setDataSource(preview.videoPath);
        preview.mediaPlayer.setSurface(new Surface(preview.surfaceTexture));
        preview.mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        preview.mediaPlayer.setLooping(true);
        preview.mediaPlayer.setOnPreparedListener(new PlayerPreparedListener(this));
        // prepare() blocks until the source is ready, so the width and height read below are the
        // real video size.
        preview.mediaPlayer.prepare();
        preview.mediaPlayer.start();
        Matrix matrix = preview.computeTransform(preview.mediaPlayer.getVideoWidth(), preview.mediaPlayer.getVideoHeight());
        preview.post(new PlayerTransformTask(this, matrix));
      } catch (IllegalArgumentException e) {
        Logger.d("VideoPreview", e.getMessage());
      } catch (SecurityException e) {
        Logger.d("VideoPreview", e.getMessage());
      } catch (IllegalStateException e) {
        Logger.d("VideoPreview", e.getMessage());
      } catch (IOException e) {
        Logger.d("VideoPreview", e.getMessage());
      }
    }
  }
}
