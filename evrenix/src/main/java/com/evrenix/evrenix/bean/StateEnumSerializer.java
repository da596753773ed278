/*
 * Gson adapter that writes an Order.STATE as its bare number and reads a number back through
 * STATE.valueOf(int). Once registered for Order.STATE, states travel as integers rather than as
 * constant names.
 */
package com.evrenix.evrenix.bean;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class StateEnumSerializer implements JsonSerializer<Order.STATE>,JsonDeserializer<Order.STATE> {

	@Override
	public Order.STATE deserialize(JsonElement json, Type typeOfT,
			JsonDeserializationContext context) {
		// A JSON value of 97 yields CANCEL_TIMEOUT; a number with no matching case, such as 5,
		// yields UNKNOWN.
		return Order.STATE.valueOf(json.getAsInt());
	}
	
	@Override
	public JsonElement serialize(Order.STATE state,Type typeOfT, JsonSerializationContext context) {
		// UNKNOWN is written as -1, which reads back as UNKNOWN because valueOf falls to its
		// default for it.
		return new JsonPrimitive(state.getValue());
	}

}
