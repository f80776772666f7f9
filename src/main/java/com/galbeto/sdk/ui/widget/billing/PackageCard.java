/*
 * Renders one purchasable stock as a card whose content is inflated only when it joins a window,
 * then bound to the stock's title and per-day price. The pager drives it through setCardScale and
 * setCardAlpha while swiping. Scaling pivots at the bottom centre set in onMeasure, and alpha is
 * applied to the border drawable behind the content. Subclasses swap the layout through
 * getLayoutResId and bind extra fields by extending bindViews.
 */
package com.galbeto.sdk.ui.widget.billing;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.CardView;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.galbeto.sdk.DimenResIds;
import com.galbeto.sdk.DrawableResources;
import com.galbeto.sdk.LayoutResources;
import com.galbeto.sdk.StringIds;
import com.galbeto.sdk.ViewIds;

import java.util.Locale;

import tn.network.core.models.data.payapi.Stock;

public class PackageCard extends CardView {

    protected final Stock stock;
    private TextView priceView;
    private TextView nameView;
    private View borderView;
    private Drawable borderDrawable;

    public PackageCard(Context context, Stock stock, float initialScale) {
        super(context);
        this.stock = stock;
        setCardScale(initialScale);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Inflation waits until attach, so borderDrawable, borderView and the bound text views are
        // null before then and setCardAlpha must not be called earlier.
        initView(getContext());
    }

    protected int getLayoutResId() {
        return LayoutResources.layout_payment_card;
    }

    private void initView(Context context) {
        inflate(context, getLayoutResId(), this);
        int elevation = getResources().getDimensionPixelOffset(DimenResIds.Payment_PackagePager_Border_Elevation);
        setRadius(getResources().getDimensionPixelOffset(DimenResIds.Payment_PackagePager_Border_Radius));
        borderDrawable = getResources().getDrawable(DrawableResources.bg_payment_card_border);
        borderView = findViewById(ViewIds.root_border);
        setMaxCardElevation(elevation);
        setCardElevation(elevation);
        setPreventCornerOverlap(false);

        bindViews();
    }

    protected void bindViews(){
        priceView = (TextView) findViewById(ViewIds.price);
        nameView = (TextView) findViewById(ViewIds.package_name);

        nameView.setText(Html.fromHtml(getStock().getPackageTitle()));
        String day  = getResources().getString(StringIds.payment_day);
        // With symbol "$", 0.333 per day and a day label of "day", this shows "$0.3/day"; the
        // amount is rounded to one decimal using the device locale.
        priceView.setText(String.format(Locale.getDefault(), "%s%.1f/%s", stock.getCurrencySymbol(),stock.getAmountPerDay(), day));
    }

    public void setCardAlpha(int alpha) {
        borderDrawable.setAlpha(alpha);
        borderView.setBackground(borderDrawable);
    }

    public void setCardScale(float scale){
        setScaleX(scale);
        setScaleY(scale);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int defaultHeight = MeasureSpec.getSize(heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Pivoting at the bottom centre means a 0.9 scale shrinks the card toward its bottom edge
        // while it stays horizontally centred.
        setPivotY(defaultHeight);
        setPivotX(width / 2);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public Stock getStock() {
        return stock;
    }


}
