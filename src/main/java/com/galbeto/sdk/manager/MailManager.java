/*
 * Keeps the in-memory mail list (the inherited listenerList) in step with the local message table
 * and the server. Server pushes, history responses and RPC results are turned into MailMessage
 * objects by convertMessage, filtered by isMessageVisible, and added through addMessageItem, which
 * also writes them to the store. Outgoing sends go through the server manager, and their results
 * come back to the onRPCAction overloads and handleSendResult. There a message either gets its
 * server id and is stored, or is parked in pendingMessage while a payment flow runs. A later
 * MapEvent resends the parked message. The single instance comes from getInstance and registers
 * itself for bus events, server actions, RPC actions and messages.
 */
package com.galbeto.sdk.manager;

import android.content.Context;
import android.support.annotation.UiThread;
import android.text.TextUtils;
import android.widget.Toast;

import com.galbeto.sdk.StringIds;
import com.galbeto.sdk.database.DatabaseManager;
import com.galbeto.sdk.database.MessagesCache;
import com.galbeto.sdk.events.BusEventChangeProgressVisibility;
import com.galbeto.sdk.events.ChatSyncEvent;
import com.galbeto.sdk.events.MapEvent;
import com.galbeto.sdk.events.PushEvent;
import com.galbeto.sdk.model.GATracking;
import com.galbeto.sdk.model.ImageMailMessage;
import com.galbeto.sdk.model.MailMessage;
import com.galbeto.sdk.model.StickerMailMessage;
import com.galbeto.sdk.model.VideoMailMessage;
import com.galbeto.sdk.model.payment.PaymentZone;
import com.galbeto.sdk.ui.communications.CommunicationsMessage;
import com.galbeto.sdk.ui.dialog.ReviewDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import tn.network.core.models.data.ImageMailMessagePhoenix;
import tn.network.core.models.data.MailMessagePhoenix;
import tn.network.core.models.data.ReadMessages;
import tn.network.core.models.data.VideoMailMessagePhoenix;
import tn.network.core.models.data.chatrooms.MailType;
import tn.network.core.models.data.chatrooms.SendPrivateMessageResult;
import tn.network.core.models.data.chatrooms.SendPrivatePhotoMessageResult;
import tn.network.core.models.data.chatrooms.SendPrivateVideoMessageResult;
import tn.network.core.models.data.payment.PaymentVariantData;
import tn.network.core.models.data.profile.Profile;
import tn.network.core.models.messages.CountersMessage;
import tn.network.core.rpc.RPCResult;
import tn.phoenix.api.actions.ChatHistoryAction;
import tn.phoenix.api.actions.rpc.DeleteConversationAction;
import tn.phoenix.api.actions.rpc.SendMailAction;
import tn.phoenix.api.actions.rpc.SendMailBaseAction;
import tn.phoenix.api.actions.rpc.SendPhotoMessageAction;
import tn.phoenix.api.actions.rpc.SendStickerMessageAction;
import tn.phoenix.api.actions.rpc.SendVideoMessageAction;

public class MailManager extends BasicNotificationManager<MailMessage> {

    /**
     * Identifies this manager when it posts the hide-progress event for conversation history.
     */
    private final String tag = MailManager.class.getName();

    /**
     * Set on the first getInstance call; the Context passed to later calls is ignored.
     */
    private static MailManager instance;

    /**
     * Server manager used for outgoing sends and history requests, while reloadMessages hands the
     * inherited notifier to the store.
     */
    protected ServerManager notifier2;

    protected Context context;

    /**
     * Message held back while a payment or behaviour banner blocks it; sendPendingMessage sends
     * and clears it, and clearMessages drops it.
     */
    protected MailMessage pendingMessage;

    private MessagesCache mailStore;
    private AppPreferences session;

    /**
     * Set when a counters message triggers an incoming history sync, so further counters do not
     * start another one; reset when a sync comes back empty.
     */
    boolean historyRequested;

