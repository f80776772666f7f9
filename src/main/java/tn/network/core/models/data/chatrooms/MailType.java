/*
 * Lists message kinds and maps string type keys onto them. createFromString matches its input
 * against the private key constants with an exact, case-sensitive string switch. It falls back to
 * DEFAULT when nothing matches. AUTO_REPLY, WINK and FROM_ADMIN have no key, so createFromString
 * never returns them.
 */
package tn.network.core.models.data.chatrooms;

public enum MailType {

    /**
     * The starting value in createFromString, and its result for any key with no matching case.
     */
    DEFAULT,
    ICE_BREAKER,
    FLIRTCAST,
    AUTO_REPLY,
    WINK,
    FROM_ADMIN,
    CROSS_IMB,
    CHAT,
    IMB_IMAGE,
    IMB_VIDEO,
    STICKER,
    INBOX,
    PRIVATE_CHAT,
    AUTOREPLY_WINK,
    AUTOREPLY_FAVORITE,
    AUTOREPLY_MAIL,
    AUTOREPLY_PROFILE_VIEW,
    AUTOREPLY_FLIRTCAST,
    UPSELL_MEMBERSHIP_FIRST,
    UPSELL_MEMBERSHIP_SECOND,
    UPSELL_FEATURES_FIRST,
    UPSELL_FEATURES_SECOND,
    AUTOREPLY_SAYHI,
    AUTOREPLY_USER_LIKE,
    AUTOREPLY_FRIENDSHIP_REQUEST,
    AUTOREPLY_FRIENDSHIP_ACCEPT;

    /**
     * Keys are compared whole against the incoming string. Each must stay distinct, because
     * duplicate case labels in a string switch do not compile.
     */
    private static final String ICEBREAKER_KEY = "smartIcebreaker";
    private static final String FLIRTCAST_KEY = "flirtcast";
    private static final String CHAT_KEY = "chat";
    private static final String CROSS_IMB_KEY = "crossImb";
    private static final String IMB_IMAGE_KEY = "imbImage";
    private static final String IMB_VIDEO_KEY = "imbVideo";
    private static final String STICKER_KEY = "sticker";
    private static final String INBOX_KEY = "inbox";
    private static final String PRIVATE_CHAT_KEY = "privateChat";
    /**
     * The autoreply keys share a mail_sent_autoreply_ prefix but are still matched in full, so a
     * bare suffix such as sayhi maps to DEFAULT.
     */
    private static final String AUTOREPLY_WINK_KEY = "mail_sent_autoreply_wink";
    private static final String AUTOREPLY_FAVORITE_KEY = "mail_sent_autoreply_favourite";
    private static final String AUTOREPLY_MAIL_KEY = "mail_sent_autoreply_mail";
    private static final String AUTOREPLY_PROFILE_VIEW_KEY = "mail_sent_autoreply_profile_view";
    private static final String AUTOREPLY_FLIRTCAST_KEY = "mail_sent_autoreply_flirtcast";
    private static final String AUTOREPLY_SAYHI_KEY = "mail_sent_autoreply_sayhi";
    private static final String AUTOREPLY_USER_LIKE_KEY = "mail_sent_autoreply_user_like";
    /**
     * The mixed-case friendshipRequest and friendshipAccept must match exactly; an all-lowercase
     * variant falls through to DEFAULT.
     */
    private static final String AUTOREPLY_FRIENDSHIP_REQUEST_KEY = "mail_sent_autoreply_friendshipRequest";
    private static final String AUTOREPLY_FRIENDSHIP_ACCEPT_KEY = "mail_sent_autoreply_friendshipAccept";
    private static final String UPSELL_MEMBERSHIP_FIRST_KEY = "upsellMembershipFirst";
    private static final String UPSELL_MEMBERSHIP_SECOND_KEY = "upsellMembershipSecond";
    private static final String UPSELL_FEATURES_FIRST_KEY = "upsellFeaturesFirst";
    private static final String UPSELL_FEATURES_SECOND_KEY = "upsellFeaturesSecond";

    /**
     * Converts a type key to its constant. A null argument throws NullPointerException, because a
     * switch on a String dereferences it, so callers must pass a non-null value.
     */
    public static MailType createFromString(final String type) {
        MailType result = DEFAULT;
        // For example, smartIcebreaker sets ICE_BREAKER and breaks, while SmartIcebreaker matches
        // no case and leaves result at DEFAULT.
        switch (type) {
            case CROSS_IMB_KEY:
                result = CROSS_IMB;
                break;
            case CHAT_KEY:
                result = CHAT;
                break;
            case INBOX_KEY:
                result = INBOX;
                break;
            case PRIVATE_CHAT_KEY:
                result = PRIVATE_CHAT;
                break;
            case FLIRTCAST_KEY:
                result = FLIRTCAST;
                break;
            // Here the key text differs from the constant name, so valueOf on the enum name could
            // not replace this switch.
            case ICEBREAKER_KEY:
                result = ICE_BREAKER;
                break;
            case AUTOREPLY_WINK_KEY:
                result = AUTOREPLY_WINK;
                break;
            case AUTOREPLY_FAVORITE_KEY:
                result = AUTOREPLY_FAVORITE;
                break;
            case AUTOREPLY_MAIL_KEY:
                result = AUTOREPLY_MAIL;
                break;
            case AUTOREPLY_PROFILE_VIEW_KEY:
                result = AUTOREPLY_PROFILE_VIEW;
                break;
            case AUTOREPLY_FLIRTCAST_KEY:
                result = AUTOREPLY_FLIRTCAST;
                break;
            case AUTOREPLY_SAYHI_KEY:
                result = AUTOREPLY_SAYHI;
                break;
            case AUTOREPLY_USER_LIKE_KEY:
                result = AUTOREPLY_USER_LIKE;
                break;
            case AUTOREPLY_FRIENDSHIP_REQUEST_KEY:
                result = AUTOREPLY_FRIENDSHIP_REQUEST;
                break;
            case AUTOREPLY_FRIENDSHIP_ACCEPT_KEY:
                result = AUTOREPLY_FRIENDSHIP_ACCEPT;
                break;
            case STICKER_KEY:
                result = STICKER;
                break;
            case IMB_IMAGE_KEY:
                result = IMB_IMAGE;
                break;
            case UPSELL_MEMBERSHIP_FIRST_KEY:
                result = UPSELL_MEMBERSHIP_FIRST;
                break;
            case UPSELL_MEMBERSHIP_SECOND_KEY:
                result = UPSELL_MEMBERSHIP_SECOND;
                break;
            case UPSELL_FEATURES_FIRST_KEY:
                result = UPSELL_FEATURES_FIRST;
                break;
            case UPSELL_FEATURES_SECOND_KEY:
                result = UPSELL_FEATURES_SECOND;
                break;
            // A new constant that should be parsed needs both a key constant and a case here;
            // adding the enum value alone is not enough.
            case IMB_VIDEO_KEY:
                result = IMB_VIDEO;
                break;
            // Unlisted keys keep the DEFAULT assigned above instead of throwing.
            default:
                break;
        }
        return result;
    }
}
