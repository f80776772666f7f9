/*
 * Reads the profile-property dictionary JSON into a Fields object that holds one list of Property
 * entries per attribute, such as gender, height or religion. Each attribute is looked up by its
 * snake_case key and handed to parseProperties. That method accepts either a JSON array of names
 * or an object mapping ids to names. A missing or null key yields an empty list rather than null,
 * so every setter always gets a list.
 */
package tn.phoenix.api.deserializers;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import tn.network.core.models.data.ProfilePropertyDictionaries;
import tn.network.core.models.data.Property;

public class DictionaryFieldsDeserializer implements JsonDeserializer<ProfilePropertyDictionaries.Fields> {

    @Override
    public ProfilePropertyDictionaries.Fields deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {

        // The whole element must be a JSON object, because getAsJsonObject throws for anything
        // else.
        JsonObject j = json.getAsJsonObject();
        ProfilePropertyDictionaries.Fields fields = new ProfilePropertyDictionaries.Fields();

        fields.setSexualOrientation(parseProperties(j.get("sexual_orientation")));
        fields.setBuild(parseProperties(j.get("build")));
        fields.setChildren(parseProperties(j.get("children")));
        fields.setDrink(parseProperties(j.get("drink")));
        fields.setEducation(parseProperties(j.get("education")));
        fields.setEyeColor(parseProperties(j.get("eye_color")));
        fields.setGender(parseProperties(j.get("gender")));
        fields.setHairColor(parseProperties(j.get("hair_color")));
        fields.setHeight(parseProperties(j.get("height")));
        fields.setIncome(parseProperties(j.get("income")));
        fields.setLiving(parseProperties(j.get("living")));
        fields.setMaritalStatus(parseProperties(j.get("marital_status")));
        fields.setNaughtyMode(parseProperties(j.get("naughty_mode")));
        fields.setPierced(parseProperties(j.get("pierced")));
        fields.setRace(parseProperties(j.get("race")));
        fields.setReligion(parseProperties(j.get("religion")));
        fields.setSmoke(parseProperties(j.get("smoke")));
        fields.setWeight(parseProperties(j.get("weight")));
        fields.setTattoo(parseProperties(j.get("tattoo")));

        return fields;
    }

    /**
     * In the array form, ids come from positions: ["Slim","Average"] gives ("0","Slim") and
     * ("1","Average"). In the object form, the server's keys are kept: {"5":"Blue"} gives
     * ("5","Blue"), in the order the entries appear in the JSON. Any other shape, such as a bare
     * string, gives an empty list.
     */
    private static List<Property> parseProperties(JsonElement j) {
        List<Property> properties = new ArrayList<>();
        if (j != null && !j.isJsonNull()) {
            if (j.isJsonArray()) {
                for(int i = 0; i < j.getAsJsonArray().size(); i++) {
                    String name = j.getAsJsonArray().get(i).getAsString();
                    properties.add(new Property(String.valueOf(i), name));
                }
            } else if (j.isJsonObject()) {
                Set<Map.Entry<String, JsonElement>> entries = j.getAsJsonObject().entrySet();
                for (Map.Entry<String, JsonElement> entry : entries) {
                    properties.add(new Property(entry.getKey(), entry.getValue().getAsString()));
                }
            }
        }

        return properties;
    }
}
