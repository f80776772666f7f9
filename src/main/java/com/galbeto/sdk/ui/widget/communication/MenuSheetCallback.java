/*
 * Links the recent-media list to the upload bottom sheet. While an item is selected, the upload
 * button is shown. As the list scrolls, the sheet height grows or shrinks between its default and
 * maximum values.
 */
package com.galbeto.sdk.ui.widget.communication;

import android.view.View;

class MenuSheetCallback implements SelectionListener {
	final ChatBottomSheetUploadMediaMenu menu;

	MenuSheetCallback(ChatBottomSheetUploadMediaMenu menu) {
		this.menu = menu;
	}

	@Override
	public void onSelectionChanged(boolean isItemSelected) {
		menu.uploadButton.setVisibility(isItemSelected ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onRangeChanged(int dy, int verticalScrollOffset) {
		if (dy > 0) {
			if (menu.getHeight() <= menu.maxHeight) {
				// Growth starts only after the list has scrolled past an offset of 150, and the
				// height is then capped at maxHeight.
				if (verticalScrollOffset > 150) {
					menu.setHeight(menu.getHeight() + dy > menu.maxHeight ? (int) menu.maxHeight : menu.getHeight() + dy);
				}
			}
		} else if (dy < 0) {
			// Scrolling back to the very top snaps the sheet to its default height.
			if (verticalScrollOffset == 0) {
				menu.setHeight((int) menu.defaultHeight);
			} else if (menu.getHeight() >= menu.defaultHeight && verticalScrollOffset < 150) {
				// The shrink is scaled by maxHeight / height, so a low sheet shrinks faster. For
				// example, max 800, height 400 and dy -10 give 400 - 20 = 380, which is then
				// clamped up to the default height if it falls below it.
				menu.setHeight((menu.getHeight() + dy * (menu.maxHeight / menu.getHeight()) < menu.defaultHeight)
						? (int) menu.defaultHeight
						: (int) (menu.getHeight() + dy * (menu.maxHeight / menu.getHeight())));
			}
		}
	}
}
