/*
 * Waits 500 ms, then starts the VideoView's player and notifies startCallback unless the view was
 * stopped meanwhile; any exception, interruption included, ends the task quietly.
 */
package com.galbeto.sdk.module.uploadvideo.widget;

class VideoStartTask implements Runnable {

  final VideoView view;

  VideoStartTask(VideoView vv) {this.view = vv;}

  public void run() {
    try {
      Thread.sleep(500L);
      if (!this.view.stopped) {
        view.mediaPlayer.start();
        if (view.startCallback != null)
          view.startCallback.onPlaybackStarted();
      }
    } catch (Exception e) {
    }
  }
}
