/*
 * Gson deserializer for lists of Property values; deserialize reads nothing from its arguments and
 * returns null whatever the JSON holds.
 */
package tn.phoenix.api.deserializers;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;
import java.util.List;

import tn.network.core.models.data.Property;

public class ListProfilePropertyDeserializer implements JsonDeserializer<List<Property>> {
    @Override
    public List<Property> deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        return null;
    }
}
