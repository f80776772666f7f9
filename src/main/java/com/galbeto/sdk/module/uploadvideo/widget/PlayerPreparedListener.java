/*
 * Passes the player's prepared event from PlayerPrepareTask to the preview's preparedCallback, and
 * does nothing when no callback is set.
 */
package com.galbeto.sdk.module.uploadvideo.widget;

import android.media.MediaPlayer;

class PlayerPreparedListener implements MediaPlayer.OnPreparedListener {

  final PlayerPrepareTask task;

  PlayerPreparedListener(PlayerPrepareTask task) {
    this.task = task;
  }

  @Override public void onPrepared(MediaPlayer mp) {
    if (task.preview.preparedCallback != null)
      task.preview.preparedCallback.onReady();
  }
}
