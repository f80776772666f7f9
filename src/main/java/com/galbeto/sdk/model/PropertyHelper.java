/*
 * Turns profile attributes into display text. fillProperties loads one dictionary list per
 * PropertyType into the shared static valuesMap, and getPropertyByType picks the matching Property
 * off a Profile. getOwnPropertyValue and getUserInfoValue then match that property's id against
 * the dictionary to return its title, falling back to the supplied default. Until fillProperties
 * has run, the map is empty and every lookup returns the default. getPropertyTitleResId gives the
 * label resource for each type.
 */
package com.galbeto.sdk.model;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.galbeto.sdk.StringIds;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import tn.network.core.models.data.ProfilePropertyDictionaries;
import tn.network.core.models.data.Property;
import tn.network.core.models.data.profile.Gender;
import tn.network.core.models.data.profile.Profile;

public class PropertyHelper {

	/**
	 * Static state shared by every caller; fillProperties clears it and refills it, and insertion
	 * order follows the fillProperty calls. A type with no entry, or a null list, makes lookups
	 * fall back to the default.
	 */
	public static Map<PropertyType, List<Property>> valuesMap = new LinkedHashMap<>();

	/**
	 * Returns the profile's value for the property type, resolved to its dictionary title where the id is numeric
	 */
	public static String getUserInfoValue(PropertyType propertyType, Profile profile, String defaultValue) {
		final Property property = getPropertyByType(propertyType, profile);
		return property != null ? getUserPropertyValue(propertyType, property, defaultValue) : defaultValue;
	}

	/**
	 * Returns dictionary value title by property type
	 */
	public static String getOwnPropertyValue(PropertyType propertyType, Profile profile, String defaultValue) {
		final Property property = getPropertyByType(propertyType, profile);
		return property != null ? getOwnPropertyValue(propertyType, property, defaultValue) : defaultValue;
	}

	/**
	 * Returns null for ABOUT_EMPLOYMENT, ABOUT_LOOKING_FOR and ABOUT_POLITICS, which have no case
	 * here; the profile must be non-null for the other types.
	 */
	public static Property getPropertyByType(PropertyType propertyType, Profile profile) {
		Property property = null;

		switch (propertyType) {
			case ABOUT_DRINK: {
				property = profile.getDrink();
				break;
			}
			case ABOUT_BUILD: {
				property = profile.getBuild();
				break;
			}
			case ABOUT_CHILDREN: {
				property = profile.getChildren();
				break;
			}

			case ABOUT_EDUCATION: {
				property = profile.getEducation();
				break;
			}
			case ABOUT_HEIGHT: {
				property = profile.getHeight();
				break;
			}
			case ABOUT_FAMILY_STATUS: {
				property = profile.getMaritalStatus();
				break;
			}
			case ABOUT_RELIGION: {
				property = profile.getReligion();
				break;
			}
			case ABOUT_SMOKER: {
				property = profile.getSmoke();
				break;
			}
			case ABOUT_ORIENTATION: {
				property = profile.getSexualOrientation();
				break;
			}
			case ABOUT_RACE: {
				property = profile.getRace();
				break;
			}
			case ABOUT_HAIR_COLOR: {
				property = profile.getHairColor();
				break;
			}
			case ABOUT_TATTOO: {
				property = profile.getTattoo();
				break;
			}
			case ABOUT_INCOME: {
				property = profile.getIncome();
				break;
			}
			case ABOUT_PIERCED: {
				property = profile.getPierced();
				break;
			}

			case ABOUT_EYE_COLOR: {
				property = profile.getEyeColor();
				break;
			}

			case ABOUT_WEIGHT: {
				property = profile.getWeight();
				break;
			}
			case ABOUT_LIVING: {
				property = profile.getLiving();
				break;
			}
			case ABOUT_PROFESSION: {
				property = profile.getProfessionProperty();
				break;
			}
			case ABOUT_TARGET_GENDER: {
				// Target gender has no profile getter of its own; it is derived from the profile's
				// orientation together with its gender.
				property = Gender.getGenderByOrientation(profile.getSexualOrientation(), profile.getGender());
				break;
			}
		}

		return property;
	}

	private static String getUserPropertyValue(PropertyType propertyType, Property property, String userValue) {
		if (property != null) {
			// A purely numeric id such as "12" is treated as a dictionary key and resolved to its
			// title; any other id is shown as it is.
			if (TextUtils.isDigitsOnly(property.getId())) {
				userValue = getOwnPropertyValue(propertyType, property, userValue);
			} else {
				userValue = property.getId();
			}
		}
		return userValue;
	}

	/**
	 * Linear search for the first dictionary entry with an equal id, returning its title or the
	 * default when the list is absent or nothing matches. Ids compare as strings, so "07" does not
	 * match "7".
	 */
	private static String getOwnPropertyValue(PropertyType propertyType, Property ownProperty, String ownValue) {
		if (ownProperty != null && valuesMap.get(propertyType) != null) {
			for (Property property : valuesMap.get(propertyType)) {
				if (property.getId().equals(ownProperty.getId())) {
					ownValue = property.getTitle();
					break;
				}
			}
		}
		return ownValue;
	}

	public static String fillIfEmpty(@Nullable String stringToCheck, @NonNull String defaultString) {
		// Whitespace-only text counts as empty, so "  " returns the default while " a " is
		// returned untrimmed.
		if (stringToCheck == null || TextUtils.isEmpty(stringToCheck.trim())) {
			stringToCheck = defaultString;
		}
		return stringToCheck;
	}

