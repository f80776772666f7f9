/*
 * Image view that shows a remarketing banner. onBannerReady loads the banner image into this view
 * with Picasso, passing itself as the load callback, and installs a BannerClickHandler. A
 * successful load reaches the optional Callback listener through a BannerListenerNotifier posted
 * to the view's message queue. A failed load notifies the listener at once and posts a
 * RemarketingPlacementEvent on the application event bus. A banner with no image URL or no link
 * only clears the image.
 */
package com.galbeto.sdk.remarketing;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.events.RemarketingPlacementEvent;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import tn.network.core.models.data.RemarketingBanner;

public class BannerImageView extends ImageView implements BannerListener, Callback {
    /**
     * Set in initialize by casting the application context. The app's Application class must
     * therefore be a DatingApplication, or building this view throws ClassCastException.
     */
    DatingApplication application;
    Callback listener;
    View.OnClickListener clickListener;

    public BannerImageView(Context context) {
        super(context);
        initialize();
    }

    public BannerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    public BannerImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize();
    }

    protected void initialize() {
        setClickable(true);
        application = (DatingApplication) getContext().getApplicationContext();
    }

    public void setListener(Callback listener) {
        this.listener = listener;
    }

    public void clearListener() {
        this.listener = null;
    }

    public void setClickListener(OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    private void postDismissEvent() {
        application.getEventBus().post(new RemarketingPlacementEvent());
    }

    @Override
    public void onSuccess() {
        // The notification is posted rather than called directly, so the listener's onSuccess runs
        // on a later pass of the view's message queue, not inside Picasso's callback.
        post(new BannerListenerNotifier(this));
    }

    @Override
    public void onError() {
        if (listener != null) {
            listener.onError();
        }
        postDismissEvent();
    }

    @Override
    public void onBannerReady(RemarketingBanner banner) {
        String imageUrl = banner.getRaw().getImageFullUrl();
        String link = banner.getRaw().getUrl();
        if (TextUtils.isEmpty(imageUrl) || TextUtils.isEmpty(link)) {
            clearImage();
        } else {
            Context context = getContext();
            Picasso picassoWithIn = Picasso.with(context);
            com.squareup.picasso.RequestCreator request = picassoWithIn.load(imageUrl);
            request.into(this, this);
            this.setOnClickListener(new BannerClickHandler(this, banner));
        }
    }

    public void clearImage() {
        this.setImageDrawable(null);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }
}
