package com.galbeto.sdk.ui.communications;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import com.galbeto.sdk.MenuRes;
import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.callbacks.RefreshListener;
import com.galbeto.sdk.chat.view.MailChatView;
import com.galbeto.sdk.events.BusEventChangeProgressVisibility;
import com.galbeto.sdk.listeners.AbstractLoadListener;
import com.galbeto.sdk.model.ChatReadRestriction;
import com.galbeto.sdk.model.GATracking;
import com.galbeto.sdk.model.ImageMailMessage;
import com.galbeto.sdk.model.MailMessage;
import com.galbeto.sdk.model.VideoMailMessage;
import com.galbeto.sdk.model.payment.PaymentZone;
import com.galbeto.sdk.module.uploadphoto.ProfilePhotoUploadSheet;
import com.galbeto.sdk.module.uploadvideo.ProfileVideoUploadDialog;
import com.galbeto.sdk.privatechat.ChatPresenter2;
import com.galbeto.sdk.ui.widget.SenderSection;
import com.galbeto.sdk.ui.widget.communication.ImageSelectionListener;
import com.galbeto.sdk.ui.widget.communication.VideoSelectionListener;

import java.util.List;

import tn.network.core.models.data.profile.Profile;

/**
 * Private chat with one user: the conversation, the sender section and the payment layers
 * shown while reading the chat is restricted.
 */
