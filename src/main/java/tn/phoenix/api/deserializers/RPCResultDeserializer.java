/*
 * Deserializes an RPCResult and fills its data with the generic type argument requested. An object
 * body is first mapped onto RPCResult by a GsonConfig Gson, and any other body starts as an empty
 * RPCResult. When the requested type is parameterized, such as RPCResult<Profile>, the "data"
 * member is parsed as that type and stored as data. If there is no "data" member, the whole
 * element is parsed instead.
 */
package tn.phoenix.api.deserializers;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import tn.network.core.rpc.RPCResult;
import tn.phoenix.api.GsonConfig;

public class RPCResultDeserializer implements JsonDeserializer<RPCResult> {

    /**
     * Static, so it is created once and shared by every instance.
     */
    private static Gson gson;

    @Override
    public RPCResult deserialize(JsonElement jsonElement, Type type,
                                         JsonDeserializationContext jsonDeserializationContext) {
        if (jsonElement.isJsonNull()) {
            return null;
        }

        if (gson == null) {
            gson = GsonConfig.createGson(RPCResult.class);
        }

        RPCResult rpcResult;

        if (jsonElement.isJsonObject()) {
            rpcResult = gson.fromJson(jsonElement, RPCResult.class);
        } else {
            rpcResult = new RPCResult();
        }

        Type[] types = null;
        // A raw RPCResult type has no arguments, so data keeps whatever the first mapping set.
        if (type != null && type instanceof ParameterizedType) {
            types = ((ParameterizedType) type).getActualTypeArguments();
        }

        if (types != null && types.length > 0) {
            Type innerType = types[0];

            JsonElement innerElement = jsonElement;

            if (jsonElement.isJsonObject() && jsonElement.getAsJsonObject().has("data")) {
                innerElement = jsonElement.getAsJsonObject().get("data");
            }
            try {
                // A bare array carries no status member, so it is marked as success here.
                if (jsonElement.isJsonArray()) {
                    rpcResult.setStatus(RPCResult.Status.SUCCESS);
                }
                Object data = gson.fromJson(innerElement, innerType);
                rpcResult.setData(data);
            } catch (Exception ex) {
                // A parse failure is printed and the result is still returned, with data left as
                // it was before this step.
                ex.printStackTrace();
            }
        }
        return rpcResult;
    }
}
