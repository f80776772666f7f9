package com.galbeto.sdk.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.widget.AppCompatDrawableManager;
import android.support.v7.widget.AppCompatImageView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galbeto.sdk.BoolRes;
import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.DrawableResources;
import com.galbeto.sdk.LayoutResources;
import com.galbeto.sdk.R;
import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.listeners.EmptyBitmapTarget;
import com.galbeto.sdk.manager.ResourceManager;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import tn.network.core.models.data.Media;
import tn.network.core.models.data.Photo;
import tn.network.core.models.data.Video;

/**
 * ProgressImageSwitcher is a RelativeLayout that stacks an image and a progress spinner.
 */
public class ProgressImageSwitcher extends RelativeLayout {

    private final String tag = "ProgressImageSwitcher";

    protected int backgroundResId;

    protected int scaleTypeIndex;

    private static final ScaleType[] scaleTypes = {
            ScaleType.MATRIX,
            ScaleType.FIT_XY,
            ScaleType.FIT_START,
            ScaleType.FIT_CENTER,
            ScaleType.FIT_END,
            ScaleType.CENTER,
            ScaleType.CENTER_CROP,
            ScaleType.CENTER_INSIDE
    };

    protected DatingApplication app;

    protected ResourceManager resourceManager;

    protected AppCompatImageView imageView;

    protected View progressView;

    protected ImageView progressImage;

    private int progressImageResId;

    protected TextView progressText;

    private int progressTextResId;

    int errorImageResId;

    protected int largeEmptyResId = DrawableResources.ProgressImageSwitcher_EmptyResId_Large;

    protected int smallEmptyResId = DrawableResources.ProgressImageSwitcher_EmptyResId_Small;

    private ScaleType scaleType = ScaleType.FIT_CENTER;

    private boolean fadeIn = false;

    protected String imageUrl;

    private boolean circular;

    private boolean rounded;

    private float borderWidth = 0f;

    private int borderColor = 0xFF000000;

    private int cornerRadius = 0;

    private int layoutId;

    protected AppCompatImageView videoIcon;

    protected Media media;

    protected Callback loadTarget = new ProgressSwitcherLoadCallback(this);
    Callback placeholderCallback;

