/*
 * Identifies a chat by id and kind, private or room, with an attached message, and can travel
 * through a Parcel. Only chatId and the type's ordinal are written, in that order, and the Parcel
 * constructor reads them back in the same order; the message is not written, so an unparceled chat
 * has a null message.
 */
package com.galbeto.sdk.ui.communications;

import android.os.Parcel;
import android.os.Parcelable;

public class CommunicationsChat implements Parcelable {
	
	private String chatId;
	private ChatType type;
	private CommunicationsMessage message;

	public static final Parcelable.Creator<CommunicationsChat> CREATOR 
					= new CommunicationsChatCreator();
	
	public CommunicationsChat() {
	}
	
	public CommunicationsChat(Parcel source) {
		this.chatId = source.readString();
		// The type travels as its ordinal, e.g. ROOM is written as 1 and decoded via values()[1],
		// so reordering ChatType changes how parcels decode.
		this.type = ChatType.values()[source.readInt()];
	}

	public CommunicationsMessage getMessage() {
		return message;
	}
	
	public void setMessage(CommunicationsMessage message) {
		this.message = message;
	}
	
	public ChatType getType() {
		return type;
	}
	
	public void setType(ChatType type) {
		this.type = type;
	}
	
	public String getChatId() {
		return chatId;
	}
	
	public void setChatId(String chatId) {
		this.chatId = chatId;
	}
	
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((chatId == null) ? 0 : chatId.hashCode());
		result = prime * result + ((type == null) ? 0 : type.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		CommunicationsChat other = (CommunicationsChat) obj;
		if (chatId == null) {
			if (other.chatId != null)
				return false;
		} else if (!chatId.equals(other.chatId))
			return false;
		if (type != other.type)
			return false;
		return true;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(chatId);
		dest.writeInt(type.ordinal());
	}

	public static enum ChatType {
		PRIVATE, ROOM
	}
}
