/*
 * Ends a VideoPreview recording with finishRecording(false) when the recorder reports an unknown
 * event or reaches its duration or file-size limit; every other info code is ignored.
 */
package com.galbeto.sdk.module.uploadvideo.widget;

import android.media.MediaRecorder;

class RecorderInfoListener implements MediaRecorder.OnInfoListener {
  final VideoPreview preview;

  RecorderInfoListener(VideoPreview preview) {
    this.preview = preview;
  }

  @Override
  public void onInfo(MediaRecorder mr, int what, int extra) {
    switch (what) {
      case MediaRecorder.MEDIA_RECORDER_INFO_UNKNOWN:
      case MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED:
      case MediaRecorder.MEDIA_RECORDER_INFO_MAX_FILESIZE_REACHED:
        preview.finishRecording(false);
        break;
    }
  }
}
