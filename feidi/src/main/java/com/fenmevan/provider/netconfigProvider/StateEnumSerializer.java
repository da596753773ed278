package com.fenmevan.provider.netconfigProvider;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.fenmevan.provider.entityProvider.STATE;

import java.lang.reflect.Type;

import unnamed.e;

public class StateEnumSerializer implements JsonDeserializer<STATE>, JsonSerializer<STATE> {
    @Override
    public e serialize(STATE src, Type typeOfSrc, JsonSerializationContext context) {
        // Written as the int from getValue and read back through STATE.valueOf, so both directions
        // rely on the same numbers.
        return new JsonPrimitive(src.getValue());
    }

    @Override
    public STATE deserialize(e json, Type typeOfT, JsonDeserializationContext context) {
        return STATE.valueOf(json.getAsInt());
    }
}
