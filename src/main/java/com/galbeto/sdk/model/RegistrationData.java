/*
 * Holds the values collected during sign-up: credentials, genders, birthday, location and several
 * account identifiers. An instance starts empty, from explicit form fields, or from a
 * FacebookUser, and setters fill it in later. It travels between Android components as a
 * Parcelable. writeToParcel and the private Parcel constructor must handle the same thirteen
 * fields in the same order, or values land in the wrong fields after unparceling.
 */
package com.galbeto.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;

import tn.network.core.models.data.FacebookUser;
import tn.network.core.models.data.profile.Gender;

public class RegistrationData implements Parcelable {
    private String email;
    private String optionalField;
    private String password;
    /**
     * Marked nullable because callers may read it before any gender is chosen; the parcel code
     * writes and reads it as a Serializable.
     */
    @Nullable
    private Gender gender;
    private Gender targetGender;
    private long birthdayTime;
    private String location;
    private String postCode;
    private String facebookId;
    private String screenName;

    private String msisdnOnRegister;
    private String login;
    private String fbScreenName;

    public RegistrationData() {}

    public RegistrationData(String email, String optionalField, String password, long birthdayTime, Gender gender,
                            Gender targetGender, String location) {
        this.email = email;
        this.optionalField = optionalField;
        this.password = password;
        this.birthdayTime = birthdayTime;
        this.gender = gender;
        this.targetGender = targetGender;
        this.location = location;
    }

    /**
     * Leaves password, location, post code, screen name, msisdn and login null. The Facebook name
     * goes into fbScreenName, not screenName, and the id is turned into text with String.valueOf.
     */
    public RegistrationData(FacebookUser facebookUser) {
        this.email = facebookUser.getEmail();
        this.fbScreenName = facebookUser.getName();
        this.birthdayTime = facebookUser.getBirthday();
        this.gender = facebookUser.getGender();
        this.targetGender = facebookUser.getInterestedIn();
        this.facebookId = String.valueOf(facebookUser.getId());
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    @Nullable public Gender getGender() {
        return gender;
    }

    public void setGender(Gender gender) {
        this.gender = gender;
    }

    public Gender getTargetGender() {
        return targetGender;
    }

    public void setTargetGender(Gender targetGender) {
        this.targetGender = targetGender;
    }

    public long getBirthdayTime() {
        return birthdayTime;
    }

    public void setBirthdayTime(long birthdayTime) {
        this.birthdayTime = birthdayTime;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getFacebookId() {
        return facebookId;
    }

    /**
     * Only the Facebook constructor and the Parcel constructor assign fbScreenName, since it has
     * no setter.
     */
    public String getFacebookScreenName() {
        return fbScreenName;
    }

    public void setFacebookId(String facebookId) {
        this.facebookId = facebookId;
    }

    /**
     * Reads and writes the msisdnOnRegister field under a shorter name.
     */
    public String getMsisdn() {
        return msisdnOnRegister;
    }

    public void setMsisdn(String msisdn) {
        this.msisdnOnRegister = msisdn;
    }

	/**
	 * Masks the password so logged output never shows it: a set password prints as "***", and a
	 * missing one prints as "null". The email is printed as stored.
	 */
	@Override
	public String toString() {
		return "RegistrationData: " + email + " Password: " + (password == null ? null : "***");
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Used only by CREATOR. Each read must mirror the matching write in writeToParcel, for example
	 * optionalField second and fbScreenName last.
	 */
	private RegistrationData(Parcel source) {
		email = source.readString();
        optionalField = source.readString();
		password = source.readString();
		gender = (Gender) source.readSerializable();
		targetGender = (Gender) source.readSerializable();
		birthdayTime = source.readLong();
		location = source.readString();
		facebookId = source.readString();
        postCode = source.readString();
		screenName = source.readString();
		msisdnOnRegister = source.readString();
		login = source.readString();
		fbScreenName = source.readString();
	}

	public String getPostCode() {
		return postCode;
	}

	public void setPostCode(String postCode) {
		this.postCode = postCode;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(email);
        dest.writeString(optionalField);
		dest.writeString(password);
		// Both genders go in as Serializable objects, so the reader casts them back to Gender in
		// the same positions.
		dest.writeSerializable(gender);
		dest.writeSerializable(targetGender);
		dest.writeLong(birthdayTime);
		dest.writeString(location);
		dest.writeString(facebookId);
        dest.writeString(postCode);
		dest.writeString(screenName);
		dest.writeString(msisdnOnRegister);
		dest.writeString(login);
		dest.writeString(fbScreenName);
	}
	
	/**
	 * Android looks up this static field by name to rebuild instances. createFromParcel calls the
	 * private constructor, and newArray just allocates an empty array of the requested size.
	 */
	public static final Creator<RegistrationData> CREATOR = new Creator<RegistrationData>() {
		
		@Override
		public RegistrationData[] newArray(int size) {
			return new RegistrationData[size];
		}
		
		@Override
		public RegistrationData createFromParcel(Parcel source) {
			return new RegistrationData(source);
		}
	};

	public String getScreenName() {
		return screenName;
	}

	/**
	 * This screen name is separate from the Facebook name read by getFacebookScreenName.
	 */
	public void setScreenName(String screenName) {
		this.screenName = screenName;
	}

    public String getOptionalField() {
        return optionalField;
    }

    public void setOptionalField(String optionalField) {
        this.optionalField = optionalField;
    }

    public String getLogin() {
        return login;
    }

    public void setLogin(String login) {
        this.login = login;
    }
}
