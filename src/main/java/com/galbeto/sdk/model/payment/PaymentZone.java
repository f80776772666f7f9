/*
 * Payment zones, each tied to a fixed server zone string, with a reverse lookup from that string
 * back to the constant. The lookup map is filled from values() on first use, so every constant can
 * be found by its string.
 */
package com.galbeto.sdk.model.payment;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

public enum PaymentZone {

    MAIL_COMPOSE("userprofile_uptowrite"),
    ADMIN_BUY_FEATURES("siteadmin_buy_features"),
    ADMIN_BUY_SUBSCRIPTION("siteadmin_buy_subscription"),
    MAIL_READ("userprofile_uptoread"),
    CHAT_PRIVATE("userprofile_communbanner"),
    VIEW_BIG_PHOTO("userprofile_bigphoto"),
    SEARCH("search"),
    SIDE_MENU("sidebar_communbanner"),
    MY_SETTINGS("mysettings_upstatus"),
    LOOKING_FOR("userprofile_lookingfor"),
    WHO_LIKED_ME("who_liked_me"),
    SAFE_MODE("safe_mode_full"),
    LIKE_OR_NOT("like_or_not"),
    READ_MESSAGE_STATUS("status_read_messanger"),
    USER_PROFILE_MORE_PHOTO("userprofile_morephoto"),
    GROUP_CHAT("group_chat_pp"),
    VIEW_SENT_PHOTOS("chat_read_23"),
    SEND_PHOTOS("photo_send"),
    LON_BIG_PHOTO_MORE("hon_big_photo_more"),
    VIEW_SENT_VIDEOS("chat_read_24"),
    PROFILE_VIDEO("profile_video"),
    SEND_VIDEOS("video_send"),
    POPUP_FEATURES("popupFeatures"),
    ;

    /**
     * Keyed by zone string. All the strings are distinct, so no constant overwrites another in the
     * map.
     */
    private static final Map<String, PaymentZone> viaToZoneMap = new HashMap<>();
    @NonNull
    private final String phoenixZone;

    PaymentZone(@NonNull final String phoenixZone) {
        this.phoenixZone = phoenixZone;
    }

    @NonNull
    public String getPhoenixZone() {
        return phoenixZone;
    }

    @Nullable
    public static PaymentZone valueByVia(@Nullable final String via) {
        // An empty map means it has not been filled yet, since the enum always has constants.
        if (viaToZoneMap.isEmpty()) {
            initViaToZoneMap();
        }
        // An unknown or null via returns null, because no constant is stored under those keys.
        return viaToZoneMap.get(via);
    }

    private static void initViaToZoneMap() {
        for (PaymentZone value : values()) {
            viaToZoneMap.put(value.getPhoenixZone(), value);
        }
    }

}
