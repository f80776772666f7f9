/*
 * Criteria fragment for the first-screen search, which slides its whole view in and out as an
 * overlay through a ViewTranslator.
 */
package com.galbeto.sdk.module.firstscreenaction.home;

import com.galbeto.sdk.ui.fragment.child.SearchParamsBaseFragment;
import com.galbeto.sdk.ui.widget.util.ViewTranslateFactory;
import com.galbeto.sdk.ui.widget.util.ViewTranslator;
import com.galbeto.sdk.util.ScreenUtils;

public class SearchOverlayFragment extends SearchParamsBaseFragment {

    private ViewTranslator translator2;

    @Override
    protected void setupViews() {
        super.setupViews();
        setupTranslator2();
    }

    private void setupTranslator2() {
        // Portrait screens slide the overlay from the top; any other orientation slides it from
        // the right.
        ViewTranslateFactory.Direction direction = ScreenUtils.isPortrait(getContext()) ? ViewTranslateFactory.Direction.TOP : ViewTranslateFactory.Direction.RIGHT;
        translator2 = ViewTranslateFactory.create(direction, getView(), true);
    }

    /**
     * This and hideTranslator assume setupViews has already created translator2.
     */
    public boolean isTranslatorShown() {
        return translator2.isShown();
    }

    public void hideTranslator() {
        translator2.hide();
    }

    public void showTranslator2() {
        // Skipped when the view is gone, leaving the overlay's state unchanged.
        if (getView() != null)
            translator2.show();
    }
}
