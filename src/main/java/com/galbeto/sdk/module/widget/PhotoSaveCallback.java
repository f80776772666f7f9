/*
 * Writes the JPEG bytes from a capture to the preview's photoPath, replacing any earlier file,
 * then reports the file's URI to the preview's listener. Failures to open or write the file go to
 * notifySaveError and the log.
 */
package com.galbeto.sdk.module.widget;

import android.hardware.Camera;
import android.net.Uri;

import com.galbeto.sdk.util.Logger;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

class PhotoSaveCallback implements Camera.PictureCallback {

    final CapturePhotoPreview preview;

    PhotoSaveCallback(CapturePhotoPreview preview) {
        this.preview = preview;
    }

    @Override
    public void onPictureTaken(byte[] bytes, Camera camera) {
        File photoFile = new File(preview.photoPath);

        try {
            FileOutputStream fos = new FileOutputStream(photoFile);
            fos.write(bytes);
            fos.close();

            if (preview.listener != null) {
                // The URI is the file scheme prefixed to photoPath, and the listener is notified
                // only after the bytes are written and the stream is closed.
                preview.listener.onPhotoSaved(Uri.parse("file://" + preview.photoPath));
            }
        } catch (FileNotFoundException ex) {
            preview.notifySaveError();
            Logger.log("CapturePhotoPreview", "File not found: " + ex.getMessage());
        } catch (IOException ex) {
            preview.notifySaveError();
            Logger.log("CapturePhotoPreview", "Error accessing file: " + ex.getMessage());
        }
    }

}
