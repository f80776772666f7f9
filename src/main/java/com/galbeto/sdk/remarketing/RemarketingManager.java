/*
 * Caches remarketing banners per zone and hands one to a listener for the placements it allows.
 * showBanner checks canShowBanner, then either picks a cached banner at random or asks the server
 * manager for the zone. The RemarketingBannerAction handler turns the reply's URL into a
 * banner-list request, and the RequestRmBannerAction handler caches that list and delivers a pick.
 * The listener travels through both requests as the action's banner container and is cast back on
 * arrival. Opening a banner or a ChatSyncEvent empties the cache, and the logout zone stores its
 * pick instead of delivering it.
 */
package com.galbeto.sdk.remarketing;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.support.v4.app.DialogFragment;

import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.events.ChatSyncEvent;
import com.galbeto.sdk.events.LoginEvent;
import com.galbeto.sdk.events.RemarketingPlacementEvent;
import com.galbeto.sdk.ui.dialog.RemarketingBannerDialog;
import com.galbeto.sdk.util.AndroidUtils;
import com.galbeto.sdk.util.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import tn.network.core.models.data.RemarketingBanner;
import tn.network.core.models.data.profile.Profile;
import tn.phoenix.api.actions.RemarketingBannerAction;
import tn.phoenix.api.actions.RequestRmBannerAction;

public class RemarketingManager{

    private final int maxBanners = 15;
    private final int minBanners = 10;
    /**
     * Thirty minutes; isCacheExpired compares the time elapsed since the stored last request
     * against it.
     */
    private final long cacheTimeoutMs = 1800000L;

    /**
     * Banner lists keyed by zone name. An entry is only added after a successful non-empty fetch,
     * so containsKey also answers whether a zone has banners. Clearing the map sends the next
     * showBanner back to the server.
     */
    private Map<String, List<RemarketingBanner>> bannersByZone = new HashMap<>();
    /**
     * Index of the last pick in the likeOrNot zone, kept so getLikeOrNotBanner can return that
     * same banner later.
     */
    private int likeOrNotIndex;
    private static RemarketingManager instance;
    /**
     * Set when openBanner leaves the app for a banner URL; notifyBannerReturned consumes it once.
     */
    private boolean pendingReturn;

    protected Random random = new Random();
    protected RemarketingBanner logoutBanner;
    protected DatingApplication application;
    /**
     * Built with no looper argument, so it posts to the looper of the thread that constructs the
     * manager.
     */
    Handler handler = new Handler();

    /**
     * Placements allowed to show banners; filled by fillPlacements and checked by canShowBanner
     * and isPlacementRegistered.
     */
    protected List<RemarketingPlacement> placements = new ArrayList<>();

    /**
     * The zone name is both the cache key in bannersByZone and the zone sent in server requests.
     */
    public enum RemarketingPlacement {

        SEARCH("search"),
        MENU("menu"),
        LIKE_OR_NOT("likeOrNot"),
        LOGOUT("logout"),
        PROFILE("profile"),
        ACTIVITIES("activities"),
        FAVORITES("favorites"),
        SETTINGS("settings");

        private String zoneName;

        RemarketingPlacement(String zoneName) {
            this.zoneName = zoneName;
        }

        public String getZoneName() {
            return zoneName;
        }
    }

    /**
     * Lazily creates one shared instance from the first caller's context; contexts passed later
     * are ignored.
     */
    public static RemarketingManager getInstance(final Context context) {
        if (instance == null) {
            instance = new RemarketingManager(context);
        }
        return instance;
    }

    /**
     * Placements are filled before registering with the server manager and event bus, so an
     * overriding fillPlacements has its list in place before any handler can run.
     */
    public RemarketingManager(Context context) {
        super();
        application = (DatingApplication) context.getApplicationContext();
        fillPlacements(placements);
        application.getServerManager().registerServerActions(this);
        application.getEventBus().register(this);
    }

    /**
     * Adds all eight enum values; a subclass can override this to add fewer and so disable the
     * placements it leaves out.
     */
    protected void fillPlacements(List<RemarketingPlacement> placements) {
        placements.add(RemarketingPlacement.SEARCH);
        placements.add(RemarketingPlacement.LIKE_OR_NOT);
        placements.add(RemarketingPlacement.LOGOUT);
        placements.add(RemarketingPlacement.MENU);
        placements.add(RemarketingPlacement.SETTINGS);
        placements.add(RemarketingPlacement.PROFILE);
        placements.add(RemarketingPlacement.FAVORITES);
        placements.add(RemarketingPlacement.ACTIVITIES);
    }

