/*
 * Lets the user pick Facebook photos to add to their profile from a grid whose adapter is built
 * over the fragment's photos and selectedPhotos lists. Setup asks the network for the Facebook
 * upload status and starts the photo import. onServerAction stores which photos are already
 * uploaded and releases uploadLatch, while onEvent hands each imported batch to a background
 * PhotoUploadWaiter. removeUploaded drops photos whose ids match the stored statuses. Selection,
 * by tap or by the select-all item, is capped by the profile slots left under a limit of 20.
 */
package com.galbeto.sdk.ui.fragment;

import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.galbeto.sdk.DrawableResources;
import com.galbeto.sdk.MenuRes;
import com.galbeto.sdk.LayoutResources;
import com.galbeto.sdk.StringIds;
import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.events.FacebookPhotosEvent;
import com.galbeto.sdk.manager.FacebookManager;
import com.galbeto.sdk.model.FacebookPhoto;
import com.galbeto.sdk.model.GATracking;
import com.galbeto.sdk.ui.adapter.FacebookPhotoAdapter;
import com.galbeto.sdk.ui.dialog.DefaultDialog;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CountDownLatch;

import tn.network.core.models.data.PhotoUploadStatusData;
import tn.network.core.models.data.PhotoUploadStatusData.PhotoUploadStatus;
import tn.phoenix.api.actions.FacebookPhotoStatusUploadAction;

public class FacebookPhotosFragment extends BaseDrawerFragment {

    static final String TAG = FacebookPhotosFragment.class.getName();
    FacebookManager facebookManager;
    FacebookPhotoAdapter adapter;

    private GridView photosGrid;
    View noPhotosView;
    private Button addPhotosButton;

