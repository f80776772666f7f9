/*
 * A TextureView that shows a live camera preview, records it to an MP4 file in the app's external
 * movies folder, and plays a recorded or given video back on the same texture. The SurfaceTexture
 * drives the lifecycle. When it becomes available, the view resumes playback, reattaches the
 * preview for an ongoing recording, or opens a camera and starts a fresh preview. When it is
 * destroyed, playback stops and the camera is released. Recording unlocks the open camera, hands
 * it to a MediaRecorder, and on finishing checks the clip's duration against limits from the
 * application's upload manager. The front/back choice, the recording and playing flags, and the
 * video path survive a configuration change through SavedState.
 */
package com.galbeto.sdk.module.uploadvideo.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.opengl.EGL14;
import android.opengl.GLES20;
import android.os.Build;
import android.os.Environment;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.galbeto.sdk.BoolRes;
import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.StringIds;
import com.galbeto.sdk.manager.VideoUploadManager;
import com.galbeto.sdk.util.AndroidUtils;
import com.galbeto.sdk.util.Logger;

import java.io.File;
import java.io.IOException;
import java.util.List;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

public class VideoPreview extends TextureView implements TextureView.SurfaceTextureListener {

  private final String tag = "VideoPreview";

  private Camera camera;
  private MediaRecorder recorder;
  /**
   * Volatile because playback is prepared on a separate thread, while stopPlayback reads and
   * clears this field.
   */
  volatile MediaPlayer mediaPlayer;
  /**
   * Chosen in updateDisplayOrientation and used as the recording's video size; it stays null until
   * a camera has been configured.
   */
  private Camera.Size previewSize;
  /**
   * Supplies the minimum and maximum duration and the maximum file size applied to recordings.
   */
  private VideoUploadManager limits;

  /**
   * Shared by both modes: it is the output file of the latest recording and also the source for
   * playback.
   */
  String videoPath;
  /**
   * Null until onSurfaceTextureAvailable; while it is null, startPlayback only sets the playing
   * flag.
   */
  SurfaceTexture surfaceTexture;
  private int cameraId;
  private boolean useFrontCamera = true;
  /**
   * When set, a newly available surface starts playback even if nothing was playing.
   */
  private boolean paused;

  private boolean recording;
  private boolean playing;
  /**
   * Rotation in degrees passed to the camera parameters and used as the recorder's orientation
   * hint.
   */
  private int displayRotation;
  private RecordCallback recordCallback;
  PreparedCallback preparedCallback;

  DatingApplication app;

  MediaPlayer.OnInfoListener renderStartListener = new RenderStartListener(this);

  public VideoPreview(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.setup();
  }

  private void setup() {
    // The application context must be a DatingApplication, otherwise this cast throws during
    // construction.
    app = (DatingApplication)getContext().getApplicationContext();
    limits = app.getVideoUploadManager();
    setSurfaceTextureListener(this);
  }

  //CAMERA METHODS
  public Camera openCamera(int id) {
    Camera c = null;
    try {
      // Any failure, such as a camera already held by another client, is logged and yields null
      // rather than throwing.
      c = Camera.open(id);
    } catch (Exception e) {
      Logger.d(tag, "Error opening camera" + e.getMessage());
    }
    return c;
  }

  public void startCameraPreview() {
    // The preview starts only if camera selection did not throw; startPreview itself skips a null
    // camera.
    if (openCameraSafely())
      startPreview(surfaceTexture);
  }

  private void startPreview(SurfaceTexture surfaceTexture) {
    if (camera != null) {
      try {
        // The camera must target the texture before startPreview; a failure here is only logged
        // and leaves the preview blank.
        camera.setPreviewTexture(surfaceTexture);
        camera.startPreview();
      } catch (Exception e) {
        Logger.d(tag, "Error starting camera preview: " + e.getMessage());
      }
    }
  }

  private boolean openCameraSafely() {
    try {
      if (useFrontCamera)
        cameraId = AndroidUtils.getFrontCameraId();
      else
        cameraId = AndroidUtils.getBackCameraId();

      // A negative id means there is no camera with the wanted facing, so none is opened and
      // updateDisplayOrientation does nothing.
      if (cameraId >= 0)
        camera = openCamera(cameraId);

      updateDisplayOrientation();
    } catch (Exception e) {
      Logger.d(tag, "Error open camera: " + e.getMessage());

      return false;
    }
    return true;
  }

  public void releaseCamera() {
    if (camera != null) {
      camera.stopPreview();
      camera.release();
      // Nulling the field turns later calls into no-ops and lets openCameraSafely open a camera
      // again.
      camera = null;
    }
  }

