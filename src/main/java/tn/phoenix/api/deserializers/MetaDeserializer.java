/*
 * Turns the meta block of a server response into a ServerResponse.Meta holding a numeric code, an
 * optional redirect string and a map of description messages. deserialize reads the three members
 * and hands the description object to parseDescriptions. parseDescriptions walks that object
 * recursively and flattens every nested string array into one map keyed by the innermost member
 * name. The Gson instance is created lazily in an instance field, and the private helpers read it,
 * so they are only reached after deserialize has set it up.
 */
package tn.phoenix.api.deserializers;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tn.network.core.models.data.ServerResponse;

public class MetaDeserializer
        implements JsonDeserializer<ServerResponse.Meta> {

    /**
     * Built on first use by initGson and reused after that; it reads only fields marked with
     * Gson's Expose annotation.
     */
    private Gson gson;

    @Override
    public ServerResponse.Meta deserialize(JsonElement json, Type type, JsonDeserializationContext jdc) {
        // A JSON null meta block yields a null Meta rather than an empty one.
        if (json.isJsonNull()) {
            return null;
        }

        if (gson == null) {
            initGson();
        }

        JsonObject jo = json.getAsJsonObject();

        JsonElement codeElement = jo.get("code");
        JsonElement redirectElement = jo.get("redirect");
        JsonObject description = (JsonObject) jo.get("description");
        // A code given as an object or an array falls back to 0 instead of failing.
        int code = codeElement.isJsonPrimitive() ? codeElement.getAsInt() : 0;
        String redirectUrl = redirectElement != null ? redirectElement.getAsString() : null;
        // An absent description gives a null map, while an empty description object gives an empty
        // map.
        HashMap<String, String[]> descriptionMap = description != null ? parseDescriptions(description) : null;
        return new ServerResponse.Meta(code, redirectUrl, descriptionMap);
    }

    /**
     * Example: {"email":{"format":["bad"]},"name":["short"]} becomes
     * {"format":["bad"],"name":["short"]}, because nested keys replace their parents. On a
     * duplicate key the entry put later wins, and primitive or null values are skipped.
     */
    private HashMap<String, String[]> parseDescriptions(JsonObject description) {
        HashMap<String, String[]> descriptions = new HashMap<>();
        for (Map.Entry<String, JsonElement> entry : description.entrySet()) {
            if (entry.getValue().isJsonArray()) {
                descriptions.put(entry.getKey(), convertJsonArrayToStringArray(entry.getValue().getAsJsonArray()));
            } else if (entry.getValue().isJsonObject()) {
                // a null entry set means the values are saved as arrays
                if (entry.getValue().getAsJsonObject().entrySet() == null) {
                    descriptions.putAll(parseElementAsArrays(entry.getValue()));
                } else {
                    descriptions.putAll(parseDescriptions(entry.getValue().getAsJsonObject()));
                }
            }
        }
        return descriptions;
    }


    private HashMap<String, String[]> parseElementAsArrays(JsonElement jsonArrays) {
        Type descriptionsType = new TypeToken<HashMap<String, String[]>>() {
        }.getType();
        return gson.fromJson(jsonArrays, descriptionsType);
    }

    private String[] convertJsonArrayToStringArray(JsonArray jsonArray) {
        Type stringArrayType = new TypeToken<List<String>>() {
        }.getType();
        List<String> array = gson.fromJson(jsonArray, stringArrayType);
        // The array is sized to the list, so it holds exactly the converted strings in JSON order.
        return array.toArray(new String[array.size()]);
    }

    private void initGson() {
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.excludeFieldsWithoutExposeAnnotation();
        gson = gsonBuilder.create();
    }
}
