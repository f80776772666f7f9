/*
 * Applies a precomputed matrix to a VideoPreview via setTransform, holding the preview directly
 * rather than through a PlayerPrepareTask.
 */
package com.galbeto.sdk.module.uploadvideo.widget;

import android.graphics.Matrix;

class TransformRunnable implements Runnable {

  final VideoPreview preview;
  final Matrix matrix;

  TransformRunnable(VideoPreview preview, Matrix matrix) {
    this.preview = preview;
    this.matrix = matrix;
  }

  @Override
  public void run() {
    preview.setTransform(matrix);
  }
}
