/*
 * Plain holder for five string fields, one per star level, each with a getter and setter, plus a
 * toString that prints all five in brackets.
 */
package com.fenmevan.orderlib.mvp.model.entity;

public class EvaluateContent {
	private String stars1;
	private String stars2;
	private String stars3;
	private String stars4;
	private String stars5;

	public String getStars1() {
		return stars1;
	}

	public void setStars1(String stars1) {
		this.stars1 = stars1;
	}

	public String getStars2() {
		return stars2;
	}

	public void setStars2(String stars2) {
		this.stars2 = stars2;
	}

	public String getStars3() {
		return stars3;
	}

	public void setStars3(String stars3) {
		this.stars3 = stars3;
	}

	public String getStars4() {
		return stars4;
	}

	public void setStars4(String stars4) {
		this.stars4 = stars4;
	}

	public String getStars5() {
		return stars5;
	}

	public void setStars5(String stars5) {
		this.stars5 = stars5;
	}

	/**
	 * Unset fields print as null, e.g. EvaluateContent [stars1=null, stars2=null, ...] for a fresh
	 * instance.
	 */
	@Override
	public String toString() {
		return "EvaluateContent [stars1=" + stars1 + ", stars2=" + stars2
				+ ", stars3=" + stars3 + ", stars4=" + stars4 + ", stars5="
				+ stars5 + "]";
	}

}
