package com.galbeto.sdk.ui.communications;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.galbeto.sdk.DimenResIds;
import com.galbeto.sdk.LayoutResources;
import com.galbeto.sdk.StringIds;
import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.events.DrawerStateEvent;
import com.galbeto.sdk.listeners.AbstractLoadListener;
import com.galbeto.sdk.ui.activity.BaseActivity;
import com.galbeto.sdk.ui.animation.UnreadBadgeAnimator;
import com.galbeto.sdk.ui.decoration.DividerDecoration;
import com.galbeto.sdk.ui.fragment.BaseDrawerFragment;
import com.galbeto.sdk.ui.widget.SenderSection;

import tn.network.core.models.messages.SocketConnectedMessage;

public abstract class ActiveChatFragment extends BaseDrawerFragment {
	
	protected RecyclerView conversationList;
	protected UnreadBadgeAnimator unreadAnimation;
	protected LinearLayoutManager layoutManager;

	protected SenderSection senderSection;
	protected ActiveChatAdapter adapter;
	protected String chatId;

	private View.OnClickListener footerClickListener = new FooterClickListener(this);
	private CommunicationsMessageListener messageListener = new MessageListener(this);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(LayoutResources.fragment_communications_active_chat, container, false);
		initEditBlock(root);
		return root;
	}

	protected void initEditBlock(View root) {
		FrameLayout frameLayout = (FrameLayout) root.findViewById(ViewIds.chat_room_edit_block);
		senderSection = getDatingApplication().getViewFactory().createSenderSection((BaseActivity) getActivity());
		frameLayout.addView(senderSection);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		restoreState(savedInstanceState);
		initViews();
		setupData();

	}

	@Override
	public void onStart() {
		super.onStart();
		if (!getDatingApplication().getNetworkManager().isConnected()) {
			showConnectingNotification();
		}
		getDatingApplication().getNetworkManager().registerApiMessageListener(this);
	}

	@Override
	public void onPause() {
		senderSection.pause();
		super.onPause();
	}

	@Override
	public void onStop() {
		super.onStop();
		final View v = getView();
		if (v != null) {
			v.post(new Runnable() {
				@Override
				public void run() {
					getDatingApplication().getDialogManager().dismissProgressDialog("Connection");
				}
			});
		}
		getDatingApplication().getNetworkManager().unregisterApiMessageListener(this);
	}

	private void showConnectingNotification() {
		getDatingApplication().getDialogManager().showProgressDialog("Connection", getString(StringIds.notification_connecting));
	}

	private void hideConnectingNotification() {
		if (isResumed()) {
			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					getDatingApplication().getDialogManager().dismissProgressDialog("Connection");
				}

			});
		}
	}

	protected void initViews() {
		initRecyclerView();
		senderSection.setChatModel(getChatModel());
		TextView tvUnreadMessageCount = (TextView) getView().findViewById(ViewIds.unread_messages_count);
		unreadAnimation = new UnreadBadgeAnimator(tvUnreadMessageCount, footerClickListener);
	}
	public void onApiMessage(SocketConnectedMessage action){
		hideConnectingNotification();
	}

	protected void initRecyclerView() {
		conversationList = (RecyclerView) getView().findViewById(ViewIds.conversation_list);
		adapter = createAdapter();
		conversationList.setAdapter(adapter);
		layoutManager = new LinearLayoutManager(getDatingApplication());
		layoutManager.setStackFromEnd(true);
		conversationList.setLayoutManager(layoutManager);
		int dividerHeight = getResources().getDimensionPixelOffset(
				DimenResIds.ActiveChat_HorizontalDivider_Height);
		conversationList.addItemDecoration(new DividerDecoration(dividerHeight));
		adapter.setBindListener(messageListener);
	}

	@Override
	public void onEvent(DrawerStateEvent event) {
		if (getDatingApplication().getDrawerController().isMenuOpen()) {
			senderSection.hideInputPanels();
			getFragmentMediator().hideKeyboard();
		}
	}

	@Override
	protected int getTopMarginOffset() {
		return 0;
	}

	protected abstract ActiveChatAdapter createAdapter();

	protected abstract AbstractLoadListener getChatModel();

	protected abstract void onMessage(CommunicationsMessage message);

	protected abstract void setupData();

	protected abstract void restoreState(Bundle savedInstanceState);

	protected abstract void onFooterClick();
}
