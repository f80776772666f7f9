/*
 * Tablet version of the who-liked-me banner: after the parent adds its upgrade button, it replaces
 * the banner title with the like_or_not_banner_text string.
 */
package com.galbeto.sdk.ui.widget;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.widget.TextView;

import com.galbeto.sdk.StringIds;
import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.ui.widget.banner.WhoLikedMeBanner;

public class WhoLikedMeBannerTablet extends WhoLikedMeBanner {
	public WhoLikedMeBannerTablet(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void addUpgradeButton() {
		super.addUpgradeButton();
		TextView text = (TextView) findViewById(ViewIds.banner_title);
		// The string is parsed as HTML and turned back into plain text, so entities are decoded
		// but styling is dropped.
		text.setText(Html.fromHtml(getResources().getString(StringIds.like_or_not_banner_text)).toString());
	}
}
