/*
 * Auth screen variant that, when a boolean resource enables the reveal effect and the device runs
 * Lollipop or later, sets an exit transition built by the application's animation manager on the
 * window. Each time the inherited auth flow is launched, it also fades the content container in.
 */
package com.galbeto.sdk.module.auth.bn.ui;

import android.animation.ObjectAnimator;
import android.os.Build;
import android.os.Bundle;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;

import com.galbeto.sdk.BoolRes;
import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.ui.activity.AuthActivity;

public class AuthActivityBN extends AuthActivity {

    /**
     * Fade-in length in milliseconds, passed to ObjectAnimator.setDuration.
     */
    private final int revealDuration = 500;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        boolean showRevealEffect = application.getResources().getBoolean(BoolRes.show_reveal_on_main_activity_show);

        // Window transitions exist only from API 21, so the version check keeps setExitTransition
        // off older devices.
        if (showRevealEffect && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setExitTransition(application.getAnimationManager().createAuthExitTransition(this, ViewIds.activity_auth_root));
        }
    }

    private void fadeInContent() {
        FrameLayout content = (FrameLayout) findViewById(ViewIds.content_container);

        // Alpha is animated from 0 to 1, so the container is set fully transparent at start
        // whatever its alpha was before.
        ObjectAnimator fadeIn = ObjectAnimator.ofFloat(content, "alpha", 0f, 1f);
        fadeIn.setDuration(revealDuration);
        // A factor of 0.9 maps progress t to t^1.8, so the fade starts slower than linear and
        // speeds up toward the end.
        fadeIn.setInterpolator(new AccelerateInterpolator(0.9f));
        fadeIn.start();
    }

    @Override
    protected void launchAuthFlow() {
        super.launchAuthFlow();
        // The fade runs only after the parent has launched the flow.
        fadeInContent();
    }
}
