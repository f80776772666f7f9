/*
 * Queued task that defers entirely to the promo manager, both for deciding readiness and for
 * showing the promo.
 */
package com.galbeto.sdk.actions.impl;

import com.galbeto.sdk.DatingApplication;

public class ShowPromoAction extends BaseAction {
    public ShowPromoAction(DatingApplication app) {
        super(app);
    }

    @Override
    public boolean isReady() {
        return app.getPromoManager().shouldShowPromo();
    }

    @Override
    public void run() {
        app.getPromoManager().showPromo();
    }
}