    public void showBanner(final BannerListener listener, final RemarketingPlacement placement) {
        if (canShowBanner(placement)) {
            // A cached list is used directly. Otherwise the listener goes along with the server
            // request and gets a banner only after both fetches succeed.
            if (bannersByZone.containsKey(placement.getZoneName())) {
                showBannerForZone(listener, placement.getZoneName());
            } else {
                application.getServerManager().requestRemarketingBanner(placement.getZoneName(), listener);
            }
        }
    }

    public void showBannerForZone(final BannerListener listener, String zoneName) {

        RemarketingBanner banner;

        banner = pickRandomBanner(zoneName);

        // The logout zone only stores its pick for getLogoutBanner. Other zones get theirs through
        // a task queued on the handler's looper rather than called inline.
        if (RemarketingManager.RemarketingPlacement.LOGOUT.getZoneName().equals(zoneName)) {
            logoutBanner = banner;
        } else {
            handler.post(new BannerDeliveryTask(this, banner, listener));
        }
    }

    @SuppressWarnings("unused")
    public void onServerAction(RemarketingBannerAction action) {
        boolean handled = false;
        // Success needs a response, a success flag and a URL. That URL then drives a second
        // request, which fetches the banner list for the same zone and keeps the original
        // listener.
        if (action.getResponse() != null && action.isSuccess() && action.getResponse().getData().getUrl() != null) {
            String url = action.getResponse().getData().getUrl();
            application.getServerManager().requestRmBanner(action.getZone(), url, (BannerListener) action.getBannerContainer());
            handled = true;
        }
        // Any missing piece falls to handleBannerFailure.
        if (!handled) {
            handleBannerFailure(action);
        }
    }

    public RemarketingBanner pickRandomBanner(String zoneName) {

        // nextInt(size) yields 0 to size - 1, e.g. 0, 1 or 2 for three banners. The zone needs a
        // cached list: a missing entry throws NullPointerException on get(...).size().
        int index = random.nextInt(bannersByZone.get(zoneName).size());

        if (RemarketingManager.RemarketingPlacement.LIKE_OR_NOT.getZoneName().equals(zoneName)) {
            likeOrNotIndex = index;
        }

        return bannersByZone.get(zoneName).get(index);
    }

    /**
     * Reuses the index from the last likeOrNot pick. It expects the zone's list to be cached and
     * unchanged since then, and clearCache or openBanner removes it.
     */
    public RemarketingBanner getLikeOrNotBanner(String zone) {
        return bannersByZone.get(zone).get(likeOrNotIndex);
    }

    protected void handleBannerFailure(RemarketingBannerAction action) {
        // Posts a placement event without a placement and closes the container when it is a
        // dialog, so a waiting dialog does not stay open.
        application.getEventBus().post(new RemarketingPlacementEvent());
        if (action.getBannerContainer() instanceof DialogFragment) {
            ((RemarketingBannerDialog) action.getBannerContainer()).dismiss();
        }
        if(action.getResponse() != null && action.getResponse().getData() != null && action.getResponse().getData().getUrl() == null){
        }
    }

    public RemarketingBanner getLogoutBanner() {
        return logoutBanner;
    }

    /**
     * True when the placement is registered and at least one of these holds: the cache interval
     * has passed, there is no current user, or the current user is paid. E.g. a registered SEARCH
     * with a paid user is true even inside the interval, while an unpaid user inside it gets
     * false.
     */
    public boolean canShowBanner(RemarketingPlacement placement) {
        Profile profile = application.getUserManager().getCurrentUser();
        boolean userIsPayed = profile != null && profile.isPaid();
        return (isCacheExpired() || profile == null || userIsPayed) && placements.contains(placement);
    }

    public boolean isPlacementRegistered(RemarketingPlacement placement) {
        return placements.contains(placement);
    }

    public int getMaxBanners() {
        return maxBanners;
    }

    public int getMinBanners() {
        return minBanners;
    }

    /**
     * Example: a last request stored at 1,000,000 ms with now at 2,900,000 ms gives 1,900,000 >
     * 1,800,000, so the cache is expired; a difference of exactly 1,800,000 is not.
     */
    public boolean isCacheExpired() {
        long lastBannersRequestTime = application.getPreferences().getLastBannersRequestTime();
        return System.currentTimeMillis() - lastBannersRequestTime > cacheTimeoutMs;
    }

