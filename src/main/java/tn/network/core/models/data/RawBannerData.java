/*
 * Describes a banner with five public string fields that Gson fills and that Android can pass
 * between components as a Parcelable through CREATOR.
 */
package tn.network.core.models.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

public class RawBannerData implements Parcelable{

    @Expose
    public String url;
    @Expose
    public String type;
    @Expose
    public String width;
    @Expose
    public String height;
    @Expose
    public String key;

    /**
     * Nothing special such as a file descriptor is written, so no content flags are reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads the fields in the same order writeToParcel writes them; changing either order alone
     * would put values into the wrong fields.
     */
    public RawBannerData(Parcel source){
        this.url = source.readString();
        this.type = source.readString();
        this.width = source.readString();
        this.height = source.readString();
        this.key = source.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.url);
        dest.writeString(this.type);
        dest.writeString(this.width);
        dest.writeString(this.height);
        dest.writeString(this.key);
    }

    /**
     * Android uses this creator to rebuild single instances and arrays from a Parcel.
     */
    public static final Parcelable.Creator<RawBannerData> CREATOR = new Parcelable.Creator<RawBannerData>(){
        @Override
        public RawBannerData createFromParcel(Parcel source) {
            return new RawBannerData(source);
        }

        @Override
        public RawBannerData[] newArray(int size) {
            return new RawBannerData[size];
        }
    };
}
