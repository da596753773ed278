/*
 * Plain serializable holder of a company's id and name, filled by Gson from the server's replies
 * and shown in CompanyAdapter.
 */
package com.evrenix.evrenix.bean;

import java.io.Serializable;

/**
 * A company a passenger rides for.
 */
public class Company implements Serializable {

	private long id;
	private String name;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
