/*
 * Shows one row per private conversation partner, built from mail held by MailManager and from
 * paged chat history sent by the server. refreshChats either rebuilds from local mail or fetches
 * the inbox; MailLoadCallback, onServerAction(ChatHistoryAction) and IncomingMailCallback then
 * merge results into the shared chats list and chatsByProfile map. The list gives display order,
 * sorted with ChatDateComparator, and the map finds an existing chat for a profile. Profiles that
 * are not yet inited are collected in pendingUserIds and requested in batches. Handlers and the
 * mail listener are registered in onStart and removed in onStop.
 */
package com.galbeto.sdk.ui.communications;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galbeto.sdk.BoolRes;
import com.galbeto.sdk.LayoutResources;
import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.callbacks.RefreshListener;
import com.galbeto.sdk.events.BusEventChangeProgressVisibility;
import com.galbeto.sdk.events.PushEvent;
import com.galbeto.sdk.events.UserNameEvent;
import com.galbeto.sdk.manager.MailManager;
import com.galbeto.sdk.manager.UserManager;
import com.galbeto.sdk.model.MailMessage;
import com.galbeto.sdk.ui.adapter.rv.swipetodelete.ChatActionListener;
import com.galbeto.sdk.ui.adapter.rv.swipetodelete.PrivateChatListAdapter;
import com.galbeto.sdk.ui.fragment.AppFragment;
import com.galbeto.sdk.util.DataListener;
import com.galbeto.sdk.util.ViewUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import tn.network.core.models.data.ChatHistoryActionData;
import tn.network.core.models.data.MailMessagePhoenix;
import tn.network.core.models.data.ServerResponse;
import tn.network.core.models.data.SplitType;
import tn.network.core.models.data.chatrooms.MailType;
import tn.network.core.models.data.profile.Profile;
import tn.phoenix.api.actions.ChatHistoryAction;
import tn.phoenix.api.actions.ProfileAction;
import tn.phoenix.api.actions.rpc.chatrooms.RoomVCardRequestAction;

public class PrivateChatListFragment extends AppFragment {

    public final String logTag = "CommunicationsPrivateCh";
    /**
     * Display order of the rows. It is recreated in onAttach and handed to the adapter in
     * setupRecyclerView.
     */
    protected List<CommunicationsChat> chats;
    protected RecyclerView recyclerView;
    protected PrivateChatListAdapter adapter;

    MailManager mailManager;
    private UserManager userManager;

    private PrivateChatCallbacks parentCallbacks;
    /**
     * Lookup of an existing chat by profile. Being a HashMap, it matches keys through Profile's
     * equals and hashCode.
     */
    private Map<Profile, CommunicationsChat> chatsByProfile = new HashMap<>();

    private boolean hasMore = true;
    protected DataListener<List<MailMessage>> mailLoadCallback;
    /**
     * Set when a server request starts and cleared by the history handler or MailLoadCallback.
     * fetchMailsFromServer and loadMoreChats do nothing while it is set.
     */
    boolean loading;
    /**
     * Offset reported by the last history response, used by loadMoreChats only when no mail is
     * stored.
     */
    private int offset;
    /**
     * Ids whose profile details still have to be requested through requestUserInfo.
     */
    private Set<String> pendingUserIds = new HashSet<>();
    private View emptyView;
    private RefreshListener refreshListener = new LoadMoreRefreshListener(this);

    private ChatActionListener swipeListener = new ChatSwipeDeleteHandler(this);
    private RecyclerView.AdapterDataObserver adapterObserver = new ChatAdapterObserver(this);
    private Profile pendingProfile;

