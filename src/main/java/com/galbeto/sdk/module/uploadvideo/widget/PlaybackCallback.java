/*
 * Callback that VideoInfoListener invokes when the first video frame renders.
 */
package com.galbeto.sdk.module.uploadvideo.widget;

public abstract interface PlaybackCallback {
  public abstract void onCompleted();
}
