/*
 * Search criteria read by Gson: a gender, country, location and an age range. The age bounds are
 * kept as strings, so they need parsing before any numeric comparison.
 */
package tn.network.core.models.data;

import com.google.gson.annotations.Expose;

import tn.network.core.models.data.profile.Gender;

public class SearchAttributes {

    @Expose
    private Gender gender;
    @Expose
    private String country;
    @Expose
    private String location;
    @Expose
    private String ageFrom;
    @Expose
    private String ageTo;

    public Gender getGender() {
        return gender;
    }

    public String getCountry() {
        return country;
    }

    public String getLocation() {
        return location;
    }

    public String getAgeFrom() {
        return ageFrom;
    }

    public String getAgeTo() {
        return ageTo;
    }
}
