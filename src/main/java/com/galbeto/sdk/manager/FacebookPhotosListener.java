/*
 * Callback through which a photo fetch delivers its list of photos.
 */
package com.galbeto.sdk.manager;

import com.galbeto.sdk.model.FacebookPhoto;

import java.util.List;

interface FacebookPhotosListener {

	void onPhotosLoaded(List<FacebookPhoto> photos);
}
