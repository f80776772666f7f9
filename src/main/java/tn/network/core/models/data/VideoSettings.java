/*
 * Video upload limits that Gson fills and that pass between Android components as a Parcelable.
 * writeToParcel writes the four ints in a fixed order. The Parcel constructor, reached through
 * CREATOR, reads them back in that same order.
 */
package tn.network.core.models.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

/**
 * {@link Parcelable} POJO object
 * video upload config
 */
public class VideoSettings implements Parcelable {

    @Expose
    private int limit;
    @Expose
    private int maxSize;
    @Expose
    private int minLenght;
    @Expose
    private int maxLenght;


    public int getLimit() {
        return limit;
    }
    public int getMinLenghth() {
        return minLenght;
    }
    public int getMaxLenghth() {
        return maxLenght;
    }
    public int getMaxSize() {
        return maxSize;
    }


    /**
     * Zero, because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order must match the Parcel constructor exactly, since parcel values are read back
     * by position. Swapping two writes would silently swap limits, for example maxSize with
     * minLenght.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.limit);
        dest.writeInt(this.maxSize);
        dest.writeInt(this.minLenght);
        dest.writeInt(this.maxLenght);
    }

    public static final Creator<VideoSettings> CREATOR = new Creator<VideoSettings>() {
        @Override
        public VideoSettings createFromParcel(Parcel source) {
            return new VideoSettings(source);
        }

        @Override
        public VideoSettings[] newArray(int size) {
            return new VideoSettings[size];
        }
    };

    /**
     * Reads in the same limit, maxSize, minLenght, maxLenght order that writeToParcel uses.
     */
    protected VideoSettings(Parcel in) {
        this.limit = in.readInt();
        this.maxSize = in.readInt();
        this.minLenght = in.readInt();
        this.maxLenght = in.readInt();
    }
}