    public ProgressImageSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
        initViews();
        setWillNotDraw(false);
    }

    private void readAttributes(AttributeSet attrs) {
        if (!isInEditMode()) {
            applyAttributes(attrs);
        }
    }

    protected void applyAttributes(AttributeSet attrs) {
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.ProgressImageSwitcher);

        try {
            backgroundResId = a.getResourceId(R.styleable.ProgressImageSwitcher_android_background, getDefaultBackgroundRes());
            scaleTypeIndex = a.getInt(R.styleable.ProgressImageSwitcher_android_scaleType, ScaleType.CENTER_CROP.ordinal());
            circular = a.getBoolean(R.styleable.ProgressImageSwitcher_isCircular, false);
            rounded = a.getBoolean(R.styleable.ProgressImageSwitcher_isRounded, false);
            borderWidth = a.getDimensionPixelSize(R.styleable.ProgressImageSwitcher_roundedBorderWidth, -1);
            if (borderWidth < 0) {
                borderWidth = 0f;
            }
            cornerRadius = a.getDimensionPixelSize(R.styleable.ProgressImageSwitcher_roundedCornerRadius, -1);
            if (cornerRadius < 0) {
                cornerRadius = 0;
            }
            borderColor = a.getColor(R.styleable.ProgressImageSwitcher_roundedBorderColor, 0xff000000);
            layoutId = a.getResourceId(R.styleable.ProgressImageSwitcher_customLayoutId, getLayoutRes());
        } finally {
            a.recycle();
        }
    }

    protected int getDefaultBackgroundRes(){
        return android.R.color.transparent;
    }

    protected int getLayoutRes() {
        return LayoutResources.progress_image_switcher;
    }

    protected void initViews() {
        if (!isInEditMode()) {
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
            progressView = inflater.inflate(layoutId, this, true)
                           .findViewById(ViewIds.progress_for_switch);
            progressView.setClickable(false);

            imageView = (AppCompatImageView) this.findViewById(ViewIds.image_for_switch);
            setBackgroundResource(backgroundResId);
            imageView.setScaleType(scaleTypes[scaleTypeIndex]);

            videoIcon = (AppCompatImageView) this.findViewById(ViewIds.video_icon);

            progressImage = (ImageView) this.findViewById(ViewIds.progress_image);
            progressText = (TextView) this.findViewById(ViewIds.progress_text);
            app = (DatingApplication) getContext().getApplicationContext();
            resourceManager = app.getResourceManager();
        }
    }


    public void showProgress() {
        progressView.setVisibility(View.VISIBLE);
        if (progressImageResId != 0) {
            progressImage.setVisibility(View.VISIBLE);
        }
        if (progressTextResId != 0) {
            progressText.setVisibility(View.VISIBLE);
        }
        imageView.setVisibility(View.INVISIBLE);
    }

    public void showImage() {
        progressView.setVisibility(View.INVISIBLE);
        if (progressImage != null) {
            progressImage.setVisibility(View.INVISIBLE);
        }
        if (progressText != null && progressTextResId != 0) {
            progressText.setVisibility(View.INVISIBLE);
        }
        imageView.setScaleType(scaleTypes[scaleTypeIndex]);
        imageView.setVisibility(View.VISIBLE);
        if (app.getResources().getBoolean(BoolRes.video_send_feature_is_enabled) &&
                videoIcon != null ) {
            videoIcon.setVisibility(!(media instanceof Video) || circular ? View.GONE :
                    View.VISIBLE);
        }
    }

    public View getProgressView() {
        return progressView;
    }

    public ImageView getImageView() {
        return imageView;
    }

    @Override
    public void setBackgroundResource(int resid) {
        this.backgroundResId = resid;
        if (resid != -1) {
            imageView.setBackgroundResource(resid);
        }
    }

    public void setScaleType(ScaleType type) {
        this.scaleTypeIndex = type.ordinal();
        if (imageView != null)
            imageView.setScaleType(type);
    }

    public void setPlaceholderScaleType(ScaleType scaleType) {
        this.scaleType = scaleType;
    }

    protected int getSmallEmptyResId() {
        return smallEmptyResId;
    }

    protected int getLargeEmptyResId() {
        return largeEmptyResId;
    }

    public void setSmallEmptyUrl(String url) {
        if (isEmptyUrl(url)) {
            setImageResource(getSmallEmptyResId());
        } else {
            loadImage(url);
        }
    }

    public void setLargeEmptyUrl(String url) {
        if (isEmptyUrl(url)) {
            setImageResource(getLargeEmptyResId());
        } else {
            loadImage(url);
        }
    }

    public void loadFullSizeImage(Media media) {
        if (media != null && !TextUtils.isEmpty(media.getFullSizeUrl())) {
            this.media = media;
            String fullSize = media.getFullSizeUrl();
            setLargeEmptyUrl(fullSize);
        } else {
            setImageResource(largeEmptyResId);
        }
    }

    public static boolean isColorDrawable(Context context, int resId) {
        Drawable drawable = AppCompatDrawableManager.get().getDrawable(context, resId);

        if (drawable instanceof ColorDrawable) {
            return true;
        } else {
            return false;
        }
    }

    public static Bitmap drawableToBitmap(Context context, int resId) {
        Drawable drawable = AppCompatDrawableManager.get().getDrawable(context, resId);
        Bitmap bitmap;
        if (Build.VERSION.SDK_INT < 21) {
            drawable = DrawableCompat.wrap(drawable).mutate();
        }

        bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    public void setImageResource(int resId) {
        imageUrl = null;
        showImage();
        imageView.setScaleType(scaleType);
        if (!circular && !rounded || isColorDrawable(getContext(), resId)) {
            imageView.setImageResource(resId);
        } else {
            Bitmap result = drawableToBitmap(getContext(), resId);
            if (result != null) {
                if (circular) {
                    imageView.setImageBitmap(makeCircle(result));
                } else if (rounded) {
                    imageView.setImageBitmap(makeRounded(result));
                }
            }
        }
    }

    public void loadAvatarImage(Media media) {

        if (media != null && !TextUtils.isEmpty(media.getAvatarUrl()) && !isBannedPhoto2(media) && !isEmptyUrl(media.getAvatarUrl())) {
            this.media = media;
            imageUrl = TextUtils.isEmpty(media.getAvatarUrl()) ? media.getFullSizeUrl() : media.getAvatarUrl();
            showProgress();
            final int imageSize = app.getResourceManager().getAvatarSize();
            RequestCreator creator = Picasso.with(app).load(imageUrl);
            if (!fadeIn) creator.noFade();
            creator.resize(imageSize, imageSize)
                    .centerCrop()
                    .onlyScaleDown();
            if (circular) {
                creator.transform(new CircularTransformation(this));
            } else if (rounded) {
                creator.transform(new RoundedTransformation(this));
            }

            if (getCustomTarget() != null) {
                creator.into(getCustomTarget());
            } else {
                creator.into(getImageView(), new ProgressSwitcherCallback(this));
            }
        } else {
            setImageResource(isBannedPhoto2(media) ? DrawableResources.ic_photo_banned : getLargeEmptyResId());
        }
    }

    protected boolean isEmptyUrl(String url) {
        return TextUtils.isEmpty(url);
    }

    public boolean isBannedPhoto2(Media media) {
        boolean banned = false;
        if (media instanceof Photo)
            banned = ((Photo) media).isBannedPhoto();
        return banned;
    }

    public Media getMedia() {
        return media;
    }

    public void loadImage(String url) {
        if (isBannedPhoto2(media)) {
            setImageResource(DrawableResources.ic_photo_banned);
        } else if(!url.equals(imageUrl)){
            showProgress();
            imageUrl = url;
            if (getCustomTarget() == null) {
                Picasso.with(app)
                        .load(url)
                        .into(getImageView(), loadTarget);
            } else {
                resourceManager.loadImage(url, getCustomTarget());
            }
        }
    }

    protected EmptyBitmapTarget getCustomTarget() {
        return null;
    }

    public void setProgressImageResource(int resId) {
        progressImageResId = resId;
        if (!circular && !rounded || isColorDrawable(getContext(), resId)) {
            progressImage.setImageResource(resId);
        } else {
            Bitmap result = drawableToBitmap(getContext(), resId);
            if (result != null) {
                if (circular) {
                    progressImage.setImageBitmap(makeCircle(result));
                } else if (rounded) {
                    progressImage.setImageBitmap(makeRounded(result));
                }
            }
        }
    }

    public void setErrorImageRes(int errorImageResId) {
        this.errorImageResId = errorImageResId;
    }

    public void setSmallEmptyResId(int smallEmptyResId) {
        this.smallEmptyResId = smallEmptyResId;
    }

    public void setProgressText(int progressTextResId) {
        this.progressTextResId = progressTextResId;
        progressText.setText(progressTextResId);
        progressText.setVisibility(View.VISIBLE);
    }

    public void clearProgressText() {
        progressTextResId = 0;
        progressText.setText("");
        progressText.setVisibility(View.GONE);
    }

    public void setProgressTextPaddingBottom(int paddingPx) {
        progressText.setPadding(0, 0, 0, paddingPx);
    }

    public void setProgressTextSize(int textSizeResId) {
        progressText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(textSizeResId));
    }

    public void setProgressTextColor(int color) {
        progressText.setTextColor(color);
    }

    public void setProgressTextPadding(int padding) {
        progressText.setPadding(padding, padding, padding, padding);
    }

    public TextView getProgressText() {
        return progressText;
    }

    public void setFadeIn(boolean fadeIn){
        this.fadeIn = fadeIn;
    }

    public void setCircular(boolean circular){
        this.circular = circular;
    }

    public void setBorderColor(int borderColor){
        this.borderColor = borderColor;
    }

    public void setBorderWidth(float borderWidth){
        this.borderWidth = borderWidth;
    }

    Bitmap makeCircle(Bitmap input) {
        int bitmapWidth = input.getWidth();
        int bitmapHeight = input.getHeight();
        int size = Math.min(bitmapWidth, bitmapHeight);

        Bitmap scaled = Bitmap.createBitmap(
                input,
                (bitmapWidth - size)/2,
                (bitmapHeight - size)/2,
                size,
                size);

        if (scaled != input) {
            input.recycle();
        }

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setShader(new BitmapShader(scaled, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        Bitmap result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        float radius = size / 2f;

        if (borderWidth > 0) {
            Paint paint1 = new Paint();
            paint1.setAntiAlias(true);
            paint1.setColor(borderColor);
            canvas.drawCircle(radius, radius, radius, paint1);
        }
        canvas.drawCircle(radius, radius, radius - borderWidth, paint);
        scaled.recycle();
        return result;
    }

    Bitmap makeRounded(Bitmap bmp) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setShader(new BitmapShader(bmp, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        Bitmap result = Bitmap.createBitmap(bmp.getWidth(), bmp.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);

        if (borderWidth > 0) {
            Paint paint1 = new Paint();
            paint1.setAntiAlias(true);
            paint1.setColor(borderColor);
            canvas.drawRoundRect(new RectF(0, 0, bmp.getWidth(), bmp.getHeight()),
                    cornerRadius, cornerRadius, paint1);
        }
        canvas.drawRoundRect(new RectF(borderWidth, borderWidth, bmp.getWidth() - borderWidth,
                bmp.getHeight() - borderWidth), cornerRadius, cornerRadius, paint);

        if (bmp != result){
            bmp.recycle();
        }
        return result;

    }

}
