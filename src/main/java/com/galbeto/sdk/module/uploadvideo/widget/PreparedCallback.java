/*
 * Callback that PlayerPreparedListener invokes once the preview's player is prepared.
 */
package com.galbeto.sdk.module.uploadvideo.widget;

public abstract interface PreparedCallback {
  public abstract void onReady();
}
