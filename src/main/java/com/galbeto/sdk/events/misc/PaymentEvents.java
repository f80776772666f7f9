/*
 * Contains only a private empty constructor, leaving no way for outside code to create an
 * instance.
 */
package com.galbeto.sdk.events.misc;

public class PaymentEvents
{
	private PaymentEvents()
	{
		
	}
}
