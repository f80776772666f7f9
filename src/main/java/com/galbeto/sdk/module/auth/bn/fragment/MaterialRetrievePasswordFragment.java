/*
 * Material restore-password child. When a transition animation resource is given, the animation
 * ends by focusing the email field and raising the soft keyboard.
 */
package com.galbeto.sdk.module.auth.bn.fragment;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;

import com.galbeto.sdk.LayoutResources;
import com.galbeto.sdk.ui.fragment.RestorePasswordFragment;

public class MaterialRetrievePasswordFragment extends RestorePasswordFragment {

    @Override
    protected int getLayoutId() {
        return LayoutResources.fragment_retrieve_password_bn;
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnimation) {
        Animation animation = null;
        // With nextAnimation at 0 no animation is created, so setupTitle is not reached from here.
        if (nextAnimation != 0) {
            animation = AnimationUtils.loadAnimation(getActivity(), nextAnimation);
            animation.setAnimationListener(new MaterialRetrievePasswordAnimationListener(this));
        }
        return animation;
    }

    final void setupTitle() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Focus is requested before showSoftInput, which targets the field that now has focus.
        emailField.requestFocus();
        // set focus and show soft keyboard
        imm.showSoftInput(emailField, 0);
    }

}
