/*
 * A bottom sheet offering camera, gallery, an optional Facebook button and a list of recent
 * photos, which hands each choice to the PhotoUploadCallback built by the subclass's
 * createCallback. Button clicks go through PhotoUploadClickListener and picked recent photos
 * through RecentPhotoSelectListener; both read the package-private callback field and then dismiss
 * the sheet. The recent list is shown at once if photo permissions are held. Otherwise permissions
 * are requested and the list is shown when a matching PermissionResultEvent arrives on the event
 * bus, which the sheet listens to between onStart and onStop.
 */
package com.galbeto.sdk.module.uploadphoto;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.LayoutResources;
import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.events.PermissionResultEvent;
import com.galbeto.sdk.ui.widget.communication.RecentPhotosList;
import com.galbeto.sdk.ui.widget.communication.UriCallback;
import com.galbeto.sdk.util.ActivityUtils;

public abstract class BasePhotoUploadSheet extends BottomSheetDialogFragment {

    /**
     * Set at the end of onCreateView and null before then; the package's listeners read it
     * directly.
     */
    PhotoUploadCallback callback;

    protected DatingApplication app;

    private boolean facebookEnabled;
    private View cameraButton;
    private View galleryButton;
    private View closeButton;
    private View facebookButton;
    private RecentPhotosList recentPhotos;

    /**
     * Both listeners are built at field initialization and read sheet.callback only when an event
     * arrives, so they see the callback created later in onCreateView.
     */
    private View.OnClickListener clickListener = new PhotoUploadClickListener(this);
    private UriCallback recentPhotoListener = new RecentPhotoSelectListener(this);

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Dismiss when restored from saved state.
        if (savedInstanceState != null) {
            dismiss();
        }

        // Must be assigned here, because onStart, which runs after onActivityCreated, registers on
        // this app's event bus.
        app = (DatingApplication) getContext().getApplicationContext();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = View.inflate(getContext(), LayoutResources.section_send_photo_menu, null);

        cameraButton = view.findViewById(ViewIds.send_from_camera_btn);
        cameraButton.setOnClickListener(clickListener);
        galleryButton = view.findViewById(ViewIds.send_from_gallery_btn);
        galleryButton.setOnClickListener(clickListener);
        closeButton = view.findViewById(ViewIds.send_photo_menu_close_btn);
        closeButton.setOnClickListener(clickListener);
        recentPhotos = (RecentPhotosList) view.findViewById(ViewIds.recent_photos_list);
        recentPhotos.setSelectionListener(recentPhotoListener);

        // The Facebook button and its spacer are made visible only when enabled; otherwise
        // facebookButton stays null.
        if (facebookEnabled) {
            facebookButton = view.findViewById(ViewIds.send_from_fb_btn);
            View spaceNearFacebookButton = view.findViewById(ViewIds.space_near_fb_btn);
            facebookButton.setOnClickListener(clickListener);
            facebookButton.setVisibility(View.VISIBLE);
            spaceNearFacebookButton.setVisibility(View.VISIBLE);
        }

        // Without permissions, the list is shown later by onEvent once the grant result arrives.
        if (!ActivityUtils.hasPhotoPermissions(getActivity())) {
            ActivityUtils.requestPhotoPermissions(getActivity());
        } else {
            recentPhotos.show();
        }


        // A new callback is built on every view creation, after the click listeners are attached.
        callback = createCallback();

        return view;
    }

    public void showFrom(FragmentManager fm, View v) {
        showInManager(fm);
    }

    public void showInManager(FragmentManager fm) {
        show(fm, getTag());
    }

    public boolean isSheetShowing() {
        // Returns false before the dialog exists as well as when it exists but is hidden.
        return getDialog() != null && getDialog().isShowing();
    }

    public void dismissSheet() {
        this.dismiss();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Pairs with the unregister in onStop, so permission results are received only while the
        // sheet is started.
        app.getEventBus().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        app.getEventBus().unregister(this);
    }

    public void onEvent(PermissionResultEvent permissionResultEvent) {
        boolean isCameraReadStorageRequestCode = permissionResultEvent.getRequestCode() == 131;
        // An empty grant array counts as denied; only the first result is checked, and only
        // request code 131 shows the list.
        boolean isAllowed = permissionResultEvent.getGrantResults().length > 0
                && permissionResultEvent.getGrantResults()[0] == PackageManager.PERMISSION_GRANTED;
        if (isCameraReadStorageRequestCode && isAllowed) {
            recentPhotos.show();
        }
    }

    protected abstract PhotoUploadCallback createCallback();

    /**
     * Read only in onCreateView, so it must be set before the sheet's view is created.
     */
    public void setFacebookEnabled(boolean facebookEnabled) {
        this.facebookEnabled = facebookEnabled;
    }
}
