/*
 * Gson deserializer for Float that turns JSON null into null and any other element into a float.
 * It falls back to 0.0f when the conversion throws.
 */
package tn.phoenix.api.deserializers;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;

import tn.phoenix.api.GsonConfig;

public class FloatDeserializer implements JsonDeserializer<Float> {

    /**
     * Created lazily on the first non-null value and then reused by every later call, across all
     * instances.
     */
    private static Gson gsonFloat;

    @Override
    public Float deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        Float res;
        if (json.isJsonNull()) {
            res = null;
        } else {
            if (gsonFloat == null) {
                gsonFloat = GsonConfig.createGson(Float.TYPE);
            }
            float valueFloat = 0.0f;
            try {
                valueFloat = gsonFloat.fromJson(json, float.class);
            } catch (Exception ex) {
            }

            res = valueFloat;
        }

        return res;
    }
}
