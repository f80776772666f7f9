/*
 * Reads one Property from three JSON shapes. A single-member object gives its key and value, a
 * bare primitive gives a key with a null value, and an array whose first element is a primitive
 * gives that element as the key. Any other input, including objects with zero or several members,
 * returns null.
 */
package tn.phoenix.api.deserializers;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;
import java.util.Map;

import tn.network.core.models.data.Property;

public class PropertyDeserializer implements JsonDeserializer<Property> {

    @Override
    public Property deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        if (json.isJsonNull()) {
            return null;
        }

        Property property = null;
        // Example: {"3":"Blue"} gives Property("3","Blue").
        if (json.isJsonObject() && json.getAsJsonObject().entrySet().size() == 1) {
            JsonObject o = json.getAsJsonObject();
            String key = ((Map.Entry<String, JsonElement>) o.entrySet().iterator().next()).getKey();
            property = new Property(key, o.get(key).getAsString());
        } else if (json.isJsonPrimitive()) {
            property = new Property(json.getAsString(), null);
        } else if (json.isJsonArray() && json.getAsJsonArray().size() > 0 && json.getAsJsonArray().get(0).isJsonPrimitive()) {
            property = new Property(json.getAsJsonArray().get(0).getAsString(), null);
        }
        return property;
    }
}
