/*
 * Wraps a mail or chat notification in one type the chat adapters can list, tagged as MAIL or CHAT
 * and optionally tied to a sender profile. Instances come only from the static factories, since
 * the constructor is private: mail messages are wrapped as they are, while chat room messages are
 * first copied into a new ChatMessage.
 */
package com.galbeto.sdk.ui.communications;

import com.galbeto.sdk.model.BaseNotification;
import com.galbeto.sdk.model.ChatMessage;
import com.galbeto.sdk.model.MailMessage;

import java.util.ArrayList;
import java.util.List;

import tn.network.core.models.data.profile.Profile;
import tn.network.core.models.rpc.ChatRoomMessage;

public class CommunicationsMessage {

	private CommunicationsMessageType type;
	private BaseNotification notification;
	private Profile profile;

	public static List<CommunicationsMessage> fromMailMessages(List<MailMessage> messages) {
		List<CommunicationsMessage> cMessages = new ArrayList<CommunicationsMessage>();
		// Keeps input order; an empty list gives an empty list.
		for(MailMessage message : messages) {
			cMessages.add(new CommunicationsMessage(CommunicationsMessageType.MAIL, message));
		}
		return cMessages;
	}
	
	public static CommunicationsMessage fromMailMessage(MailMessage message) {
		return new CommunicationsMessage(CommunicationsMessageType.MAIL, message);
	}
	
	public static List<CommunicationsMessage> fromChatRoomMessages(List<ChatRoomMessage> messages) {
		List<CommunicationsMessage> cMessages = new ArrayList<CommunicationsMessage>();
		for(ChatRoomMessage message : messages) {
			cMessages.add(fromChatRoomMessage(message));
		}
		return cMessages;
	}
	
	public static CommunicationsMessage fromChatRoomMessage(ChatRoomMessage message) {
		// Copies only time, body and user id; any other field of the room message is dropped.
		ChatMessage msg = new ChatMessage();
		msg.setTime(message.getTime());
		msg.setBody(message.getBody());
		msg.setSenderId(message.getUserId());
		return new CommunicationsMessage(CommunicationsMessageType.CHAT, msg);
	}
	
	private CommunicationsMessage(CommunicationsMessageType type, BaseNotification message) {
		this.type = type;
		this.notification = message;
	}
	
	public BaseNotification getNotification() {
		return notification;
	}

	/**
	 * Null until setProfile is called; the adapters then treat the message as not coming from the
	 * current user.
	 */
	public Profile getProfile() {
		return profile;
	}
	
	public void setProfile(Profile profile) {
		this.profile = profile;
	}

	@Override
	public boolean equals(Object o) {
		// Equality and the hash rest on the wrapped notification alone, so the type tag and the
		// profile do not affect either.
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		CommunicationsMessage that = (CommunicationsMessage) o;

		if (notification != null ? !notification.equals(that.notification) : that.notification != null) return false;

		return true;
	}

	@Override
	public int hashCode() {
		return notification != null ? notification.hashCode() : 0;
	}

	public static enum CommunicationsMessageType {
		CHAT, MAIL
	}
}
