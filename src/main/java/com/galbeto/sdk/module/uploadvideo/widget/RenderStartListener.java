/*
 * Posts a PhotoDeletedEvent on the application's event bus when the preview player renders its
 * first video frame; returning false leaves the info event unhandled.
 */
package com.galbeto.sdk.module.uploadvideo.widget;

import android.media.MediaPlayer;

import com.galbeto.sdk.events.PhotoDeletedEvent;

class RenderStartListener implements MediaPlayer.OnInfoListener {

  final VideoPreview preview;

  RenderStartListener(VideoPreview preview) {
    this.preview = preview;
  }

  @Override
  public boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {
    if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START)
      preview.app.getEventBus().post(new PhotoDeletedEvent());
    return false;
  }
}
