package com.galbeto.sdk.ui.dialog;

import com.galbeto.sdk.StringIds;

/**
 * Screen name dialog of the new design
 */
public class NewChangeScreenNameDialog extends ChangeScreenNameDialog {

	@Override
	protected int getEmptyNameMessageId() {
		return StringIds.notification_please_enter_screenname_bdu;
	}
}
