/*
 * Holds one notification as a mutable bean: id, type, title, body, sender id, time, unread flag,
 * an untyped payload and an optional picture. Equality and hashCode look only at id and type. The
 * natural ordering and DateComparator both sort newest first by time. NotificationType maps
 * incoming action strings to constants through getTypeByAction.
 */
package com.galbeto.sdk.model;

import android.graphics.Bitmap;

import com.galbeto.sdk.util.Logger;

import java.util.Comparator;

public class NotificationData implements Comparable<NotificationData> {

	private static final String TAG = "NotificationData";

	public NotificationType type;

	private String pushId;
	private int id;
	private String title;
	private String body;
	private String senderId;
	private long time;

	private boolean isUnread;

	private Object data;

	private Bitmap picture;

	/**
	 * Constants declared without an argument get the action "undefined" from the no-arg
	 * constructor, so they share one action string and lookups by action cannot tell them apart.
	 */
	public enum NotificationType {
		WINK,
		VISITOR,
		MAIL,
		CHAT,
		ASK_FOR_PHOTO,
		ASK_FOR_PHOTO_UPLOADED,

		SHOW_MAIL("mail"),
		SHOW_USER("view"),
		SHOW_WINK("wink"),
		SHOW_MATCHES("matches"),
		SHOW_ACTIVITIES("show_activities"),
		SHOW_SIGN_UP("show_sign_up"),
		SHOW_LOGIN("show_login");

		private String action;

		private NotificationType() {
			action = "undefined";
		}

		private NotificationType(String action) {
			this.action = action;
		}

		public String getAction() {
			return action;
		}

		/**
		 * Scans values() in declaration order and returns the first constant whose action equals
		 * the argument, so "undefined" yields WINK. When nothing matches it logs and returns null;
		 * a null argument never matches because equals is called on the constant's action.
		 */
		public static NotificationType getTypeByAction(String action) {
			NotificationType type = null;
			for (NotificationType t: NotificationType.values()) {
				if (t.getAction().equals(action)) {
					type = t;
					break;
				}
			}
			if (type == null) {
				Logger.log(TAG, "======> Received unknown notification action: " + action);
			}
			return type;
		}
	}

	public NotificationData(int id, NotificationType type, String title, String body, String senderId, Object data) {
		this.id = id;
		this.type = type;
		this.title = title;
		this.body = body;
		this.senderId = senderId;
		this.data = data;
	}

	public NotificationData(int id, NotificationType type, String title, String body) {
		this(id, type, title, body, null, null);
	}

	public NotificationData() {
		this(0, null, null, null, null, null);
	}

	public NotificationData(int id, NotificationType type) {
		this(id, type, null, null, null, null);
	}

	/**
	 * Unlike the other constructors this one does not delegate, but the fields it skips keep their
	 * Java defaults (0, null, false), which is the same result.
	 */
	public NotificationData(NotificationType type) {
		this.type = type;
	}

	public NotificationType getType() {
		return type;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getBody() {
		return body;
	}

	public void setBody(String body) {
		this.body = body;
	}

	public String getSenderId() {
		return senderId;
	}

	public void setSenderId(String senderId) {
		this.senderId = senderId;
	}

	public Object getData() {
		return data;
	}

	public void setData(Object data) {
		this.data = data;
	}

	public Bitmap getPicture() {
		return picture;
	}

	public void setPicture(Bitmap picture) {
		this.picture = picture;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public void setIsUnread(boolean isUnread) {
		this.isUnread = isUnread;
	}

	public boolean isUnread() {
		return isUnread;
	}

	public String getPushId() {
		return pushId;
	}

	public void setPushId(String pushId) {
		this.pushId = pushId;
	}

	/**
	 * Two notifications with the same id and type are equal even if title, body or time differ,
	 * which lets collections treat a re-sent notification as the same entry.
	 */
	@Override
	public boolean equals(Object obj) {

		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		NotificationData other = (NotificationData) obj;
		if (id != other.getId()) {
			return false;
		}
		if (type != other.type) {
			return false;
		}
		return true;
	}

	@Override
	public int hashCode() {
		// Built from the same two fields equals compares, 3 * type.hashCode() + id, so equal
		// objects always hash alike.
		final int prime = 3;
		return prime * type.hashCode() + id;
	}

	@Override
	public String toString() {
		return "NotificationData [id=" + id + ", type=" + type + ", title=" + title + ", senderId=" + senderId + "]";
	}

	@Override
	public int compareTo(NotificationData another) {
		if (another == null) {
			throw new NullPointerException("Could not compare NotificationData to null");
		}

		// Reversed order: for times 200 and 100 the 200 one gets -1 and sorts first, so sorted
		// lists run newest to oldest. The comparisons avoid the overflow a long subtraction could
		// cause.
		return time > another.getTime() ? -1 : (time < another.getTime() ? 1 : 0);
	}

	public static class DateComparator implements Comparator<NotificationData> {

		@Override
		public int compare(NotificationData n1, NotificationData n2) {
			// Gives the same newest-first result as compareTo, for APIs that take an explicit
			// Comparator.
			return n2.getTime() > n1.getTime() ? 1 : (n1.getTime() > n2.getTime() ? -1 : 0);
		}

	}
}
