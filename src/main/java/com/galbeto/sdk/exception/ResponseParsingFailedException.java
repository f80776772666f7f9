/*
 * Extends Throwable rather than Exception and carries only a detail message, so catch (Exception)
 * blocks will not catch it.
 */
package com.galbeto.sdk.exception;

public class ResponseParsingFailedException extends Throwable
{

	public ResponseParsingFailedException(String detailMessage)
	{
		super(detailMessage);
	}

}
