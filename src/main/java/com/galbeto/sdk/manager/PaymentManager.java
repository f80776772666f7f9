/*
 * Drives in-app payment. It stores the server's payment variant for each paywalled zone, picks a
 * payment wallet strategy from those variants, gives that strategy the wanted SKUs and the
 * service's own stock list, and starts payment screens. Server responses arrive through the
 * onServerAction methods registered with the network manager. Bus events restart the cycle: a push
 * event re-requests payment info and schedules the banner popup, while a chat sync event drops all
 * zone variants and the pending banner. A zone counts as paywalled exactly while a variant is
 * stored for it, so the access checks all read zoneVariants.
 */
package com.galbeto.sdk.manager;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import com.crashlytics.android.Crashlytics;
import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.BoolRes;
import com.galbeto.sdk.events.AlbumEvent;
import com.galbeto.sdk.events.ChatSyncEvent;
import com.galbeto.sdk.events.MapEvent;
import com.galbeto.sdk.events.PushEvent;
import com.galbeto.sdk.model.GATracking;
import com.galbeto.sdk.model.MailMessage;
import com.galbeto.sdk.model.payment.PaymentZone;
import com.galbeto.sdk.model.payment.StartPaymentInfo;
import com.galbeto.sdk.payment.GoogleWalletStrategy;
import com.galbeto.sdk.payment.MobsiteStrategy;
import com.galbeto.sdk.payment.PaymentWallet;
import com.galbeto.sdk.service.ResendPaymentOrderService;
import com.galbeto.sdk.ui.fragment.payment.AltPaymentFragment;
import com.galbeto.sdk.util.DateUtils2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tn.network.core.models.data.SplitType;
import tn.network.core.models.data.chatrooms.MailType;
import tn.network.core.models.data.payapi.ContactInfoData;
import tn.network.core.models.data.payapi.ContactInfoData.Descriptor;
import tn.network.core.models.data.payapi.ContactInfoData.Phone;
import tn.network.core.models.data.payapi.Stock;
import tn.network.core.models.data.payment.BehaviourBannerData;
import tn.network.core.models.data.payment.PaymentVariantData;
import tn.network.core.models.data.payment.PaymentWay;
import tn.network.core.models.data.payment.PaymentZoneData;
import tn.phoenix.api.actions.payapi.ContactInfoAction;
import tn.phoenix.api.actions.payapi.PaymentZoneAction;
import tn.phoenix.api.actions.payapi.StocksAction;

public class PaymentManager {

    protected UserManager userManager;
    /**
     * Holds one variant per zone. A zone is absent when the server sent no variant for it or one
     * without actions (see storeVariant).
     */
    protected Map<PaymentZone, PaymentVariantData> zoneVariants = new HashMap<>();
    boolean bannerPending;
    private PaymentZone zone;
    private final int startDelay = 0;
    /**
     * 1000 * 60 * 3 = 180000 ms, so the resend service runs three minutes after scheduleResend.
     */
    private final int resendDelayMillis = 1000 * 60 * 3;
    /**
     * A fixed request code means the resend PendingIntent is the same one on every call; see
     * createResendIntent.
     */
    private final int resendRequestCode = 111;
    /**
     * 1000 * 60 = 60000 ms, one minute from scheduleBanner until the popup banner task runs.
     */
    private final int bannerDelayMillis = 1000 * 60;
    /**
     * The no-argument Handler binds to the Looper of the thread that constructs this manager, so
     * the banner task runs on that thread and construction needs a Looper.
     */
    private final Handler handler = new Handler();
    /**
     * Created once, on the first successful payment zone response that carries a side menu or
     * settings variant. It is null until then, which is why many methods check hasPaymentStrategy
     * first.
     */
    private PaymentWallet paymentStrategy;
    private ContactInfoData contactInfo;
    private int introDays;
    /**
     * The last stock list from StocksAction, kept so it can be handed to a strategy that is
     * created later.
     */
    private final List<Stock> serverStocks = new ArrayList<>();

    protected DatingApplication application;
    protected AltPaymentFragment.PayStep payStep = AltPaymentFragment.PayStep.MEMBERSHIP;

