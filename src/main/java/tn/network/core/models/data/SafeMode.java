/*
 * Three safe mode levels that Gson reads from the lowercase strings off, basic and full.
 */
package tn.network.core.models.data;

import com.google.gson.annotations.SerializedName;

public enum SafeMode {
    @SerializedName("off")
    OFF,
    @SerializedName("basic")
    BASIC,
    @SerializedName("full")
    FULL
}
