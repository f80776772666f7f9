/*
 * A chat message body with the shared notification fields, stamped with the current time when
 * built and ordered by that time.
 */
package com.galbeto.sdk.model;

public class ChatMessage extends BaseNotification implements
		Comparable<ChatMessage> {

	private String body;

	public ChatMessage(){
		setTime(System.currentTimeMillis());
	}

	public String getBody() {
		return body;
	}

	public void setBody(String body) {
		this.body = body;
	}

	@Override
	public int compareTo(ChatMessage another) {
		// Comparing explicitly, instead of subtracting the long times, avoids int overflow; equal
		// times give 0.
		if (time < another.getTime())
			return -1;
		else if (time > another.getTime())
			return 1;
		else
			return 0;
	}

	@Override
	public String toString() {
		return senderId.toString() + ": " + body;
	}
}