    public PaymentManager(Context context) {
        application = (DatingApplication) context.getApplicationContext();

        userManager = application.getUserManager();
        application.getNetworkManager().registerServerActions(this);
        application.getEventBus().register(this);
    }

    public void onEvent(PushEvent event) {
        application.getNetworkManager().requestPaymentInfo();
        contactInfo = application.getPreferences().getContactInfo();
        // The banner is scheduled again after every push, once the contact info has been reloaded
        // from preferences.
        scheduleBanner();
    }

    private void scheduleBanner() {
        // Only users in the POPUP_BANNERS split get the delayed banner.
        if (application.getUserManager().hasSplit(SplitType.POPUP_BANNERS)) {
            handler.postDelayed(bannerRunnable, bannerDelayMillis);
        }
    }

    private void removeBannerCallbacks() {
        if (application.getUserManager().hasSplit(SplitType.POPUP_BANNERS)) {
            handler.removeCallbacks(bannerRunnable);
        }
    }

    public void attachActivity(Activity activity) {
        if (hasPaymentStrategy()) {
            paymentStrategy.startSetup(activity);
        }
    }

    public void detachActivity(Activity activity) {
        if (hasPaymentStrategy()) {
            try {
                paymentStrategy.dispose(activity);
            } catch (Exception e) {
                Crashlytics.getInstance().core.logException(e);
            }
        }
    }

    public void restartBannerTimer() {
        scheduleBanner();
    }

    public void showBanner() {
        // Runs the banner at once, but only when bannerPending is set and the user is in the
        // split.
        if (bannerPending && application.getUserManager().hasSplit(SplitType.POPUP_BANNERS)) {
            handler.post(bannerRunnable);
        }
    }

    public void onEvent(ChatSyncEvent event) {
        // Clearing the variants opens every zone until the next payment zone response arrives.
        zoneVariants.clear();
        removeBannerCallbacks();
    }

