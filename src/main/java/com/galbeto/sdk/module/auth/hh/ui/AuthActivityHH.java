/*
 * Auth screen variant whose only change is returning its own layout resource to the base activity.
 */
package com.galbeto.sdk.module.auth.hh.ui;

import com.galbeto.sdk.LayoutResources;
import com.galbeto.sdk.ui.activity.AuthActivity;

public class AuthActivityHH extends AuthActivity {

    @Override
    protected int getLayoutId() {
        return LayoutResources.activity_auth_hh;
    }
}
