/*
 * Drives left swipes on chat rows through ItemTouchHelper and paints the delete background and
 * icon behind each row as it moves. getSwipeDirs blocks swipes on rows with no position or already
 * awaiting confirmation. onSwiped hands the holder to the SwipeHandler, so setListener must be
 * called before any swipe completes. Drawing resources load on the first draw.
 */
package com.galbeto.sdk.ui.adapter.rv.swipetodelete;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;

import com.galbeto.sdk.DimenResIds;
import com.galbeto.sdk.DrawableResources;

public class SwipeToDeleteCallBack extends ItemTouchHelper.SimpleCallback {

    private SwipeHandler listener;
    private Drawable icon;
    private Drawable background;

    private Context context;
    private boolean initialized;
    private int iconMargin;

    public SwipeToDeleteCallBack(Context context) {
        // No drag directions are allowed, and the only swipe direction is left.
        super(0, ItemTouchHelper.LEFT);
        this.context = context;
    }

    private void initResources() {
        background = ContextCompat.getDrawable(context, DrawableResources.bg_remove_conversation_button);
        icon = ContextCompat.getDrawable(context, DrawableResources.ic_remove_conversation);
        iconMargin = (int) context.getResources().getDimension(DimenResIds.SwipeToDeleteItem_RemoveIcon_Margin);
        initialized = true;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView,
                          RecyclerView.ViewHolder holder,
                          RecyclerView.ViewHolder target) {
        // Reordering is not supported, so every move is refused.
        return false;
    }

    @Override
    public int getSwipeDirs(RecyclerView recyclerView, RecyclerView.ViewHolder holder) {
        // The RecyclerView's adapter must be a PrivateChatListAdapter, or the cast throws.
        PrivateChatListAdapter adapter = (PrivateChatListAdapter) recyclerView.getAdapter();

        if(!(holder instanceof PrivateChatViewHolder)) {
            return 0;
        } else {
            int position = ((PrivateChatViewHolder)holder).getChatPosition();

            // A row already in the confirm state cannot be swiped again.
            if (position == RecyclerView.NO_POSITION || adapter.isPendingDelete(position)) {
                return 0;
            }
        }

        return super.getSwipeDirs(recyclerView, holder);
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder holder, int direction) {
        listener.onSwiped(holder);
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        View itemView = viewHolder.itemView;

        if (!initialized) {
            initResources();
        }

        // dX is negative on a left swipe, so the background spans from where the row has slid to
        // its right edge; for example, right 1080 and dX -300 give 780 to 1080.
        background.setBounds(itemView.getRight() + (int)dX,
                (int)itemView.getTop(),
                (int)itemView.getRight(),
                (int)itemView.getBottom());
        background.draw(c);

        drawIcon(itemView, c);

        // The default drawing moves the row itself, after the background and icon have been
        // painted beneath it.
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }

    private void drawIcon(View itemView, Canvas c) {
        int itemHeight = itemView.getBottom() - itemView.getTop();
        int intrinsicWidth = icon.getIntrinsicWidth();
        int intrinsicHeight = icon.getIntrinsicHeight();

        // The icon sits iconMargin from the row's right edge and is centred vertically; a 100px
        // row with a 40px icon gets a top offset of 30.
        int xMarkLeft = itemView.getRight() - iconMargin - intrinsicWidth;
        int xMarkRight = itemView.getRight() - iconMargin;
        int xMarkTop = itemView.getTop() + (itemHeight - intrinsicHeight) / 2;
        int xMarkBottom = xMarkTop + intrinsicHeight;
        icon.setBounds(xMarkLeft, xMarkTop, xMarkRight, xMarkBottom);

        icon.draw(c);
    }

    public void setListener(SwipeHandler listener) {
        this.listener = listener;
    }

    @Override
    public float getSwipeThreshold(RecyclerView.ViewHolder viewHolder) {
        // Sliding a row a tenth of its width is enough to count as a swipe.
        return 0.1f;
    }
}
