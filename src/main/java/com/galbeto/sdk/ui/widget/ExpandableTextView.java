/*
 * A TextView that shows three lines when collapsed and every line when expanded, switched by a
 * click listener installed on attach. Each setMaxLines call is recorded in currentMaxLines, which
 * is how isExpanded and toggle tell the two states apart.
 */
package com.galbeto.sdk.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

public class ExpandableTextView extends TextView {

	private int collapsedLines = 3, currentMaxLines;

	public ExpandableTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ExpandableTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ExpandableTextView(Context context) {
		super(context);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Runs on every attach, so a re-attached view starts collapsed again.
		collapse();
		setOnClickListener(new ExpandableTextClickListener(this));
	}

	public void toggle() {
		// Text that fits within three lines is left alone unless it is already expanded.
		if (hasMoreLines() || isExpanded()) {
			if (currentMaxLines == collapsedLines) {
				expand();
			} else {
				collapse();
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning false for short text means the view does not take the touch, so its click
		// listener does not fire.
		return hasMoreLines() ? super.onTouchEvent(event) : false;
	}

	public void expand() {
		setMaxLines(Integer.MAX_VALUE);
	}

	public void collapse() {
		setMaxLines(collapsedLines);
	}

	
	
	@Override
	public void setMaxLines(int maxLines) {
		super.setMaxLines(maxLines);
		// Any other value set from outside, e.g. 5, also counts as expanded, since isExpanded only
		// compares against collapsedLines.
		currentMaxLines = maxLines;
	}

	public boolean isExpanded() {
		return currentMaxLines != collapsedLines;
	}

	public boolean hasMoreLines() {
		// getLineCount is 0 before layout, so this is false until the text has been laid out.
		return getLineCount() > collapsedLines;
	}
}
