/*
 * Deserializes a config JSON object into a single string: the entry under the constructor's key
 * inside the object's "extended_params" section, or "" when the section or the entry is absent.
 */
package com.lorrafen.config.unity;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

/**
 * Reads one entry of the config's "extended_params" object as a string.
 */
public class ExternalConfigDeserializerV1 implements JsonDeserializer {

    private static final String KEY_EXTENDED_PARAMS = "extended_params";

    public final String extendedParamKey;

    public ExternalConfigDeserializerV1(String extendedParamKey) {
        this.extendedParamKey = extendedParamKey;
    }

    @Override
    public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        return readExtendedParam(json);
    }

    /**
     * With key "x", {"extended_params":{"x":"5"}} gives "5", while {"other":1} or
     * {"extended_params":{}} gives "". getAsJsonObject throws IllegalStateException when the input
     * or the section is not an object.
     */
    public String readExtendedParam(JsonElement json) throws JsonParseException {
        if (!json.getAsJsonObject().has(KEY_EXTENDED_PARAMS)) {
            return "";
        }

        JsonObject extendedParamsJson = json.getAsJsonObject().getAsJsonObject(KEY_EXTENDED_PARAMS);
        if (!extendedParamsJson.has(extendedParamKey)) {
            return "";
        }

        return extendedParamsJson.get(extendedParamKey).getAsString();
    }
}
