/*
 * Callback told which media type has finished loading into the caller's list.
 */
package com.galbeto.sdk.manager;

import com.galbeto.sdk.model.RecentMedia;

public interface RecentMediaListener {
    public void onMediaTypeLoaded(RecentMedia.MediaType mediaType);
}
