package com.galbeto.sdk.module.auth.bn.fragment;

import android.view.View;

class MaterialAuthRootClickListener implements View.OnClickListener {

    final MaterialAuthFragment fragment;

    MaterialAuthRootClickListener(MaterialAuthFragment authFragment) {
        fragment = authFragment;
    }

    // A tap outside the form fields closes the soft keyboard
    @Override
    public void onClick(View v) {
        fragment.getFragmentMediator().hideKeyboard(fragment.getActivity());
    }
}
