package tn.network.core.models.data.profile;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import tn.network.core.models.data.AnalyticsData;
import tn.network.core.models.data.Media;
import tn.network.core.models.data.Photo;
import tn.network.core.models.data.Property;
import tn.network.core.models.data.SafeModeSettings;
import tn.network.core.models.data.SplitType;
import tn.network.core.models.data.Video;
import tn.network.core.models.data.VideoSettings;
import tn.network.core.models.data.payment.BehaviourBannerData;

/**
 * A user of the service. Photos, videos, gender and status are filled by ProfileDeserializer.
 */
public class Profile implements Parcelable {

    @Expose
    private String id;

    @Expose
    private String login;

    @Expose
    private String email;

    @Expose
    private int age;

    @Expose
    private Date birthday;

    @Expose
    private String description;

    @Expose
    private ProfileGeo geo;

    @Expose
    @SerializedName("sexual_orientation")
    private Property sexualOrientation;

    @Expose
    private Property education;

    @Expose
    private Property height;

    @Expose
    private Property weight;

    @Expose
    @SerializedName("marital_status")
    private Property maritalStatus;

    @Expose
    @SerializedName("eye_color")
    private Property eyeColor;

    @Expose
    @SerializedName("hair_color")
    private Property hairColor;

    @Expose
    private Property race;

    @Expose
    private Property build;

    @Expose
    private Property smoke;

    @Expose
    private Property drink;

    @Expose
    private Property religion;

    @Expose
    private Property income;

    @Expose
    private Property pierced;

    @Expose
    private Property children;

    @Expose
    private Property living;

    @Expose
    private Property tattoo;

    @Expose
    private String profession;

    @Expose
    private LookingFor lookingFor;

    @Expose
    private Marks marks;

    @Expose
    private Buttons buttons;

    @Expose
    private ActivityCounters activityCounters;

    @Expose
    private Awards awards;

    @Expose
    private AskFor askFor;

    @Expose
    private ProfileActivity activity;

    @Expose
    private List<ProfileActivity> activityHistory;

    @Expose
    @SerializedName("behaviour_banner")
    private BehaviourBannerData behaviourBanner;

    @Expose
    private VideoSettings videoSettings;

    @Expose
    private Map<SplitType, Integer> splits;

    @Expose
    private SafeModeSettings safeModeSettings;

    @Expose
    private AnalyticsData analyticsData;

    @Expose
    private int photoCount;

    @Expose
    @SerializedName("paid")
    private boolean isPaid;

    @Expose
    @SerializedName("admin")
    private boolean isUserAdmin;

    @Expose
    @SerializedName("reported")
    private boolean reportedUser;

    @Expose
    @SerializedName("blocked")
    private boolean blockedUser;

    @Expose
    @SerializedName("blockedByUser")
    private boolean blockedByUser;

    @Expose
    private boolean trusted;

    @Expose
    @SerializedName("scammer")
    private boolean isScammer;

    @Expose
    private boolean photoChatAvailable;

    @Expose
    private boolean sendVideoAvailable;

    @Expose
    @SerializedName("fullProfile")
    private boolean isFullProfile;

    @Expose
    private boolean incomingBlockedByServer;

    @Expose
    private boolean chatroomDisabled;

    @Expose
    private boolean stickersAvailable;

    private Gender gender;
    private ProfileStatus status;
    private Photo primaryPhoto;
    private List<Photo> photos;
    private List<Video> videos;
    private boolean inited;

    public Profile() {
    }

