/*
 * Gson deserializer for mail messages that picks the concrete class from the "msgType" field.
 * Video and image messages become their own subclasses, and all other types become the base
 * MailMessagePhoenix. The parsed type is then stored on the message. JSON null gives null.
 */
package tn.phoenix.api.deserializers;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import tn.network.core.models.data.ImageMailMessagePhoenix;
import tn.network.core.models.data.MailMessagePhoenix;
import tn.network.core.models.data.VideoMailMessagePhoenix;
import tn.network.core.models.data.chatrooms.MailType;
import tn.phoenix.api.GsonConfig;

public class MailMessageDeserializer implements JsonDeserializer<MailMessagePhoenix> {

    /**
     * Lazily built from GsonConfig.createGson(MailMessagePhoenix.class) and shared by all
     * instances. Parsing goes through it rather than through the context argument.
     */
    private static Gson gson;

    @Override
    public MailMessagePhoenix deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext) {
        MailMessagePhoenix res;
        if (jsonElement.isJsonNull()) {
            res = null;
        } else {
            if (gson == null) {
                gson = GsonConfig.createGson(MailMessagePhoenix.class);
            }
            JsonObject jsonObject = jsonElement.getAsJsonObject();
            // If "msgType" is missing or null, this line throws before any parsing happens.
            MailType msgType = MailType.createFromString(jsonObject.get("msgType").getAsString());
            switch (msgType) {
                case IMB_VIDEO:
                    res = gson.fromJson(jsonElement, VideoMailMessagePhoenix.class);
                    break;
                case IMB_IMAGE:
                    res = gson.fromJson(jsonElement, ImageMailMessagePhoenix.class);
                    break;
                default:
                    res = gson.fromJson(jsonElement, MailMessagePhoenix.class);
                    break;
            }
            res.setMessageType(msgType);
        }

        return res;
    }
}
