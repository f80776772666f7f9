/*
 * Wheel adapter for strings that draws every item in sans-serif at size 16 and gives one chosen
 * index a selected text colour.
 */
package com.galbeto.sdk.ui.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galbeto.sdk.ColorResourceIds;

import kankan.wheel.widget.adapters.ArrayWheelAdapter;

public class StringWheelAdapter extends ArrayWheelAdapter<String> {

	protected int selectedPosition;
	
	protected int currentPosition;
	
	public StringWheelAdapter(Context context, String[] items, int selectedPosition) {
		super(context, items);
		this.selectedPosition = selectedPosition;
		setTextSize(16);
	}

	@Override
    protected void configureTextView(TextView textView) {
		super.configureTextView(textView);
		// Only the item whose index matches selectedPosition changes colour; the others keep the
		// default.
		if (currentPosition == selectedPosition) textView.setTextColor(context.getResources().getColor(ColorResourceIds.wheel_text_selected));
		textView.setTypeface(Typeface.SANS_SERIF);
    }
	
	@Override
	public View getItem(int index, View convertView, ViewGroup parent) {
	    // The index is recorded before the parent builds the view, so configureTextView can
	    // compare it with selectedPosition.
	    currentPosition = index;
	    return super.getItem(index, convertView, parent);
	}
	
}
