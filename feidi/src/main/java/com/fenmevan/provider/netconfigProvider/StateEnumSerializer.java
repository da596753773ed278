/*
 * Maps STATE to and from JSON as its integer value: serialize writes src.getValue(), and
 * deserialize passes the JSON number to STATE.valueOf(int).
 */
package com.fenmevan.provider.netconfigProvider;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.fenmevan.provider.entityProvider.STATE;

import java.lang.reflect.Type;

public class StateEnumSerializer implements JsonDeserializer<STATE>, JsonSerializer<STATE> {
    @Override
    public JsonElement serialize(STATE src, Type typeOfSrc, JsonSerializationContext context) {
        return new JsonPrimitive(src.getValue());
    }

    @Override
    public STATE deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        // getAsInt also parses string primitives, so both 2 and "2" reach STATE.valueOf as 2.
        return STATE.valueOf(json.getAsInt());
    }
}
