package com.galbeto.sdk.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.ui.dialog.FlirtBombDialog;

import tn.network.core.models.data.SearchData;

/**
 * The button of the search list that sends a flirt to all the users found.
 */
public class SendFlirtBombButton extends ShadowButton {

    DatingApplication application;

    SearchData userList;

    public SendFlirtBombButton(Context context) {
        super(context);
        init();
    }

    public SendFlirtBombButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        if (!isInEditMode()) {
            application = (DatingApplication) getContext().getApplicationContext();
        }
        setOnClickListener(new SendFlirtBombClickListener(this));
    }

    public void setUserList(SearchData userList) {
        this.userList = userList;
        setEnabled(userList != null);
    }

    final void sendFlirtBomb() {
        application.getDialogHelper().showDialog(new FlirtBombDialog(), null);
    }
}
