/*
 * Caches an Instagram grid cell's image switcher and check mark, plus the adapter that created the
 * cell.
 */
package com.galbeto.sdk.ui.adapter;

import android.widget.ImageView;

import com.galbeto.sdk.ui.widget.ProgressImageSwitcher;

class InstagramPhotoHolder {

    final InstagramPhotoAdapter adapter;
    
    ProgressImageSwitcher photoView;
    ImageView checkMark;
    
    InstagramPhotoHolder(InstagramPhotoAdapter adapter) {
		super();
		this.adapter = adapter;
	}
    
}
