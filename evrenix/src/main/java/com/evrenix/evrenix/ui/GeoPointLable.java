/*
 * Holds a point (lat, log), a display name and an optional city, and toString returns just the
 * name. MainActivity builds these with degrees multiplied by 1E6 and attaches them to its address
 * view for the instant-order screen.
 */
package com.evrenix.evrenix.ui;

import java.io.Serializable;

public class GeoPointLable extends com.evrenix.evrenix.bean.GeoPointLable implements Serializable {
	private double lat;
	private double log;
	private String name;
	@Override
	public String toString() {
		return name;
	}
	public String getCity() {
		return city;
	}
	public void setCity(String city) {
		this.city = city;
	}
	private String city;
	public GeoPointLable(double lat, double log, String name) {
		super();
		this.lat = lat;
		this.log = log;
		this.name = name;
	}
	/**
	 * Same as the three-argument constructor but also sets city. The three-argument form leaves
	 * city null until setCity is called.
	 */
	public GeoPointLable(double lat, double log, String name,String city) {
		super();
		this.lat = lat;
		this.log = log;
		this.name = name;
		this.city = city;
	}
	public double getLat() {
		return lat;
	}
	public double getLog() {
		return log;
	}
	public String getName() {
		return name;
	}
	public void setLat(double lat) {
		this.lat = lat;
	}
	public void setLog(double log) {
		this.log = log;
	}
	public void setName(String name) {
		this.name = name;
	}
}
