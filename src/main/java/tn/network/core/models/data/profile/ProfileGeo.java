/*
 * Holds a profile's coordinates, place names and distance, where the distance may arrive under two
 * JSON keys. getDistanceToMe reconciles the two and prefers "distance_to_me" whenever it was
 * supplied.
 */
package tn.network.core.models.data.profile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ProfileGeo {

    /**
     * Marks "distance_to_me" as absent; a real distance of exactly -1 would be treated as absent
     * too.
     */
    private static final int DISTANCE_TO_ME_DEFAULT = -1;

    @Expose
    private double longitude;
    @Expose
    private double latitude;
    /**
     * Filled from the key "distanceToMe" and used only as the fallback.
     */
    @Expose
    private float distanceToMe;
    @Expose
    @SerializedName("distance_to_me")
    private float distanceToMeGraph = DISTANCE_TO_ME_DEFAULT;
    @Expose
    private String city;
    @Expose
    private String country;
    /**
     * The JSON key is "country_code", read and written through getCountryCode and setCountryCode.
     */
    @Expose
    private String country_code;

    public double getLongitude() {
        return longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public float getDistanceToMe() {
        // With only "distanceToMe": 3.5 in the JSON, the other field keeps -1 and 3.5 is returned;
        // if "distance_to_me": 0 is also present, 0 wins. With neither key, 0 is returned.
        return (distanceToMeGraph != DISTANCE_TO_ME_DEFAULT) ? distanceToMeGraph : distanceToMe;
    }

    public String getCity() {
        return city;
    }

    public String getCountry() {
        return country;
    }

    public String getCountryCode() {
        return country_code;
    }

    public void setCountryCode(String country_code) {
        this.country_code = country_code;
    }

    public void setCountry(String country) {
        this.country = country;
    }

	public void setCity(String city) {
		this.city = city;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	/**
	 * Writes only the fallback field, so once "distance_to_me" has been parsed this has no effect
	 * on getDistanceToMe.
	 */
	public void setDistanceToMe(float distanceToMe) {
		this.distanceToMe = distanceToMe;
	}
}
