/*
 * The two choices a video upload dialog reports to its action listener.
 */
package com.galbeto.sdk.module.uploadvideo;

public enum VideoUploadAction {

	CAMERA,
	GALLERY;


}
