/*
 * Payment overlay variant with its own layout, a pay control found by upgrade_button, and a header
 * that shows a profile's photo and name.
 */
package com.galbeto.sdk.ui.communications;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.galbeto.sdk.LayoutResources;
import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.ui.widget.UserRoundedPhoto;

import tn.network.core.models.data.profile.Profile;

public class CommunicationPaymentLayerWidgetBDU extends CommunicationPaymentLayerWidget {
    private UserRoundedPhoto photo;
    private TextView nameView;

    public CommunicationPaymentLayerWidgetBDU(Context context) {
        super(context);
    }

    public CommunicationPaymentLayerWidgetBDU(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CommunicationPaymentLayerWidgetBDU(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initView() {
        super.initView();
        photo = (UserRoundedPhoto) findViewById(ViewIds.side_menu_header_user_photo);
        nameView = (TextView) findViewById(ViewIds.chat_author_name);
    }

    @Override
    protected int getLayoutId() {
        return LayoutResources.communication_payment_layer_bdu;
    }

    @Override
    public void setPayClickListener(View.OnClickListener listener) {
        ((TextView)findViewById(ViewIds.upgrade_button)).setOnClickListener(listener);
    }

    /**
     * Shows login and age joined by a comma and a space, e.g. login sam and age 27 give "sam, 27",
     * then passes the profile to the photo view; profile must not be null.
     */
    public void bindProfile(Profile profile) {
        String nameTxt = String.format("%s, %s", profile.getLogin(), profile.getAge());
        nameView.setText(nameTxt);
        photo.setProfile(profile);
    }
}
