/*
 * Caches the album-name TextView of a recycled photo grid header.
 */
package com.galbeto.sdk.ui.adapter;

import android.widget.TextView;

public class AlbumNameHolder {

    TextView albumName;

}