    /**
     * The listener is built once, so the same instance is added in onStart and removed in onStop.
     */
    public PrivateChatListFragment() {
        mailLoadCallback = new IncomingMailCallback(this);
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        chats = new ArrayList<>();
        userManager = getDatingApplication().getUserManager();
        mailManager = getDatingApplication().getMailManager();

        // The parent fragment must implement PrivateChatCallbacks, otherwise this cast throws.
        if (parentCallbacks == null)
            parentCallbacks = (PrivateChatCallbacks) getParentFragment();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutResources.fragment_communications_private_list, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        // Without a connection, nothing is loaded here, and the list keeps whatever initViews
        // showed.
        if (getDatingApplication().getNetworkManager().isConnected()) {
            refreshChats();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        getDatingApplication().getNetworkManager().registerServerActionHandler(this);
        getDatingApplication().getNetworkManager().registerRpcActionHandler(this);
        getEventBus().register(this);
        registerMailCallback();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pending swipe deletions are resolved before the handlers are detached.
        adapter.clearPendingDeletes();

        getDatingApplication().getNetworkManager().unregisterServerActionHandler(this);
        getDatingApplication().getNetworkManager().unregisterRpcActionHandler(this);
        getEventBus().unregister(this);
        unregisterMailCallback();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Hides any progress indicator still shown under this tag.
        getEventBus().post(BusEventChangeProgressVisibility.hideProgress(logTag));
    }

    public void onEvent(PushEvent event) {
        refreshChats();
    }

    /**
     * Received vCards change row contents, so the rows are redrawn. The progress shown by
     * requestUserInfo is hidden here.
     */
    private void onRPCAction(RoomVCardRequestAction action) {
        if (isAdded() && action.isSuccess()) {
            notifyAdapterChanged();
            getEventBus().post(BusEventChangeProgressVisibility.hideProgress(logTag));
        }
    }

    private void onServerAction(ProfileAction action) {
        if (action.isSuccess()) {
            String userId = action.getUserId();
            // Profile updates for the current user do not change any row, so they are ignored.
            if (!userManager.isCurrentUserId(userId)) {
                notifyAdapterChanged();
            }
        }
    }

    public void onServerAction(ChatHistoryAction action) {
        // Only non-sync history responses are handled here.
        if (!action.isSyncRequest()) {

            loading = false;
            getEventBus().post(BusEventChangeProgressVisibility.hideProgress(logTag));
            ServerResponse<ChatHistoryActionData> response = action.getResponse();
            // A failed or empty page means there are no more pages: paging stops and the empty
            // view is updated.
            if (response == null || response.getStatus() != ServerResponse.Status.SUCCESS || response.getData() == null || response.getData().getMessages() == null || response.getData().getMessages().isEmpty()) {
                parentCallbacks.onChatsChanged();
                hasMore = false;
                updateEmptyView();
                return;
            }

            offset = response.getData().getOffset();

            Map<String, Profile> newProfiles = new HashMap<>();
            // Becomes true once any message of this page is already in the mail manager, meaning
            // the page overlaps local data.
            boolean foundStoredMessage = false;

            for (MailMessagePhoenix msg : response.getData().getMessages()) {
                if (!foundStoredMessage) {
                    boolean isStored = mailManager.findMessageById(msg.getId()) != null;
                    foundStoredMessage = isStored;
                }
                // Skips senders already seen in this page, checked by id, or already owning a
                // chat, checked by Profile key.
                if (newProfiles.containsKey(msg.getFrom().getId()) || chatsByProfile.containsKey(msg.getFrom()))
                    continue;

                Profile profile = userManager.getCachedProfile(msg.getFrom().getId());
                // Without an inited cached profile, the profile embedded in the message is used,
                // marked not inited so its details get requested.
                if (profile == null || !profile.isInited()) {
                    profile = msg.getFrom();
                    profile.setInited(false);
                }
                newProfiles.put(profile.getId(), profile);
                pendingUserIds.add(profile.getId());
            }

            List<MailMessage> messagesToAdd = mailManager.convertMessages(response.getData().getMessages());
            mailManager.addMessages(messagesToAdd);

            List<Profile> profilesToAdd = new ArrayList<>(newProfiles.values());
            int currChatSize = chats.size();
            // Offset 0 is the newest page, so its chats are moved to the top. Later pages are
            // appended at the end.
            if (action.getOffset() == 0) {
                removeProfileChats(profilesToAdd);
                insertProfileChats(profilesToAdd);
            } else {
                appendProfileChats(profilesToAdd);
            }

            hasMore = messagesToAdd.size() > 0;
            // The parent is told when the list goes from empty to having chats.
            if (currChatSize == 0 && !profilesToAdd.isEmpty()) {
                parentCallbacks.onChatsChanged();
            }

            // Inited profiles need no request, so they leave the pending set.
            for (Profile profile : profilesToAdd) {
                if (profile.isInited()) {
                    pendingUserIds.remove(profile.getId());
                }
            }

            if (!pendingUserIds.isEmpty()) {
                requestUserInfo(pendingUserIds);
                pendingUserIds.clear();
            }

            // Inserted chats can be out of date order, so the whole list is re-sorted before the
            // refresh.
            Collections.sort(chats, new ChatDateComparator(this));
            notifyAdapterChanged();

            // keep paging while the page held no already stored message and only few new chats
            if (!foundStoredMessage && hasMore) {
                // Example: a page that brings 10 new chats and no stored message requests the next
                // page. loading was already cleared above, so loadMoreChats can proceed.
                if (profilesToAdd.size() < 15) {
                    loadMoreChats();
                }
            }
        }
    }

    /**
     * The parent fragment must implement ChatsEmptyListener, otherwise this cast throws.
     */
    final void notifyChatsEmpty() {
        ((ChatsEmptyListener) getParentFragment()).onChatsEmpty();
    }

    private void initViews() {
        // The adapter and recycler view must exist before updateEmptyView reads them.
        setupRecyclerView();
        emptyView = getView().findViewById(ViewIds.empty_view);
        getView().findViewById(ViewIds.start_search_button).setOnClickListener(new StartSearchClickListener(this));
        updateEmptyView();
    }

    protected void refreshChats() {
        // Rebuilds from local mail when any is stored; otherwise loads the inbox, whose callback
        // then rebuilds.
        if (!mailManager.getMessages().isEmpty()) {
            loadLocalChats();
        } else {
            fetchMailsFromServer();
        }
        if (pendingProfile != null)
            getOrCreateChat(pendingProfile, true);

    }

    /**
     * Creates one chat per counterpart of every stored mail. Unknown counterparts get a
     * placeholder profile that is marked not inited and blocked, and is queued for a request.
     * Chats are created without notifying, so the list is sorted and refreshed once at the end.
     */
    final void loadLocalChats() {
        if (getDatingApplication().getUserManager().isAvailable()) {
            for (MailMessage mail : mailManager.getMessages()) {
                String senderId = userManager.isCurrentUserId(mail.getSenderId()) ? mail.getRecipientId() : mail.getSenderId();
                Profile profile = userManager.getCachedProfile(senderId);
                if (profile == null || !profile.isInited()) {
                    profile = getDatingApplication().getUserManager().createProfile();
                    profile.setId(senderId);
                    profile.setInited(false);
                    profile.setBlockedUser(true);
                    pendingUserIds.add(profile.getId());
                }
                getOrCreateChat(profile, false, false);
            }
            refreshChatMessages();
            Collections.sort(chats, new ChatDateComparator(this));
            adapter.notifyDataSetChanged();

            // indexOfChat returns 0 for an unknown id, so a missing chat scrolls to the top.
            if (getArguments().containsKey("key_scroll_to_chat")) {
                String userId = getArguments().getString("key_scroll_to_chat");
                int index = indexOfChat(userId);
                recyclerView.scrollToPosition(index);
            }
            requestUserInfo(pendingUserIds);
        }
    }

    /**
     * Each chat takes the mail that findBySenderOrRecipient returns for its id; a chat with no
     * matching mail keeps its previous message.
     */
    private void refreshChatMessages() {

        for (int i = 0; i < chats.size(); i++) {
            CommunicationsChat chat = chats.get(i);
            MailMessage message = mailManager.findBySenderOrRecipient(chat.getChatId());
            if (message != null) {
                CommunicationsMessage communicationsMessage = CommunicationsMessage.fromMailMessage(message);
                chats.get(i).setMessage(communicationsMessage);
            }
        }

    }

    protected void fetchMailsFromServer() {
        // The result arrives in MailLoadCallback, which clears loading.
        if (hasMore && !loading && getDatingApplication().getUserManager().isAvailable()) {
            getEventBus().post(BusEventChangeProgressVisibility.showProgressEnabledUi(logTag));
            loading = true;
            getDatingApplication().getDataLoaders().getMessageTable().loadInbox(new MailLoadCallback(this, this));
        }
    }

    /**
     * Uses one batched vCard request when RPC is available, otherwise one profile request per id.
     * The RPC path passes a copy, so callers can clear their set right after the call.
     */
    protected void requestUserInfo(Collection<String> ids) {
        if (!ids.isEmpty()) {
            getEventBus().post(BusEventChangeProgressVisibility.showProgressEnabledUi(logTag));
            if (getDatingApplication().getNetworkManager().isRpcAvailable()) {
                ArrayList<String> idList = new ArrayList<>(ids);
                getDatingApplication().getRpcManager().requestVCards(idList);
            } else {
                for (String userId : ids) {
                    getDatingApplication().getNetworkManager().requestProfile(userId, "PrivateChatListFragment.requestUserInfo");
                }
            }
        }
    }

    // keeps inbox messages and sent messages other than winks
    protected List<MailMessage> filterInboxMessages(List<MailMessage> src) {
        // Removes rejected messages from the passed list itself and returns that same list.
        // Example: an INBOX message and a SENT text are kept, a SENT wink is removed, and any
        // other folder is removed.
        for (Iterator<MailMessage> i = src.iterator(); i.hasNext(); ) {
            MailMessage msg = i.next();
            boolean shouldStay = false;
            if (!shouldStay && msg.getFolder().equals(MailMessage.MailFolder.INBOX)) shouldStay = true;
            if (!shouldStay && msg.getFolder().equals(MailMessage.MailFolder.SENT)) {
                if (!msg.getType().equals(MailType.WINK))
                    shouldStay = true;
            }
            if (!shouldStay)
                i.remove();
        }
        return src;
    }

    protected CommunicationsChat getOrCreateChat(Profile profile, boolean moveToTop) {
        // This variant always refreshes the adapter.
        return getOrCreateChat(profile, moveToTop, true);
    }

    /**
     * An existing chat keeps its place unless moveToTop, in which case it is taken out and put
     * back at index 0. A new chat gets its latest stored message, is registered in chatsByProfile,
     * and is added at the end or at the top. Batch callers pass notify false, then sort and
     * refresh once themselves.
     */
    protected CommunicationsChat getOrCreateChat(Profile profile, boolean moveToTop, boolean notify) {
        CommunicationsChat chat;
        if (chatsByProfile.containsKey(profile)) {
            chat = chatsByProfile.get(profile);
            if (moveToTop) {
                chats.remove(chat);
            }
        } else {
            chat = new CommunicationsChat();
            chat.setChatId(profile.getId());
            chat.setType(CommunicationsChat.ChatType.PRIVATE);
            chat.setMessage(CommunicationsMessage.fromMailMessage(mailManager.findBySenderOrRecipient(profile.getId())));
            chatsByProfile.put(profile, chat);

            if (!moveToTop) {
                chats.add(chat);
            }
        }
        if (moveToTop) {
            chats.add(0, chat);
        }

        if (notify)
            adapter.notifyDataSetChanged();

        return chat;
    }

    protected PrivateChatListAdapter createAdapter() {
        adapter = getDatingApplication().getUiFactory().createPrivateChatListAdapter();

        Bundle args = getArguments();
        // Without arguments, selection is enabled. With arguments, Bundle.getBoolean gives false
        // when the key is absent.
        boolean keepSelection = args == null ? true : args.getBoolean("key_keep_selection");
        adapter.setSelectionEnabled(keepSelection);
        return adapter;
    }

    protected void setupRecyclerView() {
        // The adapter and its listeners are created only once. Later view recreations reuse them
        // and only hand over the chats and the new RecyclerView.
        if (adapter == null) {
            adapter = createAdapter();
            adapter.setChatListener(swipeListener);
            adapter.registerAdapterDataObserver(adapterObserver);
            adapter.setLoadMoreListener(refreshListener);
        }
        adapter.setChats(chats);
        recyclerView = (RecyclerView) getView().findViewById(android.R.id.list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        if (getDatingApplication().getUserManager().hasSplit(SplitType.NEW_BN_SPLIT))
            recyclerView.setBackgroundColor(getResources().getColor(android.R.color.white));

        adapter.attachToRecyclerView(recyclerView);
    }

    /**
     * Returns 0, the first row, when no chat has the id.
     */
    private int indexOfChat(String userId) {
        int index = 0;
        for (int i = 0; i < chats.size(); i++) {
            if (userId.equals(chats.get(i).getChatId())) {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * Always requests offset 0 and, unlike loadMoreChats, does not check loading first.
     */
    protected void loadNewestChats() {
        if (hasMore && getDatingApplication().getUserManager().isAvailable()) {
            getEventBus().post(BusEventChangeProgressVisibility.showProgressEnabledUi(logTag));
            loading = true;
            getDatingApplication().getNetworkManager().requestChatHistory(0, false);
        }
    }

    protected void loadMoreChats() {
        if (hasMore && !loading && getDatingApplication().getUserManager().isAvailable()) {
            getEventBus().post(BusEventChangeProgressVisibility.showProgressEnabledUi(logTag));
            loading = true;
            // The next page starts after the stored messages; example: with 40 stored messages the
            // request uses 40. With none stored, the server's last offset is used instead.
            getDatingApplication().getNetworkManager().requestChatHistory(mailManager.getMessages().size() > 0 ? mailManager.getMessages().size() : offset, false);
        }
    }

    public void updateChat(CommunicationsChat chat) {
        if (adapter != null) {
            adapter.setSelectedChat(chat);
            notifyAdapterChanged();
        }
    }

    /**
     * The parent handles the removal itself; this fragment only refreshes the selection and the
     * rows.
     */
    protected void removeChat(CommunicationsChat chat) {
        parentCallbacks.onChatRemoved(chat);
        updateChat(chat);
    }

    /**
     * Works out the counterpart of each message and skips messages without a sender. A profile
     * that is missing or not inited is queued for a request. Only chats new to the map move to the
     * top; existing ones keep their place until the caller sorts.
     */
    public void addIncomingMessages(List<CommunicationsMessage> messages) {
        for (CommunicationsMessage msg : messages) {
            String senderId = msg.getNotification().getSenderId();
            if (senderId == null) continue;
            if (userManager.isCurrentUserId(senderId)) {
                senderId = msg.getNotification().getRecipientId();
            }

            Profile profile = userManager.getCachedProfile(senderId);
            if (profile == null || !profile.isInited()) {
                if (profile == null) {
                    profile = new Profile();
                    profile.setId(senderId);
                    profile.setInited(false);
                }
                pendingUserIds.add(senderId);
            }
            getOrCreateChat(profile, !chatsByProfile.containsKey(profile), false);
        }
        if (!pendingUserIds.isEmpty()) {
            requestUserInfo(pendingUserIds);
            pendingUserIds.clear();
        }
    }

    public void notifyAdapterChanged() {
        if (getActivity() != null && adapter != null) {
            // The refresh is posted through runOnUiThread so that callers off the UI thread can
            // use this; on the UI thread it runs at once.
            getActivity().runOnUiThread(new NotifyDataSetChangedRunnable(this));
        }
    }

    protected void registerMailCallback() {
        mailManager.addListener(mailLoadCallback);
    }

    protected void unregisterMailCallback() {
        mailManager.removeListener(mailLoadCallback);
    }

    /**
     * Walks the list backwards so that it ends up in the same order at the top; example: [A, B, C]
     * inserts C, then B, then A at index 0, giving A, B, C.
     */
    private void insertProfileChats(List<Profile> list) {
        for (int i = list.size() - 1; i >= 0; i--) {
            getOrCreateChat(list.get(i), true, false);
        }
    }

    private void appendProfileChats(List<Profile> list) {
        for (Profile profile : list) {
            getOrCreateChat(profile, false, false);
        }
    }

    /**
     * Only takes the chats out of the display list. Their map entries stay, so insertProfileChats
     * finds the same chat objects again.
     */
    private void removeProfileChats(List<Profile> list) {
        List<Profile> existentProfile = new ArrayList<>(list);
        existentProfile.retainAll(chatsByProfile.keySet());
        for (Profile profile : existentProfile) {
            CommunicationsChat chat = chatsByProfile.get(profile);
            if (chat != null) {
                chats.remove(chat);
            }
        }
    }

    final void updateEmptyView() {
        // INVISIBLE keeps the hidden view's layout space.
        if (adapter.getItemCount() > 0) {
            emptyView.setVisibility(View.INVISIBLE);
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * Removes the chat whose id equals the event's user name from both the list and the map, so a
     * later getOrCreateChat builds it fresh.
     */
    public void onEvent(UserNameEvent event) {
        int index = -1;
        for (int i = 0; i < chats.size(); i++) {
            if (chats.get(i).getChatId().equals(event.getUserName())) {
                index = i;
                break;
            }
        }
        if (index >= 0) {
            CommunicationsChat removed = chats.remove(index);
            chatsByProfile.values().remove(removed);
            notifyAdapterChanged();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        updateListTopMargin();
    }

    private void updateListTopMargin() {
        if (getView() != null) {
            ViewGroup.LayoutParams lp = recyclerView.getLayoutParams();
            if (lp instanceof ViewGroup.MarginLayoutParams)
                ((ViewGroup.MarginLayoutParams) lp).topMargin = computeTopMargin();
        }
    }

    /**
     * Example: with the custom-toolbar flag on, no NEW_BN_SPLIT, and Lollipop or later, the margin
     * is status bar height plus toolbar height. Without the flag, or with that split, it is 0.
     */
    protected int computeTopMargin() {
        int topMargin = 0;

        if (getResources().getBoolean(BoolRes.Communications_ActiveChat_CustomToolbar)) {

            if (!getDatingApplication().getUserManager().hasSplit(SplitType.NEW_BN_SPLIT)) {

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    topMargin += ViewUtils.getStatusBarHeight(getDatingApplication());
                }

                topMargin += ViewUtils.getToolbarHeight(getDatingApplication());

            }

        }
        return topMargin;
    }
}
