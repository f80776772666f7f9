package com.galbeto.sdk.ui.fragment.child;

import android.view.View;

class EmptyButtonClickListener2 implements View.OnClickListener {
	final WhoLikedMeFragment fragment;

	EmptyButtonClickListener2(WhoLikedMeFragment paramFragment) {
		fragment = paramFragment;
	}

	@Override
	public void onClick(View paramView) {
		fragment.getFragmentMediator().showSearch();
	}
}
