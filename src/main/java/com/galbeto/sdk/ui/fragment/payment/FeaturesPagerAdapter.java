/*
 * Supplies the pages of the features pager. Each page is inflated from item_feature_description,
 * gets an icon chosen by FeatureType from the stock's SKU, and shows the stock's HTML description.
 * It reads the fragment's bundles list each time a page is built, so the list must be filled
 * before the pager asks for pages.
 */
package com.galbeto.sdk.ui.fragment.payment;

import android.support.v4.view.PagerAdapter;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galbeto.sdk.LayoutResources;
import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.model.payment.PaymentBundle;

class FeaturesPagerAdapter extends PagerAdapter {
    final AltPayFeaturesPagerFragment fragment;

    FeaturesPagerAdapter(AltPayFeaturesPagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int pos) {
        // Maps the unbounded pager position onto the bundle list. For example, with 3 bundles
        // position 7 gives index 1. An empty list would make the modulo throw ArithmeticException.
        int index = pos % fragment.bundles.size();
        ViewGroup item = (ViewGroup) LayoutInflater.from(fragment.getContext()).inflate(LayoutResources.item_feature_description, null);
        ImageView iconView = (ImageView) item.findViewById(ViewIds.top_image);
        TextView description = (TextView) item.findViewById(ViewIds.stock_description);
        PaymentBundle bundle = fragment.bundles.get(index);
        AltPayFeaturesPagerFragment.FeatureType featureType = AltPayFeaturesPagerFragment.FeatureType.fromKeyword(bundle.getStock().getSku());
        iconView.setImageResource(featureType.iconRes);
        description.setText(Html.fromHtml(bundle.getStock().getDescription()));

        // The tag stores the raw position minus one, so position 7 is tagged 6.
        item.setTag(pos - 1);

        container.addView(item);

        return item;
    }

    // Endless pager; positions wrap around the bundle list
    @Override
    public int getCount() {
        return Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // Each page object is its own view, so identity with the view is the whole check.
        return view.equals(o);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
