package com.galbeto.sdk.ui.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.galbeto.sdk.LayoutResources;
import com.galbeto.sdk.StringIds;
import com.galbeto.sdk.StyleResources;
import com.galbeto.sdk.ViewIds;

/**
 * Dialog with a title, a message and up to three buttons, shown in the order of its button types
 */
public class DefaultDialog extends DialogFragment {

	public enum ButtonType {
		POSITIVE,
		NEGATIVE,
		NEUTRAL
	}

	DefaultDialogListener listener;

	private CharSequence title;
	private CharSequence message;
	private String positiveButtonText;
	private String negativeButtonText;
	private ButtonType[] buttonTypes = new ButtonType[] { ButtonType.POSITIVE };

	public DefaultDialog() {
		setStyle(DialogFragment.STYLE_NO_TITLE, StyleResources.Dialog);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// the listener and texts are set on the instance, keep it over configuration changes
		setRetainInstance(true);
	}

	@Override
	public void onDestroyView() {
		// kept over a restart: the old window's dismissal, delivered after the new one shows, must not remove it
		if (getDialog() != null && getRetainInstance()) {
			getDialog().setDismissMessage(null);
		}
		super.onDestroyView();
	}

	protected int getLayoutId() {
		return LayoutResources.dialog_default;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(getLayoutId(), container, false);

		TextView titleView = (TextView) view.findViewById(ViewIds.dialog_title);
		if (TextUtils.isEmpty(title)) {
			titleView.setVisibility(View.GONE);
		} else {
			titleView.setText(title);
		}
		TextView messageView = (TextView) view.findViewById(ViewIds.dialog_message);
		messageView.setText(message);

		Button positive = setupButton(view, ViewIds.dialog_positive_button, positiveButtonText,
				StringIds.dialog_button_positive, new PositiveButtonListener(this));
		Button negative = setupButton(view, ViewIds.dialog_negative_button, negativeButtonText,
				StringIds.dialog_button_negative, new NegativeButtonListener(this));
		Button neutral = setupButton(view, ViewIds.dialog_neutral_button, null,
				StringIds.dialog_button_neutral, new NeutralButtonListener(this));

		ViewGroup buttonsContainer = (ViewGroup) positive.getParent();
		for (ButtonType type : buttonTypes) {
			Button button = type == ButtonType.POSITIVE ? positive : type == ButtonType.NEGATIVE ? negative : neutral;
			button.setVisibility(View.VISIBLE);
			// re-adding puts the buttons in the requested order
			buttonsContainer.removeView(button);
			buttonsContainer.addView(button);
		}
		return view;
	}

	private Button setupButton(View root, int id, String text, int defaultTextId, View.OnClickListener clickListener) {
		Button button = (Button) root.findViewById(id);
		button.setText(text != null ? text : getString(defaultTextId));
		button.setOnClickListener(clickListener);
		button.setVisibility(View.GONE);
		return button;
	}

	public void setListener(DefaultDialogListener listener) {
		this.listener = listener;
	}

	public void setButtonTypes(ButtonType... buttonTypes) {
		this.buttonTypes = buttonTypes;
	}

	public void setTitle(CharSequence title) {
		this.title = title;
	}

	public void setMessage(CharSequence message) {
		this.message = message;
	}

	public void setPositiveButtonText(String text) {
		this.positiveButtonText = text;
	}

	public void setNegativeButtonText(String text) {
		this.negativeButtonText = text;
	}
}