    /**
     * Stores and server manager are assigned before the listener registrations, so callbacks that
     * arrive later find them set.
     */
    protected MailManager(Context c) {
        super(c);
        this.context = c;
        this.mailStore = app.getDatabaseManager().getMessageTable();

        this.session = app.getPreferences();

        notifier2 = app.getServerManager();

        app.getEventBus().register(this);
        app.getServerManager().addServerActionListener(this);
        app.getServerManager().addRpcActionListener(this);
        app.getServerManager().addMessageListener(this);
    }

    public static MailManager getInstance(Context c) {
        if (instance == null) {
            instance = new MailManager(c);
        }
        return instance;
    }

    /**
     * A push only reloads the inbox from the local store; the server is not asked here.
     */
    public void onEvent(PushEvent event) {
        reloadMessages();
    }

    /**
     * Clears the in-memory list and any pending message; stored rows are not deleted here.
     */
    public void onEvent(ChatSyncEvent event) {
        clearMessages();
    }

    protected void clearMessages() {
        listenerList.clear();
        pendingMessage = null;
    }

    /**
     * Sort order is delegated to MailDateComparator, which is given this manager.
     */
    @Override
    protected Comparator<MailMessage> createComparator() {
        return new MailDateComparator(this);
    }

    private void reloadMessages() {
        mailStore.loadInbox(notifier);
    }

    /**
     * The store is written only when the base list accepted the item, so a message refused by the
     * list is not persisted from here.
     */
    public boolean addMessageItem(MailMessage obj) {
        boolean result = super.addItem(obj);
        if (result) {
            mailStore.saveAsync(obj, new MailSavedCallback(this));
        }
        return result;
    }

    /**
     * Messages the current user sent are refused, because convertMessage files them under SENT.
     */
    @Override
    protected boolean isItemAllowed(MailMessage item) {
        return item.getFolder() != MailMessage.MailFolder.SENT;
    }

    /**
     * Unlike addMessageItem, the whole list is saved before the base class decides which items to
     * accept.
     */
    @UiThread
    public boolean addMessages(List source) {
        mailStore.saveAllAsync(source, new MailListSavedCallback(this));
        super.addItems(source);
        return true;
    }

    /**
     * The async delete runs before the in-memory removal; both are always done.
     */
    @Override
    public void removeItem(MailMessage obj) {
        mailStore.deleteAsync(obj);
        super.removeItem(obj);
    }

    public void removeMessages(List messages) {
        mailStore.deleteAllAsync(messages);
        super.removeItems(messages);
    }

    /**
     * Only messages sent by userId are collected from memory, but the store drops the whole
     * conversation with that user; collecting first avoids changing listenerList while iterating
     * it.
     */
    public void removeMessagesFrom(String userId) {
        List<MailMessage> removed = new ArrayList<>();
        for (MailMessage item : listenerList) {
            if (item.getSenderId().equals(userId)) {
                removed.add(item);
            }
        }
        mailStore.deleteConversation(userId);
        super.removeItems(removed);
    }

    /**
     * When the current user did not send the message, the current user's id is stored as its
     * recipient.
     */
    public static void assignPartnerId(MailMessage message, Profile currentUser) {
        if (message.getSenderId().equals(currentUser.getId())) {
            message.setSenderId(currentUser.getId());
        } else {
            message.setRecipientId(currentUser.getId());
        }
    }

    /**
     * Sent straight through the server manager with no paid-user check, unlike stickers.
     */
    public void sendNotification(MailMessage message, CommunicationsMessage.CommunicationsMessageType msgType) {
        notifier2.sendMail(message);
    }

    /**
     * Paid users send the sticker at once; otherwise the sticker is parked and a side-menu payment
     * for its recipient starts, and sendPendingMessage retries it on the next MapEvent, checking
     * isPaid again.
     */
    public void sendOrRequestPayment(MailMessage message) {

        if (app.getUserManager().getCurrentUser().isPaid()) {
            notifier2.sendSticker(message);
        } else {
            pendingMessage = message;
            app.getPaymentManager().startZonePayment(PaymentZone.SIDE_MENU, message.getRecipientId());
        }
    }

    public void notifyImageMessage(ImageMailMessage message) {
        notifier2.sendPhotoMessage(message);
    }

    public void notifyVideoMessage(VideoMailMessage message) {
        notifier2.sendVideoMessage(message);
    }

