/*
 * Login button handler on the registration child. It records a custom tracking event and a LOGIN /
 * CLICK / LOGIN_BUTTON event through the application's tracker, then asks the parent
 * BaseLoginFragment to show the login form.
 */
package com.galbeto.sdk.module.auth.bn.fragment;

import android.view.View;

import com.galbeto.sdk.model.GATracking;
import com.galbeto.sdk.model.GATracking.Action;
import com.galbeto.sdk.model.GATracking.Category;
import com.galbeto.sdk.model.GATracking.Label;
import com.galbeto.sdk.ui.fragment.BaseLoginFragment;

class MaterialRegistrationLoginClickListener implements View.OnClickListener {

    final MaterialRegistrationFragment fragment;

    MaterialRegistrationLoginClickListener(MaterialRegistrationFragment registrationFragment) {
        fragment = registrationFragment;
    }

    @Override
    public void onClick(View v) {
        // Tracking runs before navigation, so the click is recorded even if the parent cast fails.
        fragment.getDatingApplication().getTracker().trackCustomEvent(GATracking.CustomEvent.REGISTRATION_CLICK_LOGINBTN_OK);
        fragment.getDatingApplication().getTracker().trackEvent(Category.LOGIN, Action.CLICK, Label.LOGIN_BUTTON);
        ((BaseLoginFragment) fragment.getParentFragment()).showLoginForm();
    }
}
