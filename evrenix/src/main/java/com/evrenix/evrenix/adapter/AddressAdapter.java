/*
 * Fills TwoLineAdapter rows with places found by a search: the place's name on top and its city
 * below.
 */
package com.evrenix.evrenix.adapter;

import android.content.Context;

import com.evrenix.evrenix.ui.GeoPointLable;

import java.util.ArrayList;

/**
 * Places found by a search.
 */
public class AddressAdapter extends TwoLineAdapter<GeoPointLable> {

	public AddressAdapter(Context context, ArrayList<GeoPointLable> places) {
		super(context, places);
	}

	@Override
	protected CharSequence title(GeoPointLable place) {
		return place.getName();
	}

	@Override
	protected CharSequence detail(GeoPointLable place) {
		// A place with no city gets an empty second line.
		return place.getCity() == null ? "" : place.getCity();
	}
}
