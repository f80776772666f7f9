/*
 * Holds one PaymentVariantData per placement, filled by Gson from a JSON object whose keys come
 * from @SerializedName, or from the field name where none is given. Each placement is independent:
 * a key missing from the JSON leaves its field null, so callers must null-check every getter.
 * Getter names follow neither the keys nor the fields consistently. Only seven placements have
 * setters, so the rest change only by parsing again.
 */
package tn.network.core.models.data.payment;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BehaviourBannerData {
    @Expose
    private PaymentVariantData search;
    /**
     * Read through getMysettingsUpstatus and has no setter, so its value comes only from the
     * "mysettings_upstatus" key.
     */
    @Expose
    @SerializedName("mysettings_upstatus")
    private PaymentVariantData mySettingsUpStatus;
    /**
     * One of the placements with a setter, so code can replace it after parsing; the getter keeps
     * the key-shaped name getSidebarCommunbanner.
     */
    @Expose
    @SerializedName("sidebar_communbanner")
    private PaymentVariantData sidebarCommunicationBanner;
    @Expose
    @SerializedName("userprofile_communbanner")
    private PaymentVariantData userProfileCommunicationBanner;
    @Expose
    @SerializedName("userprofile_bigphoto")
    private PaymentVariantData userProfileBigPhoto;
    @Expose
    @SerializedName("userprofile_morephoto")
    private PaymentVariantData userProfileMorePhoto;
    @Expose
    @SerializedName("userprofile_lookingfor")
    private PaymentVariantData userProfileLookingFor;
    @Expose
    @SerializedName("userprofile_uptoread")
    private PaymentVariantData userProfileUpToRead;
    @Expose
    @SerializedName("userprofile_uptowrite")
    private PaymentVariantData userProfileUpToWrite;

    @Expose
    @SerializedName("full_member")
    private PaymentVariantData playFullMembershipBanner;
    @Expose
    @SerializedName("top_in_like_gallery")
    private PaymentVariantData playPromoteBanner;
    @Expose
    @SerializedName("special_delivery")
    private PaymentVariantData playOutOfRunBanner;
    @Expose
    @SerializedName("disable_adds")
    private PaymentVariantData playNoAdsBanner;
    @Expose
    @SerializedName("who_liked_me")
    private PaymentVariantData whoLikedMeBanner;
/**
 * Has a getter, getProfileVideoBanner, but no setter.
 */
@Expose
    @SerializedName("profile_video")
    private PaymentVariantData profileVideoBanner;
@Expose
    @SerializedName("safe_mode_full")
    private PaymentVariantData safeModeBanner;
    @Expose
    @SerializedName("like_or_not")
    private PaymentVariantData likeOrNotBanner;
    @Expose
    @SerializedName("group_chat_pp")
    private PaymentVariantData groupChatBanner;
    @Expose
    @SerializedName("photo_read")
    private PaymentVariantData viewSentPhotos;
    @Expose
    @SerializedName("photo_send")
    private PaymentVariantData sendPhotos;
    /**
     * Filled from the key "hon_big_photo_more", not from a key spelled like the field, and read
     * through getLonBigPhotoMore.
     */
    @Expose
    @SerializedName("hon_big_photo_more")
    private PaymentVariantData lonBigPhotoMore;
    /**
     * Each video field has two getters returning the same reference (getViewSentVideosBanner and
     * getViewSentVideos, getSendVideosBanner and getSendVideos), so callers may use either name.
     */
    @Expose
    @SerializedName("video_read")
    private PaymentVariantData viewSentVideos;
    @Expose
    @SerializedName("video_send")
    private PaymentVariantData sendVideos;
    @Expose
    @SerializedName("status_read_messanger")
    private PaymentVariantData messageReadStatus;

    /**
     * Both siteadmin placements are read-only after parsing, with getters named after the fields.
     */
    @Expose
    @SerializedName("siteadmin_buy_features")
    private PaymentVariantData siteadminBuyFeatures;
    @Expose
    @SerializedName("siteadmin_buy_subscription")
    private PaymentVariantData siteadminBuySubscription;

    /**
     * Returns the field search under a different name; null when the JSON had no "search" key.
     */
    public PaymentVariantData getSearchBanner() {
        return search;
    }

    /**
     * Replaces the search placement, for example with a PaymentVariantData built in code; passing
     * null clears it.
     */
    public void setSearch(PaymentVariantData bannerData) {
        this.search = bannerData;
    }

    public PaymentVariantData getMysettingsUpstatus() {
        return mySettingsUpStatus;
    }

    public PaymentVariantData getSidebarCommunbanner() {
        return sidebarCommunicationBanner;
    }

    public void setSidebarCommunicationBanner(PaymentVariantData sidebarCommunicationBanner) {
        this.sidebarCommunicationBanner = sidebarCommunicationBanner;
    }

    public PaymentVariantData getUserprofileCommunbanner() {
        return userProfileCommunicationBanner;
    }

    public PaymentVariantData getUserprofileBigphoto() {
        return userProfileBigPhoto;
    }

    public PaymentVariantData getUserprofileMorephoto() {
        return userProfileMorePhoto;
    }

    public void setUserProfileMorePhoto(PaymentVariantData userProfileMorePhoto) {
        this.userProfileMorePhoto = userProfileMorePhoto;
    }

    public PaymentVariantData getUserprofileLookingfor() {
        return userProfileLookingFor;
    }

    public PaymentVariantData getUserprofileUptoread() {
        return userProfileUpToRead;
    }

    public PaymentVariantData getUserprofileUptowrite() {
        return userProfileUpToWrite;
    }

    public PaymentVariantData getPlayFullMembershipBanner() {
        return playFullMembershipBanner;
    }

    public PaymentVariantData getPlayPromoteBanner() {
        return playPromoteBanner;
    }

    public PaymentVariantData getPlayOutOfRunBanner() {
        return playOutOfRunBanner;
    }

    public PaymentVariantData getPlayNoAdsBanner() {
        return playNoAdsBanner;
    }

    public PaymentVariantData getWhoLikedMeBanner() {
        return whoLikedMeBanner;
    }

    public void setWhoLikedMeBanner(PaymentVariantData whoLikedMeBanner) {
        this.whoLikedMeBanner = whoLikedMeBanner;
    }

    public void setUserProfileUpToRead(PaymentVariantData userProfileUpToRead) {
        this.userProfileUpToRead = userProfileUpToRead;
    }

    public PaymentVariantData getSafeModeBanner() {
        return safeModeBanner;
    }

    public void setSafeModeBanner(PaymentVariantData safeModeBanner) {
        this.safeModeBanner = safeModeBanner;
    }

    public PaymentVariantData getLikeOrNotBanner() {
        return likeOrNotBanner;
    }

    public PaymentVariantData getMessageReadStatusBanner() {
        return messageReadStatus;
    }

    public void setLikeOrNotBanner(PaymentVariantData likeOrNotBanner) {
        this.likeOrNotBanner = likeOrNotBanner;
    }

    public PaymentVariantData getGroupChatBanner() {
        return groupChatBanner;
    }

    public PaymentVariantData getViewSentPhotosBanner() {
        return viewSentPhotos;
    }

    public PaymentVariantData getSendPhotosBanner() {
        return sendPhotos;
    }

    public PaymentVariantData getViewSentVideosBanner() {
        return viewSentVideos;
    }

    public PaymentVariantData getSendVideosBanner() {
        return sendVideos;
    }

    public PaymentVariantData getLonBigPhotoMore() {
        return lonBigPhotoMore;
    }

    public PaymentVariantData getSiteadminBuyFeatures() {
        return siteadminBuyFeatures;
    }

    public PaymentVariantData getSiteadminBuySubscription() {
        return siteadminBuySubscription;
    }

    /**
     * Same field as getViewSentVideosBanner, so a rename of viewSentVideos must update both
     * getters.
     */
    public PaymentVariantData getViewSentVideos() {
        return viewSentVideos;
    }

    public PaymentVariantData getSendVideos() {
        return sendVideos;
    }

    public PaymentVariantData getProfileVideoBanner() {
        return profileVideoBanner;
    }
}
