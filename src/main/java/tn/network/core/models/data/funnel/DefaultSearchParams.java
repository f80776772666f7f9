/*
 * Holds default search settings that are read through getters only; no setter or constructor
 * assigns them, so each field keeps its Java default unless filled by reflection, as Gson does.
 */
package tn.network.core.models.data.funnel;

import com.google.gson.annotations.Expose;

import tn.network.core.models.data.Property;
import tn.network.core.models.data.profile.Gender;

public class DefaultSearchParams {
    @Expose
    private Gender gender;
    @Expose
    private int ageFrom;
    @Expose
    private int ageTo;
    private Property race;
    private Property[] religion;
    private Property[] naughtyMode;
    private Property photoLevel;

    public Gender getGender() {
        return gender;
    }

    public int getAgeFrom() {
        return ageFrom;
    }

    public int getAgeTo() {
        return ageTo;
    }

    public Property getRace() {
        return race;
    }

    /**
     * Returns the stored array itself, so a caller's edits change this object; it is null when
     * unset.
     */
    public Property[] getReligion() {
        return religion;
    }

    public Property[] getNaughtyMode() {
        return naughtyMode;
    }

    public Property getPhotoLevel() {
        return photoLevel;
    }
}
