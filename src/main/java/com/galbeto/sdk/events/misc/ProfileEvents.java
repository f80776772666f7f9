/*
 * Its sole member is a private constructor, which prevents instantiation from outside the class.
 */
package com.galbeto.sdk.events.misc;

public class ProfileEvents
{
	private ProfileEvents()
	{
		
	}
}
