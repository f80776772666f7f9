/*
 * A Picasso RequestHandler that claims URIs with the "video" scheme and loads a mini-kind
 * thumbnail from the local file. load strips "video:" from the URI text, parses what remains and
 * takes its path. For "video:/sdcard/a.mp4" that path is "/sdcard/a.mp4", and the bitmap is
 * reported as loaded from disk.
 */
package com.galbeto.sdk.media;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.provider.MediaStore.Video.Thumbnails;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Request;
import com.squareup.picasso.RequestHandler;

public class VideoThumbnailRequestHandler extends RequestHandler {

	private String scheme = "video";
	
	@Override
	public boolean canHandleRequest(Request data) {
		String scheme = data.uri.getScheme();
        return (this.scheme.equals(scheme));
	}

	@Override
	public Result load(Request request, int networkPolicy) {
		Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(Uri.parse(request.uri.toString().replace(scheme + ":", "")).getPath(), Thumbnails.MINI_KIND);
		Result result = new Result(bitmap, Picasso.LoadedFrom.DISK);
		return result;
	}	
	
	public String getScheme() {
		return scheme;
	}

}
