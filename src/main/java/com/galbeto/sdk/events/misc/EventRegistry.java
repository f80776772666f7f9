/*
 * Has no fields or methods, and its private constructor keeps other classes from creating
 * instances.
 */
package com.galbeto.sdk.events.misc;

public class EventRegistry
{
	private EventRegistry()
	{
		
	}
}
