/*
 * Nothing is declared here except a private constructor, so other classes cannot construct it.
 */
package com.galbeto.sdk.events.misc;

public class PhotoEvents
{
	private PhotoEvents()
	{

	}
}
