/*
 * Numbers the orientations 1 to 4 and converts ints, text keys and gender pairs into those
 * constants.
 */
package tn.network.core.models.data.profile;

public enum Orientation {
	STRAIGHT(1),
	HOMOSEXUAL(2),
	BISEXUAL(3),
	NOT_SAY(4);

	private int index;

	Orientation(int index) {
		this.index = index;
	}

	public int getIndex() {
		return this.index;
	}

    /**
     * 0 is treated as STRAIGHT, like 1; values outside 0 to 4 throw IllegalArgumentException.
     */
    public static Orientation valueOfIndex(int index){
        switch (index) {
            case 1:
            case 0:
                return STRAIGHT;
            case 2:
                return HOMOSEXUAL;
            case 3:
                return BISEXUAL;
            case 4:
                return NOT_SAY;
        }
        throw new IllegalArgumentException("No such gender for index: " + String.valueOf(index));
    }

    /**
     * Use it for phoenix parser
     */
	public static Orientation valueOfPhoenixKey(String key){
		// Matching is exact and case-sensitive; null or any other key returns null rather than
		// throwing.
		if ("hetero".equals(key)) {
			return Orientation.STRAIGHT;
		} else if ("homo".equals(key)) {
			return Orientation.HOMOSEXUAL;
		} else if ("bi".equals(key)){
			return Orientation.BISEXUAL;
		} else if ("not_say".equals(key)){
			return Orientation.NOT_SAY;
		}
		return null;
	}

    /**
     * Only ever yields HOMOSEXUAL or STRAIGHT; two null genders count as equal.
     */
    public static Orientation valueOfGenders(Gender userGender, Gender targetGender) {
        if (targetGender == userGender) {
            return HOMOSEXUAL;
        } else {
           return STRAIGHT;
        }
    }

    /**
     * Unlike valueOfIndex, it has no case for 4, so NOT_SAY's own index throws here.
     */
    public static Orientation findByValue(int value) {
        switch (value) {
            case 1:
                return STRAIGHT;
            case 2:
                return HOMOSEXUAL;
            case 3:
                return BISEXUAL;
            case 0:
            	return STRAIGHT;
        }
        throw new IllegalArgumentException("No such orientation: " + value);
    }
}
