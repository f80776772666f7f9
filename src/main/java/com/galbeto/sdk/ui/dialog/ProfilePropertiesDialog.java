/*
 * Dialog fragment that lets the user pick one value of a single profile property type from a
 * single-choice list. newInstance stores the type's ordinal in the arguments; onCreate turns it
 * back into a PropertyType and copies that type's values from PropertyHelper.valuesMap, dismissing
 * when the map has no entry. onActivityCreated then binds the list, re-checks a row from saved
 * state, wires the buttons and finally checks selectedPosition. The confirm and cancel listeners
 * share the package-visible listView, propertyType and selectedPosition fields.
 */
package com.galbeto.sdk.ui.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.galbeto.sdk.LayoutResources;
import com.galbeto.sdk.StyleResources;
import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.model.PropertyHelper;
import com.galbeto.sdk.model.PropertyType;
import com.galbeto.sdk.ui.adapter.PropertyAdapter;

import java.util.ArrayList;
import java.util.List;

import tn.network.core.models.data.Property;

public class ProfilePropertiesDialog extends DialogFragment {
	protected ListView listView;
	protected BaseAdapter adapter;
	protected PropertyType propertyType;
	protected List<Property> properties = new ArrayList<Property>();
	/**
	 * Row to check once the list is set up; package-visible so the confirm listener can overwrite
	 * it with the current choice.
	 */
	int selectedPosition;
	private Button positiveButton;
	private Button negativeButton;

	public static ProfilePropertiesDialog newInstance(PropertyType type, int selectedPosition) {
		Bundle bundle = new Bundle();
		// Only the ordinal is stored, so PropertyType.values()[ordinal] in onCreate recovers the
		// same constant.
		bundle.putInt(PropertyType.class.getName(), type.ordinal());

		ProfilePropertiesDialog dialog = new ProfilePropertiesDialog();
		dialog.setArguments(bundle);
		// Unlike the type, the starting row is set directly on the instance rather than through
		// the arguments bundle.
		dialog.setSelectedPosition(selectedPosition);
		return dialog;
	}

	public void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(STYLE_NORMAL, StyleResources.Dialog);

		int type = getArguments().getInt(PropertyType.class.getName());
		propertyType = PropertyType.values()[type];

		// A missing map entry means this type has no values, so the dialog dismisses itself
		// instead of showing an empty list.
		final List<Property> propertyList = PropertyHelper.valuesMap.get(propertyType);
		if (propertyList != null) {
			properties.addAll(propertyList);
			List<String> datSet = new ArrayList<String>();
			for (int n = 0; n < properties.size(); n++) {
				datSet.add(properties.get(n).getTitle());
			}

			applyTheme();
		} else {
			dismiss();
		}
	}

	/**
	 * Hook run from onCreate after the values load; it keeps the theme chosen there and only drops
	 * the title, and subclasses may override it.
	 */
	protected void applyTheme() {
		setStyle(STYLE_NO_TITLE, getTheme());
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		outState.putInt(PropertyType.class.getName(), propertyType.ordinal());
		// Saved under "position" so onActivityCreated can re-check the same row after recreation.
		outState.putInt("position", listView.getCheckedItemPosition());
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		listView = (ListView) getView().findViewById(android.R.id.list);

		// Binds the properties copied in onCreate to the list view before any row is checked.
		setupAdapter();

		if (savedInstanceState != null) {
			int type = savedInstanceState.getInt(PropertyType.class.getName());
			propertyType = PropertyType.values()[type];

			int position = savedInstanceState.getInt("position");
			listView.setItemChecked(position, true);
		}

		initViews();

		// Runs after initViews has switched the list to single-choice mode, so this check takes
		// effect.
		restoreSelection();
	}

	/**
	 * Sets the title from the resource id PropertyHelper gives for the current type, then wires
	 * both buttons to their listeners.
	 */
	private void initViews() {
		((TextView) getDialog().findViewById(ViewIds.dialog_title)).setText(getString(PropertyHelper
				.getPropertyTitleResId(propertyType)));

		// Single-choice mode makes getCheckedItemPosition, used by the confirm listener and
		// onSaveInstanceState, report one row.
		listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		listView.setVisibility(View.VISIBLE);

		positiveButton = (Button) getView().findViewById(ViewIds.dialog_positive_button);
		positiveButton.setOnClickListener(new ProfilePropertiesConfirmListener(this));

		negativeButton = (Button) getView().findViewById(ViewIds.dialog_negative_button);
		negativeButton.setOnClickListener(new ProfilePropertiesCancelListener(this));
	}

	private void restoreSelection() {
		listView.setItemChecked(selectedPosition, true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(LayoutResources.dialog_profile_properties, container, false);
	}

	@SuppressWarnings("unchecked")
	private void setupAdapter() {
		// setting items to list view
		adapter = new PropertyAdapter(getActivity(), LayoutResources.list_item_multiple_choice, properties);

		listView.setAdapter(adapter);
	}
}
