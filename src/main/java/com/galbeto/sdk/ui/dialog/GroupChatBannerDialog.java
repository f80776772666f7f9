package com.galbeto.sdk.ui.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galbeto.sdk.LayoutResources;
import com.galbeto.sdk.StyleResources;
import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.model.payment.PaymentZone;

/**
 * Invites to buy access to the group chats
 */
public class GroupChatBannerDialog extends DialogFragment {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setStyle(DialogFragment.STYLE_NO_TITLE, StyleResources.DialogNoTitle);
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(LayoutResources.dialog_group_chat_banner, container, false);
		view.findViewById(ViewIds.dialog_positive_button).setOnClickListener(
				new PaymentZoneClickListener(this, PaymentZone.GROUP_CHAT));
		view.findViewById(ViewIds.dialog_negative_button).setOnClickListener(new DismissClickListener(this));
		return view;
	}
}