    protected void onServerAction(PaymentZoneAction paymentZoneAction) {
        if (paymentZoneAction.isSuccess()) {
            PaymentZoneData data = paymentZoneAction.getResponse().getData();
            // Read before updatePaidStatus overwrites it, so a switch from unpaid to paid can be
            // detected.
            boolean wasPaid = application.getUserManager().getCurrentUser().isPaid();

            BehaviourBannerData bannerData = data.getBehaviourBanner();

            // Each banner slot of the response maps onto one zone. The popup features zone reuses
            // the like-or-not banner data.
            storeVariant(bannerData.getUserprofileCommunbanner(), PaymentZone.CHAT_PRIVATE);
            storeVariant(bannerData.getUserprofileUptowrite(), PaymentZone.MAIL_COMPOSE);
            storeVariant(bannerData.getUserprofileUptoread(), PaymentZone.MAIL_READ);
            storeVariant(bannerData.getUserprofileBigphoto(), PaymentZone.VIEW_BIG_PHOTO);
            storeVariant(bannerData.getSearchBanner(), PaymentZone.SEARCH);
            storeVariant(bannerData.getLikeOrNotBanner(), PaymentZone.LIKE_OR_NOT);
            storeVariant(bannerData.getUserprofileLookingfor(), PaymentZone.LOOKING_FOR);
            storeVariant(bannerData.getWhoLikedMeBanner(), PaymentZone.WHO_LIKED_ME);
            storeVariant(bannerData.getSafeModeBanner(), PaymentZone.SAFE_MODE);
            storeVariant(bannerData.getUserprofileMorephoto(), PaymentZone.USER_PROFILE_MORE_PHOTO);
            storeVariant(bannerData.getGroupChatBanner(), PaymentZone.GROUP_CHAT);
            storeVariant(bannerData.getSidebarCommunbanner(), PaymentZone.SIDE_MENU);
            storeVariant(bannerData.getMysettingsUpstatus(), PaymentZone.MY_SETTINGS);
            storeVariant(bannerData.getMessageReadStatusBanner(), PaymentZone.READ_MESSAGE_STATUS);
            storeVariant(bannerData.getViewSentPhotosBanner(), PaymentZone.VIEW_SENT_PHOTOS);
            storeVariant(bannerData.getSendPhotosBanner(), PaymentZone.SEND_PHOTOS);
            storeVariant(bannerData.getViewSentVideos(), PaymentZone.VIEW_SENT_VIDEOS);
            storeVariant(bannerData.getSendVideos(), PaymentZone.SEND_VIDEOS);
            storeVariant(bannerData.getLonBigPhotoMore(), PaymentZone.LON_BIG_PHOTO_MORE);
            storeVariant(bannerData.getSiteadminBuyFeatures(), PaymentZone.ADMIN_BUY_FEATURES);
            storeVariant(bannerData.getSiteadminBuySubscription(), PaymentZone.ADMIN_BUY_SUBSCRIPTION);
            storeVariant(bannerData.getProfileVideoBanner(), PaymentZone.PROFILE_VIDEO);
            storeVariant(bannerData.getLikeOrNotBanner(), PaymentZone.POPUP_FEATURES);

            // The strategy is chosen only once, from the side menu variant or, when that is
            // missing, the settings variant. A Google payment way gives the Google wallet strategy
            // and any other way gives the mobile site strategy. If neither zone has a variant, no
            // strategy exists yet and the next response tries again.
            if (paymentStrategy == null) {
                PaymentVariantData paymentData = getVariant(PaymentZone.SIDE_MENU);
                if (paymentData == null) {
                    paymentData = getVariant(PaymentZone.MY_SETTINGS);
                }
                if (paymentData != null) {
                    switch (paymentData.getPaymentWay()) {
                        case GOOGLE:
                            paymentStrategy = new GoogleWalletStrategy(application);
                            break;
                        default:
                            paymentStrategy = new MobsiteStrategy(application);
                            break;
                    }
                    // Stocks that arrived before the strategy existed could not be tracked then,
                    // so they are added now. The strategy is then asked for every distinct SKU of
                    // all stored variants.
                    addServerStocks();
                    paymentStrategy.queryBundles(getVariantSkus());
                }
            }

            updatePaidStatus(wasPaid, data);

            application.getEventBus().postSticky(new AlbumEvent());
        }
    }

    /**
     * The packages the service sells (androidStocks): the payment strategy shows them where the store gave no details
     */
    public void onServerAction(StocksAction action) {
        if (action.isSuccess()) {
            serverStocks.clear();
            // The previous list is replaced, not merged: membership stocks come first, then
            // feature stocks.
            serverStocks.addAll(action.getResponse().getData().getMembership());
            serverStocks.addAll(action.getResponse().getData().getFeatures());
            addServerStocks();
        }
    }

