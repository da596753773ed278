package com.evrenix.evrenix.bean;

import java.io.Serializable;

/**
 * A named place with its street address, as the common address screen keeps it. The address
 * picker's own point (ui.GeoPointLable) is one too.
 */
public class GeoPointLable implements Serializable {

	private double latitude;
	private double longitude;
	private String title;
	private String detailAddr;
	private String city_id;

	protected GeoPointLable() {
	}

	public GeoPointLable(double lat, double lng, String name, String detailAddr, String city_id) {
		this.latitude = lat;
		this.longitude = lng;
		this.title = name;
		this.detailAddr = detailAddr;
		this.city_id = city_id;
	}

	public String getName() {
		return title;
	}

	public String getDetailAddr() {
		return detailAddr;
	}

	@Override
	public String toString() {
		return title + " " + detailAddr;
	}
}
