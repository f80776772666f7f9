/*
 * Converts genders between the enum constants, the numeric codes 1 and 2, the words "male" and
 * "female" and the letters "m" and "f". The two static Property helpers compare getIndex codes
 * with Property ids and Orientation indexes to derive an orientation from two genders, or a gender
 * from an orientation.
 */
package tn.network.core.models.data.profile;

import tn.network.core.models.data.Property;

public enum Gender {
	MALE("male"), FEMALE("female");

	private static final String ABBR_FEMALE = "f";
	private static final String ABBR_MALE = "m";
	private static final String KEY_MALE_STRING = "male";
	private static final String KEY_FEMALE_STRING = "female";
	private static final String KEY_MALE_INT = "1";
	private static final String KEY_FEMALE_INT = "2";
	String name;

	Gender(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

    /**
     * 1 and 2 mirror getIndex; 0 and any other code give null.
     */
    public static Gender valueOfIndex(int index) {
        switch (index) {
            case 0:
                return null;
            case 1:
                return MALE;
            case 2:
                return FEMALE;
        }
        return null;
    }

    /**
     * The full words match in any case, the digits and letters only exactly, so "MALE" gives MALE
     * but "M" gives null; null input gives null.
     */
    public static Gender valueOfName(String gender) {
        if (KEY_MALE_STRING.equalsIgnoreCase(gender) || KEY_MALE_INT.equals(gender) || ABBR_MALE.equals(gender))
            return MALE;
        else if (KEY_FEMALE_STRING.equalsIgnoreCase(gender) || KEY_FEMALE_INT.equals(gender) || ABBR_FEMALE.equals(gender))
            return FEMALE;
        else
            return null;
    }

    public int getIndex() {
        switch (this) {
            case MALE:
                return 1;
            case FEMALE:
                return 2;
        }
        // Reached only by a constant without a case above, which then gets the male code.
        return 1;
    }

    public String getAbbr() {
        switch (this) {
            case MALE:
                return ABBR_MALE;
            case FEMALE:
                return ABBR_FEMALE;
        }
        return ABBR_MALE;
    }

    /**
     * The same code as the target's id gives HOMOSEXUAL, otherwise STRAIGHT: MALE (1) with id "1"
     * yields Property("2", null). The id must parse as an int, or Integer.valueOf throws.
     */
    public static Property getOrientationByGender(Property targetGender, Gender gender) {
        final Property orientationProperty;
        if (gender.getIndex() == Integer.valueOf(targetGender.getId())) {
            orientationProperty = new Property(String.valueOf(Orientation.HOMOSEXUAL.getIndex()), null);
        } else {
            orientationProperty = new Property(String.valueOf(Orientation.STRAIGHT.getIndex()), null);
        }
        return orientationProperty;
    }


    /**
     * A null orientation returns the user's own code. HOMOSEXUAL (id "2") returns the same gender,
     * and every other id, including 3 and 4, the opposite one, so FEMALE with id "1" yields "1".
     */
    public static Property getGenderByOrientation(Property orientation, Gender gender) {
        final String genderId;
        if (orientation == null) {
            genderId = String.valueOf(gender.getIndex());
        } else if (Integer.valueOf(orientation.getId()) == Orientation.HOMOSEXUAL.getIndex()) {
            genderId = (gender == Gender.MALE) ? String.valueOf(Gender.MALE.getIndex()) : String.valueOf(Gender.FEMALE.getIndex());
        } else {
            genderId = (gender == Gender.MALE) ? String.valueOf(Gender.FEMALE.getIndex()) : String.valueOf(Gender.MALE.getIndex());
        }
        return new Property(genderId, null);
    }

}