    /**
     * Invisible messages are skipped, so the result can be shorter than the input; the capacity is
     * sized for the full input.
     */
    @UiThread
    public List<MailMessage> convertMessages(List<MailMessagePhoenix> phoenixList) {
        List<MailMessage> messages = new ArrayList<>(phoenixList.size());
        for (MailMessagePhoenix item : phoenixList) {
            if (isMessageVisible(item)) {
                messages.add(convertMessage(item));
            }
        }
        return messages;
    }

    /**
     * removeMessageById returns the matching message without taking it out of the list, so an
     * existing message is updated in place, and only that case is written with updateMessage here.
     * New messages get the class that createMessage picks for the type code.
     */
    @UiThread
    protected MailMessage convertMessage(MailMessagePhoenix from) {
        UserManager userManager = app.getUserManager();
        MailMessage mailMessage = removeMessageById(from.getId());
        boolean exists = true;
        if (mailMessage == null) {
            mailMessage = createMessage(from.getMessageType());
            exists = false;
        }
        mailMessage.setId(from.getId());
        mailMessage.setBody(from.getMessage());
        mailMessage.setSubject(from.getSubject());
        mailMessage.setTime(from.getTime().getTime());
        mailMessage.setSessionId(session.getMailSessionId());
        mailMessage.setBehaviourBanners(from.getBehaviourBanner());

        // The image branch checks both classes; for IMB_VIDEO the casts rest on the type code,
        // which createMessage maps to VideoMailMessage.
        if (from instanceof ImageMailMessagePhoenix && mailMessage instanceof ImageMailMessage) {
            ImageMailMessagePhoenix imageMailMessagePhoenix = (ImageMailMessagePhoenix) from;

            ((ImageMailMessage) mailMessage).setImbImage(imageMailMessagePhoenix.getImbImage());
        } else if (from.getMessageType() == MailType.IMB_VIDEO) {
            VideoMailMessagePhoenix videoMailMessagePhoenix = (VideoMailMessagePhoenix) from;
            videoMailMessagePhoenix.getImbVideo();
            ((VideoMailMessage) mailMessage).setImbVideo(videoMailMessagePhoenix.getImbVideo());
        }

        // A banner that carries an up-to-read variant means the message cannot be read yet. For
        // example, a banner with a non-null up-to-read value gives canBeRead false, and no banner
        // gives true.
        if (mailMessage.getBehaviourBanners() != null) {
            mailMessage.setCanBeRead(mailMessage.getBehaviourBanners().getUserprofileUptoread() == null);
        } else {
            mailMessage.setCanBeRead(true);
        }
        mailMessage.setSenderId(from.getFrom().getId());
        // A missing recipient means the message was addressed to the current user.
        mailMessage.setRecipientId(from.getTo() == null? userManager.getCurrentUserId() : from.getTo());
        mailMessage.setUnread(!from.isRead());
        // The folder follows the sender: the current user as sender gives SENT, which
        // isItemAllowed then refuses.
        mailMessage.setFolder(userManager.isCurrentUserId(mailMessage.getSenderId())?
                MailMessage.MailFolder.SENT: MailMessage.MailFolder.INBOX);

        // New messages are not written here; addMessageItem saves them once the list accepts them.
        if (exists) {
            saveToDatabase(mailMessage);
        }

        return mailMessage;
    }

    public void saveToDatabase(MailMessage message) {
        app.getDatabaseManager().getMessageTable().updateMessage(message);
    }

    public void onEvent(MapEvent event) {
        sendPendingMessage();
    }

    /**
     * Stickers go back through the payment check and other types through sendNotification; the
     * field is cleared afterwards in both cases.
     */
    protected void sendPendingMessage() {
        if (pendingMessage != null) {
            switch (pendingMessage.getType()) {
                case STICKER:
                    sendOrRequestPayment(pendingMessage);
                    break;
                default:
                    MailManager.this.sendNotification(pendingMessage, CommunicationsMessage.CommunicationsMessageType.MAIL);
            }
            pendingMessage = null;
        }
    }

