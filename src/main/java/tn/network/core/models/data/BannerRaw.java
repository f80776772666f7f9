package tn.network.core.models.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

public class BannerRaw implements Parcelable {

    @Expose
    private String url;

    @Expose
    private String imageFullUrl;

    public String getUrl() {
        return url;
    }

    public String getImageFullUrl() {
        return imageFullUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.url);
        dest.writeString(this.imageFullUrl);
    }

    protected BannerRaw(Parcel in) {
        this.url = in.readString();
        this.imageFullUrl = in.readString();
    }

    public static final Creator<BannerRaw> CREATOR = new Creator<BannerRaw>() {
        @Override
        public BannerRaw createFromParcel(Parcel source) {
            return new BannerRaw(source);
        }

        @Override
        public BannerRaw[] newArray(int size) {
            return new BannerRaw[size];
        }
    };
}
