/*
 * Waits for the capture activity's container to be laid out, then puts the capture video fragment
 * from the application's UI manager into it, tagged so the activity's back handling can find it.
 */
package com.galbeto.sdk.module.uploadvideo.activity;

import android.view.ViewTreeObserver;

import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.util.ViewUtils;

class CaptureFragmentInserter implements ViewTreeObserver.OnGlobalLayoutListener {

  final CaptureVideoActivity activity;

  CaptureFragmentInserter(CaptureVideoActivity activity) {
    this.activity = activity;
  }

  @Override public void onGlobalLayout() {
    // The listener removes itself first so the replace runs once; otherwise each later layout pass
    // would insert a fresh fragment.
    ViewUtils.removeOnGlobalLayoutListener(this.activity.containerView, this);
    this.activity.getSupportFragmentManager()
      .beginTransaction()
      .replace(
        ViewIds.container,
        ((DatingApplication)this.activity.getApplication()).getUiManager().createCaptureVideoFragment(),
        "capture_video_fragment")
      .commit();
  }
}