    private final String noPhotoDialogTag = "no_photo_dialog_tag";
    private final int maxSelection = 10;
    /**
     * Handed to the adapter in initViews; reassigning the field would leave the adapter on the old
     * list.
     */
    List<FacebookPhoto> photos = new ArrayList<FacebookPhoto>();
    List<FacebookPhoto> selectedPhotos = new ArrayList<FacebookPhoto>();
    /**
     * Filled only by onServerAction and only with entries flagged uploaded; removeUploaded reads
     * it.
     */
    private List<PhotoUploadStatus> uploadStatuses = new ArrayList<PhotoUploadStatus>();
    /**
     * True while the menu item offers select-all, false after a successful select-all when it
     * offers deselect-all.
     */
    private boolean selectAll = true;
    /**
     * Single-count latch: the first countDown in onServerAction opens it for good, and later
     * status responses do not re-arm it.
     */
    final CountDownLatch uploadLatch = new CountDownLatch(1);

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops references to the destroyed view hierarchy; initViews looks them up again when the
        // view is recreated.
        photosGrid = null;
        noPhotosView = null;
        addPhotosButton = null;
    }

    @Override
    protected int getLayoutId() {
        return LayoutResources.fragment_upload_photo_from_fb;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Needed for the fragment's options menu callbacks, including onOptionsItemSelected, to be
        // called.
        setHasOptionsMenu(true);
        setupContent();
    }

    @Override
    public String getTitle() {
        return getResources().getString(StringIds.add_photos);
    }

    @Override
    protected GATracking.Pages getTrackingPage() {
        return GATracking.Pages.FACEBOOK_PHOTOS;
    }

    protected void initManager() {
        facebookManager = getDatingApplication().getFacebookManager();
    }

    protected void setupContent() {
        initManager();
        initViews();
        // Status request and import are both started here and their responses may arrive in either
        // order, which is why onEvent defers to a waiter instead of showing photos at once.
        getDatingApplication().getNetworkManager().requestFacebookPhotoUploadStatus();
        facebookManager.importPhotos();
    }

    protected void initViews() {
        photosGrid = (GridView) getView().findViewById(ViewIds.photos_grid);
        adapter = new FacebookPhotoAdapter(getActivity(), photos, selectedPhotos);
        photosGrid.setAdapter(adapter);
        photosGrid.setOnItemClickListener(itemClickListener);

        addPhotosButton = (Button) getView().findViewById(ViewIds.fb_add_photos);
        addPhotosButton.setOnClickListener(addPhotosClickListener);

        noPhotosView = getView().findViewById(ViewIds.fb_no_photos_block);
    }

    /**
     * Deselecting always succeeds; a new pick is allowed only while the selection is smaller than
     * the free slots, e.g. 17 profile photos leave 3, so a fourth pick shows a toast. Only the
     * tapped cell's check mark is updated, with no data-set refresh.
     */
    protected void toggleSelection(View view, FacebookPhoto photo) {
        ImageView checkMark = (ImageView) view.findViewById(ViewIds.check_mark);
        if (selectedPhotos.contains(photo)) {
            setCheckState(checkMark, false);
            selectedPhotos.remove(photo);
        } else if (selectedPhotos.size() < getRemainingSlots()) {
            setCheckState(checkMark, true);
            selectedPhotos.add(photo);
        } else {
            Toast.makeText(getDatingApplication(), StringIds.no_more_photos_available, Toast.LENGTH_SHORT).show();
        }
    }

    private int getRemainingSlots() {
        // Free slots under a limit of 20; a null photo list counts as 0, giving 20, and 15
        // existing photos give 5.
        return 20 - (getDatingApplication().getUserManager().getCurrentUser().getPhotos() != null ? getDatingApplication().getUserManager().getCurrentUser().getPhotos().size() : 0);
    }

    private void setCheckState(ImageView view, boolean checked) {
        if (checked) {
            view.setImageResource(DrawableResources.checkbox_fb_checked);
        } else {
            view.setImageResource(DrawableResources.checkbox_fb_normal);
        }
    }

    @Override
    protected void inflateMenu(Menu menu, MenuInflater inflater) {
        super.inflateMenu(menu, inflater);
        // Clears items added by the base class so only this fragment's menu is shown.
        menu.clear();
        inflater.inflate(MenuRes.menu_fb_photo_upload, menu);

        MenuItem selectAllItem = menu.findItem(ViewIds.action_select_all);
        // A custom action view takes taps itself instead of raising onOptionsItemSelected, so it
        // gets its own listener bound to this item.
        MenuItemCompat.getActionView(selectAllItem).setOnClickListener(new FbSelectAllClickListener(this, selectAllItem));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == ViewIds.action_select_all) {
            if (selectAll) {
                selectedPhotos.clear();
                if (getRemainingSlots() > 0) {
                    // Selects the first N photos in list order, N = min(photo count, free slots):
                    // 12 photos and 5 free slots select indices 0 to 4. The selection was cleared
                    // just before, so repeated presses never duplicate entries.
                    selectedPhotos.addAll(photos.subList(0, Math.min(photos.size(), getRemainingSlots())));
                    ((TextView)MenuItemCompat.getActionView(item)).setText(StringIds.deselect_all);
                    selectAll = false;
                } else {
                    // No free slots: label and flag stay unchanged, so the item still offers
                    // select-all.
                    Toast.makeText(getDatingApplication(), StringIds.no_more_photos_available, Toast.LENGTH_SHORT).show();
                }
            } else {
                selectedPhotos.clear();
                ((TextView)MenuItemCompat.getActionView(item)).setText(StringIds.select_all);
                selectAll = true;
            }
            // Redraws every cell's check state from selectedPhotos.
            adapter.notifyDataSetChanged();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Waits on a background thread for the upload status response before showing the photos.
     */
    public void onEvent(FacebookPhotosEvent event) {
        // One new thread per event, so several batches start several waiters; the UI thread is not
        // blocked while waiting.
        PhotoUploadWaiter waiter = new PhotoUploadWaiter(this, event);
        Thread waiterThread = new Thread(waiter);
        waiterThread.start();
    }

    final void showNoPhotosDialog() {
        String message = getResources().getString(StringIds.all_fb_photos_have_been_uploaded);
        // Dialog is tagged with noPhotoDialogTag and has a single positive button;
        // NoPhotosDialogListener receives its result.
        getUiHelper().showDialog(noPhotoDialogTag, new NoPhotosDialogListener(this),
                null, message, false, new DefaultDialog.ButtonType[] { DefaultDialog.ButtonType.POSITIVE  });
    }

    public void onServerAction(FacebookPhotoStatusUploadAction action) {
        if (action.isSuccess()) {
            PhotoUploadStatusData data = action.getResponse().getData();
            // Failed, null or empty responses add nothing; repeated responses append without
            // removing duplicates.
            if (data != null && data.getUploadStatus() != null && !data.getUploadStatus().isEmpty()) {
                for (PhotoUploadStatus photoUploadStatus : data.getUploadStatus()) {
                    if (photoUploadStatus.isUploaded()) {
                        uploadStatuses.add(photoUploadStatus);
                    }
                }
            }
        }
        // Counted down even on failure, so whatever awaits the latch is released and photos can
        // still be shown, just unfiltered.
        uploadLatch.countDown();
    }

    /**
     * Filters the given list in place and returns the same object. A photo is removed when its id,
     * as a string, equals an uploaded entry's Facebook photo id: id 123 matches "123". With no
     * stored statuses the list comes back untouched.
     */
    final List<FacebookPhoto> removeUploaded(List<FacebookPhoto> events) {
        if (uploadStatuses.size() != 0) {
            // Matches are collected first and removed after the loops, since removing inside the
            // for-each would throw ConcurrentModificationException.
            Set<FacebookPhoto> photosToRemove = new HashSet<FacebookPhoto>();
            for (PhotoUploadStatus uploadStatus : uploadStatuses) {
                for (FacebookPhoto fbPhoto : events) {
                    if (uploadStatus.isUploaded() && String.valueOf(fbPhoto.getId()).equals(uploadStatus.getFbPhotoId())) {
                        photosToRemove.add(fbPhoto);
                    }
                }
            }
            events.removeAll(photosToRemove);
        }
        return events;
    }

    /**
     * Field initializers run at construction, so both listeners exist before initViews attaches
     * them.
     */
    View.OnClickListener addPhotosClickListener = new FbAddPhotosClickListener(this);

    AdapterView.OnItemClickListener itemClickListener = new FbPhotoItemClickListener(this);
}
