/*
 * Loops a VideoView by hand: when playback completes it resets the player, reloads videoPath onto
 * the view's surface, prepares asynchronously, and installs a LoopPreparedListener that resumes or
 * pauses playback by the view's paused flag.
 */
package com.galbeto.sdk.module.uploadvideo.widget;

import android.media.MediaPlayer;

import java.io.IOException;

class VideoCompletionListener implements MediaPlayer.OnCompletionListener {

  final VideoView view;
  VideoCompletionListener(VideoView vv) {this.view = vv;}

  @Override
  public void onCompletion(MediaPlayer mediaPlayer) {
    // reset() returns the player to the idle state, which setDataSource requires.
    this.view.mediaPlayer.reset();
    try {
      this.view.mediaPlayer.setDataSource(this.view.videoPath);
      this.view.mediaPlayer.setSurface(this.view.surface);
      this.view.mediaPlayer.prepareAsync();
    } catch (IOException e) {
      e.printStackTrace();
    } catch (IllegalStateException e) {
      e.printStackTrace();
    }
    view.mediaPlayer.setOnPreparedListener(new LoopPreparedListener(this));
  }
}
