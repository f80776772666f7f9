/*
 * Enumerates experiment split identifiers that Gson reads by their exact string keys; each
 * constant also carries a display name and the same key wrapped in parentheses. toString joins the
 * two with a space, and getSplitTypeByText searches values() for a constant whose toString equals
 * the given text, so it looks up that combined form.
 */
package tn.network.core.models.data;

import com.google.gson.annotations.SerializedName;

public enum SplitType {

    @SerializedName("apps.20170601.devalpha.TN_79872")
    SPLIT_PAYMENT_PER_DAY("Payment per day", "(apps.20170601.devalpha.TN_79872)"),

    @SerializedName("apps.20170710.devalpha.TN_84946")
    SPLIT_PAYMENT_UPDATE_CAN("Payment update can", "(apps.20170710.devalpha.TN_84946)"),

    @SerializedName("apps.20170710.devalpha.TN_58324")
    SPLIT_PAYMENT_UPDATE_GBR("Payment update GBR", "(apps.20170710.devalpha.TN_58324)"),

    @SerializedName("apps.20170712.devalpha.TN_58324")
    SPLIT_PAYMENT_UPDATE_AUS("Payment Update AUS","(apps.20170712.devalpha.TN_58324)"),

    @SerializedName("apps.20170711.devalpha.TN_85017")
    SPLIT_PAYMENT_UPDATE_USA("Payment update USA", "(apps.20170711.devalpha.TN_85017)"),

    @SerializedName("apps.20170713.devalpha.TN_84946")
    SPLIT_PRIMEFEATURE_BOOST("SPLIT_PRIMEFEATURE_BOOST", "(apps.20170713.devalpha.TN_84946)"),

    @SerializedName("apps.20170810.devalpha.TN_88558")
    SPLIT_REBOOST_FRA("SPLIT_REBOOST_FRA", "(apps.20170810.devalpha.TN_88558)"),

    @SerializedName("apps.20170809.devalpha.TN_88558")
    SPLIT_REBOOST_CAN("SPLIT_REBOOST_CAN", "(apps.20170809.devalpha.TN_88558)"),

    @SerializedName("apps.20170828.devalpha.TN_85163")
    UNHANDLED_apps_20170828_sartakov_TN_85163("apps.20170828.devalpha.TN_85163", "(apps.20170828.devalpha.TN_85163)"),

    @SerializedName("apps.20170911.devalpha.TN_87301")
    NEW_BN_SPLIT("NEW_BN_SPLIT", "(apps.20170911.devalpha.TN_87301)"),

    @SerializedName("apps.20171023.devbeta.TN_98881")
    POPUP_BANNERS("POPUP_BANNERS", "(apps.20171023.devbeta.TN_98881)"),

    @SerializedName("apps.20171114.devbeta.TN_102691")
    DEFAULT_PACKAGE("DEFAULT_PACKAGE", "(apps.20171114.devbeta.TN_102691)");

    /**
     * This field is separate from Enum.name(), which still returns the constant identifier; some
     * display names repeat the identifier, and one repeats the bare key.
     */
    public final String name;
    public final String serializedName;

    SplitType(String name, String serializedName) {
        this.name = name;
        this.serializedName = serializedName;
    }

    public static SplitType getSplitTypeByText(String text) {
        for (SplitType splitType : values()) {
            // Matches the full toString form, not the bare key or the identifier; a null text
            // throws NullPointerException, and no match returns null.
            if (text.equals(splitType.toString()))
                return splitType;
        }
        return null;
    }

    @Override
    public String toString() {
        return name + " " + serializedName;
    }
}
