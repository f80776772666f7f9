/*
 * A grid of the device's recent videos and photos built on BaseRecentMediaList. refresh clears the
 * shared recentMedia list and starts an async query for videos, with this list as the listener.
 * Each finished pass calls back into onMediaTypeLoaded, which chains the photo query and then
 * sorts the list and installs an adapter, or calls onNoMedia when both passes found nothing.
 * selectedMediaId and selectedMedia are package-visible so the adapter side can update them, and
 * the private Picasso instance carries a video-thumbnail request handler for loading previews.
 */
package com.galbeto.sdk.ui.widget.communication;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.util.AttributeSet;

import com.galbeto.sdk.DimenResIds;
import com.galbeto.sdk.manager.RecentMediaQueryBuilder;
import com.galbeto.sdk.media.VideoThumbnailRequestHandler;
import com.galbeto.sdk.model.RecentMedia;
import com.galbeto.sdk.ui.decoration.SpacingItemDecoration;
import com.galbeto.sdk.util.AndroidUtils;
import com.galbeto.sdk.util.ScreenUtils;
import com.squareup.picasso.Picasso;

import java.util.Collections;

public class RecentMediaList extends BaseRecentMediaList {

	int selectedMediaId = -1;
	RecentMedia selectedMedia;
	Picasso picasso;
	VideoThumbnailRequestHandler requestListener = new VideoThumbnailRequestHandler();
	SelectionListener selectionListener;
	public int columnWidth;

    public RecentMediaList(Context context, AttributeSet attrs) {
		super(context, attrs);

		final Context appContext = context.getApplicationContext();
		// Each list builds its own Picasso on the application context, with the thumbnail handler
		// registered so that thumbnail requests using its scheme can be served.
		picasso = new Picasso.Builder(appContext).addRequestHandler(requestListener).build();
	}

	public void setSelectionListener(SelectionListener selectionListener) {
		this.selectionListener = selectionListener;
	}

	@Override
	protected void init() {
		// Integer division happens first. Example: width 1080, 3 columns, padding 10 gives 1080/3
		// = 360, minus (int)15.0 = 15, so 345. Padding 9 gives (int)13.5 = 13.
		columnWidth =  AndroidUtils.getScreenWidth(app) / getColumnCount() - ((int)(1.5 * getItemPadding()));
		GridLayoutManager l = new GridLayoutManager(app, getColumnCount());
		SpacingItemDecoration decorator = new SpacingItemDecoration(getItemPadding());
		addItemDecoration(decorator);
		setLayoutManager(l);
		this.addOnScrollListener(new RecentMediaScrollListener(this));
	}

	private int getColumnCount() {
		// Tablets get 6 columns and other devices 3; init uses this value for both the grid span
		// and the column width.
		return ScreenUtils.isTablet(app) ? 6 : 3;
	}

	protected int getItemPadding() {
		return app.getResources().getDimensionPixelSize(DimenResIds.Communication_Chat_RecentMedia_Item_Padding);
	}

	protected RecentMediaAdapter createAdapter() {
		RecentMediaAdapter adapter = new RecentMediaAdapter(this, recentMedia);
		return adapter;
	}

	@Override
	protected void refresh() {
		// Both query passes are given this same list, so it is emptied first to start the
		// video-then-photo sequence from nothing.
		recentMedia.clear();
		loadMedia(RecentMedia.MediaType.VIDEO);
	}

	public void reload()
	{
		refresh();
	}

	/**
	 * Empty hook, reached when neither pass produced any media; the list stays without a new
	 * adapter.
	 */
	public void onNoMedia() {

	}

	// Videos are loaded first, then photos; the adapter is set once both are in
	@Override
	public void onMediaTypeLoaded(RecentMedia.MediaType type) {
		if (type == RecentMedia.MediaType.VIDEO)
			loadMedia(RecentMedia.MediaType.PHOTO);
		else if (!recentMedia.isEmpty()) {
			// Orders the items by RecentMedia's natural ordering, reversed, so the largest items
			// under that ordering come first.
			Collections.sort(recentMedia, Collections.<RecentMedia>reverseOrder());
			this.setAdapter(createAdapter());

		} else {
			onNoMedia();
		}
	}

	private void loadMedia(RecentMedia.MediaType type) {
		new RecentMediaQueryBuilder(app)
				.withMediaList(recentMedia)
				.withListener(this)
				.withMediaType(type)
				.getTask().execute();
	}

	public void setSelectedMediaId(int selectedMediaId) {
		this.selectedMediaId = selectedMediaId;
	}

	public RecentMedia getSelectedMedia() {
		return selectedMedia;
	}

}
