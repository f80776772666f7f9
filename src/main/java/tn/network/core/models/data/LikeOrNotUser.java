package tn.network.core.models.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;

import java.util.List;

import tn.network.core.models.data.profile.Gender;

public class LikeOrNotUser implements Parcelable {

    @Expose
    private String id;

    @Expose
    private String name;

    @Expose
    private int age;

    @Expose
    private Gender gender;

    @Expose
    private String city;

    @Expose
    private String photo;

    @Expose
    private List<Photo> photos;

    @Expose
    private int photoCount;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getAge() {
        return age;
    }

    public Gender getGender() {
        return gender;
    }

    public String getCity() {
        return city;
    }

    public String getPhoto() {
        return photo;
    }

    public List<Photo> getPhotos() {
        return photos;
    }

    public void setPhotos(List<Photo> photos) {
        this.photos = photos;
    }

    public int getPhotoCount() {
        return photoCount;
    }

    @Override
    public boolean equals(Object o) {
        return this == o || o instanceof LikeOrNotUser && id != null && id.equals(((LikeOrNotUser) o).id);
    }

    @Override
    public int hashCode() {
        return id != null ? id.hashCode() : 0;
    }

    // the user travels through a Parcel as JSON of all its fields
    private static final Gson PARCEL_GSON = new Gson();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(PARCEL_GSON.toJson(this));
    }

    public static final Creator<LikeOrNotUser> CREATOR = new Creator<LikeOrNotUser>() {
        @Override
        public LikeOrNotUser createFromParcel(Parcel source) {
            return PARCEL_GSON.fromJson(source.readString(), LikeOrNotUser.class);
        }

        @Override
        public LikeOrNotUser[] newArray(int size) {
            return new LikeOrNotUser[size];
        }
    };
}
