/*
 * Login child for the classic layout; it only supplies fragment_login_hh and inherits everything
 * else from LoginFragmentBase.
 */
package com.galbeto.sdk.module.auth.hh.fragment;

import com.galbeto.sdk.LayoutResources;
import com.galbeto.sdk.ui.fragment.child.LoginFragmentBase;

public class ClassicLoginFragment extends LoginFragmentBase {
    @Override
    protected int getLayoutId() {
        return LayoutResources.fragment_login_hh;
    }
}
