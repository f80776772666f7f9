/*
 * Main screen variant that supplies its own layout. Under the same reveal flag and Lollipop check
 * as the auth screen, it sets an enter transition built by the animation manager around the main
 * root view.
 */
package com.galbeto.sdk.module.auth.bn.ui;

import android.os.Build;
import android.os.Bundle;

import com.galbeto.sdk.BoolRes;
import com.galbeto.sdk.LayoutResources;
import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.ui.activity.MainActivity;

public class MainActivityBN extends MainActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        boolean useReveal = application.getResources().getBoolean(BoolRes.show_reveal_on_main_activity_show);

        // Window transitions need API 21; older devices or a false flag get the default
        // transition.
        if (useReveal && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setEnterTransition(application.getAnimationManager().createMainEnterTransition(this, ViewIds.activity_main_root));
        }
    }

    @Override
    protected int getLayoutId() {
        return LayoutResources.activity_main_bn;
    }
}
