/*
 * Groups option dictionaries for profile properties, one list of Property per attribute, under a
 * single Fields object that Gson fills from the JSON key fields. Snake-case JSON keys are mapped
 * onto camel-case fields with SerializedName, and the photo level list is stored as naughtyMode.
 * Every getter hands back the stored list itself and each setter replaces it, so callers share and
 * can modify the same instances.
 */
package tn.network.core.models.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ProfilePropertyDictionaries {

    /**
     * Starts as an empty Fields, so getFields returns an object even when the response omits the
     * key; Gson replaces it when the key is present.
     */
    @Expose
    private Fields fields = new Fields();

    public Fields getFields() {
        return fields;
    }

    /**
     * A named ArrayList of Property with no members of its own; a concrete subclass records its
     * element type in its superclass signature, which a plain List cannot carry at runtime because
     * of erasure.
     */
    public static class PropertyArray extends ArrayList<Property> {
    }

    /**
     * Each list stays null until Gson finds its key or a setter assigns it, so a missing
     * dictionary reads as null and not as an empty list.
     */
    public static class Fields {
        /**
         * Lists whose field name matches the JSON key need no SerializedName; Gson binds them by
         * field name.
         */
        private List<Property> build;
        private List<Property> children;
        private List<Property> drink;
        private List<Property> education;

        /**
         * The JSON key is snake case, so it is given explicitly, and renaming the field keeps the
         * binding.
         */
        @SerializedName("eye_color")
        private List<Property> eyeColor;

        private List<Property> gender;

        @SerializedName("hair_color")
        private List<Property> hairColor;

        /**
         * Dictionaries that sound numeric, such as height, are still lists of Property and not
         * numbers.
         */
        private List<Property> height;
        private List<Property> income;
        private List<Property> living;

        @SerializedName("marital_status")
        private List<Property> maritalStatus;

        /**
         * Bound to the JSON key photoLevel despite its field name; renaming this field does not
         * change the key Gson reads.
         */
        @SerializedName("photoLevel")
        private List<Property> naughtyMode;

        private List<Property> pierced;
        private List<Property> profession;
        private List<Property> race;
        private List<Property> religion;

        @SerializedName("sexual_orientation")
        private List<Property> sexualOrientation;

        private List<Property> smoke;
        /**
         * No annotation here, so the JSON key must be exactly targetGender, camel case unlike the
         * snake-case keys above.
         */
        private List<Property> targetGender;
        private List<Property> tattoo;
        private List<Property> weight;

        /**
         * Accessors return and replace list references directly, with no copying or null checks.
         */
        public List<Property> getBuild() {
            return build;
        }

        public void setBuild(List<Property> build) {
            this.build = build;
        }

        public List<Property> getChildren() {
            return children;
        }

        public void setChildren(List<Property> children) {
            this.children = children;
        }

        public List<Property> getDrink() {
            return drink;
        }

        public void setDrink(List<Property> drink) {
            this.drink = drink;
        }

        public List<Property> getEducation() {
            return education;
        }

        public void setEducation(List<Property> education) {
            this.education = education;
        }

        public List<Property> getEyeColor() {
            return eyeColor;
        }

        public void setEyeColor(List<Property> eyeColor) {
            this.eyeColor = eyeColor;
        }

        public List<Property> getGender() {
            return gender;
        }

        public void setGender(List<Property> gender) {
            this.gender = gender;
        }

        public List<Property> getHairColor() {
            return hairColor;
        }

        public void setHairColor(List<Property> hairColor) {
            this.hairColor = hairColor;
        }

        public List<Property> getHeight() {
            return height;
        }

        public void setHeight(List<Property> height) {
            this.height = height;
        }

        public List<Property> getIncome() {
            return income;
        }

        public void setIncome(List<Property> income) {
            this.income = income;
        }

        public List<Property> getLiving() {
            return living;
        }

        public void setLiving(List<Property> living) {
            this.living = living;
        }

        public List<Property> getMaritalStatus() {
            return maritalStatus;
        }

        public void setMaritalStatus(List<Property> maritalStatus) {
            this.maritalStatus = maritalStatus;
        }

        /**
         * Returns the list read from the photoLevel key.
         */
        public List<Property> getNaughtyMode() {
            return naughtyMode;
        }

        public void setNaughtyMode(List<Property> naughtyMode) {
            this.naughtyMode = naughtyMode;
        }

        public List<Property> getPierced() {
            return pierced;
        }

        public void setPierced(List<Property> pierced) {
            this.pierced = pierced;
        }

        public List<Property> getRace() {
            return race;
        }

        public void setRace(List<Property> race) {
            this.race = race;
        }

        public List<Property> getReligion() {
            return religion;
        }

        public void setReligion(List<Property> religion) {
            this.religion = religion;
        }

        public List<Property> getSexualOrientation() {
            return sexualOrientation;
        }

        public void setSexualOrientation(List<Property> sexualOrientation) {
            this.sexualOrientation = sexualOrientation;
        }

        public List<Property> getSmoke() {
            return smoke;
        }

        public void setSmoke(List<Property> smoke) {
            this.smoke = smoke;
        }

        public List<Property> getTattoo() {
            return tattoo;
        }

        public void setTattoo(List<Property> tattoo) {
            this.tattoo = tattoo;
        }

        public List<Property> getWeight() {
            return weight;
        }

        public void setWeight(List<Property> weight) {
            this.weight = weight;
        }

        public List<Property> getProfession() {
            return profession;
        }

        public void setProfession(List<Property> profession) {
            this.profession = profession;
        }

        public List<Property> getTargetGender() {
            return targetGender;
        }

        public void setTargetGender(List<Property> targetGender) {
            this.targetGender = targetGender;
        }
    }
}
