package com.galbeto.sdk.ui.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.galbeto.sdk.manager.StickersManager;
import com.galbeto.sdk.ui.widget.sticker.StickerView;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * The stickers of the smiles panel of a {@link SenderSection}.
 */
class SenderSectionStickersAdapter extends BaseAdapter {

    private final Context context;

    private final StickersManager stickersManager;

    SenderSectionStickersAdapter(Context context, StickersManager stickersManager) {
        this.context = context;
        this.stickersManager = stickersManager;
    }

    private List<String> getStickerIds() {
        return stickersManager.getStickerIds();
    }

    @Override
    public int getCount() {
        // a sticker shows once its picture is downloaded
        return stickersManager.allStickersReady() ? getStickerIds().size() : 0;
    }

    @Override
    public String getItem(int position) {
        return getStickerIds().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        StickerView stickerView = convertView instanceof StickerView ? (StickerView) convertView : new StickerView(context);
        String stickerId = getItem(position);
        stickerView.setAspectRatio(stickersManager.getAspectRatio(stickerId));
        Picasso.with(context).load(stickersManager.getStickerUrl(stickerId)).fit().centerInside().into(stickerView);
        return stickerView;
    }
}
