/*
 * Shows a live preview from the front camera in a SurfaceView and saves a captured picture as a
 * JPEG under the app's external files directory. Surface callbacks drive the camera lifecycle:
 * surfaceCreated opens the camera and sets its orientation, surfaceChanged restarts the preview,
 * and surfaceDestroyed stops and releases the camera. takePicture hands the image bytes to a
 * PhotoSaveCallback, which writes them to photoPath and reports through the shared
 * PhotoCaptureListener. Camera failures are reported through the same listener.
 */
package com.galbeto.sdk.module.widget;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.util.AndroidUtils;
import com.galbeto.sdk.util.Logger;

import java.io.File;

public class CapturePhotoPreview extends SurfaceView implements
		SurfaceHolder.Callback {

	private DatingApplication app;
	private SurfaceHolder surfaceHolder;
	private int cameraId;
	private Camera camera;
	
	private final String logTag = "CapturePhotoPreview"; 
	private final String photoDirectory = "photo";
	private final String photoFileName = "firstPhoto.jpg";
	
	/**
	 * Package-visible so PhotoSaveCallback can write to it; it is fixed at construction, so every
	 * capture overwrites the same file.
	 */
	String photoPath;
	
	@SuppressWarnings("UnusedDeclaration")
	public CapturePhotoPreview(Context context) {
		super(context);
		initialize();
	}
	
	@SuppressWarnings("UnusedDeclaration")
	public CapturePhotoPreview(Context context, AttributeSet attrs) {
		super(context, attrs);
		initialize();
	}

	/**
	 * Both constructors share this setup; registering the callback here means the camera is opened
	 * only once the surface exists.
	 */
	private void initialize() {
		this.app = (DatingApplication)getContext().getApplicationContext(); 
		
		surfaceHolder = getHolder();
		surfaceHolder.addCallback(this);
		
		File path = app.getExternalFilesDir(photoDirectory);		
		photoPath = path.getPath() + File.separator + photoFileName; 
	}
	
	/**
	 * Depends on cameraId and camera already having been set by surfaceCreated.
	 */
	public void setCameraDisplayOrientation() {
	    android.hardware.Camera.CameraInfo info =
	            new android.hardware.Camera.CameraInfo();
	    android.hardware.Camera.getCameraInfo(cameraId, info);
	    int degrees = 0;
	    switch (app.getActivityProvider().getActivity().getWindowManager().getDefaultDisplay().getRotation()) {
	        case Surface.ROTATION_0: degrees = 0; break;
	        case Surface.ROTATION_90: degrees = 90; break;
	        case Surface.ROTATION_180: degrees = 180; break;
	        case Surface.ROTATION_270: degrees = 270; break;
	    }

	    // Example: a sensor orientation of 270 with display rotation 0 gives rotation 270 and a
	    // preview orientation of 90, because subtracting from 360 reverses the direction of the
	    // turn.
	    int rotation = (info.orientation + degrees) % 360;
	    int result = (360 - rotation) % 360;
	    camera.setDisplayOrientation(result);
	    
	    Camera.Parameters parameters = camera.getParameters();
	    // The saved JPEG uses the unreversed sum (270 in the example above), passed through the
	    // camera's rotation parameter.
	    rotation = (degrees + info.orientation) % 360;
	    parameters.set("rotation", rotation);
        camera.setParameters(parameters);
	    
	}
	
	@Override
	public void surfaceCreated(SurfaceHolder surfaceHolder) {
		try {
			cameraId = AndroidUtils.findFrontCameraId(getContext());
		    camera = Camera.open(cameraId);
		    setCameraDisplayOrientation();
		} catch (Exception ex) {
			Logger.log(logTag, "Error open camera: " + ex.getMessage());
			notifyCameraError();
			return;
		}

        startCameraPreview();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        if (camera != null) {
            camera.stopPreview();
            camera.setPreviewCallback(null);
            camera.release();
        }
        camera = null;
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int windowsFormat, 
			int width, int height) {
        // Restarts the preview after a size or format change, using the holder stored at
        // initialization rather than the argument.
        if (surfaceHolder.getSurface() != null)
            startCameraPreview();
	}
	
	private void startCameraPreview() {
		try {
            camera.setPreviewDisplay(surfaceHolder);
			camera.startPreview();
		} catch (Exception ex) {
			Logger.log(logTag, "Error starting camera preview: " + 
					ex.getMessage());
		    notifyCameraError();
		}
	}
	
	/**
	 * Must be called only while the camera is open, between surfaceCreated and surfaceDestroyed.
	 */
	public void takePicture() {
		camera.takePicture(null, null, pictureCallback);
	}
	
	/**
	 * Shared with PhotoSaveCallback, which reads it directly; while it is null, events are
	 * dropped.
	 */
	PhotoCaptureListener listener;
	
	public void setListener(PhotoCaptureListener listener) {
		this.listener = listener;
	}
	
	private void notifyCameraError() {
		if (listener != null) {
			listener.onCameraError();
		}
	}

    /**
     * Package-visible so the save callback can report write failures.
     */
    final void notifySaveError() {
        if (listener != null) {
            listener.onSaveError();
        }
    }
	
	private Camera.PictureCallback pictureCallback = 
			new PhotoSaveCallback(this);
	
}