public class ActivePrivateChatFragment extends ActiveChatFragment implements MailChatView, RefreshListener,
        ImageSelectionListener, VideoSelectionListener, SenderSection.SenderListener {

    private static final String TAG = ActivePrivateChatFragment.class.getSimpleName();
    private static final String KEY_CHAT_MATE = "key_chat_mate";

    ChatPresenter2 presenter;
    Profile chatMate;
    ChatReadRestriction readRestriction = ChatReadRestriction.FREE;

    private boolean blocked;
    private CommunicationPaymentLayerWidget paymentLayer;
    private CommunicationPhotoPaymentLayerWidget photoPaymentLayer;
    private View blockedFooter;
    private ProfileVideoUploadDialog videoUploader;

    private AbstractLoadListener eventListener = new PrivateChatEventListener(this);
    private View.OnClickListener paymentClickListener = new PaymentLayerClickListener(this);

    public static ActivePrivateChatFragment newInstance(Profile chatMate) {
        ActivePrivateChatFragment fragment = new ActivePrivateChatFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(KEY_CHAT_MATE, chatMate);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        chatMate = getArguments().getParcelable(KEY_CHAT_MATE);
        chatId = chatMate.getId();
        presenter = getDatingApplication().getPresenterFactory().createMailPresenter(this, chatMate);
    }

    @Override
    protected void initEditBlock(View root) {
        super.initEditBlock(root);
        FrameLayout editBlock = (FrameLayout) root.findViewById(ViewIds.chat_room_edit_block);
        paymentLayer = getDatingApplication().getViewFactory().createPaymentLayer();
        paymentLayer.setPayClickListener(paymentClickListener);
        editBlock.addView(paymentLayer);
        photoPaymentLayer = getDatingApplication().getViewFactory().createPhotoPaymentLayer();
        photoPaymentLayer.setPayClickListener(paymentClickListener);
        editBlock.addView(photoPaymentLayer);
        senderSection.setSenderListener(this);
        blockedFooter = root.findViewById(ViewIds.blocked_user_popup);
    }

    @Override
    public void onStart() {
        super.onStart();
        presenter.register();
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.onResume();
    }

    @Override
    public void onPause() {
        presenter.onPause();
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        presenter.unregister();
        getEventBus().post(BusEventChangeProgressVisibility.hideProgress(TAG));
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        presenter.saveState(outState);
    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {
        presenter.restoreState(savedInstanceState);
    }

    @Override
    protected void setupData() {
        presenter.start();
    }

    @Override
    protected final ActiveChatAdapter createAdapter() {
        if (adapter == null) {
            PrivateChatAdapter chatAdapter = new PrivateChatAdapter(getActivity());
            chatAdapter.setImageClickListener(this);
            chatAdapter.setVideoClickListener(this);
            chatAdapter.setPagingListener(this);
            chatAdapter.setMessages(presenter.getMessages());
            adapter = chatAdapter;
        }
        return adapter;
    }

    @Override
    protected AbstractLoadListener getChatModel() {
        return eventListener;
    }

    @Override
    protected void onMessage(CommunicationsMessage message) {
        presenter.removeMessage(message);
    }

    @Override
    protected void onFooterClick() {
        if (adapter.getItemCount() > 0) {
            conversationList.smoothScrollToPosition(adapter.getItemCount() - 1);
        }
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected GATracking.Pages getTrackingPage() {
        return GATracking.Pages.PRIVATE_CHAT;
    }

    @Override
    protected void inflateMenu(Menu menu, MenuInflater inflater) {
        super.inflateMenu(menu, inflater);
        inflater.inflate(MenuRes.menu_private_chat, menu);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        if (menu.findItem(ViewIds.profile_menu) != null) {
            presenter.prepareMenu(menu);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return presenter.onMenuItemSelected(item) || super.onOptionsItemSelected(item);
    }

    // paging: the first message came on screen
    @Override
    public void onRefresh() {
        presenter.loadHistory();
    }

    @Override
    public void onImageMailSelected(ImageMailMessage imageMailMessage) {
        presenter.onImageClicked(imageMailMessage);
    }

    @Override
    public void onVideoMailSelected(VideoMailMessage videoMailMessage) {
        presenter.onVideoClicked(videoMailMessage);
    }

    @Override
    public void onPhotoClick() {
        presenter.onSendPhotoClicked();
    }

    @Override
    public void onVideoClick() {
        presenter.onSendVideoClicked();
    }

    @Override
    public void onStickerClick(String stickerId) {
        presenter.sendSticker(stickerId);
    }

    /* MailChatView */

    @Override
    public void onProfileLoaded(Profile profile) {
        setChatMate(profile);
    }

    public void setChatMate(Profile profile) {
        chatMate = profile;
        if (isAdded()) {
            getActivity().supportInvalidateOptionsMenu();
        }
    }

    public void setUserBlocked(boolean blocked) {
        this.blocked = blocked;
        if (isAdded()) {
            getActivity().supportInvalidateOptionsMenu();
        }
    }

    @Override
    public void showCount(int size) {
        unreadAnimation.setCount(size);
    }

    @Override
    public void setReadRestriction(ChatReadRestriction readRestriction) {
        this.readRestriction = readRestriction;
        switch (readRestriction) {
            case FREE:
                paymentLayer.hide();
                photoPaymentLayer.hide();
                break;
            case SIMPLE:
                photoPaymentLayer.hide();
                paymentLayer.show();
                break;
            default:
                paymentLayer.hide();
                photoPaymentLayer.show();
                break;
        }
    }

    // the last video the chat mate sent is behind the payment layer
    @Override
    public void addMailMessage(MailMessage msg) {
        photoPaymentLayer.bindMessage(msg);
    }

    // the last photo the chat mate sent is behind the payment layer
    @Override
    public void removeMailMessage(MailMessage msg) {
        photoPaymentLayer.bindMessage(msg);
    }

    @Override
    public void addVideoMailMessage(VideoMailMessage msg) {
        List<CommunicationsMessage> messages = presenter.getMessages();
        for (int i = 0; i < messages.size(); i++) {
            if (msg.equals(messages.get(i).getNotification())) {
                adapter.notifyItemChanged(i);
                return;
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void setLoading(boolean loading) {
        if (loading) {
            getEventBus().post(BusEventChangeProgressVisibility.showProgressEnabledUi(TAG));
        } else {
            getEventBus().post(BusEventChangeProgressVisibility.hideProgress(TAG));
        }
    }

    @Override
    public void refreshMessages() {
        adapter.notifyDataSetChanged();
    }

    // the presenter brings the message at this position on screen
    @Override
    public void removeMessageAt(int index) {
        conversationList.scrollToPosition(index);
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        getAdapter().deferBind();
        adapter.notifyDataSetChanged();
        if (refreshing && adapter.getItemCount() > 0) {
            conversationList.scrollToPosition(adapter.getItemCount() - 1);
        }
    }

    @Override
    public void clearChat() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void setSendEnabled(boolean enabled) {
        senderSection.setEnabled(enabled);
    }

    // the footer tells that the chat mate is blocked
    @Override
    public void setFooterVisible(boolean visible) {
        blockedFooter.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void hideFooter() {
        setFooterVisible(false);
    }

    @Override
    public void scrollToTop() {
        setFooterVisible(false);
    }

    // the chat mate read the messages: redraw their read marks
    @Override
    public void showReplyDialog() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean hasMessages() {
        return adapter.getItemCount() > 0;
    }

    @Override
    public void showProfileMenu() {
        getActivity().supportInvalidateOptionsMenu();
    }

    @Override
    public void showBlockDialog() {
        getActivity().supportInvalidateOptionsMenu();
    }

    @Override
    public PrivateChatAdapter getAdapter() {
        return (PrivateChatAdapter) adapter;
    }

    // the send-video menu is open
    @Override
    public boolean isLoaded() {
        return videoUploader != null && videoUploader.isShowingDialog();
    }

    // the send-video menu: a video from the camera or the gallery goes to the chat mate
    @Override
    public void finishChat() {
        videoUploader = new ProfileVideoUploadDialog();
        videoUploader.onProfileLoaded(chatMate);
        videoUploader.showDialog(getFragmentManager());
    }

    // sending photos is not paid yet
    @Override
    public void showSendError() {
        getDatingApplication().getPaymentManager().openPaymentZone(PaymentZone.SEND_PHOTOS, chatMate.getId());
    }

    @Override
    public void showRetryButton() {
        getDatingApplication().getDialogManager().showGenericError();
    }

    // the send-photo menu: a photo from the camera or the gallery goes to the chat mate
    @Override
    public void notifyDataChanged() {
        ProfilePhotoUploadSheet sheet = new ProfilePhotoUploadSheet();
        sheet.onProfileLoaded(chatMate);
        sheet.showInManager(getFragmentManager());
    }

    @Override
    public SenderSection getSenderSection() {
        return senderSection;
    }

    @Override
    public boolean isBlocked() {
        return blocked;
    }

    // cached messages are taken only while the chat is on screen
    @Override
    public boolean hasUnreadMessages() {
        return isAdded();
    }
}
