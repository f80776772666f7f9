package com.galbeto.sdk.ui.fragment.child;

import android.view.View;

import com.galbeto.sdk.model.GATracking;
import com.galbeto.sdk.model.LoginData;

class LoginButtonListener  implements View.OnClickListener {


        final LoginFragment fragment;

        LoginButtonListener(LoginFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(View v) {
            LoginFragment.access$2000(fragment, GATracking.Label.LOGIN_BUTTON);
            String mailOrPhone = fragment.getMailOrPhone();
            String password = fragment.getPassword();
            LoginData data = new LoginData(mailOrPhone, mailOrPhone, password);
            fragment.submitLogin(data);
        }


    }