    /**
     * Image messages are hidden when they have no recipient, or when they are addressed to the
     * current user and the photo is awaiting approval or is not at normal level. Because && binds
     * tighter than ||, an empty recipient hides the message whatever the photo state. All other
     * message types are visible.
     */
    protected boolean isMessageVisible(MailMessagePhoenix message) {
        if (message instanceof ImageMailMessagePhoenix) {
            ImageMailMessagePhoenix imageMessage = (ImageMailMessagePhoenix) message;
            if (TextUtils.isEmpty(imageMessage.getTo())
                    || app.getUserManager().isCurrentUserId(imageMessage.getTo())
                    && (imageMessage.getImbImage().isPhotoApprovePending()
                    || !imageMessage.getImbImage().isPhotoLevelNormal())) {
                return false;
            }
        }

        return true;
    }

    /**
     * Failed actions are ignored. A sync response with messages is checked against the store by
     * ChatHistoryStoreTask, which gets the response offset. An empty sync only clears
     * historyRequested. A non-sync request for a user hides the progress indicator and loads that
     * conversation for the current mail session.
     */
    public void onServerAction(ChatHistoryAction action) {
        if (action.isSuccess()) {
            List<MailMessagePhoenix> messages = action.getResponse().getData().getMessages();

            MessagesCache cache = app.getDatabaseManager().getMessageTable();
            if (action.isSyncRequest()) {
                if (messages != null && !messages.isEmpty()) {
                    cache.checkMessagesExist(messages, new ChatHistoryStoreTask(this, messages, action.getResponse().getData().getOffset()));
                } else {
                    historyRequested = false;
                }
            } else {
                if (!TextUtils.isEmpty(action.getUserId())) {
                    app.getEventBus().post(BusEventChangeProgressVisibility.hideProgress(tag));
                    if (messages != null && !messages.isEmpty()) {
                        String userId = action.getUserId();
                        cache.loadConversation(userId, app.getPreferences().getMailSessionId(), new ChatHistoryLoadTask(this, messages, userId));
                    }
                }
            }
        }
    }

    /**
     * Marks as read the unread messages whose recipient is the user named in the read notice, then
     * writes each changed message to the store.
     */
    public void onRPCAction(ReadMessages phoenixMail) {

        List<MailMessage> messages = getItems();

        for (MailMessage item : messages) {
            if (item.isUnread() && item.getRecipientId().equals(phoenixMail.getFromUserId())) {

                item.setUnread(false);

                mailStore.updateMessage(item);

            }
        }
    }

    /**
     * A success without a video shows the upload error and returns before handleSendResult, so the
     * message is neither given an id nor added; a failed action goes straight to handleSendResult.
     */
    protected void onRPCAction(SendVideoMessageAction phoenixMail) {

        if (phoenixMail.isSuccess()) {
            SendPrivateVideoMessageResult data = (SendPrivateVideoMessageResult) phoenixMail.getResponse().getResult().getData();
            VideoMailMessage newMessage = (VideoMailMessage) phoenixMail.getTag();
            if (data.getImbVideo() != null) {
                newMessage.setImbVideo(data.getImbVideo());
            } else {
                app.getDialogManager().showMediaUploadError();
                return;
            }
        }
        handleSendResult(phoenixMail);
    }

    /**
     * Same flow as the video handler: a success with no image returned stops with the upload
     * error, and anything else continues to handleSendResult.
     */
    protected void onRPCAction(SendPhotoMessageAction phoenixMail) {

        if (phoenixMail.isSuccess()) {
            SendPrivatePhotoMessageResult data = (SendPrivatePhotoMessageResult) phoenixMail.getResponse().getResult().getData();
            ImageMailMessage newMessage = (ImageMailMessage) phoenixMail.getTag();
            if (data.getImbImage() != null) {
                newMessage.setImbImage(data.getImbImage());
            } else {
                app.getDialogManager().showMediaUploadError();
                return;
            }
        }
        handleSendResult(phoenixMail);
    }

