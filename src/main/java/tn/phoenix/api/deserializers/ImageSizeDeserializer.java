package tn.phoenix.api.deserializers;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import tn.network.core.models.data.ImageSize;

/**
 * Reads an image size sent either as {"width":W,"height":H} or as "WxH"
 */
public class ImageSizeDeserializer implements JsonDeserializer<ImageSize> {

    @Override
    public ImageSize deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        ImageSize size = null;
        if (json.isJsonObject()) {
            JsonObject o = json.getAsJsonObject();
            size = new ImageSize(o.has("width") ? o.get("width").getAsInt() : 0, o.has("height") ? o.get("height").getAsInt() : 0);
        } else if (json.isJsonPrimitive()) {
            String[] parts = json.getAsString().toLowerCase().split("x");
            if (parts.length == 2) {
                size = new ImageSize(Integer.parseInt(parts[0].trim()), Integer.parseInt(parts[1].trim()));
            }
        }
        return size;
    }
}
