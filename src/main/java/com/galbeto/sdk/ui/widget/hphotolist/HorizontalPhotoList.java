/*
 * Hosts the horizontal media strip: it inflates a layout holding a SingleFocusHListView, a
 * progress spinner and a divider, and gives the list an adapter from the widget factory. The
 * sizing and placeholder setters forward to that adapter. A loaded profile is stored and passed to
 * the adapter, and the view hides itself when there is nothing to show. While attached, it is
 * registered with the event bus and the network manager, so album events and profile responses can
 * refresh the adapter.
 */
package com.galbeto.sdk.ui.widget.hphotolist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.galbeto.sdk.BoolRes;
import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.LayoutResources;
import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.callbacks.ProfileListener;
import com.galbeto.sdk.events.AlbumEvent;
import com.rey.material.widget.ProgressView;

import it.sephiroth.android.library.widget.AdapterView;

import tn.network.core.models.data.payment.PaymentVariantData;
import tn.network.core.models.data.profile.Profile;
import tn.phoenix.api.actions.ProfileAction;

/**
 * View for displaying a profile's media (videos and photos).
 * A user can swipe left-right to change item (see {@link SingleFocusHListView}).
 */
public class HorizontalPhotoList extends FrameLayout implements ProfileListener {

    private SingleFocusHListView photoList;
    /**
     * Package-visible, so PhotoItemClickListener can read the app and the current profile.
     */
    DatingApplication app;
    Profile profile;
    private ProgressView progressView;
    private HorizontalPhotoAdapter adapter;
    private View divider;
    private boolean bindEnabled = true;
    /**
     * Variant handed to the adapter on the next AlbumEvent, then cleared.
     */
    private PaymentVariantData pendingVariant;
    /**
     * By default, a tap opens the user photos screen for the current profile.
     */
    private AdapterView.OnItemClickListener itemClickListener = new PhotoItemClickListener(this);

    public HorizontalPhotoList(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initApp(context);
        this.initViews();
    }

    private void initApp(Context cntxt) {
        // Uses the application context, so any Context can be passed here.
        app = (DatingApplication) cntxt.getApplicationContext();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Each registration here is paired with an unregister in onDetachedFromWindow, so a
        // detached view stops receiving events and server actions.
        app.getEventBus().register(this);
        app.getNetworkManager().registerServerActions(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        app.getEventBus().unregister(this);
        app.getNetworkManager().unregisterServerActions(this);
    }

    private void initViews() {
        View rootView = inflate(getContext(), getLayoutId(), this);
        photoList = (SingleFocusHListView) rootView.findViewById(ViewIds.photos_list);
        photoList.setOnItemClickListener(itemClickListener);
        progressView = (ProgressView) findViewById(ViewIds.photos_list_progress);
        divider = rootView.findViewById(ViewIds.horizontal_photo_list_divider);
        // The adapter is created here, so the size and placeholder setters can be called any time
        // after construction.
        adapter = app.getWidgetFactory().createHorizontalPhotoAdapter(app);
        photoList.setAdapter(adapter);
    }

    /**
     * Set the size of object by Aspect ratio.
     *
     * @param aspectRatio Ratio of object image = height/width.
     */
    public void setAspectRatio(float aspectRatio) {
        adapter.setAspectRatio(aspectRatio);
    }

    /**
     * Set the size of object by Width.
     *
     * @param photoWidth Width of object.
     */
    public void setPhotoWidth(int photoWidth) {
        adapter.setPhotoWidth(photoWidth);
    }

    /**
     * Move to index in list.
     *
     * @param position index of item.
     */
    public void scrollTo(int position) {
        photoList.setSelection(position);
    }

    public void setHorizontalPadding(int horizontalPadding) {
        photoList.setPadding(horizontalPadding, 0, horizontalPadding, 0);
    }

    public void setPlaceholderResId(int placeholderResId) {
        adapter.setPlaceholderResId(placeholderResId);
    }

    public void setDividerVisibility(int visibility) {
        divider.setVisibility(visibility);
    }

    private int getLayoutId() {
        return LayoutResources.widget_horizontal_photos_list_single_focus;
    }

    public void setItemClickListener(AdapterView.OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
        // The listener is both stored and applied, so the field matches the listener on the list.
        photoList.setOnItemClickListener(itemClickListener);
    }

    @Override
    public void onProfileLoaded(Profile profile) {
        this.profile = profile;
        adapter.onProfileLoaded(profile);

        // The whole widget is shown when there is a photo, or a video with the video feature
        // enabled, and is gone otherwise. When it is shown, the progress spinner fades out.
        if (bindEnabled) {
            boolean isEnabled = getContext().getResources().getBoolean(BoolRes.video_send_feature_is_enabled);
            this.setVisibility(((profile.hasVideos() && isEnabled) || profile.hasPhotos()) ? View.VISIBLE : View.GONE);
            if((profile.hasVideos() && isEnabled) || profile.hasPhotos()) {
                progressView.animate().alpha(0f).start();
            }
        }
        invalidate();
        postInvalidate();
    }

    /**
     * Only a successful response about the profile already shown triggers a refresh. The profile
     * is then re-read from the user manager by id, not taken from the response body.
     */
    private void onServerAction(ProfileAction act) {
        if (act.isSuccess() && profile != null) {
            Profile updatedProfile = act.getResponse().getData();
            if (updatedProfile != null && updatedProfile.getId().equals(profile.getId())) {
                profile = app.getUserManager().getProfile(profile.getId());
                adapter.onProfileLoaded(profile);
            }
        }
    }

    public void onEvent(AlbumEvent event) {
        // pendingVariant is applied once and then cleared; when it is null, the adapter goes back
        // to looking up the variant from the payment manager. Existing photo views keep their
        // banners, since the banner is decided only when a view is created.
        adapter.setBannerVariant(pendingVariant);
        pendingVariant = null;
        adapter.notifyDataSetChanged();
    }
}