    private void addServerStocks() {
        for (Stock stock : serverStocks) {
            // Only stocks without a period get one derived. Example: a last SKU part of 30 and an
            // amount of 29.99 give 30 days and 29.99 / 30 ≈ 1.0, which is stored as both the
            // amount per day and the original amount per day.
            if (stock.getPeriodInDays() == 0) {
                // as for the store's products, the period length in days is the last dot-separated part of the sku
                int periodInDays = Integer.parseInt(stock.getSku().substring(1 + stock.getSku().lastIndexOf(".")));
                stock.setPeriodInDays(periodInDays);
                stock.setAmountPerDay(stock.getAmount() / periodInDays);
                stock.setOriginalAmountPerDay(stock.getAmount() / periodInDays);
            }
            // trackStock adds the stock only when a strategy exists and does not know the SKU yet,
            // so with no strategy nothing is added here.
            trackStock(stock);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (hasPaymentStrategy()) {
            paymentStrategy.onActivityResult(requestCode, resultCode, data);
        }
    }

    public boolean hasPaymentStrategy() {
        return paymentStrategy != null;
    }

    protected void updatePaidStatus(boolean wasPaid, PaymentZoneData data) {
        // The stored paid flag is the value isPaymentNeeded returns: true when there is no
        // strategy, or when the strategy can't purchase the side menu banner data. Only a switch
        // from unpaid to paid posts a MapEvent and requests fresh user info.
        boolean paid = isPaymentNeeded(data);
        application.getUserManager().getCurrentUser().setIsPaid(paid);
        if (paid && !wasPaid) {
            application.getEventBus().post(new MapEvent());
            application.getNetworkManager().requestUserInfo();
        }
    }

    public List<Stock> prepareStocks(PaymentVariantData variantData) {
        // Stocks keep the order of the variant's actions, and SKUs the strategy doesn't know are
        // skipped. This requires a payment strategy, since getStock calls it directly.
        List<String> stockSkus = variantData.getActions();
        List<Stock> stocksToShow = new ArrayList<>();
        for (String stockSku : stockSkus) {
            Stock stock = getStock(stockSku);
            if (stock != null) {
                stocksToShow.add(stock);
                // Under the default package split, every shown stock's default flag is rewritten,
                // so a flag set earlier is cleared on stocks that don't qualify.
                if (application.getUserManager().hasSplit(SplitType.DEFAULT_PACKAGE)) {
                    boolean isMonthStock = stock.getPeriodInDays() == 30 && "M".equals(stock.getPeriodType());
                    boolean isFullSub = stock.getSku().contains("feature.full");
                    //mark monthly and full-feature stocks as default
                    if (isMonthStock || isFullSub) {
                        stock.setDefault(true);
                    } else {
                        stock.setDefault(false);
                    }
                }
            }
        }
        return stocksToShow;
    }

    public Stock getStock(String stockSku) {
        return this.paymentStrategy.findStock(stockSku);
    }

    protected boolean isPaymentNeeded(PaymentZoneData paymentZoneData) {
        BehaviourBannerData bannerData = paymentZoneData.getBehaviourBanner();
        return this.paymentStrategy == null || !paymentStrategy.canPurchase(bannerData.getSidebarCommunbanner());
    }

    /**
     * As a field initializer this runs before the constructor body, with this already usable. The
     * task is posted by scheduleBanner and showBanner and removed by removeBannerCallbacks.
     */
    private Runnable bannerRunnable = new PaymentPopupTask(this);

    private void storeVariant(PaymentVariantData variant, PaymentZone zone) {
        // A variant with no actions counts as none, so its zone is removed and becomes open.
        if (variant != null && variant.hasActions()) {
            zoneVariants.put(zone, variant);
        } else {
            zoneVariants.remove(zone);
        }
    }

    public void trackOpen(GATracking.Label label) {
        application.getTracker().trackEvent(GATracking.Category.PAYMENT, GATracking.Action.OPEN, label);
    }

    public boolean hasVariant(PaymentZone zone) {
        return zoneVariants.containsKey(zone);
    }

    public void startVariantPayment(PaymentVariantData variant, String payloadAddon) {
        // A mobile site variant is cut down to its first action. When the variant came from
        // zoneVariants, the stored object is the one changed.
        if (variant.getPaymentWay().equals(PaymentWay.MOB_SITE)) {
            variant.setActions(Collections.singletonList(variant.getFirstAction()));
        }
        // A Google variant does nothing until a strategy object exists.
        if (variant.getPaymentWay().equals(PaymentWay.GOOGLE) && !hasPaymentStrategy()) {
            return;
        }
        new com.galbeto.sdk.ui.ActivityMediator(application).startPaymentActivity(new StartPaymentInfo(variant, payloadAddon));
    }

    public void startPayment(PaymentVariantData variant) {
        startVariantPayment(variant, (String) null);
    }

    public void startPaymentForZone(PaymentZone zone) {
        startZonePayment(zone, null);
    }

    public void startZonePayment(PaymentZone zone, String payloadAddon) {
        PaymentVariantData variant = zoneVariants.get(zone);
        if (variant != null) {
            // The zone's via value is written onto the stored variant before starting, and the
            // banner timer is cancelled afterwards. A zone without a variant does nothing.
            variant.setVia(zone.getPhoenixZone());
            startVariantPayment(variant, payloadAddon);
            removeBannerCallbacks();
        }
    }

    private List<String> getVariantSkus() {
        List<String> skus = new ArrayList<>();
        // Collects distinct SKUs in first-seen order. HashMap value order is not fixed, so the
        // order of the SKU list can vary between runs.
        for (PaymentVariantData variant : zoneVariants.values()) {
            for (String sku : variant.getActions()) {
                if (!skus.contains(sku)) {
                    skus.add(sku);
                }
            }
        }
        return skus;
    }

    public PaymentVariantData getVariant(PaymentZone zone) {
        return zoneVariants.get(zone);
    }

    public PaymentZone getDefaultZone() {
        return PaymentZone.SIDE_MENU;
    }


    /**
     * A zone is open while no variant is stored for it; read status additionally needs a paid
     * current user.
     */
    public boolean canViewSentPhotos() {
        return !hasVariant(PaymentZone.VIEW_SENT_PHOTOS);
    }

    public boolean canSendPhotos() {
        return !hasVariant(PaymentZone.SEND_PHOTOS);
    }

    public boolean canShowReadStatus() {
        return userManager.getCurrentUser().isPaid() && !hasVariant(PaymentZone.READ_MESSAGE_STATUS);
    }

    public boolean isReadMessageStatusZone() {
        return hasVariant(PaymentZone.READ_MESSAGE_STATUS);
    }

    public PaymentWallet getPaymentStrategy() {
        return paymentStrategy;
    }

    public void refreshServerData() {
        application.getNetworkManager().requestPaymentZones();
    }

    public void onServerAction(ContactInfoAction action) {
        if (action.isSuccess()) {
            setContactInfo(action.getResponse().getData());
        }
    }

    public void setContactInfo(ContactInfoData contactInfo) {
        this.contactInfo = contactInfo;
        application.getPreferences().setContactInfo(contactInfo);
    }

    public boolean hasContactInfo() {
        return contactInfo != null;
    }

    /**
     * These getters dereference contactInfo directly, so callers check hasContactInfo first.
     */
    public String getSupportEmail() {
        return contactInfo.getSupportContactUsEmail();
    }

    public String getPhoneNumber() {
        Phone phone = contactInfo.getPhone();
        // Without a phone code the bare number is returned; otherwise code and number are combined
        // by DateUtils2.join.
        String fullNumber = TextUtils.isEmpty(phone.getCode()) ? phone.getPhoneNumber() : DateUtils2.join(phone.getCode(), phone.getPhoneNumber());
        return fullNumber;
    }

    public String getPublicId() {
        return contactInfo.getPublicId();
    }

    public String getDescriptorText() {
        return contactInfo.getDescriptor().getDescriptor();
    }

    public String getDescriptorCode() {
        Descriptor descriptor = contactInfo.getDescriptor();
        String code = TextUtils.isEmpty(descriptor.getCode()) ? descriptor.getCode() : DateUtils2
                .join(descriptor.getCode(), descriptor.getCode());
        return code;
    }

    public void scheduleResend(String payload) {
        AlarmManager alarmManager = (AlarmManager) application.getSystemService(Context.ALARM_SERVICE);
        long delay = resendDelayMillis;
        // RTC_WAKEUP uses wall-clock time and wakes the device, so the resend fires about three
        // minutes after this call even if the device sleeps.
        alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + delay, createResendIntent(payload));
    }

