/*
 * Callback that receives the URI of media the user picked.
 */
package com.galbeto.sdk.ui.widget.communication;

import android.net.Uri;

public interface UriCallback {
	public void onUriPicked(Uri uri);
}
