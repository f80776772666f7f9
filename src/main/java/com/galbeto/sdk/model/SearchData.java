package com.galbeto.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

import tn.network.core.models.data.profile.Gender;

public class SearchData implements Parcelable {

    private Gender gender;
    private int startAge;
    private int endAge;
    private boolean online;
    private boolean onlyNew;
    private boolean searchAll;
    private boolean onlyWithVideo;
    private Map<String, Map<String, String>> advancedParams;

    public SearchData() {
    }

    protected SearchData(Parcel in) {
        int genderIndex = in.readInt();
        gender = genderIndex < 0 ? null : Gender.values()[genderIndex];
        startAge = in.readInt();
        endAge = in.readInt();
        online = in.readInt() == 1;
        onlyNew = in.readInt() == 1;
        searchAll = in.readInt() == 1;
        onlyWithVideo = in.readInt() == 1;
        int outerSize = in.readInt();
        if (outerSize >= 0) {
            advancedParams = new HashMap<>(outerSize);
            for (int i = 0; i < outerSize; i++) {
                String key = in.readString();
                int innerSize = in.readInt();
                Map<String, String> inner = new HashMap<>(innerSize);
                for (int j = 0; j < innerSize; j++) {
                    inner.put(in.readString(), in.readString());
                }
                advancedParams.put(key, inner);
            }
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(gender == null ? -1 : gender.ordinal());
        dest.writeInt(startAge);
        dest.writeInt(endAge);
        dest.writeInt(online ? 1 : 0);
        dest.writeInt(onlyNew ? 1 : 0);
        dest.writeInt(searchAll ? 1 : 0);
        dest.writeInt(onlyWithVideo ? 1 : 0);
        if (advancedParams == null) {
            dest.writeInt(-1);
        } else {
            dest.writeInt(advancedParams.size());
            for (Map.Entry<String, Map<String, String>> outer : advancedParams.entrySet()) {
                dest.writeString(outer.getKey());
                dest.writeInt(outer.getValue().size());
                for (Map.Entry<String, String> inner : outer.getValue().entrySet()) {
                    dest.writeString(inner.getKey());
                    dest.writeString(inner.getValue());
                }
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<SearchData> CREATOR = new Parcelable.Creator<SearchData>() {
        @Override
        public SearchData createFromParcel(Parcel source) {
            return new SearchData(source);
        }

        @Override
        public SearchData[] newArray(int size) {
            return new SearchData[size];
        }
    };

    public SearchData getClone() {
        SearchData clone = new SearchData();
        clone.gender = gender;
        clone.startAge = startAge;
        clone.endAge = endAge;
        clone.online = online;
        clone.onlyNew = onlyNew;
        clone.searchAll = searchAll;
        clone.onlyWithVideo = onlyWithVideo;
        if (advancedParams != null) {
            clone.advancedParams = new HashMap<>();
            for (Map.Entry<String, Map<String, String>> entry : advancedParams.entrySet()) {
                clone.advancedParams.put(entry.getKey(), new HashMap<>(entry.getValue()));
            }
        }
        return clone;
    }

    public Gender getGender() {
        return gender;
    }

    public void setGender(Gender gender) {
        this.gender = gender;
    }

    public int getStartAge() {
        return startAge;
    }

    public void setStartAge(int startAge) {
        this.startAge = startAge;
    }

    public int getEndAge() {
        return endAge;
    }

    public void setEndAge(int endAge) {
        this.endAge = endAge;
    }

    public boolean isOnline() {
        return online;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public boolean isOnlyNew() {
        return onlyNew;
    }

    public void setOnlyNew(boolean onlyNew) {
        this.onlyNew = onlyNew;
    }

    public boolean isSearchAll() {
        return searchAll;
    }

    public void setSearchAll(boolean searchAll) {
        this.searchAll = searchAll;
    }

    public boolean isOnlyWithVideo() {
        return onlyWithVideo;
    }

    public void setOnlyWithVideo(boolean onlyWithVideo) {
        this.onlyWithVideo = onlyWithVideo;
    }

    public Map<String, Map<String, String>> getAdvancedParams() {
        return advancedParams;
    }

    public void setAdvancedParams(Map<String, Map<String, String>> advancedParams) {
        this.advancedParams = advancedParams;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SearchData that = (SearchData) o;

        if (startAge != that.startAge) return false;
        if (endAge != that.endAge) return false;
        if (online != that.online) return false;
        if (onlyNew != that.onlyNew) return false;
        if (searchAll != that.searchAll) return false;
        if (onlyWithVideo != that.onlyWithVideo) return false;
        if (gender != that.gender) return false;
        return advancedParams != null ? advancedParams.equals(that.advancedParams) : that.advancedParams == null;
    }

    @Override
    public int hashCode() {
        int result = gender != null ? gender.hashCode() : 0;
        result = 31 * result + startAge;
        result = 31 * result + endAge;
        result = 31 * result + (online ? 1 : 0);
        result = 31 * result + (onlyNew ? 1 : 0);
        result = 31 * result + (searchAll ? 1 : 0);
        result = 31 * result + (onlyWithVideo ? 1 : 0);
        result = 31 * result + (advancedParams != null ? advancedParams.hashCode() : 0);
        return result;
    }
}