    private PendingIntent createResendIntent(String payload) {
        Intent intent = new Intent(application, ResendPaymentOrderService.class);
        intent.putExtra("KEY_PAYLOAD", payload);
        // FLAG_CANCEL_CURRENT with the fixed request code cancels any earlier resend intent before
        // creating this one, so only the latest payload stays pending. PendingIntent matching
        // ignores extras, so cancelResend cancels the pending resend whatever payload it is given.
        return PendingIntent.getService(application, resendRequestCode, intent, PendingIntent.FLAG_CANCEL_CURRENT);
    }

    public void cancelResend(String payload) {
        AlarmManager alarmManager = (AlarmManager) application.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(createResendIntent(payload));
    }

    public boolean usePagerForStocks() {
        return application.getResources().getBoolean(BoolRes.use_pager_for_stocks);
    }

    public PaymentZone getZone() {
        return zone;
    }

    public void setZone(PaymentZone zone) {
        this.zone = zone;
    }

    public void handleStartPayment(StartPaymentInfo paymentInfo) {
        // Nothing is tracked until a zone has been set through setZone or a method that calls it.
        // The private chat zone is tracked by chat context, and every other zone by trackZoneOpen.
        PaymentZone zone = getZone();
        if (zone == null) {
            return;
        }
        if (zone.equals(PaymentZone.CHAT_PRIVATE)) {
            trackChatPayment(paymentInfo);
        } else {
            trackZoneOpen(zone);
        }
    }