    /**
     * NEW_TASK is required because the activity starts from the application context rather than an
     * Activity. The cache is cleared and pendingReturn set only when some activity resolves the
     * intent; otherwise the method only logs a warning.
     */
    public void openBanner(RemarketingBanner banner) {
        String url = banner.getRaw().getUrl();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (AndroidUtils.isIntentResolvable(application, intent)) {
            pendingReturn = true;
            bannersByZone.clear();
            application.startActivity(intent);
        } else {
            Logger.warn("RemarketingManager", "No activity found");
        }
    }

    public boolean isMenuBannerEnabled() {
        return canShowBanner(RemarketingPlacement.MENU);
    }

    public boolean hasBanners(RemarketingPlacement placement) {
        return bannersByZone.containsKey(placement.getZoneName());
    }

    @SuppressWarnings("unused")
    public void onServerAction(RequestRmBannerAction action) {
        // Only a non-empty list is cached, which keeps pickRandomBanner from drawing on an empty
        // list. The listener is recovered from the action's banner container.
        if (action.isSuccess() && !action.getResponse().getData().getRemarketingBannerList().isEmpty()) {
            List<RemarketingBanner> banners = action.getResponse().getData().getRemarketingBannerList();
            bannersByZone.put(action.getZone(), banners);
            showBannerForZone((BannerListener) action.getBannerContainer(), action.getZone());
        } else {
            // On failure it logs the exception message and request URL, then does the same cleanup
            // as handleBannerFailure.
            StringBuilder message = new StringBuilder();
            message.append("Remarketing.Request.Error");
            Throwable throwable = action.getException();
            if (throwable != null) {
                message.append("Exception message: ").append(throwable.getMessage());
            }
            message.append("\nRequest: ").append(action.getUrl());
            Logger.warn("RemarketingManager", message.toString());
            application.getEventBus().post(new RemarketingPlacementEvent());
            if (action.getBannerContainer() instanceof DialogFragment) {
                ((RemarketingBannerDialog) action.getBannerContainer()).dismiss();
            }
        }
    }

    protected void clearCache() {
        this.bannersByZone.clear();
    }

    /**
     * A chat sync drops every cached zone, so the next showBanner for any zone fetches again.
     */
    @SuppressWarnings("unused")
    public void onEvent(ChatSyncEvent event) {
        clearCache();
    }

    /**
     * Posts a LoginEvent once per opened banner, then clears the flag so repeated calls do
     * nothing.
     */
    public void notifyBannerReturned() {
        if (pendingReturn) {
            application.getEventBus().post(new LoginEvent());
            pendingReturn = false;
        }
    }

    /**
     * This and the aliases below forward to showBanner, hasBanners, isMenuBannerEnabled or
     * canShowBanner and add no logic of their own.
     */
    public void requestBanner(BannerListener listener, RemarketingPlacement placement) {
        showBanner(listener, placement);
    }

    public void displayBanner(BannerImageView banner, RemarketingPlacement placement) {
        showBanner(banner, placement);
    }

    /**
     * The banner has come (or failed): the wait shown under the tag while it was requested ends
     */
    public void requestBanner(String progressTag) {
        application.getDialogManager().dismissProgressDialog(progressTag);
    }

    public boolean isReady(RemarketingPlacement placement) {
        return hasBanners(placement);
    }

    public boolean hasBanner(RemarketingPlacement placement) {
        return hasBanners(placement);
    }

    public boolean isEnabled() {
        return isMenuBannerEnabled();
    }

    public boolean isPlacementAvailable(RemarketingPlacement placement) {
        return canShowBanner(placement);
    }

    /**
     * An empty placement (nothing else to show there) is offered to the remarketing banner of a non-paying user
     */
    public void onPlacementShown(RemarketingPlacement placement, Profile profile, boolean isEmpty) {
        // Example: an empty registered SEARCH with an unpaid user posts the event, while a paid
        // user or a non-empty placement posts nothing.
        if (isEmpty && (profile == null || !profile.isPaid()) && isPlacementRegistered(placement)) {
            application.getEventBus().post(new RemarketingPlacementEvent(placement));
        }
    }

    public boolean isBannerShown(String bannerKey) {
        return application.getPreferences().isBannerShown(bannerKey);
    }

    /**
     * Shows the group chat banner once
     */
    public void showBanner() {
        // The flag is written before the dialog is requested, so
        // isBannerShown("group_chat_banner") is true from this call on.
        application.getPreferences().setBannerShown("group_chat_banner");
        application.getDialogManager().showGroupChatBanner();
    }
}
