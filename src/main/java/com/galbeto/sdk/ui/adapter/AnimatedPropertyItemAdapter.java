/*
 * Adds a one-time slide-in and fade to each position of the property item adapter when animation
 * is enabled. Binding first runs the parent's binding. Then, if the position has not been animated
 * yet, it records the position and starts the animation, so scrolling back to a row never replays
 * it.
 */
package com.galbeto.sdk.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.galbeto.sdk.model.PropertyItem;

import java.util.ArrayList;
import java.util.List;

public class AnimatedPropertyItemAdapter extends PropertyItemAdapter {
	
	private final DecelerateInterpolator interpolator = new DecelerateInterpolator(2);
	
	private final boolean animateNewItems;
	
	/**
	 * Positions already animated; each distinct bound position is added once.
	 */
	private List<Integer> animatedPositions = new ArrayList<>();
	
	public AnimatedPropertyItemAdapter(@NonNull Context context, @NonNull List<PropertyItem> items, boolean animateNewItems) {
		super(context, items);		
		this.animateNewItems = animateNewItems;
	}
	
	@Override
	public void bindViewHolder(ProfileItemHolder holder, int position) {
		super.bindViewHolder(holder, position);
		if (animateNewItems) {
			if (!animatedPositions.contains(position)) {
				animatedPositions.add(position);
				animateItem(holder.itemView, position);
			}
		}
	}
	
	/**
	 * Animates the item view before it is first shown for its position
	 */
	private void animateItem(View view, int position) {
		view.setTranslationX(100);
		view.setAlpha(0);
		// Each row waits position × 300 ms, so position 3 starts after 900 ms and rows appear one
		// after another.
		view.animate().translationX(0).setStartDelay(position * 300).alpha(1).setInterpolator(interpolator).setDuration(600).start();
	}

}