    protected void trackChatPayment(StartPaymentInfo paymentInfo) {
        MailManager mailStore = MailManager.getInstance(application);
        ChatManager chatStore = ChatManager.getInstance(application.getBaseContext());
        MailMessage fromUser = mailStore.findBySenderOrRecipient(paymentInfo.getUserId());

        // A send-message chat action takes precedence. Otherwise the event depends on the type of
        // the mail found for the user, and any other type, or no mail at all, tracks nothing.
        if (chatStore.getChatUserAction().equals(ChatManager.ChatUserAction.SEND_MESSAGE)) {
            application.getTracker().trackCustomEvent(GATracking.CustomEvent.TRY_CHATTYPE_OK);
        } else if (fromUser != null) {
            MailType mailType = fromUser.getType();
            switch (mailType) {
                case CHAT:
                    application.getTracker().trackCustomEvent(GATracking.CustomEvent.TRY_CHATREAD_OK);
                    break;
                case FLIRTCAST:
                    application.getTracker().trackCustomEvent(GATracking.CustomEvent.TRY_CHATREAD_2_OK);
                    break;
                case AUTOREPLY_WINK:
                    application.getTracker().trackCustomEvent(GATracking.CustomEvent.TRY_CHATREAD_3_OK);
                    break;
                case AUTOREPLY_FRIENDSHIP_REQUEST:
                    application.getTracker().trackCustomEvent(GATracking.CustomEvent.TRY_CHATREAD_4_OK);
                    break;
                case AUTOREPLY_MAIL:
                    application.getTracker().trackCustomEvent(GATracking.CustomEvent.TRY_CHATREAD_5_OK);
                    break;
                case AUTOREPLY_PROFILE_VIEW:
                    application.getTracker().trackCustomEvent(GATracking.CustomEvent.TRY_CHATREAD_6_OK);
                    break;
                case AUTOREPLY_FLIRTCAST:
                    application.getTracker().trackCustomEvent(GATracking.CustomEvent.TRY_CHATREAD_7_OK);
                    break;
            }
        }
    }

    private void trackPaymentEvent(GATracking.CustomEvent event) {
        application.getTracker().trackCustomEvent(event);
        // Every zone event is followed by the generic payment track event.
        application.getTracker().trackCustomEvent(GATracking.CustomEvent.TRY_PAYMENT_TRACK);
    }

    protected void trackZoneOpen(PaymentZone zone) {
        // Zones without a case here, such as mail compose, mail read or settings, send no event.
        switch (zone) {
            case LOOKING_FOR:
                trackPaymentEvent(GATracking.CustomEvent.TRY_USERPROFILELOOKINGFOR_OK);
                break;
            case LIKE_OR_NOT:
                trackPaymentEvent(GATracking.CustomEvent.TRY_LIKEGALLERY_OK);
                break;
            case WHO_LIKED_ME:
                trackPaymentEvent(GATracking.CustomEvent.TRY_WHOLIKEDME_OK);
                break;
            case SEARCH:
                trackPaymentEvent(GATracking.CustomEvent.TRY_MEMBERSHIPSEARCH_OK);
                break;
            case SEND_PHOTOS:
                trackPaymentEvent(GATracking.CustomEvent.TRY_PHOTOSEND_OK);
                break;
            case SEND_VIDEOS:
                trackPaymentEvent(GATracking.CustomEvent.TRY_VIDEOSEND_OK);
                break;
            case VIEW_SENT_PHOTOS:
                trackPaymentEvent(GATracking.CustomEvent.TRY_PHOTOREAD_OK);
                break;
            case VIEW_SENT_VIDEOS:
                trackPaymentEvent(GATracking.CustomEvent.TRY_VIDEOREAD_OK);
                break;
            case SIDE_MENU:
                trackPaymentEvent(GATracking.CustomEvent.TRY_BARCOMMUNBANNER_OK);
                break;
            case PROFILE_VIDEO:
                trackPaymentEvent(GATracking.CustomEvent.TRY_VIDEOOTHERPROFILE_OK);
                break;
            case POPUP_FEATURES:
                trackPaymentEvent(GATracking.CustomEvent.TRY_POPUP_FEATURE_OK);
                break;
            default:
                break;
        }
    }

