/*
 * Carries one RoomInfo passed to the constructor; the getter returns that same reference, and no
 * setter exists to replace it.
 */
package com.galbeto.sdk.events.room;

import tn.network.core.models.data.chatrooms.RoomInfo;

public class RoomInfoEvent
{
	private RoomInfo roomInfo;

	public RoomInfoEvent(RoomInfo roomInfo)
	{
		this.roomInfo = roomInfo;
	}

	public RoomInfo getRoomInfo()
	{
		return roomInfo;
	}
}
