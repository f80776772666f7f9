/*
 * Once the VideoView's player is prepared, starts playback, or pauses it if the view is flagged
 * paused.
 */
package com.galbeto.sdk.module.uploadvideo.widget;

import android.media.MediaPlayer;

class VideoPreparedListener implements MediaPlayer.OnPreparedListener {

  final VideoView view;

  VideoPreparedListener(VideoView view) {
    this.view = view;
  }

  @Override
  public void onPrepared(MediaPlayer mediaPlayer) {
    if (view.paused)
      view.pausePlayback();
    else
      view.startPlayback();
  }
}
