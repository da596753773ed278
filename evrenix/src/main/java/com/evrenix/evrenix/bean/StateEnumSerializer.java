package com.evrenix.evrenix.bean;

import com.google.gson.aa;
import com.google.gson.ab;
import com.google.gson.u_2;
import com.google.gson.v;
import com.google.gson.w;
import com.google.gson.z;

import java.lang.reflect.Type;

/**
 * Writes a state as its numeric value and reads it back through valueOf(int), so unlisted numbers
 * become UNKNOWN.
 */
public class StateEnumSerializer implements ab<Order$STATE>,v<Order$STATE> {

	@Override
	public Order$STATE deserialize(w json, Type typeOfT,
			u_2 context) {
		return Order$STATE.valueOf(json.e());
	}
	
	@Override
	public w serialize(Order$STATE state,Type typeOfT, aa context) {
		return new z(state.getValue());
	}

}
