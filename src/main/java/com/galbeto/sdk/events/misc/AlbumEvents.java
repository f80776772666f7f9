/*
 * A class with no members besides a private constructor, so no code outside it can create an
 * instance.
 */
package com.galbeto.sdk.events.misc;

public class AlbumEvents
{
	private AlbumEvents()
	{
	}
}
