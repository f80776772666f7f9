/*
 * A variant of the looking-for banner that keeps all binding and click handling and supplies only
 * a different layout. It is built only from a context and attributes.
 */
package com.galbeto.sdk.ui.widget.banner;

import android.content.Context;
import android.util.AttributeSet;

import com.galbeto.sdk.LayoutResources;

public class LookingForBannerBDU extends LookingForBanner {

    public LookingForBannerBDU(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return LayoutResources.banner_user_profile_looking_for_bdu;
    }
}
