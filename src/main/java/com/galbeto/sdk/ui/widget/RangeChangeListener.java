package com.galbeto.sdk.ui.widget;

/**
 * A callback listener for the AgeRangeSeekBar.
 *
 * @param <T> The value type of the seek bar
 */
public interface RangeChangeListener<T> {
	/**
	 * Called when the selected range of the seek bar has changed.
	 *
	 * @param bar      The AgeRangeSeekBar that was changed.
	 * @param minValue The currently selected minimum age value.
	 * @param maxValue The currently selected maximum age value.
	 */
	void onRangeChanged(AgeRangeSeekBar<?> bar, T minValue, T maxValue);
}
