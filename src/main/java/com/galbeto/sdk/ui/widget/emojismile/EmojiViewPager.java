/*
 * Pager whose only working constructor builds an EmojiPagerAdapter for a given activity, text
 * field and grid size. The other two constructors throw IllegalStateException, so this pager
 * cannot be declared in a layout file.
 */
package com.galbeto.sdk.ui.widget.emojismile;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class EmojiViewPager extends ViewPager {

    /**
     * The rows and columns set the emoji grid shown on each page.
     */
    public EmojiViewPager(Activity activity, EmojiEditText textEdit, int rows, int columns) {
        super(activity);
        setAdapter(new EmojiPagerAdapter(activity, textEdit, rows, columns));
    }

    public EmojiViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        throw new IllegalStateException("You should create EmojiViewPager only from code " +
                "with EmojiViewPager(Context,EmojiTextEdit) constructor.");
    }

    public EmojiViewPager(Context context) {
        super(context);
        throw new IllegalStateException("You should create EmojiViewPager only from code " +
                "with EmojiViewPager(Context,EmojiTextEdit) constructor.");
    }

}