  public void switchCamera() {
    // The current camera must be released before the other facing can be opened.
    releaseCamera();
    useFrontCamera = !useFrontCamera;
    startCameraPreview();
  }

  public void updateDisplayOrientation() {
    if (camera != null) {
      Camera.CameraInfo info = new Camera.CameraInfo();
      Camera.getCameraInfo(cameraId, info);
      int or = info.orientation;
      // Requires the UI manager to have a current activity.
      int rotation = app.getUiManager().getCurrentActivity().getWindowManager().getDefaultDisplay().getRotation();
      int degrees = 0;
      switch (rotation) {
        case Surface.ROTATION_0:
          degrees = 0;
          break;
        case Surface.ROTATION_90:
          degrees = 90;
          break;
        case Surface.ROTATION_180:
          degrees = 180;
          break;
        case Surface.ROTATION_270:
          degrees = 270;
          break;
      }
      if (info.orientation % 90 != 0)
        info.orientation = 0;

      // Back camera with sensor orientation 90 and display at 0 gives (90 − 0 + 360) % 360 = 90.
      // Front camera with sensor 270 and display at 90 gives (360 − 360 % 360) % 360 = 0. The
      // added 360 keeps the back-camera difference non-negative before the modulo.
      int result = 0;
      if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT)
        result = (360 - (or + degrees) % 360) % 360;  // compensate the mirror
      else
        result = (or - degrees + 360) % 360;

      camera.setDisplayOrientation(result);

      // If the parameters cannot be read, only the display orientation above is applied; size,
      // focus and transform are all skipped.
      Camera.Parameters cameraParams = null;
      try {
        cameraParams = camera.getParameters();
      } catch (Exception e) {
        Logger.d(tag, e.getMessage());
      }
      // Unlike the preview value, the front camera adds the display rotation here: sensor 270 at
      // display 90 gives (270 + 360 + 90) % 360 = 0.
      if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT)
        displayRotation = (or + 360 + degrees) % 360;
      else
        displayRotation = (or + 360 - degrees) % 360;

