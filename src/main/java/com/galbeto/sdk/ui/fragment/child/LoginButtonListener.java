/*
 * Login button handler. It records the click, reads the typed identifier and password from the
 * fragment, and submits them as login data.
 */
package com.galbeto.sdk.ui.fragment.child;

import android.view.View;

import com.galbeto.sdk.model.GATracking;
import com.galbeto.sdk.model.LoginData;

class LoginButtonListener  implements View.OnClickListener {


        final LoginFragmentBase fragment;

        LoginButtonListener(LoginFragmentBase fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(View v) {
            fragment.trackClick(GATracking.Label.LOGIN_BUTTON);
            String mailOrPhone = fragment.getMailOrPhone();
            String password = fragment.getPassword();
            // The single identifier field is passed twice, as both of LoginData's first two
            // arguments.
            LoginData data = new LoginData(mailOrPhone, mailOrPhone, password);
            fragment.submitLogin(data);
        }


    }
