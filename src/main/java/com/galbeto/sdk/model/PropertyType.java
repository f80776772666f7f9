/*
 * Lists the profile attributes the SDK can describe, each paired with a fixed string key returned
 * by getKey. PropertyHelper switches on these constants to choose profile fields, dictionary lists
 * and title resources.
 */
package com.galbeto.sdk.model;

public enum PropertyType {
	ABOUT_DRINK("drinker_"),
	ABOUT_EDUCATION("education_"),
	ABOUT_EMPLOYMENT("employment_"),
	ABOUT_FAMILY_STATUS("familystatus_"),
	ABOUT_LOOKING_FOR("looking_for_type_id"),
	ABOUT_POLITICS("politics_"),
	ABOUT_RELIGION("religion_"),
	ABOUT_ORIENTATION("sexuality_"),
	ABOUT_SMOKER("smoker_"),
	ABOUT_BUILD("build_"),
	ABOUT_CHILDREN("children_"),
	ABOUT_HEIGHT("height_"),
	ABOUT_HAIR_COLOR("hair_color"),
	ABOUT_RACE("race"),
	ABOUT_LIVING("living"),
	ABOUT_EYE_COLOR("eye_color"),
	ABOUT_WEIGHT("weight"),
	ABOUT_TATTOO("tattoo"),
	ABOUT_PIERCED("pierced"),
	ABOUT_INCOME("income"),
	ABOUT_PROFESSION("profession"),
	ABOUT_TARGET_GENDER("target_gender");

	private final String key;

	PropertyType(String key) {
		this.key = key;
	}

	public String getKey() {
		return key;
	}
}