	public static void fillProperties(ProfilePropertyDictionaries dic, Context ctx) {
		// A null dictionary leaves the previous map intact. A non-null one clears it first, so
		// when its fields are null the map ends up empty.
		if (dic == null) return;

		valuesMap.clear();

		ProfilePropertyDictionaries.Fields fields = dic.getFields();
		if (fields != null) {
			// No list is loaded for ABOUT_PROFESSION, ABOUT_EMPLOYMENT, ABOUT_LOOKING_FOR or
			// ABOUT_POLITICS, so numeric ids of those types resolve to the default here.
			PropertyHelper.fillProperty(PropertyType.ABOUT_DRINK, fields.getDrink());
			PropertyHelper.fillProperty(PropertyType.ABOUT_BUILD, fields.getBuild());
			PropertyHelper.fillProperty(PropertyType.ABOUT_CHILDREN, fields.getChildren());
			PropertyHelper.fillProperty(PropertyType.ABOUT_EDUCATION, fields.getEducation());
			PropertyHelper.fillProperty(PropertyType.ABOUT_HEIGHT, fields.getHeight());
			PropertyHelper.fillProperty(PropertyType.ABOUT_FAMILY_STATUS, fields.getMaritalStatus());
			PropertyHelper.fillProperty(PropertyType.ABOUT_RELIGION, fields.getReligion());
			PropertyHelper.fillProperty(PropertyType.ABOUT_ORIENTATION, fields.getSexualOrientation());
			PropertyHelper.fillProperty(PropertyType.ABOUT_SMOKER, fields.getSmoke());
			PropertyHelper.fillProperty(PropertyType.ABOUT_RACE, fields.getRace());
			PropertyHelper.fillProperty(PropertyType.ABOUT_HAIR_COLOR, fields.getHairColor());
			PropertyHelper.fillProperty(PropertyType.ABOUT_TATTOO, fields.getTattoo());
			PropertyHelper.fillProperty(PropertyType.ABOUT_INCOME, fields.getIncome());
			PropertyHelper.fillProperty(PropertyType.ABOUT_PIERCED, fields.getPierced());
			PropertyHelper.fillProperty(PropertyType.ABOUT_EYE_COLOR, fields.getEyeColor());
			PropertyHelper.fillProperty(PropertyType.ABOUT_WEIGHT, fields.getWeight());
			PropertyHelper.fillProperty(PropertyType.ABOUT_LIVING, fields.getLiving());
			PropertyHelper.fillProperty(PropertyType.ABOUT_TARGET_GENDER, fields.getTargetGender());
		}
	}

	/**
	 * Stores the list reference as given and replaces any earlier list for the type; a null list
	 * is stored and later read as absent.
	 */
	public static void fillProperty(PropertyType propertyType, List<Property> values) {
		valuesMap.put(propertyType, values);
	}

	/**
	 * Returns 0 for ABOUT_EMPLOYMENT, ABOUT_LOOKING_FOR and ABOUT_POLITICS, which have no case;
	 * Android never assigns 0 as a resource id.
	 */
	public static int getPropertyTitleResId(PropertyType propertyType) {
		int titleResId = 0;
		switch (propertyType) {
			case ABOUT_DRINK: {
				titleResId = StringIds.property_title_drink;
				break;
			}
			case ABOUT_BUILD: {
				titleResId = StringIds.property_title_build;
				break;
			}
			case ABOUT_CHILDREN: {
				titleResId = StringIds.property_title_children;
				break;
			}

			case ABOUT_EDUCATION: {
				titleResId = StringIds.property_title_education;
				break;
			}
			case ABOUT_HEIGHT: {
				titleResId = StringIds.property_title_height;
				break;
			}
			case ABOUT_FAMILY_STATUS: {
				titleResId = StringIds.property_title_family_status;
				break;
			}
			case ABOUT_RELIGION: {
				titleResId = StringIds.property_title_religion;
				break;
			}
			case ABOUT_SMOKER: {
				titleResId = StringIds.property_title_smoker;
				break;
			}
			case ABOUT_ORIENTATION: {
				titleResId = StringIds.property_title_orientation;
				break;
			}
			case ABOUT_RACE: {
				titleResId = StringIds.property_title_ethnicity;
				break;
			}
			case ABOUT_HAIR_COLOR: {
				titleResId = StringIds.property_title_hair_color;
				break;
			}
			case ABOUT_TATTOO: {
				titleResId = StringIds.property_title_tattoos;
				break;
			}

			case ABOUT_INCOME: {
				titleResId = StringIds.property_title_income;
				break;
			}

			case ABOUT_PIERCED: {
				titleResId = StringIds.property_title_piercing;
				break;
			}
			case ABOUT_EYE_COLOR: {
				titleResId = StringIds.property_title_eye_color;
				break;
			}
			case ABOUT_WEIGHT: {
				titleResId = StringIds.property_title_weight;
				break;
			}
			case ABOUT_LIVING: {
				titleResId = StringIds.living;
				break;
			}
			case ABOUT_PROFESSION: {
				titleResId = StringIds.profession;
				break;
			}
			case ABOUT_TARGET_GENDER: {
				titleResId = StringIds.looking_for;
				break;
			}
		}
		return titleResId;
	}
}
