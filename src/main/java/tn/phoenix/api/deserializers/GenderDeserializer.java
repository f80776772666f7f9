/*
 * Gson deserializer for Gender that tries three readings of a primitive in turn: the lowercased
 * name, then the abbreviation, then a numeric index. Elements that are not primitives, including
 * JSON null, give null.
 */
package tn.phoenix.api.deserializers;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;

import tn.network.core.models.data.profile.Gender;

public class GenderDeserializer implements JsonDeserializer<Gender> {

    @Override
    public Gender deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        Gender gender = null;
        if (json.isJsonPrimitive()) {
            try {
                gender = Gender.valueOfName(json.getAsString().toLowerCase());
            } catch(Exception e) {
                e.printStackTrace();
                try {
                    gender = valueOfAbbr(json.getAsString());
                } catch(Exception e1) {
                    e1.printStackTrace();
                    gender = valueOfIndex(json.getAsInt());
                }
            }
        }

        return gender;
    }

    /**
     * Compares the string against each gender's abbreviation. A string that matches neither falls
     * back to MALE rather than throwing.
     */
    public static Gender valueOfAbbr(String abbr) {
        return Gender.MALE.getAbbr().equals(abbr) ? Gender.MALE :
               Gender.FEMALE.getAbbr().equals(abbr) ? Gender.FEMALE : Gender.MALE;
    }

    /**
     * Maps 1 to MALE and 2 to FEMALE. Every other index, including 0 and negative numbers, gives
     * MALE.
     */
    public static Gender valueOfIndex(int index) {
        Gender res;
        switch (index) {
            case 1:
                res = Gender.MALE;
                break;
            case 2:
                res = Gender.FEMALE;
                break;
            default:
                res = Gender.MALE;
                break;
        }
        return res;
    }
}
