/*
 * Applies a precomputed matrix to a VideoView via setTransform when the task is run.
 */
package com.galbeto.sdk.module.uploadvideo.widget;

import android.graphics.Matrix;

class VideoTransformTask implements Runnable {

  final VideoView view;
  final Matrix matrix;

  VideoTransformTask(VideoView vv, Matrix m) {
    this.view = vv;
    this.matrix = m;
  }

  @Override
  public void run() {
    this.view.setTransform(this.matrix);
  }
}
