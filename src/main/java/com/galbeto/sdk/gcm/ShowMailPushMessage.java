/*
 * Opens the chat with the pushed user's profile once UserRelatedPushMessage has resolved it, and
 * shows the mailbox when the push carries no user id.
 */
package com.galbeto.sdk.gcm;

public class ShowMailPushMessage extends UserRelatedPushMessage
{
	private final String tag3 = "ShowMailPushMessage";

	public ShowMailPushMessage(int smallIconRes, int largeIconRes, String title)
	{
		super(smallIconRes, largeIconRes, title);
	}

	@Override
	protected void onProfileReady()
	{
		app.getNavigator().showChat(profile);
	}

	@Override
	protected void onProfileMissing()
	{
		app.getNavigator().showMailbox();
		
	}

	@Override
	protected String getTag2()
	{
		return tag3;
	}
}
