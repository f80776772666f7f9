/*
 * Shows a dialog fragment pinned to the bottom of its window, with camera, gallery and close
 * buttons, a recent-videos list and an upload button. onCreateView inflates and wires these views
 * and asks the subclass for its action handler. onActivityCreated, which runs after that, fetches
 * the application and its VideoUploadManager and restores a saved selection. Camera and gallery
 * taps go to the handler and then dismiss the dialog, while upload taps reach
 * UploadDialogSendClickListener, which calls sendVideo. Between onStart and onStop the fragment is
 * registered on the app's event bus, so a permission result can load the recent videos.
 */
package com.galbeto.sdk.module.uploadvideo;

import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatDialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.LayoutResources;
import com.galbeto.sdk.StyleResources;
import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.events.PermissionResultEvent;
import com.galbeto.sdk.manager.VideoUploadManager;
import com.galbeto.sdk.ui.widget.communication.RecentVideosList;
import com.galbeto.sdk.ui.widget.communication.UriCallback;
import com.galbeto.sdk.util.ActivityUtils;

public abstract class UploadDialogBase extends AppCompatDialogFragment {

    /**
     * This is the same object as app.getVideoUploadManager(), and it supplies the duration and
     * size limits checked before sending.
     */
    protected VideoUploadManager videoLimits;
    /**
     * The video the upload button sends; it is kept across recreation under the key
     * "selected_uri".
     */
    protected Uri selectedUri;
    protected DatingApplication app;
    protected View cameraButton;
    protected View galleryButton;
    protected View closeButton;
    protected RecentVideosList recentVideosList;
    protected View uploadButton;
    /**
     * Null until onCreateView runs; while it is null, onOptionClicked ignores taps.
     */
    protected VideoUploadActionListener actionHandler;
    /**
     * Created along with the fragment and attached to the views in onCreateView.
     */
    private View.OnClickListener optionClickListener = new UploadDialogOptionClickListener(this);
    private UriCallback recentVideoListener = new UploadDialogVideoSelectionListener(this);
    private View.OnClickListener sendClickListener = new UploadDialogSendClickListener(this);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getTheme() later returns this style, which BottomSheetUploadDialog passes to its dialog.
        setStyle(STYLE_NORMAL,
                StyleResources.UploadDialog);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The application object must be a DatingApplication, or this cast throws
        // ClassCastException.
        app = (DatingApplication) getContext().getApplicationContext();
        videoLimits = app.getVideoUploadManager();

        // This runs after onCreateView, so recentVideosList and uploadButton already exist when
        // restoreState uses them.
        restoreState(savedInstanceState);
    }

    protected void restoreState(Bundle bundle) {
        if(bundle!=null){
            final String position = "selected_position";
            if(bundle.containsKey(position) && recentVideosList !=null){
                recentVideosList.setSelectedMediaId(bundle.getInt(position));
                // A restored id of -1 hides the upload button; any other id, for example 4, shows
                // it.
                uploadButton.setVisibility(recentVideosList.getSelectedMediaId() !=-1 ? View.VISIBLE :
                        View.GONE);
            }
            final String uri = "selected_uri";
            if(bundle.containsKey(uri)){
                selectedUri = bundle.getParcelable(uri);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (recentVideosList!=null) {
            // The two keys are written independently, and restoreState reads them back under the
            // same names.
            outState.putInt("selected_position", recentVideosList.getSelectedMediaId());
        } if(selectedUri!=null){
            outState.putParcelable("selected_uri", selectedUri);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent means no layout params come from container.
        View root = View.inflate(getContext(), LayoutResources.section_send_video_menu, null);
        cameraButton = root.findViewById(ViewIds.send_from_camera_btn);
        cameraButton.setOnClickListener(optionClickListener);

        galleryButton = root.findViewById(ViewIds.send_from_gallery_btn);
        galleryButton.setOnClickListener(optionClickListener);

        closeButton = root.findViewById(ViewIds.send_menu_close_btn);
        closeButton.setOnClickListener(optionClickListener);

        recentVideosList = (RecentVideosList) root.findViewById(ViewIds.recent_videos_list);
        recentVideosList.setSelectionListener(recentVideoListener);

        uploadButton = root.findViewById(ViewIds.button_upload);
        uploadButton.setOnClickListener(sendClickListener);

        // Without permissions the list stays hidden for now, and onEvent shows it once the request
        // is granted.
        if(!ActivityUtils.hasPermissions(getActivity())) {
            ActivityUtils.requestPermissions(getActivity());
        } else {
            recentVideosList.show();
        }

        // Each subclass supplies its own handler, which decides what the camera and gallery
        // options post.
        actionHandler = createActionHandler();
        return root;
    }

    public void showDialog(FragmentManager manager, View anchorView) {
        showDialog(manager);
    }

    public void showDialog(FragmentManager manager) {
        show(manager, getTag());
    }

    public boolean isShowingDialog(){
        return getDialog() != null && getDialog().isShowing();
    }

    public void dismissDialog(){
        dismiss();
    }

    protected abstract VideoUploadActionListener createActionHandler();

    protected abstract void sendVideo(String fileBoxId);

    protected void onOptionClicked(View view){
        if(actionHandler !=null){
            // The close button matches neither id but still falls through to dismissDialog.
            if(view.getId() == ViewIds.send_from_camera_btn){
                actionHandler.onActionSelected(VideoUploadAction.CAMERA);
            } else if(view.getId() == ViewIds.send_from_gallery_btn){
                actionHandler.onActionSelected(VideoUploadAction.GALLERY);
            }
            dismissDialog();
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // getDialog() exists by onStart, and this pins the window to the bottom of the screen.
        getDialog().getWindow().setGravity(Gravity.BOTTOM);
        // Registration is tied to onStart and onStop, so onEvent is only delivered while the
        // dialog is started.
        app.getEventBus().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();

        app.getEventBus().unregister(this);
    }

    // Loads the recent videos once the permission request has been granted
    public void onEvent(PermissionResultEvent event) {
        // Only request code 131 counts, and only when its first grant result is
        // PERMISSION_GRANTED.
        boolean isPermissionRequested = event.getRequestCode() == 131;
        // An empty results array counts as denied.
        boolean granted = event.getGrantResults().length > 0 && event.getGrantResults()[0] == PackageManager.PERMISSION_GRANTED;

        if (isPermissionRequested && granted) {
            recentVideosList.show();
        }
    }
}
