/*
 * Gson deserializer for Double that maps JSON null to null and numbers to their value through the
 * shared simple Gson. Any other element, including a numeric string such as "2.5", becomes 0.0.
 */
package tn.phoenix.api.deserializers;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Type;

import tn.phoenix.api.GsonConfig;

public class DoubleDeserializer implements JsonDeserializer<Double> {

    @Override
    public Double deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        Double res;
        if (json.isJsonNull()) {
            res = null;
        } else if (json.isJsonPrimitive() && ((JsonPrimitive) json).isNumber()) {
            res = GsonConfig.getSimpleGson().fromJson(json, Double.TYPE);
        } else {
            res = 0.0;
        }

        return res;
    }
}
