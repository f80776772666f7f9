/*
 * Declares only a private, empty constructor, which stops any code outside the class from
 * instantiating it.
 */
package com.galbeto.sdk.events.misc;

public class ChatEvents
{
	private ChatEvents()
	{
		
	}
}