    /**
     * The action's tag carries the outgoing MailMessage. The outcome is one of: success, a
     * behaviour banner, safe mode, an anti-scam block, or a missing result with an error text.
     */
    private void handleSendResult(SendMailBaseAction phoenixMail) {
        MailMessage newMessage = (MailMessage) phoenixMail.getTag();

        RPCResult result = phoenixMail.getResponse().getResult();
        if (result != null) {
            if (result.getStatus() == RPCResult.Status.SUCCESS
                    && result.getData() instanceof SendPrivateMessageResult) {
                SendPrivateMessageResult data = (SendPrivateMessageResult) result.getData();

                // The server id is set before addMessageItem so the stored row and later lookups
                // by id see it; removeMessageById drops list entries that have no id.
                newMessage.setId(data.getId());
                addMessageItem(newMessage);
                app.getPreferences().incrementSentToNotHotMessagesCount();

                if (app.getReviewManager().shouldShowOnCount()) {
                    app.getReviewManager().showReviewDialog(ReviewDialog.FromType.AFTER_MESSAGE);
                }

            } else if (phoenixMail.getResponse().getResult().getBehaviourBanner() != null) {
                // The message is parked before the payment starts, so it can be sent once the
                // payment flow leads to a MapEvent. If the banner has no up-to-write variant, it
                // stays parked and no payment starts.
                pendingMessage = newMessage;
                PaymentVariantData uptowrite = phoenixMail.getResponse().getResult().getBehaviourBanner().getUserprofileUptowrite();
                if (uptowrite != null) {
                    uptowrite.setActions(uptowrite.getActions());
                    // The via zone follows the message type; stickers keep whatever via the server
                    // supplied.
                    switch (newMessage.getType()) {
                        case STICKER:
                            break;
                        case IMB_VIDEO:
                            uptowrite.setVia(PaymentZone.SEND_VIDEOS.getPhoenixZone());
                            break;
                        case IMB_IMAGE:
                            uptowrite.setVia(PaymentZone.SEND_PHOTOS.getPhoenixZone());
                            break;
                        default:
                            uptowrite.setVia(PaymentZone.MAIL_COMPOSE.getPhoenixZone());
                    }
                    app.getPaymentManager().trackOpen(GATracking.Label.PAYMENT_FROM_MESSAGE_SENDING);
                    app.getTrackingManager().trackCustomEvent(GATracking.CustomEvent.PRIVATECHAT_CLICK_PAYSENDTEXT_OK);
                    app.getTrackingManager().trackCustomEvent(GATracking.CustomEvent.VIA_CHATTYPE_OK);
                    app.getTrackingManager().trackCustomEvent(GATracking.CustomEvent.VIA_PAYMENT_TRACK);
                    app.getPaymentManager().startVariantPayment(uptowrite, pendingMessage.getRecipientId());
                    app.getPaymentManager().setZone(PaymentZone.CHAT_PRIVATE);
                    app.getChatManager().setChatUserAction(ChatManager.ChatUserAction.SEND_MESSAGE);
                }

            } else if (phoenixMail.getResponse().getResult().isDisabledBySafeMode()) {

                app.getDialogManager().showSafeModeDialog();
            } else {
                // The remaining failures show a dialog only when the server flags an anti-scam
                // block.
                if (result.getData() instanceof SendPrivateMessageResult) {
                    SendPrivateMessageResult data = (SendPrivateMessageResult) result.getData();

                    if (data.hasAntiScamBlockError()) {

                        app.getDialogManager().showAntiScamDialog();
                    }

                }
            }
        } else {
            // With no RPC result, the error text is shown and tracked; an empty text is tracked
            // under a fixed label and shows nothing.
            String error = phoenixMail.getResponse().getError();
            if (!TextUtils.isEmpty(error)) {
                app.getDialogManager().showError(error);
                app.getTrackingManager().trackEvent(GATracking.Category.CHAT, GATracking.Action.SEND, error);
            } else {
                app.getTrackingManager().trackEvent(GATracking.Category.CHAT, GATracking.Action.SEND, "Error received but error text is empty");
            }
        }
    }

    protected void onRPCAction(SendMailAction phoenixMail) {
        handleSendResult(phoenixMail);
    }

    protected void onRPCAction(SendStickerMessageAction phoenixMail) {
        handleSendResult(phoenixMail);
    }

