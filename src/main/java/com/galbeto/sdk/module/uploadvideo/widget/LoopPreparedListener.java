/*
 * After VideoCompletionListener re-prepares the player, resumes or holds playback by the
 * VideoView's paused flag, so a paused view stays paused across the loop.
 */
package com.galbeto.sdk.module.uploadvideo.widget;

import android.media.MediaPlayer;

class LoopPreparedListener implements MediaPlayer.OnPreparedListener {
  final VideoCompletionListener listener;

  LoopPreparedListener(VideoCompletionListener listener) {this.listener = listener;}

  @Override
  public void onPrepared(MediaPlayer mediaPlayer) {
    if (this.listener.view.paused)
      this.listener.view.pausePlayback();
    else
      this.listener.view.startPlayback();
  }
}
