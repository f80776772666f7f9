/*
 * Hosts a looping carousel of package cards that lets the neighbouring cards peek in. The adapter
 * builds cards from the shared stocks list, and while the user swipes this pager scales and fades
 * the two cards on either side of the current offset so the focused card grows to full size. Side
 * padding proportional to the width, with padding clipping turned off, keeps the neighbouring
 * cards visible. setStocks replaces the list, refreshes the adapter and then picks the start page;
 * subclasses can change the start page and the card type through createCard.
 */
package com.galbeto.sdk.ui.widget.billing;

import android.animation.IntEvaluator;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.galbeto.sdk.DimenResIds;
import com.galbeto.sdk.IntegerRes;

import java.util.ArrayList;
import java.util.List;

import tn.network.core.models.data.payapi.Stock;

public class PaymentPackagesPager extends ViewPager implements ViewPager.OnPageChangeListener {

    private int paddingDivider;
    private int paddingBottom;

    /**
     * Read directly by the adapter and by subclasses; setStocks swaps in the caller's list
     * reference rather than copying it.
     */
    List<Stock> stocks = new ArrayList<>();
    private PackagePagerAdapter adapter;

    private IntEvaluator evaluator = new IntEvaluator();
    private int lastOffset = 0;

    public PaymentPackagesPager(Context context) {
        super(context);
        initialize(context);
    }

    public PaymentPackagesPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }

    private void initialize(Context context) {
        int paddingTop = context.getResources().getDimensionPixelOffset(DimenResIds.Payment_PackagePager_Height);
        // -1 is MATCH_PARENT, and the height comes from the pager height dimension.
        setLayoutParams(new LinearLayout.LayoutParams(-1, paddingTop));
        paddingDivider = context.getResources().getInteger(IntegerRes.Payment_StockPager_Padding_Divider);
        paddingBottom = context.getResources().getDimensionPixelOffset(DimenResIds.Payment_PackagePager_Padding_Bottom);

        adapter = new PackagePagerAdapter(this);
        // Keeping three pages alive on each side lets findViewWithTag reach the neighbour cards
        // during a swipe.
        setOffscreenPageLimit(3);
        setPageMargin(getResources().getDimensionPixelOffset(DimenResIds.Payment_PackagePager_Card_Margin));
        setAdapter(adapter);
        setClipToPadding(false);
    }

    public void setStocks(List<Stock> stocks) {
        this.stocks = stocks;
        // The adapter count has to be refreshed before the start page is selected, or
        // setCurrentItem would still see the old count.
        adapter.notifyDataSetChanged();
        selectInitialItem(stocks);
    }

    protected void selectInitialItem(List<Stock> stocks) {
        // Start inside the large virtual page range so the pager can scroll both ways
        if (stocks.size() >= 3) {
            setCurrentItem(5001, false);
        }
    }


    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (positionOffset >= 0 && positionOffset <= 1) {
            PackageCard leftCard = (PackageCard) findViewWithTag(position);
            PackageCard rightCard = (PackageCard) findViewWithTag(position + 1);
            // The left card shrinks from 1.0 to 0.9 as the offset goes from 0 to 1 and the right
            // card grows the other way; only the right card is null-checked, so the left one must
            // be attached.
            float scale = 1.0f - 0.100000024f * positionOffset;
            leftCard.setCardScale(scale);

            // IntEvaluator gives 1 + offset × 254, so at offset 0.5 the right border gets 128 and
            // the left gets 127.
            int alpha = evaluator.evaluate(positionOffset, 1, 255);
            leftCard.setCardAlpha(255 - alpha);

            if (rightCard != null) {
                rightCard.setCardAlpha(alpha);
                rightCard.setCardScale(0.9f + 0.100000024f * positionOffset);
            }

        }
        positionOffsetPixels-=20;
        super.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }








    @NonNull
    protected PackageCard createCard(float initialScale,Stock stock){
        return new PackageCard(getContext(), stock, initialScale);
    }

    public Stock getSelectedStock() {
        PackageCard currentCard = (PackageCard) findViewWithTag(getCurrentItem());
        return currentCard.getStock();
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int margin = getResources().getDimensionPixelOffset(DimenResIds.Payment_PackagePager_Card_Margin);
        // The centre offset is only used to detect a change in width, so the padding is reset once
        // per change instead of on every measure pass.
        int width = (int) (getMeasuredWidth() * adapter.getPageWidth(getCurrentItem()));
        int centerOffset = margin + (width / 2) + 80;
        if (lastOffset != centerOffset) {
            lastOffset = centerOffset;
            setPadding(getMeasuredWidth() / paddingDivider, 0, getMeasuredWidth() / paddingDivider, paddingBottom);
        }
    }
}
