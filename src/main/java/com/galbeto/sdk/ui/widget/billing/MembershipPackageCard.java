/*
 * Extends the package card with a membership layout and an optional savings caption that fades in
 * step with the card border.
 */
package com.galbeto.sdk.ui.widget.billing;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.galbeto.sdk.LayoutResources;
import com.galbeto.sdk.ViewIds;

import tn.network.core.models.data.payapi.Stock;

public class MembershipPackageCard extends PackageCard {

    private String proposition;

    private TextView specialPropositionView;

    public MembershipPackageCard(Context context, Stock stock, float initialScale) {
        super(context, stock,initialScale);
    }

    @Override
    protected int getLayoutResId() {
        return LayoutResources.layout_payment_membership_card;
    }

    @Override
    protected void bindViews() {
        super.bindViews();
        specialPropositionView = (TextView) findViewById(ViewIds.special_proposition);
        // proposition has to be set before the card is attached, because binding runs from the
        // attach-time inflation; an empty proposition leaves the layout's own text untouched.
        if(!TextUtils.isEmpty(proposition)) specialPropositionView.setText(proposition);
    }

    @Override
    public void setCardAlpha(int alpha) {
        super.setCardAlpha(alpha);
        // Alpha arrives in the 0 to 255 range while the view takes 0 to 1, so 128 becomes about
        // 0.5.
        if(!TextUtils.isEmpty(proposition)) {
            specialPropositionView.setVisibility(VISIBLE);
            specialPropositionView.setAlpha(alpha / 255f);
        }
    }

    public void setProposition(String proposition) {
        this.proposition = proposition;
    }
}
