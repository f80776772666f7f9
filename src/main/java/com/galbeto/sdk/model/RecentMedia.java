/*
 * Describes one item from the device media store by id, content Uri, date and kind, and orders
 * items by ascending date. MediaType holds, for videos and images, the projection columns, the
 * external content Uri to query and the date-taken column, so a media store query can be built
 * from the constant alone.
 */
package com.galbeto.sdk.model;

import android.net.Uri;
import android.provider.BaseColumns;
import android.provider.MediaStore;
import android.support.annotation.NonNull;

public class RecentMedia implements Comparable<RecentMedia> {

	private int id;
	private Uri uri;
	private long date;
	private MediaType mediaType;

	public RecentMedia(int id, Uri uri, long date, MediaType mediaType) {
		this.id = id;
		this.uri = uri;
		this.date = date;
		this.mediaType = mediaType;
	}

	public int getId() {
		return id;
	}

	public Uri getUri() {
		return uri;
	}

	public long getDate() {
		return date;
	}

	public MediaType getMediaType() {
		return mediaType;
	}

	public static enum MediaType {
		/**
		 * Column order is id, file path, date taken, so cursor indexes 0, 1 and 2 match when these
		 * arrays are used as the projection.
		 */
		VIDEO(new String[]{BaseColumns._ID, MediaStore.Video.Media.DATA, MediaStore.Video.Media.DATE_TAKEN}, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, MediaStore.Video.Media.DATE_TAKEN),
		PHOTO(new String[]{BaseColumns._ID, MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_TAKEN}, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaStore.Images.Media.DATE_TAKEN);

		private final String[] fields;
		private final Uri uriType;
		private final String dateTaken;

		MediaType(String[] fields, Uri uriType, String dateTaken) {
			this.fields = fields;
			this.uriType = uriType;
			this.dateTaken = dateTaken;
		}

		public String[] getFields() {
			return fields;
		}

		public Uri getUriType() {
			return uriType;
		}

		public String getDateTaken() {
			return dateTaken;
		}
	}

	@Override
	public int compareTo(@NonNull RecentMedia o) {
		// Oldest first, the reverse of NotificationData's order; Long.compare gives the sign
		// without subtracting, so it cannot overflow.
		return Long.compare(getDate(), o.getDate());
	}
}