    public boolean isStrategyEnabled() {
        // Enabled means a strategy exists and also reports itself ready.
        return getPaymentStrategy() != null && getPaymentStrategy().isReady();
    }

    public int getIntroDays() {
        return introDays;
    }

    public void applyPromo(Stock stock) {
        stock.setIsIntro(false);
        String periodType = stock.getPeriodType();
        // Period types are compared case-insensitively.
        boolean isDaily = periodType.equalsIgnoreCase("D");
        boolean isWeekly = periodType.equalsIgnoreCase("W");
        boolean isAusSplit = this.application.getUserManager().hasSplit(SplitType.SPLIT_PAYMENT_UPDATE_AUS);
        boolean isUSASplit = this.application.getUserManager().hasSplit(SplitType.SPLIT_PAYMENT_UPDATE_USA);
        boolean isCANSplit = this.application.getUserManager().hasSplit(SplitType.SPLIT_PAYMENT_UPDATE_CAN);
        boolean isGBRSplit = this.application.getUserManager().hasSplit(SplitType.SPLIT_PAYMENT_UPDATE_GBR);


        // Daily and weekly stocks become weekly stocks with a fixed price and discount for the
        // first matching country split, checked in the order Canada, Australia, USA, Britain.
        // Outside these splits the period and price stay unchanged.
        if (isDaily || isWeekly) {
            if (isCANSplit) {
                stock.setDiscount("40%");
                stock.setAmount(14.99);
                stock.setAmountPerPeriod(14.99);
                stock.setPeriodType("W");
            } else if (isAusSplit) {
                stock.setDiscount("90%");
                stock.setAmount(4.99);
                stock.setAmountPerPeriod(4.99);
                stock.setPeriodType("W");
            } else if (isUSASplit) {
                stock.setDiscount("50%");
                stock.setAmount(9.99);
                stock.setAmountPerPeriod(9.99);
                stock.setPeriodType("W");
            } else if (isGBRSplit) {
                stock.setDiscount("60%");
                stock.setAmount(11.99);
                stock.setAmountPerPeriod(11.99);
                stock.setPeriodType("W");
            }
        }
        // intro SKUs carry the discount and the price in cents: introN_<discount>_<cents>
        if (stock.getSku().startsWith("intro1") || stock.getSku().startsWith("intro0")) {
            // Only intro1 SKUs are flagged as intro; intro0 SKUs get the price but not the flag.
            // Example: intro1_50_999 gives a 50% discount and 999 / 100 = 9.99 as the amount, the
            // amount per day and the amount per period.
            if (stock.getSku().startsWith("intro1")) {
                stock.setIsIntro(true);
            }
            String[] chunks = stock.getSku().split("_");
            int discount = Integer.parseInt(chunks[1]);
            int price = Integer.parseInt(chunks[2]);

            stock.setDiscount(discount + "%");
            stock.setAmount(price / 100D);
            stock.setAmountPerDay(price / 100D);
            stock.setAmountPerPeriod(price / 100D);
        }
    }

    public void parseIntroDays(List<String> skus) {
        // The field is reset first, so a list without a non-zero intro number leaves zero. The
        // number between intro and the first underscore is the day count, and the first non-zero
        // one wins. Example: intro0_40_499 is skipped as zero, then intro7_50_999 sets 7.
        introDays = 0;
        for (String sku : skus) {
            if (!sku.startsWith("intro")) {
                continue;
            }
            int introDays = Integer.parseInt(sku.split("_")[0].replace("intro", ""));
            if (introDays != 0) {
                this.introDays = introDays;
                break;
            }
        }
    }

