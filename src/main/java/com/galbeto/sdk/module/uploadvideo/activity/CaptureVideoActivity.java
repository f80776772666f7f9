/*
 * Hosts video capture: a layout listener inserts the capture fragment into the container after the
 * first layout, and back presses go to that fragment first.
 */
package com.galbeto.sdk.module.uploadvideo.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;

import com.galbeto.sdk.LayoutResources;
import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.module.uploadvideo.capture.CaptureVideoFragment;
import com.galbeto.sdk.ui.activity.BaseActivity;

public class CaptureVideoActivity extends BaseActivity {
  View containerView;
  ViewTreeObserver.OnGlobalLayoutListener layoutListener = new CaptureFragmentInserter(this);

  @Override protected int getLayoutId() {
    return LayoutResources.activity_video;
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.containerView = findViewById(ViewIds.container);
    // Only on first creation; after recreation the fragment manager restores the tagged fragment,
    // so adding it again would stack a duplicate.
    if (null == savedInstanceState) {
      this.containerView.getViewTreeObserver().addOnGlobalLayoutListener(this.layoutListener);
    }
  }

  @Override public void onBackPressed() {
    CaptureVideoFragment fragment = (CaptureVideoFragment)getSupportFragmentManager().findFragmentByTag("capture_video_fragment");
    // A false result from handleBackPressed means the fragment consumed the press; the tag must
    // match the one CaptureFragmentInserter uses.
    if (fragment == null || fragment.handleBackPressed())
      super.onBackPressed();
  }
}
