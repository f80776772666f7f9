/*
 * Callbacks for when a room is chosen from the list or the room list reloads.
 */
package com.galbeto.sdk.ui.communications;

import tn.network.core.models.data.chatrooms.RoomInfo;

public interface ChatRoomsListener {

	void onRoomSelected(RoomInfo roomInfo);

	void onRoomsRefreshed();

}
