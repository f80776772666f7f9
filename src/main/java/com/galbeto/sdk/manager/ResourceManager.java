/*
 * Gathers shared UI resources: a Picasso singleton with a memory cache and an OkHttp disk cache,
 * an emoji table with its text spans, photo size and status icon choices, and local copies of
 * downloaded video files. The constructor builds the emoji table, then Picasso, then the maximum
 * image size. The server manager must already exist by then, because Picasso's HTTP client is
 * derived from it. Picasso loads into targets are posted to the main-thread handler, and downloads
 * announce finished files through FileDownloadedEvent on the event bus.
 */
package com.galbeto.sdk.manager;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.Spannable;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;
import android.widget.ImageView;
import android.widget.TextView;

import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.DrawableResources;
import com.galbeto.sdk.events.FileDownloadedEvent;
import com.galbeto.sdk.ui.widget.emojismile.Emoji;
import com.galbeto.sdk.ui.widget.emojismile.EmojiEditText;
import com.galbeto.sdk.util.Logger;
import com.galbeto.sdk.util.ScreenUtils;
import com.jakewharton.picasso.OkHttp3Downloader;
import com.squareup.picasso.LruCache;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import tn.network.core.models.data.PhotoSize;
import tn.network.core.models.data.profile.Profile;

@SuppressWarnings("deprecation")
public class ResourceManager {

	/**
	 * The context as passed in, used for drawables, display metrics and the external files
	 * directory.
	 */
	private final Context context;
	private Handler mainHandler;
	protected List<Emoji> emojis;

	/**
	 * The Picasso memory cache; it is exposed so other code can inspect or evict entries.
	 */
	private LruCache memoryCache;
	DatingApplication application;
	private ServerManager settings;
	/**
	 * Half the shorter screen side in pixels, e.g. 1080×1920 gives min 1080 × 0.5 = 540.
	 */
	private int maxImageSize;

	public ResourceManager(Context context) {
		this.context = context;
		application = (DatingApplication)context.getApplicationContext();
		settings = application.getServerManager();
		mainHandler = new Handler(Looper.getMainLooper());
		initEmojis();
		initPicasso();
		maxImageSize = (int) (Math.min(application.getResources().getDisplayMetrics().widthPixels, application.getResources().getDisplayMetrics().heightPixels) * 0.5f);
	}

	/**
	 * Picasso rejects a second setSingletonInstance call, so this can succeed only once per
	 * process. RGB_565 stores 2 bytes per pixel instead of ARGB_8888's 4, so cached bitmaps take
	 * half the memory.
	 */
	private void initPicasso() {
		memoryCache = new LruCache(application);
		 okhttp3.OkHttpClient client = application.getServerManager().getHttpClient().newBuilder()
				    .cache(new okhttp3.Cache(application.getCacheDir(), Integer.MAX_VALUE))
				    .build();
		Picasso picasso = new Picasso.Builder(context).memoryCache(memoryCache)
                .downloader(new OkHttp3Downloader(client)).defaultBitmapConfig(Bitmap.Config.RGB_565).build();
		picasso.setIndicatorsEnabled(Logger.isDebugMode());
		picasso.setLoggingEnabled(Logger.isDebugMode());
		Picasso.setSingletonInstance(picasso);
	}

	public LruCache getMemoryCache() {
		return memoryCache;
	}

	/**
	 * Picasso's into() must be called on the main thread; callers on other threads use
	 * loadImageOnMainThread instead.
	 */
	public void loadImage(String imageUrl, com.squareup.picasso.Target target) {
		Picasso.with(application).load(imageUrl).into(target);
	}

	/**
	 * Wraps the load in a runnable posted to the main looper, so the load starts later on the main
	 * thread.
	 */
	public void loadImageOnMainThread(String url, com.squareup.picasso.Target target) {
		mainHandler.post(new ImageLoadRunnable(this, url, target));
	}

	public void displayImage(String imageUrl, ImageView image) {
		Picasso.with(application).load(imageUrl).into(image);
	}

