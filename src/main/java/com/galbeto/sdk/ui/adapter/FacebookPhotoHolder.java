/*
 * Caches a photo grid cell's image switcher and check mark views.
 */
package com.galbeto.sdk.ui.adapter;

import android.widget.ImageView;

import com.galbeto.sdk.ui.widget.ProgressImageSwitcher;

public class FacebookPhotoHolder {

    ProgressImageSwitcher photoView;
    ImageView checkMark;
}
