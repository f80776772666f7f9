/*
 * Shows a list of Media in a horizontal RecyclerView. setPhotos stores the selection listener,
 * installs a horizontal LinearLayoutManager and a new HorizontalPhotoAdapter2 built with this
 * container and the list. The adapter can read listener, app and customLayoutId through the
 * package-private fields. getAdapter is routed to getPhotoAdapter, so it returns null until
 * setPhotos has run.
 */
package com.galbeto.sdk.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.R;

import java.util.List;

import tn.network.core.models.data.Media;

public class HorizontalPhotoContainer extends RecyclerView {

    private HorizontalPhotoAdapter2 adapter;
    MediaSelectionListener listener;
    DatingApplication app;
    /**
     * Layout resource from the hpc_custom_layout attribute, or 0 when it is absent.
     */
    int customLayoutId;

    @Override
    public Adapter getAdapter() {
        return getPhotoAdapter();
    }

    public HorizontalPhotoContainer(Context context) {
        super(context);
    }

    public HorizontalPhotoContainer(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // app and customLayoutId are set only in this constructor; the one-argument constructor
        // leaves them null and 0.
        app = (DatingApplication) context.getApplicationContext();

        loadAttributes(attrs);

    }

    private void loadAttributes(AttributeSet attrs) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.HorizontalPhotoContainer);
        // recycle sits in finally, so the TypedArray is released even if reading throws.
        try {
            customLayoutId = typedArray.getResourceId(R.styleable.HorizontalPhotoContainer_hpc_custom_layout, 0);
        } finally {
            typedArray.recycle();
        }
    }

    public void setPhotos(List<Media> medias, MediaSelectionListener listener) {
        // The listener is stored before the adapter is built so the adapter can reach it; each
        // call replaces both the layout manager and the adapter.
        this.listener = listener;
        setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        adapter = new HorizontalPhotoAdapter2(this, medias);
        setAdapter(adapter);
    }

    public HorizontalPhotoAdapter2 getPhotoAdapter() {
        return adapter;
    }

}
