/*
 * Holds nothing but a private no-op constructor, so it cannot be instantiated from outside the
 * class.
 */
package com.galbeto.sdk.events.misc;

public class GiftEvents
{

	private GiftEvents()
	{
		
	}

}
