/*
 * A checked throwable carrying only a detail message; it extends Throwable directly, so catch
 * blocks for Exception do not catch it.
 */
package com.galbeto.sdk.exception;

public class MessageLinkParseException extends Throwable
{
	public MessageLinkParseException(String detailMessage)
	{
		super(detailMessage);
	}
}
