/*
 * Holds one ad banner decoded with Gson. SerializedName maps JSON keys such as "bannerid" and
 * "click_url" onto these fields, and unannotated fields bind by their own names.
 */
package com.galbeto.sdk.model;

import android.graphics.Bitmap;

import com.google.gson.annotations.SerializedName;

public class Banner {
	@SerializedName("bannerid")
	public String id;
	@SerializedName("zoneid")
	public String zoneId;
	@SerializedName("click_url")
	public String clickLink;
	@SerializedName("image_url")
	public String imageUrl;
	@SerializedName("campaignid")
	public String campaignId;
	@SerializedName("context")
	public String context;
	public int width;
	public int height;
    /**
     * fake and logo are not included in toString.
     */
    public boolean fake = false;
    public Bitmap logo = null;

	@Override
	public String toString() {
		return "Banner [id=" + id + ", zoneId=" + zoneId + ", clickLink="
				+ clickLink + ", imageUrl=" + imageUrl + ", campaignId="
				+ campaignId + ", context=" + context + ", width=" + width
				+ ", height=" + height + "]";
	}
}
