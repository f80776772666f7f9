/*
 * Calls the VideoView's playbackCallback.onCompleted when the player renders its first video
 * frame, if a callback is set; info events are left unhandled.
 */
package com.galbeto.sdk.module.uploadvideo.widget;

import android.media.MediaPlayer;

class VideoInfoListener implements MediaPlayer.OnInfoListener {
  final VideoView view;

  VideoInfoListener(VideoView view) {this.view = view;}

  @Override
  public boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {
    if (view.playbackCallback != null && what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START)
      view.playbackCallback.onCompleted();
    return false;
  }
}
