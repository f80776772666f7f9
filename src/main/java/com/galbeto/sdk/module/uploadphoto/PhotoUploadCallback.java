/*
 * Receives a sheet's button choice, or a picked recent photo's URI as a string.
 */
package com.galbeto.sdk.module.uploadphoto;

public interface PhotoUploadCallback {
    void onPhotoAction(PhotoUploadAction action);
    void onPhotoUrl(String url);
}