    /**
     * A single incoming message is dropped while the user manager is not available or when it is
     * invisible; otherwise it is converted and added.
     */
    protected void onRPCAction(MailMessagePhoenix phoenixMail) {
        UserManager userManager = app.getUserManager();
        if (!userManager.isAvailable()) {
            return;
        }
        if (!isMessageVisible(phoenixMail)) {
            return;
        }

        MailMessage newMessage = convertMessage(phoenixMail);
        addMessageItem(newMessage);
    }

    /**
     * Returns the first message with this id but leaves it in the list. The scan stops at that
     * match, so id-less entries after it are kept; with no match, every id-less entry is removed
     * and null is returned.
     */
    public MailMessage removeMessageById(String id) {
        // Messages that have no id yet are dropped while searching
        List<MailMessage> itemsToRemove = new ArrayList<>();
        MailMessage item = null;
        for (MailMessage mailMessage : listenerList) {
            if (mailMessage.getId() == null) {
                itemsToRemove.add(mailMessage);
            } else if (mailMessage.getId().equals(id)) {
                item = mailMessage;
                break;
            }
        }
        // Removal runs after the loop because changing listenerList while iterating it would
        // throw.
        listenerList.removeAll(itemsToRemove);
        return item;
    }

    /**
     * Returns the first match in list order, or null.
     */
    public MailMessage findByRecipientId(String userId) {
        for (MailMessage item : listenerList) {
            if (item.getRecipientId().equals(userId)) {
                return item;
            }
        }

        return null;
    }

    /**
     * The type is set on every result, so getType always matches the class chosen here.
     */
    public MailMessage createMessage(MailType type) {
        MailMessage result;

        switch (type) {
            case STICKER:
                result = new StickerMailMessage();
                break;
            case IMB_VIDEO:
                result = new VideoMailMessage();
                break;
            case IMB_IMAGE:
                result = new ImageMailMessage();
                break;
            default:
                result = new MailMessage();
        }

        result.setType(type);

        return result;
    }

    /**
     * Only sends the request; local data is deleted when the DeleteConversationAction result
     * succeeds.
     */
    public void deleteConversation(String receiverId) {
        app.getServerManager().deleteConversation(Collections.singletonList(receiverId));
    }

