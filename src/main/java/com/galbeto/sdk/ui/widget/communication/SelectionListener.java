/*
 * Callbacks for a change in selection state and for a changed range of items.
 */
package com.galbeto.sdk.ui.widget.communication;

public interface SelectionListener {
    void onSelectionChanged(boolean selected);
    void onRangeChanged(int start, int count);
}
