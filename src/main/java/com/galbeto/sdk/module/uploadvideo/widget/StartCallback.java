/*
 * Callback that VideoStartTask invokes after it starts the VideoView's player.
 */
package com.galbeto.sdk.module.uploadvideo.widget;

public abstract interface StartCallback {
  public abstract void onPlaybackStarted();
}
