/*
 * Callback pair reporting whether a recording ended too short or was saved.
 */
package com.galbeto.sdk.module.uploadvideo.widget;

public abstract interface RecordCallback {
  public abstract void onRecordTooShort();
  public abstract void onRecordSaved();
}
