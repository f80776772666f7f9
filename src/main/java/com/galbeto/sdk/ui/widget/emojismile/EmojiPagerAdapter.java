/*
 * Builds pages of emoji grids for a pager, each rows by columns cells, and on every page the last
 * cell of the first row is a delete button. Each page is built in instantiateItem as nested
 * LinearLayouts: emoji cells insert their emoji into the shared text field, and the delete cell
 * sends it a backspace. A page is keyed by its position, which is both the returned object and the
 * page view's tag.
 */
package com.galbeto.sdk.ui.widget.emojismile;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.DrawableResources;
import com.galbeto.sdk.manager.ResourceManager;

public class EmojiPagerAdapter extends PagerAdapter {

    private final DatingApplication app;
    private final ResourceManager resourceManager;

    private Activity activity;
    EmojiEditText textEdit;
    private int itemCount;
    private int pageCount;
    private int rows;
    private int columns;
    private int perPage;

    public EmojiPagerAdapter(Activity activity, EmojiEditText textEdit, int rows, int columns) {
        this.app = (DatingApplication) activity.getApplication();
        this.resourceManager = app.getResourceManager();
        this.activity = activity;
        this.textEdit = textEdit;
        this.rows = rows;
        this.columns = columns;
        itemCount = resourceManager.getEmojis().size();
        // One cell per page goes to the delete button, so 3 rows by 7 columns hold 20 emojis.
        perPage = this.rows * this.columns - 1;
        // Rounds up so that a partial last page still appears: 45 emojis at 20 per page give 3
        // pages.
        pageCount = (int) Math.ceil((double) itemCount / (double) perPage);
    }

    @Override
    public int getCount() {
        return pageCount;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pairs a page view with its key by comparing the Integer tag set in instantiateItem.
        return ((Integer) object).equals(view.getTag());
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LinearLayout column = new LinearLayout(activity);
        column.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        column.setOrientation(LinearLayout.VERTICAL);
        column.setWeightSum(rows);
        // Index of the first emoji on this page; page 2 at 20 per page starts at 40.
        int firstIndex = perPage * position;
        boolean commonRowLoaded = false;
        for (int i = 0; i < rows; i++) {
            LinearLayout row = new LinearLayout(activity);
            LinearLayout.LayoutParams rowLayoutParams =
                    new LinearLayout.LayoutParams
                            (LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1f);
            row.setLayoutParams(rowLayoutParams);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setWeightSum(columns);
            for (int j = 0; j < columns; j++) {
                // The last cell of the first row holds the delete button, so later indices shift back by one.
                if ((i == 0) && (j == columns - 1)) {
                    addDeleteButton(row);
                    commonRowLoaded = true;
                    break;
                }

                // Example with 7 columns, 20 per page and page 1 (firstIndex 20): row 0 fills
                // indices 20 to 25, then the delete cell. Row 1, column 0 then gives 7*1 + 20 + 0
                // - 1 = 26.
                int index = columns * i + firstIndex + j -
                        ((commonRowLoaded) ? 1 : 0);

                // Cells past the end reuse the first emoji and are hidden below.
                Emoji emoji = resourceManager.getEmojis().get(index < itemCount ? index : 0);

                ImageView imageView = new ImageView(activity);
                LinearLayout.LayoutParams cellParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        1f);
                imageView.setLayoutParams(cellParams);
                imageView.setImageResource(emoji.getResId());
                imageView.setMaxHeight(64);
                imageView.setMaxWidth(64);
                imageView.setOnClickListener(new EmojiClickListener(this, emoji));

                // Invisible cells keep their weight in the row, so the last page's grid stays
                // aligned with full pages.
                if (index >= itemCount) {
                    imageView.setEnabled(false);
                    imageView.setVisibility(View.INVISIBLE);
                }

                row.addView(imageView);
            }
            column.addView(row);
        }

        container.addView(column);
        // Tags the view with its position so that isViewFromObject can pair it with the returned
        // key.
        column.setTag(Integer.valueOf(position));
        return Integer.valueOf(position);
    }

    /**
     * Adds a delete cell to the given row, sized and weighted like an emoji cell.
     */
    private void addDeleteButton(ViewGroup container) {
        ImageView imageView = new ImageView(activity);
        LinearLayout.LayoutParams cellParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                1f);
        imageView.setLayoutParams(cellParams);
        imageView.setImageResource(DrawableResources.delete_emoji);
        imageView.setMaxHeight(64);
        imageView.setMaxWidth(64);
        imageView.setOnClickListener(new DeleteClickListener(this));
        container.addView(imageView);
    }

}
