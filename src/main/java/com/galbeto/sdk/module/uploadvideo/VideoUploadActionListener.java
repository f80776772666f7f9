/*
 * A callback through which UploadDialogBase reports a chosen VideoUploadAction to its subclass's
 * handler.
 */
package com.galbeto.sdk.module.uploadvideo;

public interface VideoUploadActionListener {

	void onActionSelected(VideoUploadAction action);
}
