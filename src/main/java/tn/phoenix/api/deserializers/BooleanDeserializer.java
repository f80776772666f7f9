/*
 * Gson deserializer that turns loosely typed JSON flags into Boolean values, accepting real
 * booleans, numbers and strings.
 */
package tn.phoenix.api.deserializers;

import android.util.Log;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Type;

public class BooleanDeserializer implements JsonDeserializer<Boolean> {

    private static final String TRUE_STRING = "1";

    @Override
    public Boolean deserialize(JsonElement json, Type type, JsonDeserializationContext jsonDeserializationContext) {
        Boolean res = null;
        if (json.isJsonNull()) {
            res = null;
        } else {
            // Arrays or objects make this call throw, because they are not primitives.
            final JsonPrimitive primitive = json.getAsJsonPrimitive();
            if (primitive.isBoolean()) {
                res = primitive.getAsBoolean();
            } else if (primitive.isNumber()) {
                // Only a value of exactly 1 is true, so 0, 2 or -1 all give false. getAsInt
                // truncates first, so 1.7 also reads as true.
                res = primitive.getAsInt() == 1;
            } else if (primitive.isString()) {
                // Only the string "1" is true, so "true", "yes" or "0" all give false.
                res = TRUE_STRING.equals(primitive.getAsString());
            } else {
                res = false;
                Log.e("PhoenixApi","BooleanDeserializer error, element="+json.toString());
            }
        }
        return res;
    }
}
