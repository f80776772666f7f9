/*
 * Registration child for the classic layout; it only supplies fragment_registration_hh and
 * inherits everything else from BaseRegistrationFragment.
 */
package com.galbeto.sdk.module.auth.hh.fragment;

import com.galbeto.sdk.LayoutResources;
import com.galbeto.sdk.ui.fragment.BaseRegistrationFragment;

public class ClassicRegistrationFragment extends BaseRegistrationFragment {
    @Override
    protected int getLayoutId() {
        return LayoutResources.fragment_registration_hh;
    }
}
