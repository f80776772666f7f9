/*
 * Wraps a UserPhotoSection, with id user_photo, inside a layout chosen by the caller and forwards
 * Media to it. Only the constructor that takes a layout id inflates that layout and sets
 * photoSection, which setMedia needs.
 */
package com.galbeto.sdk.ui.widget;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.galbeto.sdk.ViewIds;

import tn.network.core.models.data.Media;

public class HorizontalPhotoView extends FrameLayout {

    private Context context;
    private UserPhotoSection photoSection;
    private int layoutId;

    public HorizontalPhotoView(@NonNull Context context, @LayoutRes int layoutId) {
        super(context);
        this.context = context;
        this.layoutId = layoutId;
        inflateLayout();
    }

    public HorizontalPhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void inflateLayout() {
        inflate(context, layoutId , this);
        // The layout must contain a UserPhotoSection with this id for the cast and for setMedia to
        // work.
        photoSection = (UserPhotoSection) findViewById(ViewIds.user_photo);
    }

    public void setMedia(Media media) {
        photoSection.bindMedia(media);
    }

}
