/*
 * Lets a widget ask whether an item is selectable, bind an item or placeholder to a view, and
 * reset or release its state.
 */
package com.galbeto.sdk.module.likeornot.hh.widget;

import android.view.View;

public interface WidgetCallback {

    public boolean canSelect(Object item);
    public void bindItem(View view, Object item, boolean isPlaceholder);
    public void reset();
    public void release();
}