      if (cameraParams != null) {
        cameraParams.setRotation(displayRotation);

        cameraParams.set("displayOrientation", displayRotation);

        // The size is matched against the screen's pixel dimensions, not the view's.
        previewSize = chooseSize(getPreferredSizes(cameraParams), getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels);

        // auto focus
        if (cameraParams.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
          cameraParams.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        } else if (cameraParams.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
          cameraParams.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
        }

        try {
          // The transform is applied later on the UI thread via post, while the parameters are set
          // right away; any failure in these steps is only logged.
          Matrix matrix = computeTransform(getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels);
          post(new TransformRunnable(this, matrix));
          camera.setParameters(cameraParams);
        } catch (Exception e) {
          Logger.d(tag, e.getMessage());
        }
      }
    }
  }

  private Camera.Size chooseSize(List<Camera.Size> previewSizes, int width, int height) {

    final double ASPECT_TOLERANCE = 0.05;
    // A 1080 × 1920 screen gives a target of 0.5625, which is compared with each size's width over
    // height.
    double targetRatio = (double) width / height;
    // A null list yields null, and recording then leaves the recorder's video size unset.
    if (previewSizes == null) return null;

    Camera.Size optimalSize = null;
    double minDiff = Double.MAX_VALUE;

    int targetHeight = height;

    // Try to find an size match aspect ratio and size
    for (Camera.Size size : previewSizes) {
      double ratio = (double) size.width / size.height;
      if (Math.abs(ratio - targetRatio) > ASPECT_TOLERANCE) continue;
      if (Math.abs(size.height - targetHeight) < minDiff) {
        optimalSize = size;
        minDiff = Math.abs(size.height - targetHeight);
      }
    }

    // Cannot find the one match the aspect ratio, ignore the requirement
    if (optimalSize == null) {
      minDiff = Double.MAX_VALUE;
      for (Camera.Size size : previewSizes) {
        if (Math.abs(size.height - targetHeight) < minDiff) {
          optimalSize = size;
          minDiff = Math.abs(size.height - targetHeight);
        }
      }
    }
    return optimalSize;
  }

  private List<Camera.Size> getPreferredSizes(Camera.Parameters params) {
    // getSupportedVideoSizes returns null when video shares the preview sizes, in which case the
    // preview sizes are used instead.
    return params.getSupportedVideoSizes() != null ? params.getSupportedVideoSizes() : params.getSupportedPreviewSizes();
  }

  //SURFACE TEXTURE LISTENER
  @Override
  public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
    this.surfaceTexture = surface;
    // Playback takes priority over recording; a paused view also restarts playback here.
    if (playing || paused)
      startPlayback();
    else if (recording && camera != null)
      startPreview(surface);
    else {
      // A recording flag restored from saved state without an open camera is cleared, since its
      // recorder is gone; a fresh preview then starts.
      recording = false;
      startCameraPreview();
    }
  }

  @Override
  public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

  }

  @Override
  public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
    if (playing)
      stopPlayback();
    releaseCamera();
    // Returning true lets the TextureView release the SurfaceTexture itself.
    return true;
  }

  @Override
  public void onSurfaceTextureUpdated(SurfaceTexture surface) {

  }

  //RECORDING METHODS
  public void startRecording() {
    // The first attempt uses explicit MPEG-4 settings. If start throws, the failure is reported to
    // crash logging in non-debug builds when that is enabled. The recorder is then rebuilt with
    // the DEFAULT format and encoders and started once more.
    if (prepareRecorder(false)) {
      try {
        recorder.start();
      } catch (Exception e) {
        Logger.d(tag, e.getMessage());
        if (!Logger.isDebug() && app.getResources().getBoolean(BoolRes.fabric_enabled)) {
          String device = Build.MODEL;
          String manufacturer = Build.MANUFACTURER;
          Crashlytics.getInstance().core.logException(new Exception("Unable to capture video: " + manufacturer + " " + device));
        }
        resetRecorder();
        if (prepareRecorder(true)) {
          try {
            recorder.start();
          } catch (Exception ex) {
            Logger.d(tag, ex.getMessage());
            if (!Logger.isDebug() && app.getResources().getBoolean(BoolRes.fabric_enabled)) {
              String device = Build.MODEL;
              String manufacturer = Build.MANUFACTURER;
              Crashlytics.getInstance().core.logException(new Exception("Unable to capture video with default parameters: " + manufacturer + " " + device));
            }
          }
          recording = true;
        } else
          Toast.makeText(getContext(), StringIds.capturing_video_error, Toast.LENGTH_LONG).show();
      }
      recording = true;
    } else
      Toast.makeText(getContext(), StringIds.capturing_video_error, Toast.LENGTH_LONG).show();
  }

  public void stopRecording() {
    finishRecording(false);
  }

  /**
   * Passing true means a silent finish during teardown: no toasts and no callbacks.
   */
  void finishRecording(boolean releaseCamera) {
    try {
      recorder.stop();
    } catch (Exception e) {
      Toast.makeText(getContext(), StringIds.capturing_video_error, Toast.LENGTH_LONG).show();
      Logger.d(tag, e.getMessage());
    }

    // A missing or empty file leaves the duration at 0, so it always counts as too short.
    long duration = 0;
    File videoFile = new File(videoPath);
    if (videoFile.exists() && videoFile.length() > 0)
      duration = VideoUploadManager.getVideoDurationMs(getContext(), Uri.fromFile(videoFile));
    if (duration < limits.getMinVideoDurationMs()) {
      // A clip that is too short keeps the camera open so another recording can start.
      if (!releaseCamera) {
        Toast.makeText(getContext(), StringIds.video_record_error_too_short, Toast.LENGTH_LONG).show();
        if (recordCallback != null)
          recordCallback.onRecordTooShort();
      }
    } else {
      // A long enough clip releases the camera whatever the flag says.
      releaseCamera();
      if (!releaseCamera) {
        Toast.makeText(getContext(), StringIds.video_captured, Toast.LENGTH_LONG).show();
        if (recordCallback != null)
          recordCallback.onRecordSaved();
      }
    }

    recording = false;
    resetRecorder();
  }

  private void resetRecorder() {
    if (recorder != null) {
      recorder.reset();
      recorder.release();
      recorder = null;
    }

    // Relocks the camera once the recorder is gone so this process can use it again; after
    // releaseCamera the field is null and this step is skipped.
    if (camera != null)
      camera.lock();
  }

  private String getOutputPath(Context context) {
    File dir = context.getExternalFilesDir(Environment.DIRECTORY_MOVIES);
    // Each recording gets a new file named by the current time in milliseconds; the result is null
    // when external storage is unavailable.
    return dir != null ? dir.getAbsolutePath() + "/" + System.currentTimeMillis() + ".mp4" : null;
  }

  private boolean prepareRecorder(boolean isDefaultSettings) {
    boolean ready = false;
    // MediaRecorder requires this order: camera, sources, output format, output file, encoders and
    // sizes, then prepare. Setting an encoder before the format throws IllegalStateException.
    recorder = new MediaRecorder();

    // Without an open camera nothing is configured and false is returned.
    if (camera != null) {
      // Unlocking lets the recorder use the camera; resetRecorder locks it again.
      camera.unlock();
      recorder.setCamera(camera);

      recorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);

      recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);

      if (!isDefaultSettings)
        recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
      else
        recorder.setOutputFormat(MediaRecorder.OutputFormat.DEFAULT);

      videoPath = getOutputPath(getContext());
      if (videoPath != null) {
        recorder.setOutputFile(videoPath);
      }

      // The tuned path uses the preview size chosen earlier, 15 fps, MPEG-4 SP video and AAC
      // audio. The default path lets the device pick its encoders.
      if (!isDefaultSettings) {
        if (previewSize != null)
          recorder.setVideoSize(previewSize.width, previewSize.height);
        recorder.setVideoEncodingBitRate(1000000); // 1M bitrate
        recorder.setVideoFrameRate(15);
        recorder.setVideoEncoder(MediaRecorder.VideoEncoder.MPEG_4_SP);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
      } else {
        recorder.setVideoEncoder(MediaRecorder.VideoEncoder.DEFAULT);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.DEFAULT);
      }

      // When either limit is reached the recorder stops on its own and reports through the info
      // listener set below.
      recorder.setMaxDuration(limits.getMaxVideoDurationMs());
      recorder.setMaxFileSize(limits.getMaxVideoSizeBytes());
      recorder.setOrientationHint(displayRotation);


      recorder.setOnInfoListener(new RecorderInfoListener(this));

      try {
        recorder.prepare();
        ready = true;
      } catch (IllegalStateException e) {
        // Either failure tears the recorder down and relocks the camera, so the caller sees false
        // with no recorder left.
        resetRecorder();
      } catch (IOException e) {
        resetRecorder();
      }
    }
    return ready;
  }

  //VIDEO PLAYING
  public void setVideoPath(String videoPath) {
    this.videoPath = videoPath;
    // Playback starts at once if the surface exists; otherwise it is only flagged until the
    // surface appears.
    startPlayback();
  }

  public void startPlayback() {
    if (surfaceTexture != null) {
      if (!TextUtils.isEmpty(videoPath))
        (new Thread(new PlayerPrepareTask(this))).start();
    }
    // Set even without a surface or path, so a later onSurfaceTextureAvailable starts playback.
    playing = true;
  }

  /**
   * Synchronized so two callers cannot stop and release the same player twice; the second one sees
   * null.
   */
  synchronized public void stopPlayback() {
    if (mediaPlayer != null) {
      try {
        mediaPlayer.stop();
        mediaPlayer.reset();
        mediaPlayer.release();
        // Clearing paints the texture black so the last video frame does not stay on screen.
        clearTexture(surfaceTexture);
      } catch (IllegalStateException e) {
        Logger.d(tag, e.getMessage());
      }
      // The player is dropped even if a call above threw.
      mediaPlayer = null;
      playing = false;
    }
  }

  public void release() {
    if (playing)
      stopPlayback();
    // During teardown a running recording is finished silently before the camera goes away.
    if (recording)
      finishRecording(true);
    releaseCamera();
  }

  private void clearTexture(SurfaceTexture st) {
    // Binds a temporary EGL context to the texture, clears it to opaque black, presents the frame
    // and destroys everything again. It runs after the player has been released, since a surface
    // accepts only one producer at a time.
    if (st != null) {
      // Create an EGL surface we can render into.
      EGL10 egl = (EGL10) EGLContext.getEGL();
      EGLDisplay dpy = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
      egl.eglInitialize(dpy, null);

      int[] configAttrs = {
        EGL10.EGL_RED_SIZE, 8,
        EGL10.EGL_GREEN_SIZE, 8,
        EGL10.EGL_BLUE_SIZE, 8,
        EGL10.EGL_ALPHA_SIZE, 8,
        EGL10.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
        EGL10.EGL_NONE, 0,
        EGL10.EGL_NONE
      };
      EGLConfig[] configs = new EGLConfig[1];
      int[] numConfigs = new int[1];
      // Only one matching config is requested, and the first slot is used.
      egl.eglChooseConfig(dpy, configAttrs, configs, configs.length, numConfigs);
      EGLConfig config = configs[0];
      // Client version 2 matches the ES2 renderable type requested in the config.
      EGLContext context = egl.eglCreateContext(dpy, config, EGL10.EGL_NO_CONTEXT, new int[]{
        EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL10.EGL_NONE
      });
      EGLSurface surface = egl.eglCreateWindowSurface(dpy, config, st, new int[]{
        EGL10.EGL_NONE
      });

      // Connect EGL context to surface.
      egl.eglMakeCurrent(dpy, surface, surface, context);

      // Clear screen.
      GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
      GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
      egl.eglSwapBuffers(dpy, surface);

      // Cleanup.
      egl.eglDestroySurface(dpy, surface);
      egl.eglMakeCurrent(dpy, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE,
        EGL10.EGL_NO_CONTEXT);
      egl.eglDestroyContext(dpy, context);
      egl.eglTerminate(dpy);
    }
  }

  public boolean isRecording() {
    return recording;
  }

  @Override
  protected Parcelable onSaveInstanceState() {
    // Only flags and the path are saved; the camera and the player are rebuilt when the surface
    // returns.
    Parcelable superState = super.onSaveInstanceState();
    SavedState ss = new SavedState(this, superState);
    ss.frontCamera = useFrontCamera;
    ss.recording = recording;
    ss.playing = playing;
    ss.videoPath = videoPath;

    return ss;
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
  }

  @Override
  public void onRestoreInstanceState(Parcelable state) {
    BaseSavedState ss = (BaseSavedState) state;
    if (ss instanceof SavedState) {
      SavedState vss = (SavedState) state;
      useFrontCamera = vss.frontCamera;
      recording = vss.recording;
      playing = vss.playing;
      videoPath = vss.videoPath;
    }
    // The superclass must get back exactly the state it saved, not this wrapper.
    super.onRestoreInstanceState(ss.getSuperState());
  }

  public void setRecordCallback(RecordCallback callback) {
    recordCallback = callback;
  }

  public void setPreparedCallback(PreparedCallback callback) {
    preparedCallback = callback;
  }

  public String getVideoPath() {
    return videoPath;
  }

  public boolean isPlaying() {
    return playing;
  }

  public void setPaused(boolean paused) {
    this.paused = paused;
  }

  /**
   * For a 1080 × 1500 view and a 1080 × 1920 video, the ratio is 1.778 and 1080 × 1.778 = 1920,
   * which is not below 1500. The height therefore limits: 1500 × 843, so xoff = (1080 − 843) / 2 =
   * 118 and yoff = 0.
   */
  final Matrix computeTransform(int videoWidth, int videoHeight) {
    int viewWidth = getWidth();
    int viewHeight = getHeight();

    int scaledWidth;
    int scaledHeight;

    double aspectRatio = (double) videoHeight / videoWidth;

    if (viewHeight > (int) (viewWidth * aspectRatio)) {
      // limited by narrow width; restrict height
      scaledWidth = viewWidth;
      scaledHeight = (int) (viewWidth * aspectRatio);
    } else {
      // limited by short height; restrict width
      scaledHeight = viewHeight;
      scaledWidth = (int) (viewHeight / aspectRatio);
    }
    int xoff = (viewWidth - scaledWidth) / 2;
    int yoff = (viewHeight - scaledHeight) / 2;

    Matrix transform = new Matrix();
    getTransform(transform);
    transform.setScale((float) scaledWidth / viewWidth, (float) scaledHeight / viewHeight);
    transform.postTranslate(xoff, yoff);

    return transform;
  }

  /**
   * Booleans are stored as ints 1 or 0 alongside the video path.
   */
  static class SavedState extends BaseSavedState {
    boolean frontCamera;
    boolean recording;
    boolean playing;
    String videoPath;

    final VideoPreview preview;

    public SavedState(VideoPreview preview, Parcelable superState) {
      super(superState);
      this.preview = preview;
    }

    /**
     * Fields must be read in exactly the order writeToParcel writes them; a copy rebuilt from a
     * parcel holds no view.
     */
    SavedState(Parcel in) {
      super(in);
      frontCamera = in.readInt() != 0;
      recording = in.readInt() != 0;
      playing = in.readInt() != 0;
      videoPath = in.readString();
      preview = null;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
      super.writeToParcel(out, flags);
      out.writeInt(frontCamera ? 1 : 0);
      out.writeInt(recording ? 1 : 0);
      out.writeInt(playing ? 1 : 0);
      out.writeString(videoPath);
    }

    /**
     * The framework uses this static creator to rebuild the state from a parcel.
     */
    public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {
      public SavedState createFromParcel(Parcel in) {
        return new SavedState(in);
      }

      public SavedState[] newArray(int size) {
        return new SavedState[size];
      }
    };
  }
}