    public Profile(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLogin() {
        return login;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public Date getBirthday() {
        return birthday;
    }

    public void setBirthday(Date birthday) {
        this.birthday = birthday;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public ProfileGeo getGeo() {
        return geo;
    }

    public void setGeo(ProfileGeo geo) {
        this.geo = geo;
    }

    public void setCity(String city) {
        if (geo == null) {
            geo = new ProfileGeo();
        }
        geo.setCity(city);
    }

    public void setCountry(String country) {
        if (geo == null) {
            geo = new ProfileGeo();
        }
        geo.setCountry(country);
    }

    public String getLocationString() {
        if (geo == null) {
            return "";
        }
        if (TextUtils.isEmpty(geo.getCity())) {
            return geo.getCountry() == null ? "" : geo.getCountry();
        }
        return TextUtils.isEmpty(geo.getCountry()) ? geo.getCity() : geo.getCity() + ", " + geo.getCountry();
    }

    public Gender getGender() {
        return gender;
    }

    public void setGender(Gender gender) {
        this.gender = gender;
    }

    public ProfileStatus getStatus() {
        return status;
    }

    public void setStatus(ProfileStatus status) {
        this.status = status;
    }

    public boolean isOnline() {
        return status != null && status.isOnline();
    }

    public boolean isRecentlyOnline() {
        return status != null && status.isRecentlyOnline();
    }

    public Property getSexualOrientation() {
        return sexualOrientation;
    }

    public void setSexualOrientation(Property sexualOrientation) {
        this.sexualOrientation = sexualOrientation;
    }

    public Orientation getOrientation() {
        if (sexualOrientation == null || sexualOrientation.getId() == null) {
            return null;
        }
        Orientation orientation = Orientation.valueOfPhoenixKey(sexualOrientation.getId());
        return orientation != null ? orientation : Orientation.valueOfIndex(Integer.parseInt(sexualOrientation.getId()));
    }

    public Property getEducation() {
        return education;
    }

    public void setEducation(Property education) {
        this.education = education;
    }

    public Property getHeight() {
        return height;
    }

    public void setHeight(Property height) {
        this.height = height;
    }

    public Property getWeight() {
        return weight;
    }

    public void setWeight(Property weight) {
        this.weight = weight;
    }

    public Property getMaritalStatus() {
        return maritalStatus;
    }

    public void setMaritalStatus(Property maritalStatus) {
        this.maritalStatus = maritalStatus;
    }

    public Property getEyeColor() {
        return eyeColor;
    }

    public void setEyeColor(Property eyeColor) {
        this.eyeColor = eyeColor;
    }

    public Property getHairColor() {
        return hairColor;
    }

    public void setHairColor(Property hairColor) {
        this.hairColor = hairColor;
    }

    public Property getRace() {
        return race;
    }

    public void setRace(Property race) {
        this.race = race;
    }

    public Property getBuild() {
        return build;
    }

    public void setBuild(Property build) {
        this.build = build;
    }

    public Property getSmoke() {
        return smoke;
    }

    public void setSmoke(Property smoke) {
        this.smoke = smoke;
    }

    public Property getDrink() {
        return drink;
    }

    public void setDrink(Property drink) {
        this.drink = drink;
    }

    public Property getReligion() {
        return religion;
    }

    public void setReligion(Property religion) {
        this.religion = religion;
    }

    public Property getIncome() {
        return income;
    }

    public void setIncome(Property income) {
        this.income = income;
    }

    public Property getPierced() {
        return pierced;
    }

    public void setPierced(Property pierced) {
        this.pierced = pierced;
    }

    public Property getChildren() {
        return children;
    }

    public void setChildren(Property children) {
        this.children = children;
    }

    public Property getLiving() {
        return living;
    }

    public void setLiving(Property living) {
        this.living = living;
    }

    public Property getTattoo() {
        return tattoo;
    }

    public void setTattoo(Property tattoo) {
        this.tattoo = tattoo;
    }

    // the profession is free text
    public Property getProfessionProperty() {
        return profession == null ? null : new Property(profession, profession);
    }

    public String getProfession() {
        return profession;
    }

    public void setProfession(String profession) {
        this.profession = profession;
    }

    public LookingFor getLookingFor() {
        return lookingFor;
    }

    public void setLookingFor(LookingFor lookingFor) {
        this.lookingFor = lookingFor;
    }

    public Marks getMarks() {
        return marks;
    }

    public void setMarks(Marks marks) {
        this.marks = marks;
    }

    public Buttons getButtons() {
        return buttons;
    }

    public void setButtons(Buttons buttons) {
        this.buttons = buttons;
    }

    public ActivityCounters getActivityCounters() {
        return activityCounters;
    }

    public void setActivityCounters(ActivityCounters activityCounters) {
        this.activityCounters = activityCounters;
    }

    public Awards getAwards() {
        return awards;
    }

    public void setAwards(Awards awards) {
        this.awards = awards;
    }

    public AskFor getAskFor() {
        return askFor;
    }

    public void setAskFor(AskFor askFor) {
        this.askFor = askFor;
    }

    public ProfileActivity getActivity() {
        return activity;
    }

    public void setActivity(ProfileActivity activity) {
        this.activity = activity;
    }

    public List<ProfileActivity> getActivityHistory() {
        return activityHistory;
    }

    public void setActivityHistory(List<ProfileActivity> activityHistory) {
        this.activityHistory = activityHistory;
    }

    public BehaviourBannerData getBehaviourBanner() {
        return behaviourBanner;
    }

    public void setBehaviourBanner(BehaviourBannerData behaviourBanner) {
        this.behaviourBanner = behaviourBanner;
    }

    public VideoSettings getVideoSettings() {
        return videoSettings;
    }

    public void setVideoSettings(VideoSettings videoSettings) {
        this.videoSettings = videoSettings;
    }

    public Map<SplitType, Integer> getSplits() {
        return splits;
    }

    public SafeModeSettings getSafeModeSettings() {
        return safeModeSettings;
    }

    public AnalyticsData getAnalyticsData() {
        return analyticsData;
    }

    public Photo getPrimaryPhoto() {
        return primaryPhoto;
    }

    public void setPrimaryPhoto(Photo primaryPhoto) {
        this.primaryPhoto = primaryPhoto;
    }

    public List<Photo> getPhotos() {
        return photos;
    }

    public void setPhotos(List<Photo> photos) {
        this.photos = photos;
    }

    public boolean hasPhotos() {
        return photos != null && !photos.isEmpty();
    }

    public int getPhotoCount() {
        return photoCount;
    }

    public void setPhotoCount(int photoCount) {
        this.photoCount = photoCount;
    }

    public List<Video> getVideos() {
        return videos;
    }

    public void setVideos(List<Video> videos) {
        this.videos = videos;
    }

    public boolean hasVideos() {
        return videos != null && !videos.isEmpty();
    }

    /**
     * Videos first, then photos: what the profile galleries page through
     */
    public List<Media> getMedia() {
        List<Media> media = new ArrayList<>();
        if (videos != null) {
            media.addAll(videos);
        }
        if (photos != null) {
            media.addAll(photos);
        }
        return media;
    }

    public boolean isPaid() {
        return isPaid;
    }

    public void setIsPaid(boolean isPaid) {
        this.isPaid = isPaid;
    }

    public boolean isUserAdmin() {
        return isUserAdmin;
    }

    public void setIsUserAdmin(boolean isUserAdmin) {
        this.isUserAdmin = isUserAdmin;
    }

    public boolean isReportedUser() {
        return reportedUser;
    }

    public void setReportedUser(boolean reportedUser) {
        this.reportedUser = reportedUser;
    }

    public boolean isBlockedUser() {
        return blockedUser;
    }

    public void setBlockedUser(boolean blockedUser) {
        this.blockedUser = blockedUser;
    }

    public boolean isBlockedByUser() {
        return blockedByUser;
    }

    public void setBlockedByUser(boolean blockedByUser) {
        this.blockedByUser = blockedByUser;
    }

    public boolean isTrusted() {
        return trusted;
    }

    public void setTrusted(boolean trusted) {
        this.trusted = trusted;
    }

    public boolean isScammer() {
        return isScammer;
    }

    public void setIsScammer(boolean isScammer) {
        this.isScammer = isScammer;
    }

    public boolean isPhotoChatAvailable() {
        return photoChatAvailable;
    }

    public void setPhotoChatAvailable(boolean photoChatAvailable) {
        this.photoChatAvailable = photoChatAvailable;
    }

    public boolean isSendVideoAvailable() {
        return sendVideoAvailable;
    }

    public void setSendVideoAvailable(boolean sendVideoAvailable) {
        this.sendVideoAvailable = sendVideoAvailable;
    }

    public boolean isFullProfile() {
        return isFullProfile;
    }

    public void setIsFullProfile(boolean isFullProfile) {
        this.isFullProfile = isFullProfile;
    }

    public boolean isIncomingBlockedByServer() {
        return incomingBlockedByServer;
    }

    public boolean isChatroomDisabled() {
        return chatroomDisabled;
    }

    public boolean isStickersAvailable() {
        return stickersAvailable;
    }

    public boolean isInited() {
        return inited;
    }

    public void setInited(boolean inited) {
        this.inited = inited;
    }

    @Override
    public boolean equals(Object o) {
        return this == o || o instanceof Profile && id != null && id.equals(((Profile) o).id);
    }

    @Override
    public int hashCode() {
        return id != null ? id.hashCode() : 0;
    }

    // The whole profile travels through a Parcel as JSON of all its fields
    private static Gson parcelGson;

    private static Gson getParcelGson() {
        if (parcelGson == null) {
            parcelGson = new GsonBuilder().enableComplexMapKeySerialization().create();
        }
        return parcelGson;
    }

    /**
     * A separate copy (for editing), made the way the profile travels in a parcel.
     */
    @Override
    public Profile clone() {
        return getParcelGson().fromJson(getParcelGson().toJson(this), getClass());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(getParcelGson().toJson(this));
    }

    public static final Creator<Profile> CREATOR = new Creator<Profile>() {
        @Override
        public Profile createFromParcel(Parcel source) {
            return getParcelGson().fromJson(source.readString(), Profile.class);
        }

        @Override
        public Profile[] newArray(int size) {
            return new Profile[size];
        }
    };

    /**
     * Counters of new activities, also pushed on the socket (message type "counters")
     */
    public static class ActivityCounters {
        @Expose
        public int mail;
    }

    /**
     * Whom the user is looking for
     */
    public static class LookingFor {
        @Expose
        private Gender gender;

        @Expose
        private int ageFrom;

        @Expose
        private int ageTo;

        @Expose
        private String location;

        @Expose
        private int distance;

        public Gender getGender() {
            return gender;
        }

        public int getAgeFrom() {
            return ageFrom;
        }

        public int getAgeTo() {
            return ageTo;
        }

        public String getLocation() {
            return location;
        }

        public int getDistance() {
            return distance;
        }
    }

    /**
     * Badges shown on a profile
     */
    public static class Marks {
        @Expose
        private Mark freeCommunication;

        public Mark getFreeCommunication() {
            return freeCommunication;
        }
    }

    public static class Mark {
        @Expose
        private boolean show;

        public boolean isShow() {
            return show;
        }
    }

    /**
     * Whether the current user can ask this user for a photo
     */
    public static class AskFor {
        @Expose
        private boolean primaryPhotoExists;

        public boolean isPrimaryPhotoExists() {
            return primaryPhotoExists;
        }
    }
}
