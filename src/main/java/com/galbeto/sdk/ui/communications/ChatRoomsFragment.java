/*
 * Shows the chat rooms in a vertical RecyclerView and reports selection and refresh to a
 * ChatRoomsListener. onActivityCreated builds the list and shows cached rooms when the network
 * manager is authorized, otherwise a loading view. From onStart to onStop it receives event bus
 * events, RPC actions and API messages. A socket connection requests rooms when none are cached,
 * and a successful RoomsListAction fills the list.
 */
package com.galbeto.sdk.ui.communications;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galbeto.sdk.BoolRes;
import com.galbeto.sdk.ColorResourceIds;
import com.galbeto.sdk.DimenResIds;
import com.galbeto.sdk.LayoutResources;
import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.events.room.RoomInfoEvent;
import com.galbeto.sdk.model.GATracking;
import com.galbeto.sdk.ui.decoration.DividerDecoration;
import com.galbeto.sdk.ui.fragment.AppFragment;
import com.galbeto.sdk.ui.widget.LoadingView;
import com.galbeto.sdk.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

import tn.network.core.models.data.SplitType;
import tn.network.core.models.data.chatrooms.RoomInfo;
import tn.network.core.models.messages.SocketConnectedMessage;
import tn.phoenix.api.actions.rpc.chatrooms.RoomsListAction;

public class ChatRoomsFragment extends AppFragment {

	/**
	 * The same object is handed to the adapter factory in createAdapter, so showRooms refills it
	 * in place.
	 */
	protected List<RoomInfo> rooms = new ArrayList<>();

	private ChatRoomsAdapter adapter;
	private ChatRoomsListener listener;
	private RecyclerView recyclerView;

	public void setListener(ChatRoomsListener listener) {
		this.listener = listener;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(LayoutResources.fragment_communications_chat_rooms, container, false);
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		recyclerView = (RecyclerView) view.findViewById(android.R.id.list);

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// A listener given through setListener wins; otherwise the parent fragment must implement
		// ChatRoomsListener or the cast throws.
		if (listener == null) {
			listener = (ChatRoomsListener) getParentFragment();
		}

		adapter = createAdapter();
		recyclerView.setAdapter(adapter);
		LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		recyclerView.setLayoutManager(layoutManager);
		// With NEW_BN_SPLIT on, the list gets its own background and an 8dp top padding, and
		// getListTopMargin adds no toolbar offset.
		if(getDatingApplication().getSplitManager().isSplitEnabled(SplitType.NEW_BN_SPLIT)){
			recyclerView.setBackgroundColor(getResources().getColor(ColorResourceIds.backgroundColor));
			recyclerView.setPadding(0, (int)getResources().getDimension(DimenResIds.Padding_8dp), 0,0);
		}
		int dividerHeight = getResources().getDimensionPixelSize(DimenResIds.ChatList_Divider_Height);
		recyclerView.addItemDecoration(new DividerDecoration(dividerHeight));
		// When not authorized, the list stays hidden behind the loading view until onRPCAction
		// gets a successful room list.
		if (getDatingApplication().getNetworkManager().isAuthorized()) {
			showRooms(getDatingApplication().getChatRoomsManager().getRooms());
		}
		else {
			((LoadingView) getView().findViewById(ViewIds.loading_view)).setLoading(true);
			recyclerView.setVisibility(View.GONE);
		}
		updateTopMargin();
	}

	@Override
	public void onStart() {
		super.onStart();
		getEventBus().register(this);
		getDatingApplication().getNetworkManager().registerRpcActionListener(this);
		getDatingApplication().getNetworkManager().registerApiMessageListener(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		getEventBus().unregister(this);
		getDatingApplication().getNetworkManager().unregisterRpcActionListener(this);
		getDatingApplication().getNetworkManager().unregisterApiMessageListener(this);
	}

	@SuppressWarnings("unused")
	private void onRPCAction(RoomsListAction action){
		if (action.isSuccess()){
			getDatingApplication().getNetworkManager().unregisterRpcActionListener(this);
			listener.onRoomsRefreshed();
			showRooms(getDatingApplication().getChatRoomsManager().getRooms());
		}

	}


	protected ChatRoomsAdapter createAdapter() {
		return getDatingApplication().getAdapterFactory().createChatRoomsAdapter(rooms);
	}

	/**
	 * Needs onActivityCreated to have run, since it uses adapter and getView(); it copies
	 * roomList, then reveals the list and stops the loading view.
	 */
	protected void showRooms(List<RoomInfo> roomList) {
		rooms.clear();
		rooms.addAll(roomList);
		adapter.notifyDataSetChanged();
		recyclerView.setVisibility(View.VISIBLE);
		((LoadingView) getView().findViewById(ViewIds.loading_view)).setLoading(false);
	}

	@SuppressWarnings("unused")
	public void onEvent(RoomInfoEvent event) {
		RoomInfo roomInfo = event.getRoomInfo();
		listener.onRoomSelected(roomInfo);
		selectRoom(roomInfo.getRid());
	}

	public void clearSelection() {
		selectRoom("");
	}

	/**
	 * Linear scan by room id; with no match position stays -1, which highlights no row. Example:
	 * rooms with ids a, b, c and roomId b give position 1. Does nothing before the adapter exists,
	 * and the tracking event fires on every call past that check.
	 */
	public void selectRoom(String roomId) {
		if (adapter != null) {
			int position = -1;
			for (RoomInfo room : rooms) {
				if (room.getRid().equals(roomId)) {
					position = rooms.indexOf(room);
					break;
				}
			}
			adapter.setSelectedPosition(position);
			getDatingApplication().getTrackingManager().trackEvent(GATracking.CustomEvent.CHATROOMS_CLICK_CHATROOMITEM_OK);
		}
	}

	/**
	 * The request's answer comes back as a RoomsListAction to onRPCAction.
	 */
	public void onApiMessage(SocketConnectedMessage action){
		if (getDatingApplication().getChatRoomsManager().getRooms().isEmpty()){
			getDatingApplication().getChatRoomsManager().requestRooms();
		}
	}

	private void updateTopMargin() {
		if (getView() != null) {
			ViewGroup.LayoutParams params = recyclerView.getLayoutParams();
			if (params instanceof ViewGroup.MarginLayoutParams) {
				((ViewGroup.MarginLayoutParams) params).topMargin = getListTopMargin();
			}
		}
	}

	/**
	 * Adds the status bar height (Lollipop and later) and the toolbar height when the custom
	 * toolbar flag is set and NEW_BN_SPLIT is off, else returns 0. Example: status bar 24 and
	 * toolbar 56 give 80; below Lollipop only 56.
	 */
	protected int getListTopMargin() {
		int offset = 0;
		if (getResources().getBoolean(BoolRes.Communications_ActiveChat_CustomToolbar)
				&& !getDatingApplication().getSplitManager().isSplitEnabled(SplitType.NEW_BN_SPLIT)) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				offset += ViewUtils.getStatusBarHeight(getDatingApplication());
			}
			offset += ViewUtils.getToolbarHeight(getDatingApplication());
		}
		return offset;
	}

}
