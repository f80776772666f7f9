/*
 * Drives the side menu list. Adapter position 0 is the supplied header view, and every later
 * position maps to the item one index lower, shown either as a banner or as a menu row with icon,
 * title and counter. Each bind attaches a click listener holding the adapter position, and
 * selectedPosition, also an adapter position, decides which row is marked selected.
 * setSelectedPosition takes an item index and adds one, while a click writes the adapter position
 * directly.
 */
package com.galbeto.sdk.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galbeto.sdk.ColorResourceIds;
import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.DimenResIds;
import com.galbeto.sdk.LayoutResources;
import com.galbeto.sdk.manager.AnimationManager;
import com.galbeto.sdk.model.SlideMenuItem;
import com.galbeto.sdk.ui.widget.banner.SideBanner;
import com.galbeto.sdk.util.Logger;

import java.util.List;

import tn.network.core.models.data.SplitType;

public class SideMenuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final int maxCounterValue = 99;
    private final int defaultSelectedIndex = 1;	
    private final int noSelection = 0;
    
    private final int menuItemType = 0;
    private final int bannerItemType = 1;
    private final int headerItemType = 2;

    private DatingApplication app;

    private List<SlideMenuItem> items;
    
    /**
     * Adapter position of the selected row; package-private so SideMenuClickListener can set it on
     * click.
     */
    int selectedPosition;
    
    private View headerView;
    
    private final AnimationManager animationManager;
    
    OnItemClickListener onItemClickListener;

    public SideMenuAdapter(Context context, List<SlideMenuItem> items, View headerView) {
        this.app = (DatingApplication) context.getApplicationContext();
        this.items = items;
        this.headerView = headerView;
        animationManager = app.getAnimationManager();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        switch (viewType) {
        // These final fields have constant initialisers, so they count as constant expressions and
        // can serve as case labels.
        case menuItemType:
			View itemView = LayoutInflater.from(app).inflate(LayoutResources.side_menu_item, parent, false);
			holder = new SideMenuItemHolder(itemView);
			break;
        case headerItemType:
        	holder = new HeaderHolder(headerView);
        	break;
		// Any other view type gets a new SideBanner from the view factory.
		default:
			SideBanner banner = app.getViewFactory().createSideBanner();
			holder = new BannerHolder(banner);
			break;
		}
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (holder.getItemViewType()) {
        case menuItemType:
        	SideMenuItemHolder menuHolder = (SideMenuItemHolder) holder;
            // When the NEW_BN_SPLIT split is enabled, the title size is applied in pixels from a
            // dimension resource.
            if (app.getUserManager().isSplitEnabled(SplitType.NEW_BN_SPLIT)) {
                menuHolder.title.setTextSize(TypedValue.COMPLEX_UNIT_PX, app.getResources().getDimension(DimenResIds.SideMenu_Item_TextSize_BDU));
                menuHolder.title.setTextColor(app.getResources().getColor(ColorResourceIds.SideMenu_Item_TextColor_BDU));
            }
            SlideMenuItem item = items.get(toItemIndex(position));
            if (item.getIcon() != -1) menuHolder.icon.setImageResource(item.getIcon());
            menuHolder.title.setText(item.getTitle());
            bindCounter(item, menuHolder);
            break;
        }
        // A new listener captures this bind's adapter position; position 3 reports item index 2.
        holder.itemView.setOnClickListener(new SideMenuClickListener(this, position));
		// Selection is set on every bind because recycled views keep their old state.
		if (position == selectedPosition) holder.itemView.setSelected(true); 
		else holder.itemView.setSelected(false); 
    }

    @Override
    public int getItemViewType(int position) {
    	// Position 0 is always the header. Otherwise an item typed "BANNER" gives a banner; for
    	// example, position 2 checks items.get(1).
    	return position == 0 ? headerItemType : "BANNER".equals(items.get(toItemIndex(position)).getType()) ? bannerItemType : menuItemType;
    }
    
    private void bindCounter(SlideMenuItem item, SideMenuItemHolder holder) {
        int counter = item.getCounter();
        // Positive counts are shown and animated; zero or less hides the view but keeps its space.
        if (counter > 0) {
        	holder.counter.setText(formatCounter(counter));
        	holder.counter.setVisibility(View.VISIBLE);
        	if (holder.counter == null) Logger.logException(app, new Exception("try to animate null counter view")); 
        	animationManager.startCounterAnimation(holder.counter);
        } else {
        	holder.counter.setVisibility(View.INVISIBLE);
        	animationManager.stopCounterAnimation(holder.counter);
        }
    }
    
    private String formatCounter(int counter) {
    	// Counts above 99 show as "99+": 150 gives "99+", and 99 gives "99".
    	return counter > maxCounterValue ? maxCounterValue + "+" : String.valueOf(counter);
    }

    @Override
    public int getItemCount() {
        // items size + 1 - for header
        return items.size() + 1;
    }
    
    public void setOnItemClickListener(OnItemClickListener listener) {
    	onItemClickListener = listener;
    }

    public void setSelectedPosition(int position) {
    	// Item index 0 becomes adapter position 1, skipping the header row.
    	selectedPosition = position + 1;
        notifyDataSetChanged();
    }

    public int toItemIndex(int position) {
    	// need this because of size calculation for the first(header) position
    	return position - 1;
    }

}
