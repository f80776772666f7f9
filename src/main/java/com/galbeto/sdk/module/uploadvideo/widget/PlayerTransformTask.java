/*
 * Applies the matrix that PlayerPrepareTask computed from the video size to that task's preview
 * when posted.
 */
package com.galbeto.sdk.module.uploadvideo.widget;

import android.graphics.Matrix;

class PlayerTransformTask implements Runnable {

  final PlayerPrepareTask task;
  final Matrix matrix;

  PlayerTransformTask(PlayerPrepareTask task, Matrix matrix) {
    this.task = task;
    this.matrix = matrix;
  }

  @Override
  public void run() {
    task.preview.setTransform(matrix);
  }
}
