/*
 * Reads PhotoAttributes through a Gson limited to Expose-annotated fields, with two special cases.
 * JSON null gives null, and an array gives an empty PhotoAttributes. Any other element is mapped
 * by Gson.
 */
package tn.phoenix.api.deserializers;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;

import tn.network.core.models.data.PhotoAttributes;

public class PhotoAttributesDeserializer implements JsonDeserializer<PhotoAttributes>{
    /**
     * Shared by every instance and created on the first non-null element.
     */
    private static Gson gson;

    @Override
    public PhotoAttributes deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext) {
        if (jsonElement.isJsonNull()) {
            return null;
        }

        if (gson == null){
            initGson();
        }

        PhotoAttributes photoAttributes = new PhotoAttributes();

        // Any array, whatever its contents, yields a default-constructed object rather than a
        // parse error.
        if (jsonElement.isJsonArray()){
            return photoAttributes;
        }

        photoAttributes = gson.fromJson(jsonElement, PhotoAttributes.class);
        return photoAttributes;
    }

    private void initGson() {
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.excludeFieldsWithoutExposeAnnotation();
        gson = gsonBuilder.create();
    }
}
