/*
 * Numeric wheel adapter that draws the item at one chosen index in a distinct color, and gives all
 * items text size 16 and a sans-serif typeface. getItem stores the index being built in shared
 * state, which configureTextView then reads to decide the color.
 */
package com.galbeto.sdk.ui.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galbeto.sdk.ColorResourceIds;

import kankan.wheel.widget.adapters.NumericWheelAdapter;

/**
 * This class provides logic to show selected item in its new color
 */
public class SelectableNumericWheelAdapter extends NumericWheelAdapter {

	/** Selected item position */
	protected int selectedPosition;
	
	/** Current item position */
	protected int currentPosition;
	
	/**
	 * @param selectedPosition initial selected item position 
	 */
	public SelectableNumericWheelAdapter(Context context, int minValue, int maxValue, int selectedPosition) {
		super(context, minValue, maxValue);
		this.selectedPosition = selectedPosition;
		super.setTextSize(16);
	}
	
	@Override
	protected void configureTextView(TextView textView) {
		super.configureTextView(textView);
		// Matching is by index, not by value: with selectedPosition 3, only index 3 is recolored.
		if (currentPosition == selectedPosition) textView.setTextColor(context.getResources().getColor(ColorResourceIds.wheel_text_selected));											 
		textView.setTypeface(Typeface.SANS_SERIF);
	}
	
	@Override
	public View getItem(int index, View convertView, ViewGroup parent) {
	    // Stored before delegating, so the text view configured for this item is compared with the
	    // right index.
	    currentPosition = index;
	    
		return super.getItem(index, convertView, parent);
	}
	
}
