/*
 * Back button handler for the login child that asks the parent to open join now. The parent must
 * be a BaseLoginFragment or the cast fails.
 */
package com.galbeto.sdk.module.auth.bn.fragment;

import android.view.View;

import com.galbeto.sdk.ui.fragment.BaseLoginFragment;

class MaterialLoginBackClickListener implements View.OnClickListener {

    final MaterialLoginFragment fragment;

    MaterialLoginBackClickListener(MaterialLoginFragment loginFragment) {
        fragment = loginFragment;
    }

    @Override
    public void onClick(View v) {
        ((BaseLoginFragment) fragment.getParentFragment()).openJoinNow();
    }
}
