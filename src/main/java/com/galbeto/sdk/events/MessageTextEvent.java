/*
 * Carries one text string, set at construction and read by getText.
 */
package com.galbeto.sdk.events;

public class MessageTextEvent {
	private String text;

	public MessageTextEvent(String text) {
		this.text = text;
	}

	public String getText() {
		return text;
	}
}
