/*
 * Lets the user pick Instagram media to add to their profile from a grid. Setup gets the
 * InstagramManager singleton, builds the grid over mediaItems and selectedMedia, and starts
 * loading. Each InstagramMediaEvent replaces mediaItems and then, on the UI thread, either shows
 * the empty state or refreshes the adapter. Taps and the select-all menu item edit selectedMedia,
 * capped by the free profile slots under a limit of 20, and no upload-status filtering takes
 * place.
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
import com.galbeto.sdk.events.InstagramMediaEvent;
import com.galbeto.sdk.manager.InstagramManager;
import com.galbeto.sdk.model.GATracking;
import com.galbeto.sdk.model.instagram.InstagramMedia;
import com.galbeto.sdk.ui.adapter.InstagramPhotoAdapter;

import java.util.ArrayList;
import java.util.List;

public class InstagramPhotosFragment extends BaseDrawerFragment {

    InstagramManager instagramManager;

    private GridView photosGrid;

    private Button addPhotosButton;

    InstagramPhotoAdapter adapter;

    /**
     * Handed to the adapter in initViews; onEvent replaces its contents instead of reassigning the
     * field.
     */
    private List<InstagramMedia> mediaItems = new ArrayList<>();
    List<InstagramMedia> selectedMedia = new ArrayList<>();
    /**
     * True while the menu item offers select-all, false after a successful select-all.
     */
    private boolean selectAll = true;

    @Override
    protected int getLayoutId() {
        return LayoutResources.fragment_upload_photo_from_instagram;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);
        setupContent();
    }

    @Override
    public String getTitle() {
        return getResources().getString(StringIds.add_photos);
    }

    @Override
    protected GATracking.Pages getTrackingPage() {
        return GATracking.Pages.INSTAGRAM_PHOTOS;
    }

    protected void initManager() {
        instagramManager = InstagramManager.getInstance(getContext());
    }

    protected void setupContent() {
        initManager();
        initViews();
        // Results arrive later through onEvent, not as a return value.
        instagramManager.startLoading();
    }

    protected void initViews() {
        photosGrid = (GridView) getView().findViewById(ViewIds.photos_grid);
        adapter = new InstagramPhotoAdapter(getActivity(), mediaItems, selectedMedia);
        photosGrid.setAdapter(adapter);
        photosGrid.setOnItemClickListener(itemClickListener);

        addPhotosButton = (Button) getView().findViewById(ViewIds.add_photos);
        addPhotosButton.setOnClickListener(addPhotosClickListener);
    }

    private void showEmptyState() {
        // View changes are posted to the UI thread because onEvent is not assumed to run there.
        getActivity().runOnUiThread(new EmptyStateRunnable(this));
    }

    /**
     * Removal always works; adding needs the selection to be smaller than the free slots, e.g. 18
     * profile photos leave 2, so a third pick shows a toast.
     */
    protected void toggleSelection(View view, InstagramMedia instagramMedia) {
        ImageView checkMark = (ImageView) view.findViewById(ViewIds.check_mark);
        if (selectedMedia.contains(instagramMedia)) {
            setCheckState(checkMark, false);
            selectedMedia.remove(instagramMedia);
        } else if (selectedMedia.size() < getRemainingSlots()) {
            setCheckState(checkMark, true);
            selectedMedia.add(instagramMedia);
        } else {
            Toast.makeText(getDatingApplication(), StringIds.no_more_photos_available, Toast.LENGTH_SHORT).show();
        }
    }

    private int getRemainingSlots() {
        // Free slots out of 20, e.g. 14 existing photos give 6.
        return 20 - getDatingApplication().getUserManager().getCurrentUser().getPhotos().size();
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
        // Reuses the Facebook upload menu after clearing the items added by the base class.
        menu.clear();
        inflater.inflate(MenuRes.menu_fb_photo_upload, menu);

        MenuItem selectAllItem = menu.findItem(ViewIds.action_select_all);
        // The custom action view takes its own taps, so it gets a listener bound to this item.
        MenuItemCompat.getActionView(selectAllItem).setOnClickListener(new MenuItemClickListener(this, selectAllItem));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == ViewIds.action_select_all) {
            if (selectAll) {
                selectedMedia.clear();
                if (getRemainingSlots() > 0) {
                    // Takes the first min(item count, free slots) media in list order: 30 items
                    // and 6 free slots select indices 0 to 5.
                    selectedMedia.addAll(mediaItems.subList(0, Math.min(mediaItems.size(), getRemainingSlots())));
                    ((TextView) MenuItemCompat.getActionView(item)).setText(StringIds.deselect_all);
                    selectAll = false;
                } else {
                    // No free slots: the flag stays true, so the next press tries select-all
                    // again.
                    Toast.makeText(getDatingApplication(), StringIds.no_more_photos_available, Toast.LENGTH_SHORT).show();
                }
            } else {
                selectedMedia.clear();
                ((TextView) MenuItemCompat.getActionView(item)).setText(StringIds.select_all);
                selectAll = true;
            }
            adapter.notifyDataSetChanged();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    public void onEvent(InstagramMediaEvent event) {
        // Each event replaces the whole list rather than appending to it.
        mediaItems.clear();
        mediaItems.addAll(event.getMedia());
        if(mediaItems.isEmpty()) {
            showEmptyState();
        } else {
            // The list was already changed here, off the refresh, so the runnable only has to
            // redraw the grid.
            getActivity().runOnUiThread(new AdapterRefreshRunnable(this));
        }
    }

    /**
     * Field initializers run at construction, so both listeners exist before initViews attaches
     * them.
     */
    AdapterView.OnItemClickListener itemClickListener = new MediaItemClickListener(this);

    View.OnClickListener addPhotosClickListener = new InstagramAddPhotosClickListener(this);
}
