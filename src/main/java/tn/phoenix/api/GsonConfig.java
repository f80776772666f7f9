/*
 * Builds the Gson instances that read server JSON. Each one made by the builder method handles
 * only fields marked with Expose and writes nulls. It also has a fixed set of custom
 * deserializers, registered through the excluding wrapper. Callers may leave one class out of that
 * set or add one extra adapter for a given type. getDefault caches one fully configured instance,
 * while getSimpleGson caches a plain Gson with none of this setup.
 */
package tn.phoenix.api;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;

import java.lang.reflect.Type;
import java.util.Date;

import tn.network.core.models.data.ImageSize;
import tn.network.core.models.data.LikeOrNotUser;
import tn.network.core.models.data.MailMessagePhoenix;
import tn.network.core.models.data.MatchesUser;
import tn.network.core.models.data.PhotoAttributes;
import tn.network.core.models.data.ProfilePropertyDictionaries;
import tn.network.core.models.data.Property;
import tn.network.core.models.data.ServerResponse;
import tn.network.core.models.data.WhoLikedMeUser;
import tn.network.core.models.data.payment.PaymentVariantData;
import tn.network.core.models.data.profile.Gender;
import tn.network.core.models.data.profile.Profile;
import tn.network.core.rpc.RPCResult;
import tn.phoenix.api.deserializers.BooleanDeserializer;
import tn.phoenix.api.deserializers.DateDeserializer;
import tn.phoenix.api.deserializers.DictionaryFieldsDeserializer;
import tn.phoenix.api.deserializers.DoubleDeserializer;
import tn.phoenix.api.deserializers.FloatDeserializer;
import tn.phoenix.api.deserializers.GenderDeserializer;
import tn.phoenix.api.deserializers.ImageSizeDeserializer;
import tn.phoenix.api.deserializers.LikeOrNotUserDeserializer;
import tn.phoenix.api.deserializers.MailMessageDeserializer;
import tn.phoenix.api.deserializers.MatchesUserDeserializer;
import tn.phoenix.api.deserializers.MetaDeserializer;
import tn.phoenix.api.deserializers.PaymentVariantDataDeserializer;
import tn.phoenix.api.deserializers.PhotoAttributesDeserializer;
import tn.phoenix.api.deserializers.ProfileDeserializer;
import tn.phoenix.api.deserializers.PropertyArrayDeserializer;
import tn.phoenix.api.deserializers.PropertyDeserializer;
import tn.phoenix.api.deserializers.RPCResultDeserializer;
import tn.phoenix.api.deserializers.WhoLikeMeUserDeserializer;

public class GsonConfig {

    /**
     * Built once by getDefault and reused after that.
     */
    private static Gson defaultInstance;
    private static Gson simpleGson;

    /**
     * The second null check inside the lock means that a caller who waited on the lock reuses an
     * instance another thread just built, instead of making its own.
     */
    public static Gson getDefault() {
        if (defaultInstance == null) {
            synchronized (GsonConfig.class){
                if (defaultInstance == null) {
                    defaultInstance = createGson();
                }
            }
        }
        return defaultInstance;
    }

    /**
     * A plain Gson with no Expose filtering and no custom adapters, created on first call without
     * taking a lock.
     */
    public static Gson getSimpleGson() {
        if (simpleGson == null) {
            simpleGson = new Gson();
        }
        return simpleGson;
    }

    public static Gson createGson() {
        return createGsonBuilder(null).create();
    }

    /**
     * If the given class is one of the registered types, the returned Gson has no custom adapter
     * for it and falls back to Gson's reflection over Expose fields.
     */
    public static Gson createGson(Class classToExclude) {
        return createGsonBuilder(classToExclude).create();
    }

    /**
     * The extra adapter is added after the standard set. GsonBuilder gives later registrations
     * priority, so it would win over a standard adapter for the same type.
     */
    public static Gson createGson(Type typeToRegister, JsonDeserializer deserializer) {
        GsonBuilder gsonBuilder = createGsonBuilder(null);
        gsonBuilder.registerTypeAdapter(typeToRegister, deserializer);
        return gsonBuilder.create();
    }

    private static GsonBuilder createGsonBuilder(Class classToExclude) {
        GsonBuilder gsonBuilder = new GsonBuilder();
        // Fields without the Expose annotation are neither read nor written, so after parsing they
        // keep their default values.
        gsonBuilder.excludeFieldsWithoutExposeAnnotation();
        // This affects writing only: null fields appear as JSON null when serializing.
        gsonBuilder.serializeNulls();

        GsonConfig$DeserializersListCreator deserializersListCreator = new GsonConfig$DeserializersListCreator(gsonBuilder);
        // Set before any registration, so the exclusion applies to every adapter below; null
        // excludes nothing.
        deserializersListCreator.setClassToExclude(classToExclude);
        deserializersListCreator.registerTypeAdapter(Date.class, new DateDeserializer());
        deserializersListCreator.registerTypeAdapter(Property.class, new PropertyDeserializer());
        deserializersListCreator.registerTypeAdapter(Gender.class, new GenderDeserializer());
        deserializersListCreator.registerTypeAdapter(ProfilePropertyDictionaries.Fields.class, new DictionaryFieldsDeserializer());
        deserializersListCreator.registerTypeAdapter(ImageSize.class, new ImageSizeDeserializer());
        // Boolean.TYPE and Float.TYPE are the primitive boolean and float classes. These adapters
        // therefore apply to primitive fields, not to boxed Boolean or Float.
        deserializersListCreator.registerTypeAdapter(Boolean.TYPE, new BooleanDeserializer());
        deserializersListCreator.registerTypeAdapter(Float.TYPE, new FloatDeserializer());
        deserializersListCreator.registerTypeAdapter(ProfilePropertyDictionaries.PropertyArray.class, new PropertyArrayDeserializer());
        deserializersListCreator.registerTypeAdapter(RPCResult.class, new RPCResultDeserializer());
        deserializersListCreator.registerTypeAdapter(Profile.class, new ProfileDeserializer());
        // PropertyArray is registered a second time here. Because later registrations take
        // priority in Gson, this instance is the one used.
        deserializersListCreator.registerTypeAdapter(ProfilePropertyDictionaries.PropertyArray.class, new PropertyArrayDeserializer());
        deserializersListCreator.registerTypeAdapter(ServerResponse.Meta.class, new MetaDeserializer());
        deserializersListCreator.registerTypeAdapter(PaymentVariantData.class, new PaymentVariantDataDeserializer());
        deserializersListCreator.registerTypeAdapter(PhotoAttributes.class, new PhotoAttributesDeserializer());
        // double.class is the primitive type, so boxed Double fields keep Gson's built-in
        // handling.
        deserializersListCreator.registerTypeAdapter(double.class, new DoubleDeserializer());
        deserializersListCreator.registerTypeAdapter(MatchesUser.class, new MatchesUserDeserializer());
        deserializersListCreator.registerTypeAdapter(WhoLikedMeUser.class, new WhoLikeMeUserDeserializer());
        deserializersListCreator.registerTypeAdapter(LikeOrNotUser.class, new LikeOrNotUserDeserializer());
        deserializersListCreator.registerTypeAdapter(MailMessagePhoenix.class, new MailMessageDeserializer());
        // Returned unbuilt, so a caller can add further adapters before create().
        return gsonBuilder;
    }
}
