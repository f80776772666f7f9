package com.galbeto.sdk.ui.widget.hphotolist;

/**
 * Listener of changed position in {@link SingleFocusHListView}.
 */
public interface OnPositionChangedListener {
    void onPositionChanged(int position);
}
