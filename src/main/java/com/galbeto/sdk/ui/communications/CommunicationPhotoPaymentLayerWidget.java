/*
 * Hidden overlay for the photo-sending payment prompt: each constructor calls initView, which
 * inflates the layout from getLayoutId into this view, keeps the application object and starts as
 * GONE. Callers attach a listener to the upgrade button and toggle the widget with show and hide.
 */
package com.galbeto.sdk.ui.communications;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.LayoutResources;
import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.model.MailMessage;

public class CommunicationPhotoPaymentLayerWidget extends RelativeLayout {

	protected DatingApplication application;

	public CommunicationPhotoPaymentLayerWidget(Context context) {
		super(context);
		initView();
	}

	public CommunicationPhotoPaymentLayerWidget(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	public CommunicationPhotoPaymentLayerWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	protected void initView() {
		inflate(getContext(), getLayoutId(), this);
		application = (DatingApplication)getContext().getApplicationContext();
		setVisibility(View.GONE);
	}

	protected int getLayoutId() {
		return LayoutResources.communication_payment_layer_photo_send;
	}

	/**
	 * The layout must contain a Button with id upgrade_button; another view class under that id
	 * makes the cast fail.
	 */
	public void setPayClickListener(View.OnClickListener listener) {
		((Button) findViewById(ViewIds.upgrade_button)).setOnClickListener(listener);
	}

	public void hide() {
		setVisibility(View.GONE);
	}

	/**
	 * Skips setVisibility when the widget is already visible.
	 */
	public void show() {
		if (getVisibility() != View.VISIBLE) {
			setVisibility(View.VISIBLE);
		}
	}

	public void bindMessage(MailMessage message) {

	}
}