    /**
     * On success, the property rows and stored messages of each listed user are deleted and the
     * conversation list is requested again; the in-memory list is not touched here.
     */
    public void onRPCAction(DeleteConversationAction action) {
        if (action.isSuccess()) {
            List<String> userList = action.getUserList();
            DatabaseManager manager = app.getDatabaseManager();
            for (String s : userList) {
                manager.getPropertyTable()
                        .deleteByUserId(s);

                manager.getMessageTable()
                        .deleteConversation(s);
            }

            app.getServerManager().requestConversationList();
        } else {
            Toast.makeText(app, StringIds.error_occurred_try_again, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * An empty in-memory list is reloaded from the store. A positive mail counter starts one
     * incoming history sync from offset 0, which historyRequested blocks from repeating.
     */
    private void onRPCAction(CountersMessage action) {
        if (action.getCounters() != null) {
            if (listenerList.isEmpty()) {
                reloadMessages();
            }
            if (action.getCounters().mail > 0 && !historyRequested) {
                historyRequested = true;
                notifier2.requestIncomingChatHistory(0, true);
            }
        }
    }

    /**
     * Counts distinct senders, not messages. For example, three unread messages from A and one
     * from B addressed to the current user give 2. With no current user the result is 0.
     */
    public int getUnreadSenderCount() {
        Profile currentUser = app.getUserManager().getCurrentUser();
        Set<String> senders = new HashSet<>();
        if (currentUser != null) {
            for (MailMessage mailMessage : listenerList) {
                if (mailMessage.isUnread()
                        && mailMessage.getRecipientId() != null
                        && mailMessage.getRecipientId().equals(currentUser.getId())) {
                    senders.add(mailMessage.getSenderId());
                }
            }
        }
        return senders.size();
    }

    /**
     * Counts unread messages that partnerId sent to the current user.
     */
    public int getUnreadCount(String partnerId) {
        Profile currentUser = app.getUserManager().getCurrentUser();
        int counter = 0;
        for (MailMessage mailMessage : listenerList) {
            if (mailMessage.isUnread()
                    && mailMessage.getSenderId().equals(partnerId)
                    && mailMessage.getRecipientId().equals(currentUser.getId())) {
                counter++;
            }
        }

        return counter;
    }

    /**
     * Returns the first message in list order where userId is sender or recipient; the
     * isLastMessage methods treat this match as the latest, so they depend on the list's order.
     */
    public MailMessage findBySenderOrRecipient(String userId) {
        for (MailMessage item : listenerList) {
            if (item.getSenderId().equals(userId) || item.getRecipientId().equals(userId)) {
                return item;
            }
        }

        return null;
    }

    /**
     * True on the first unread message from userId to the current user.
     */
    public boolean hasUnreadFrom(String userId) {
        Profile currentUser = app.getUserManager().getCurrentUser();

        for (MailMessage item : listenerList) {
            if (item.isUnread()
                    && item.getSenderId().equals(userId)
                    && item.getRecipientId().equals(currentUser.getId())) {
                return true;
            }
        }

        return false;
    }

    /**
     * Like hasUnreadFrom, but limited to IMB_IMAGE messages.
     */
    public boolean hasUnreadImageFrom(String userId) {
        Profile currentUser = app.getUserManager().getCurrentUser();

        for (MailMessage item : listenerList) {
            if (item.isUnread()
                    && item.getSenderId().equals(userId)
                    && item.getRecipientId().equals(currentUser.getId())
                    && item.getType() == MailType.IMB_IMAGE) {
                return true;
            }
        }

        return false;
    }

    /**
     * Like hasUnreadFrom, but limited to IMB_VIDEO messages.
     */
    public boolean hasUnreadVideoFrom(String userId) {
        Profile currentUser = app.getUserManager().getCurrentUser();

        for (MailMessage item : listenerList) {
            if (item.isUnread()
                    && item.getSenderId().equals(userId)
                    && item.getRecipientId().equals(currentUser.getId())
                    && item.getType() == MailType.IMB_VIDEO) {
                return true;
            }
        }

        return false;
    }

    /**
     * False when there is no conversation with userId.
     */
    public boolean isLastMessageMine(String userId) {
        Profile currentUser = app.getUserManager().getCurrentUser();
        MailMessage lastMessage = findBySenderOrRecipient(userId);
        return lastMessage != null && lastMessage.getSenderId().equals(currentUser.getId());
    }

    /**
     * Also requires that message to be a VideoMailMessage.
     */
    public boolean isLastMessageVideoMine(String userId) {
        Profile currentUser = app.getUserManager().getCurrentUser();
        MailMessage lastMessage = findBySenderOrRecipient(userId);
        return lastMessage != null && lastMessage.getSenderId().equals(currentUser.getId()) && lastMessage instanceof VideoMailMessage;
    }

    /**
     * Also requires that message to be an ImageMailMessage.
     */
    public boolean isLastMessageImageMine(String userId) {
        Profile currentUser = app.getUserManager().getCurrentUser();
        MailMessage lastMessage = findBySenderOrRecipient(userId);
        return lastMessage != null && lastMessage.getSenderId().equals(currentUser.getId()) && lastMessage instanceof ImageMailMessage;
    }

    public void sendMessage(MailMessage message, CommunicationsMessage.CommunicationsMessageType msgType) {
        sendNotification(message, msgType);
    }

    /**
     * Stickers go through the payment check; photos and videos below go straight to the server
     * manager.
     */
    public void sendSticker(StickerMailMessage message) {
        sendOrRequestPayment(message);
    }

    public void sendPhoto(ImageMailMessage message) {
        notifyImageMessage(message);
    }

    public void sendVideo(VideoMailMessage message) {
        notifyVideoMessage(message);
    }

    public List<MailMessage> getMessages() {
        return getItems();
    }

    /**
     * A null id returns null at once, and messages without an id never match.
     */
    public MailMessage findMessageById(String id) {
        for (MailMessage message : getItems()) {
            if (id != null && id.equals(message.getId())) {
                return message;
            }
        }
        return null;
    }

    public MailMessage findMessage(String id) {
        return findMessageById(id);
    }

    public MailMessage getCachedMessage(String id) {
        return findMessageById(id);
    }

    public void saveMessage(MailMessage message) {
        saveToDatabase(message);
    }
}
