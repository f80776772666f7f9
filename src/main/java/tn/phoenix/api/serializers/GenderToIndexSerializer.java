/*
 * Writes a Gender as the number from getIndex instead of as an object or name.
 */
package tn.phoenix.api.serializers;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

import tn.network.core.models.data.profile.Gender;

public class GenderToIndexSerializer implements JsonSerializer<Gender> {

    public GenderToIndexSerializer() {
    }

    @Override
    public JsonElement serialize(Gender src, Type typeOfSrc, JsonSerializationContext context) {
        // Only the index reaches the JSON; no other Gender data is written.
        return new JsonPrimitive(src.getIndex());
    }
}
