/*
 * Declares no members apart from a private constructor, which blocks instantiation from other
 * classes.
 */
package com.galbeto.sdk.events.misc;

public class MailEvents
{
	private MailEvents()
	{
		
	}
}
