/*
 * Callbacks reporting a photo capture's outcome: saved image URI, camera failure, or save failure.
 */
package com.galbeto.sdk.module.widget;

import android.net.Uri;

public interface PhotoCaptureListener {
	
	void onPhotoSaved(Uri photoUri);
	
	void onCameraError();

    void onSaveError();
	
}
