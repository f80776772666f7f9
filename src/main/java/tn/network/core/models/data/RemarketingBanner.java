/*
 * A banner tied to a zone id with a nested BannerRaw payload. Gson fills both, and as a Parcelable
 * it can travel between Android components.
 */
package tn.network.core.models.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

public class RemarketingBanner implements Parcelable{

    @Expose
    private int zoneId;

    @Expose
    private BannerRaw raw;

    public void setRaw(BannerRaw raw) {
        this.raw = raw;
    }

    public int getZoneId() {
        return zoneId;
    }

    public BannerRaw getRaw() {
        return raw;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes zoneId first and then the nested raw object; the Parcel constructor must read in this
     * same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.zoneId);
        dest.writeParcelable(this.raw, flags);
    }

    protected RemarketingBanner(Parcel in) {
        this.zoneId = in.readInt();
        // BannerRaw's class loader lets the nested Parcelable be found while unparcelling, and raw
        // comes back null if null was written.
        this.raw = in.readParcelable(BannerRaw.class.getClassLoader());
    }

    public static final Creator<RemarketingBanner> CREATOR = new Creator<RemarketingBanner>() {
        @Override
        public RemarketingBanner createFromParcel(Parcel source) {
            return new RemarketingBanner(source);
        }

        @Override
        public RemarketingBanner[] newArray(int size) {
            return new RemarketingBanner[size];
        }
    };

    public RemarketingBanner(){

    }

}
