/*
 * Holds the photo section view of a recycled who-liked-me grid cell.
 */
package com.galbeto.sdk.ui.adapter;

import com.galbeto.sdk.ui.widget.FilteredUserPhotoSection;

public class WhoLikedMeHolder {

    public FilteredUserPhotoSection section;

}
