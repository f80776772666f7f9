/*
 * Carries a list of remarketing banners, parsed from the JSON "placements" key, and is Parcelable
 * so it can pass between Android components. The parcel constructor and writeToParcel read and
 * write the same single typed list. Any field added later must be written and read in the same
 * order.
 */
package tn.network.core.models.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BannerListData implements Parcelable {

    @Expose
    @SerializedName("placements")
    private List<RemarketingBanner> remarketingBannerList;

    /**
     * Reads back what writeToParcel wrote; a list written as null comes back as null from
     * createTypedArrayList.
     */
    protected BannerListData(Parcel in) {
        remarketingBannerList = in.createTypedArrayList(RemarketingBanner.CREATOR);
    }

    public BannerListData() {
    }

    /**
     * Android requires this static CREATOR to rebuild instances from a Parcel.
     */
    public static final Creator<BannerListData> CREATOR = new Creator<BannerListData>() {
        @Override
        public BannerListData createFromParcel(Parcel in) {
            return new BannerListData(in);
        }

        @Override
        public BannerListData[] newArray(int size) {
            return new BannerListData[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes only the banner list; each element is flattened through its own writeToParcel.
        dest.writeTypedList(remarketingBannerList);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public List<RemarketingBanner> getRemarketingBannerList() {
        return remarketingBannerList;
    }
}