	/**
	 * Each entry pairs a Unicode code, a bracketed tag and a drawable. Order matters because
	 * findEmojiResource returns the first match, so an earlier duplicate code shadows a later one.
	 */
	protected void initEmojis() {
		emojis = new ArrayList<Emoji>();
		emojis.add(new Emoji("\uD83D\uDE09", "[wink]", DrawableResources.wink));
		emojis.add(new Emoji("\uD83D\uDE0F", "[smirk]", DrawableResources.smirk));
		emojis.add(new Emoji("\uD83D\uDE0E", "[sunglasses]", DrawableResources.sunglasses));

		emojis.add(new Emoji("\uD83D\uDE04", "[smile]", DrawableResources.smile));
		emojis.add(new Emoji("\uD83D\uDE06", "[laughing]", DrawableResources.laughing));
		emojis.add(new Emoji("\uD83D\uDE0A", "[blush]", DrawableResources.blush));

		emojis.add(new Emoji("\uD83D\uDE1B", "[stuck_out_tongue]", DrawableResources.stuck_out_tongue));
		emojis.add(new Emoji("\uD83D\uDE07", "[innocent]", DrawableResources.innocent));
		emojis.add(new Emoji("\uD83D\uDE36", "[no_mouth]", DrawableResources.no_mouth));
		emojis.add(new Emoji("\uD83D\uDE15", "[confused]", DrawableResources.confused));

		emojis.add(new Emoji("\uD83D\uDE24", "[triumph]", DrawableResources.triumph));
		emojis.add(new Emoji("\uD83D\uDE31", "[scream]", DrawableResources.scream));
		emojis.add(new Emoji("\uD83D\uDE1F", "[worried]", DrawableResources.worried));
		emojis.add(new Emoji("\uD83D\uDE22", "[cry]", DrawableResources.cry));
		emojis.add(new Emoji("\uD83D\uDE20", "[smile_angry]", DrawableResources.smile_angry));

		emojis.add(new Emoji("\uD83D\uDC4D", "[like]", DrawableResources.like));
		emojis.add(new Emoji("\uD83D\uDC4E", "[dislike]", DrawableResources.dislike));
		emojis.add(new Emoji("\uD83D\uDC4F", "[clap]", DrawableResources.clap));
		emojis.add(new Emoji("\uD83D\uDC4C", "[ok_hand]", DrawableResources.ok_hand));
		emojis.add(new Emoji("\uD83D\uDC4B", "[wave]", DrawableResources.wave));

		emojis.add(new Emoji("\uD83C\uDF82", "[birthday]", DrawableResources.birthday));
		emojis.add(new Emoji("\uD83C\uDF7A", "[smile_beer]", DrawableResources.smile_beer));
		emojis.add(new Emoji("\uD83D\uDE47", "[bow]", DrawableResources.bow));

		emojis.add(new Emoji("\uD83D\uDD52", "[clock1130]", DrawableResources.clock1130));
		emojis.add(new Emoji("\u26C5", "[cloud]", DrawableResources.cloud));
		emojis.add(new Emoji("\u2615", "[coffee]", DrawableResources.coffee));

		emojis.add(new Emoji("\uD83C\uDF54", "[hamburger]", DrawableResources.hamburger));
		emojis.add(new Emoji("\uD83D\uDE49", "[hear_no_evil]", DrawableResources.hear_no_evil));
		emojis.add(new Emoji("\uD83D\uDC96", "[heart]", DrawableResources.heart));

		emojis.add(new Emoji("\uD83D\uDC8B", "[kiss]", DrawableResources.kiss));
		emojis.add(new Emoji("\uD83D\uDCB0", "[moneybag]", DrawableResources.moneybag));
		emojis.add(new Emoji("\uD83D\uDCAA", "[muscle]", DrawableResources.muscle));

		emojis.add(new Emoji("\uD83C\uDFB5", "[musical_note]", DrawableResources.musical_note));
		emojis.add(new Emoji("\uD83C\uDF39", "[rose]", DrawableResources.rose));
		emojis.add(new Emoji("\uD83C\uDF1F", "[star]", DrawableResources.star));

		emojis.add(new Emoji("\u26C5", "[cloud]", DrawableResources.cloud));
		emojis.add(new Emoji("\u2600", "[sunny]", DrawableResources.sunny));
		emojis.add(new Emoji("\uD83D\uDCAD", "[thought_balloon]", DrawableResources.thought_balloon));

		emojis.add(new Emoji("\uD83C\uDF79", "[tropical_drink]", DrawableResources.tropical_drink));
	}

	public List<Emoji> getEmojis() {
		return emojis;
	}

	/**
	 * Exact string match on the code; returns -1 when nothing matches, which callers use to skip
	 * the span.
	 */
	public int findEmojiResource(List<Emoji> emojis, String text) {
		int resId = -1;
		for (Emoji item: emojis) {
			if (item.getCode().equals(text)) {
				resId = item.getResId();
				break;
			}
		}
		return resId;
	}

