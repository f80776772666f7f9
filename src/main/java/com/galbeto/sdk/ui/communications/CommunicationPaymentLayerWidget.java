/*
 * Hidden overlay that inflates a payment layout into itself and offers a pay button listener plus
 * show and hide. Each constructor calls initView, which inflates the layout named by getLayoutId
 * and starts the widget as GONE; subclasses swap the layout by overriding getLayoutId.
 */
package com.galbeto.sdk.ui.communications;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.galbeto.sdk.LayoutResources;
import com.galbeto.sdk.ViewIds;

public class CommunicationPaymentLayerWidget extends RelativeLayout {

    public CommunicationPaymentLayerWidget(Context context) {
        super(context);
        initView();
    }

    @SuppressLint("NewApi")
	public CommunicationPaymentLayerWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    public CommunicationPaymentLayerWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * Runs from the constructor, before any subclass constructor body, so overrides of getLayoutId
     * must not rely on subclass fields.
     */
    protected void initView() {
        inflate(getContext(), getLayoutId(), this);
        setVisibility(View.GONE);
    }

    protected int getLayoutId() {
        return LayoutResources.communication_payment_layer;
    }

    /**
     * The current layout must hold a Button with id btnPay, or this lookup and cast fail.
     */
    public void setPayClickListener(View.OnClickListener listener) {
        ((Button)findViewById(ViewIds.btnPay)).setOnClickListener(listener);
    }

    public void hide() {
        setVisibility(View.GONE);
    }

    public void show() {
        if(getVisibility() != View.VISIBLE) {
            setVisibility(View.VISIBLE);
        }
    }
}
