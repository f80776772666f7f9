/*
 * A plain view that sets itself to GONE as soon as it is inflated, so it takes no layout space
 * until some other code makes it visible.
 */
package com.galbeto.sdk.module.likeornot.sd.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class ClosingCurtainView extends View {
    private final int shortDelay = 200;
    private final int mediumDelay = 300;
    private final int longDelay = 400;
    private final int minDelay = 100;

    public ClosingCurtainView(Context context, AttributeSet attrs) {
        super(context, attrs);
        hide();
    }

    private void hide() {
        setVisibility(GONE);
    }
}
