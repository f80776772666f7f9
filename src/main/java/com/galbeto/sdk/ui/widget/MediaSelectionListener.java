/*
 * Callback that receives the Media item tapped in a horizontal photo list.
 */
package com.galbeto.sdk.ui.widget;

import tn.network.core.models.data.Media;

public interface MediaSelectionListener {
    void onMediaSelected(Media media);
}
