/*
 * Binds one EditableItem onto an EditableProfileItem row: title, value, the default as pending
 * value, an optional icon, the click listener and the divider.
 */
package com.galbeto.sdk.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.model.EditableItem;
import com.galbeto.sdk.ui.widget.EditableProfileItem;

class EditableItemHolder extends RecyclerView.ViewHolder {

	EditableProfileItem itemView;
	
	EditableItemHolder(EditableProfileItem itemView) {
		super(itemView);
		this.itemView = itemView;
	}
	
	void bind(EditableItem item, boolean isLast) {
		itemView.setTitle(item.getName());
		itemView.setValue(item.getValue());
		itemView.setPendingValue(item.getDefaultValue());
		// An icon id of zero skips setting an icon.
		if (item.getDrawableIcon() != 0) itemView.setIconResource(item.getDrawableIcon());
        itemView.setOnClickListener(item.getExternalEditClickListener());
        View divider = itemView.findViewById(ViewIds.profile_item_divider);
        // The last row hides its divider; layouts without a divider view are skipped.
        if (divider != null) divider.setVisibility(isLast ? View.GONE : View.VISIBLE);
	}
	
}
