/*
 * Turns a JSON object of key/value pairs into a PropertyArray with one Property per member,
 * keeping the key and the value read as a string.
 */
package tn.phoenix.api.deserializers;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;
import java.util.Map;

import tn.network.core.models.data.ProfilePropertyDictionaries;
import tn.network.core.models.data.Property;

public class PropertyArrayDeserializer
        implements JsonDeserializer<ProfilePropertyDictionaries.PropertyArray> {

    @Override
    public ProfilePropertyDictionaries.PropertyArray deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        // getAsJsonObject throws for non-object input, so parseProperties only receives objects
        // from here.
        return parseProperties(json.getAsJsonObject());
    }

    private ProfilePropertyDictionaries.PropertyArray parseProperties(JsonElement propertiesElement) {
        ProfilePropertyDictionaries.PropertyArray propertyArray = new ProfilePropertyDictionaries.PropertyArray();

        // A null element maps to a null PropertyArray instead of an empty one.
        if (propertiesElement == null || propertiesElement.isJsonNull()) {
            propertyArray = null;
        } else if (propertiesElement.isJsonObject()) {
            JsonObject propertiesObject = propertiesElement.getAsJsonObject();
            for (Map.Entry<String, JsonElement> entry: propertiesObject.entrySet()) {
                // Example: {"1":"Single","2":"Married"} gives Property("1","Single") and
                // Property("2","Married"), in member order. A nested object or array value makes
                // getAsString throw.
                propertyArray.add(new Property(entry.getKey(), entry.getValue().getAsString()));
            }
        }

        return propertyArray;
    }
}