    public List<String> getGoogleSkus() {
        // Returns null when there is no strategy or the strategy is not the Google wallet one.
        if (paymentStrategy == null || !(paymentStrategy instanceof GoogleWalletStrategy)) {
            return null;
        }
        return ((GoogleWalletStrategy) getPaymentStrategy()).getOwnedSkus();
    }

    public AltPaymentFragment.PayStep getPayStep() {
        return payStep;
    }

    public void setPayStep(AltPaymentFragment.PayStep payStep) {
        this.payStep = payStep;
    }

    public void setCurrentZone(PaymentZone zone) {
        setZone(zone);
    }

    public void setPaymentZone(PaymentZone zone) {
        setZone(zone);
    }

    public void selectZone(PaymentZone zone) {
        setZone(zone);
    }

    public PaymentVariantData getPaymentVariant(PaymentZone zone) {
        return getVariant(zone);
    }

    public void showPaymentVariant(PaymentVariantData variant, String payloadAddon) {
        startVariantPayment(variant, payloadAddon);
    }

    public void showPayment(PaymentZone zone) {
        startPaymentForZone(zone);
    }

    public void showPaymentPage(PaymentZone zone) {
        startPaymentForZone(zone);
    }

    public void openPaymentZone(PaymentZone zone, String payloadAddon) {
        startZonePayment(zone, payloadAddon);
    }

    public void purchase(PaymentVariantData variant) {
        startPayment(variant);
    }

    public void setTrackingLabel(GATracking.Label label) {
        trackOpen(label);
    }

    /**
     * A zone needs a payment while the server offers a payment variant for it
     */
    public boolean isPaymentRequired(PaymentZone zone) {
        return hasVariant(zone);
    }

    public boolean isZoneActive(PaymentZone zone) {
        return hasVariant(zone);
    }

    public boolean hasAccess(PaymentZone zone) {
        return !hasVariant(zone);
    }

    public boolean isReadStatusAvailable() {
        return canShowReadStatus();
    }

    public boolean isReadStatusEnabled() {
        return canShowReadStatus();
    }

    public boolean hasReadStatusFeature() {
        return canShowReadStatus();
    }

    public boolean isPagerEnabled() {
        return usePagerForStocks();
    }

    /**
     * The paid features popup is offered to a user who doesn't pay and has a variant for it
     */
    public boolean shouldShowPromo() {
        return !userManager.isPayer() && hasVariant(PaymentZone.POPUP_FEATURES);
    }

    public void showPromo() {
        application.getDialogManager().showFeaturePopup();
    }

    public void launchPayment(String source, PaymentVariantData variant) {
        variant.setVia(source);
        startVariantPayment(variant, null);
    }

    public PaymentZone getPaymentTarget() {
        // Falls back to the side menu zone while no zone has been set.
        return zone != null ? zone : getDefaultZone();
    }

    public void onResume() {
        showBanner();
    }

    public void connectBilling() {
        // Re-queries the owned Google SKUs, only when the strategy reports itself available.
        if (hasPaymentStrategy() && paymentStrategy.isAvailable()) {
            paymentStrategy.queryBundles(getGoogleSkus());
        }
    }

    public void cancelPayment() {
        // Resets the pay step to membership and schedules the banner popup again.
        payStep = AltPaymentFragment.PayStep.MEMBERSHIP;
        restartBannerTimer();
    }

    public void trackStock(Stock stock) {
        // A stock is added once per SKU, and only when a strategy exists. Stocks skipped for lack
        // of a strategy are added later by addServerStocks.
        if (hasPaymentStrategy() && paymentStrategy.findStock(stock.getSku()) == null) {
            paymentStrategy.addStock(stock);
        }
    }

    public int getPaymentMode() {
        // Returns 1 when the payment_per_day resource is true, otherwise 0.
        return application.getResources().getBoolean(BoolRes.payment_per_day) ? 1 : 0;
    }
}
