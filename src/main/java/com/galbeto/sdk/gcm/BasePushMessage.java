/*
 * Holds the display data of a push notification: two icon resource ids, a title, subtitle, content
 * text, tag and image URL, plus the PushAction it belongs to. The icon ids are fixed by the
 * constructor, while the text fields and the action have setters. Subclasses implement handle to
 * react to the incoming Intent. PushAction maps wire strings to constants and falls back to
 * matches for any unknown value.
 */
package com.galbeto.sdk.gcm;

import android.content.Context;
import android.content.Intent;

import java.io.Serializable;

public abstract class BasePushMessage implements Serializable
{
	private int smallIconRes;
	private int largeIconRes;
	private String title;
	private String subtitle;
	private String contentText;
	private String tag;
	private String imageUrl;
	private PushAction action;

	public BasePushMessage(int smallIconRes, int largeIconRes, String title)
	{
		this.largeIconRes = largeIconRes;
		this.title = title;
		this.smallIconRes = smallIconRes;
	}

	public int getSmallIconRes()
	{
		return smallIconRes;
	}

	public int getLargeIconRes()
	{
		return largeIconRes;
	}

	public String getTitle()
	{
		return title;
	}

	public void setTitle(String title)
	{
		this.title = title;
	}

	public String getSubtitle()
	{
		return subtitle;
	}

	public void setSubtitle(String subtitle)
	{
		this.subtitle = subtitle;
	}

	public String getContentText()
	{
		return contentText;
	}

	public void setContentText(String contentText)
	{
		this.contentText = contentText;
	}

	public String getTag()
	{
		return tag;
	}

	public void setTag(String tag)
	{
		this.tag = tag;
	}

	public String getImageUrl()
	{
		return imageUrl;
	}

	public void setImageUrl(String imageUrl)
	{
		this.imageUrl = imageUrl;
	}

	public void setAction(PushAction action)
	{
		this.action = action;
	}

	public PushAction getAction()
	{
		return action;
	}

	/**
	 * Subclasses receive the Context together with the Intent that carries the push extras.
	 */
	public abstract void handle(Context cxt, Intent intent);

	public static enum PushAction {
		ACTION_TYPE_WINK("wink"), ACTION_TYPE_MAIL("mail"), ACTION_TYPE_VIEW("view"), ACTION_TYPE_MATCHES("matches"), ACTION_TYPE_PAY("pay"), ACTION_TYPE_PLAY("play"), ACTION_TYPE_ACTIVITY(
				"activity"), ACTION_TYPE_UPLOAD("upload");

		private String value;

		/**
		 * Scans every constant and keeps the last one whose string equals the input. With no
		 * match, including a null input, it returns ACTION_TYPE_MATCHES, so the result is never
		 * null. For example, "mail" gives ACTION_TYPE_MAIL and "foo" gives ACTION_TYPE_MATCHES.
		 */
		public static PushAction fromValue(String value)
		{
			PushAction result = null;
			PushAction[] values = PushAction.values();
			for (PushAction value2 : values) {
				if (value2.value.equals(value))
					result = value2;
			}
			if (result == null)
				result = ACTION_TYPE_MATCHES;
			return result;
		}

		public String getValue()
		{
			return value;
		}

		private PushAction(String value)
		{
			this.value = value;
		}
	}
}