	/**
	 * Steps through every char index and takes one code point from it. A code made of a surrogate
	 * pair starting at 3 gives next = 5 and a span over 3..5; the step at 4 sees a lone low
	 * surrogate and matches nothing.
	 */
	public void applyEmojis(TextView view, CharSequence text) {
		Editable spannable = Editable.Factory.getInstance().newEditable(text);
		for (int i = 0; i < text.length(); i++) {
			String textString = text.toString();
			int next = textString.offsetByCodePoints(i, 1);
			// Trimming turns a whitespace char into "", which matches no code.
			String code = text.subSequence(i, next).toString().trim();
			int resId = findEmojiResource(emojis, code);
			if (resId != -1) {
				ImageSpan span = createEmojiSpan(resId, view.getLineHeight());
				spannable.setSpan(span, i, next, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		view.setText(spannable);
	}

	/**
	 * Inserts only the first code point of the code at the cursor and spans exactly that length,
	 * e.g. a two-char code at position 10 spans 10..12.
	 */
	public void insertEmoji(Emoji emoji, EmojiEditText editText) {
		String code = emoji.getCode();
		int position = editText.getSelectionStart();
		editText.getText().insert(position, code, 0, code.offsetByCodePoints(0, 1));

		int resId = emoji.getResId();
		if (resId != -1) {
			ImageSpan span = createEmojiSpan(resId, editText.getLineHeight());
			editText.getText().setSpan(span, position, code.offsetByCodePoints(0, 1) + position, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
	}

	/**
	 * Scales the drawable to a line-height square, bottom-aligned, so emoji keep the text's line
	 * height.
	 */
	private ImageSpan createEmojiSpan(int resId, int lineHeight) {
		Drawable drawable = context.getResources().getDrawable(resId);
		drawable.setBounds(0, 0, lineHeight, lineHeight);
		ImageSpan span = new ImageSpan(drawable, DynamicDrawableSpan.ALIGN_BOTTOM);
		return span;
	}

	/**
	 * Width up to 320 gives SMALL, up to 700 NORMAL, otherwise LARGE. A small screen or slow
	 * network then moves one ordinal lower, clamped at SMALL, e.g. 720 px on a slow network gives
	 * LARGE, then NORMAL.
	 */
	public PhotoSize getImageSize() {
		int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
		PhotoSize photoSize;
		if (screenWidth <= 320) {
			photoSize = PhotoSize.SMALL;
		} else if (screenWidth <= 700) {
			photoSize = PhotoSize.NORMAL;
		} else {
			photoSize = PhotoSize.LARGE;
		}
		if (ScreenUtils.isSmallScreen(application) || settings.isSlowNetwork()) {
			int index = Math.max(photoSize.ordinal() - 1, PhotoSize.SMALL.ordinal());
			photoSize = PhotoSize.values()[index];
		}
		return photoSize;
	}

	/**
	 * A null profile or status counts as offline; online takes precedence over recently online.
	 */
	public int getStatusIcon(Profile profile) {
		int icon;
		if (profile == null || profile.getStatus() == null) {
			icon = DrawableResources.ic_status_offline;
		} else if (profile.getStatus().isOnline()) {
			icon = DrawableResources.ic_status_online;
		} else if (profile.getStatus().isRecentlyOnline()) {
			icon = DrawableResources.ic_status_recently_online;
		} else {
			icon = DrawableResources.ic_status_offline;
		}
		return icon;
	}

    public int getMaxImageSize() {
        return maxImageSize;
    }

	/**
	 * The file name is the last segment of the URL path, e.g. path /videos/intro.mp4 gives
	 * intro.mp4, looked up in the app's external Movies directory. Returns true only when the file
	 * already exists, after posting the event. Otherwise it starts an async download with a new
	 * OkHttpClient and returns false. A malformed URL is logged and returns false.
	 */
	public boolean ensureFileDownloaded(String absoulteUrl) {
        String fileName = null;
        try {
            URL url = new URL(absoulteUrl);
            File file = new File(url.getPath());
            fileName = file.getName();

        } catch (MalformedURLException e) {
            Logger.logError("ResourceManager", e.getMessage());
            return false;
        }

		File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_MOVIES), fileName);
		if (file.exists()) {
            application.getEventBus().post(new FileDownloadedEvent(file.getPath()));
            return true;
        } else {
            okhttp3.OkHttpClient client = new okhttp3.OkHttpClient();

            client.newCall(new okhttp3.Request.Builder().url(absoulteUrl).build()).enqueue(new FileDownloadCallback(this, file));
		}
		return false;
	}

	/**
	 * This method and the next four are aliases that all return getStatusIcon's result.
	 */
	public int getStatusIconResId(Profile profile) {
		return getStatusIcon(profile);
	}

	public int getStatusIconRes(Profile profile) {
		return getStatusIcon(profile);
	}

	public int getOnlineStatusIcon(Profile profile) {
		return getStatusIcon(profile);
	}

	public int getOnlineIcon(Profile profile) {
		return getStatusIcon(profile);
	}

	public int getNameIcon(Profile profile) {
		return getStatusIcon(profile);
	}

	/**
	 * The avatar size is the same value as maxImageSize.
	 */
	public int getAvatarSize() {
		return getMaxImageSize();
	}

	/**
	 * Whether the video of the url is already on the device; if not, its download starts
	 */
	public boolean isCached(String url) {
		return ensureFileDownloaded(url);
	}
}
