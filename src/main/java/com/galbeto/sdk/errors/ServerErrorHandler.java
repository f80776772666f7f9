/*
 * Turns failed server and RPC action results into dialogs. It registers itself on the application
 * event bus. A PushEvent removes and then re-adds it as server and RPC action handler on the
 * network manager, and a ChatSyncEvent removes both registrations. Wink, favourite and like
 * results go through handleServerAction, which reads the response description map. Photo-message
 * and mail failures go through handleMessageResult, which reads the typed result data.
 */
package com.galbeto.sdk.errors;

import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.events.ChatSyncEvent;
import com.galbeto.sdk.events.PushEvent;

import tn.network.core.models.data.ServerResponse;
import tn.network.core.models.data.ServerResponse.Status;
import tn.network.core.models.data.chatrooms.SendPrivateMessageResult;
import tn.phoenix.api.actions.AddFavouriteAction;
import tn.phoenix.api.actions.AddUserLikeAction;
import tn.phoenix.api.actions.SendWinkAction;
import tn.phoenix.api.actions.ServerAction;
import tn.phoenix.api.actions.rpc.SendMailAction;
import tn.phoenix.api.actions.rpc.SendPhotoMessageAction;

public class ServerErrorHandler
{
	private DatingApplication app;

	public ServerErrorHandler(DatingApplication app)
	{
		this.app = app;
	}
	
	public void register()
	{
		app.getEventBus().register(this);
	}

	public void onEvent(PushEvent eventLogin)
	{
		app.getNetworkManager().unregisterServerActionHandler(this);
		app.getNetworkManager().unregisterRpcActionHandler(this);
		app.getNetworkManager().registerServerActionHandler(this);
		app.getNetworkManager().registerRpcActionHandler(this);
	}

	public void onEvent(ChatSyncEvent event)
	{
		// Error dialogs stop for actions finishing after a chat sync until the next PushEvent
		// registers the handlers again.
		app.getNetworkManager().unregisterServerActionHandler(this);
		app.getNetworkManager().unregisterRpcActionHandler(this);
	}

	private void handleNoPhoto()
	{
		app.getDialogHelper().showNoPhotoDialog();
	}
	
	private void handleWaitForApprove()
	{
		app.getDialogHelper().showWaitForApproveDialog();
	}

	private boolean isWinkError(ServerResponse response)
	{
		// These null checks guard every later lookup, so only an ERROR status with a description
		// map can count as a wink error.
		boolean isErrorMessage = response != null && 
				response.getStatus() != null &&
				response.getStatus().equals(Status.ERROR) && 
				response.getMeta() != null &&
				response.getMeta().getDescription() != null;
		boolean reasonExists = false;
		boolean generalErrorExists = false;
		if (isErrorMessage) {
			reasonExists = response.getMeta().getDescription().containsKey("reason");
			// Example: a description of {general: ["can't wink"]} makes this true, but with no
			// reason key neither dialog in handleServerAction is shown.
			generalErrorExists = response.getMeta().getDescription().containsKey("general") && response.getMeta().getDescription().get("general")[0].equals("can't wink");
		}
		// Any reason key counts, so a reason other than noPhoto or waitForApprove also makes this
		// true.
		return reasonExists || generalErrorExists; 
	}
	
	private boolean isWaitForApprove(ServerResponse response)
	{
		// This check and isNoPhoto read meta and description without null checks and take the
		// first array entry, so call them only after isWinkError returned true.
		return response.getMeta().getDescription().containsKey("reason") && response.getMeta().getDescription().get("reason")[0].equals("waitForApprove");
	}
	
	private boolean isNoPhoto(ServerResponse response)
	{   
		return response.getMeta().getDescription().containsKey("reason") && response.getMeta().getDescription().get("reason")[0].equals("noPhoto");
	}
	
	private void handleServerAction(ServerAction action)
	{
		// A wink error takes the place of the generic error dialog: reason ["other"] passes
		// isWinkError but matches neither check, so no dialog appears.
		if (isWinkError(action.getResponse())) {
			if (isNoPhoto(action.getResponse()))
				handleNoPhoto();
			else if (isWaitForApprove(action.getResponse()))
				handleWaitForApprove();
		}
		else if (!action.isSuccess()) {
			app.getDialogHelper().showErrorDialog();
		}
	}
	
	/*
	 * ServerAction handlers
	 */
	
	private void onServerAction(SendWinkAction action)
	{
		handleServerAction(action);
	}
	
	private void onServerAction(AddFavouriteAction action)
	{
		handleServerAction(action);
	}
	
	private void onServerAction(AddUserLikeAction action)
	{
		handleServerAction(action);
	}
	 
	/*
	 * RPCAction handlers
	 */
	
	private void onRPCAction(SendPhotoMessageAction action)
	{
		// Only failures that carry a result are inspected, and the data is cast to
		// SendPrivateMessageResult, so any other data type throws ClassCastException.
		if (!action.isSuccess() && action.getResponse().getResult() != null) {
			handleMessageResult((SendPrivateMessageResult) action.getResponse().getResult().getData());
		}
	}
	
	private void onRPCAction(SendMailAction action)
	{
		if (!action.isSuccess() && action.getResponse().getResult() != null) {
			handleMessageResult((SendPrivateMessageResult) action.getResponse().getResult().getData());
		}
	}
	
	private void handleMessageResult(SendPrivateMessageResult result)
	{
		// A no-photo error wins over photo-not-approved, and other failures show nothing.
		if (result.hasNoPhotoError())
			handleNoPhoto();
		else if (result.hasPhotoNotApprovedError())
			handleWaitForApprove();
	}
}
