/*
 * Maps JSON strings "mobSite" and "google" to the two constants.
 */
package tn.network.core.models.data.payment;

import com.google.gson.annotations.SerializedName;

public enum PaymentWay {
	@SerializedName("mobSite")
	MOB_SITE,
	@SerializedName("google")
	GOOGLE
}
