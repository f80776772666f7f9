/*
 * Photo choices passed to PhotoUploadCallback.onPhotoAction.
 */
package com.galbeto.sdk.module.uploadphoto;

public enum PhotoUploadAction {
    CAMERA, GALLERY, FACEBOOK, INSTAGRAM
}
