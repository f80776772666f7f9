/*
 * Left-menu manager variant that has no menu entries and does nothing when counters are updated.
 */
package com.galbeto.sdk.module.leftmenu.hh;

import android.content.Context;

import com.galbeto.sdk.manager.ListLeftMenuManager;

import java.util.Collections;
import java.util.List;

public class LeftMenuManagerHH extends ListLeftMenuManager {

	public LeftMenuManagerHH(Context context) {
		super(context);
	}

	@Override
	protected List<String> getMenuTypes() {
		return Collections.emptyList();
	}

	@Override
	protected void updateCounters() {}
}
