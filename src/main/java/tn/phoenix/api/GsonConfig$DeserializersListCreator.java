/*
 * Wraps a GsonBuilder so that registrations can skip one class: each adapter is forwarded to the
 * builder unless its class equals the excluded one.
 */
package tn.phoenix.api;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;

class GsonConfig$DeserializersListCreator {

    private GsonBuilder gsonBuilder;
    private Class classToExclude;

    GsonConfig$DeserializersListCreator(GsonBuilder gsonBuilder) {
        this.gsonBuilder = gsonBuilder;
    }

    public void setClassToExclude(Class classToExclude) {
        this.classToExclude = classToExclude;
    }

    public void registerTypeAdapter(Class classToRegister, JsonDeserializer deserializer) {
        // With no excluded class set, equals(null) is false, so every registration goes through.
        if (!classToRegister.equals(classToExclude)) {
            gsonBuilder.registerTypeAdapter(classToRegister, deserializer);
        }
    }
}
