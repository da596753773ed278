/*
 * Maps one row of the search_address_his table through xUtils annotations. Each row holds a search
 * key with its city, two coordinates and an update time, and each annotated field is stored under
 * the column name its annotation gives.
 */
package com.evrenix.evrenix.bean;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;

@Table(name = "search_address_his")
public class SearchAddressKey implements Serializable{
	
	private long id;
	@Column(column = "city")
	private String city;
	@Column(column = "KEY")
	private String key;
	/**
	 * The column is UPDATE_TIME rather than the field name updateTime, so raw SQL against this
	 * table must use the column name. The same holds for KEY, LAT and LOG.
	 */
	@Column(column = "UPDATE_TIME")
	private long updateTime;
	
	/**
	 * Stored as doubles, unlike the long coordinates in Order.
	 */
	@Column(column = "LAT")
	private double lat;
	@Column(column = "LOG")
	private double log;
	
	public String getCity() {
		return city;
	}
	public long getId() {
		return id;
	}
	public String getKey() {
		return key;
	}
	
	public double getLat() {
		return lat;
	}
	public double getLog() {
		return log;
	}
	public long getUpdateTime() {
		return updateTime;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public void setId(long id) {
		this.id = id;
	}
	public void setKey(String key) {
		this.key = key;
	}
	
	public void setLat(double lat) {
		this.lat = lat;
	}
	public void setLog(double log) {
		this.log = log;
	}
	public void setUpdateTime(long updateTime) {
		this.updateTime = updateTime;
	}

}
