package com.evrenix.evrenix.bean;

/**
 * A title with its text, such as a question and its answer.
 */
public class SimpleItem {
	private String title;
	private String content;

	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
}
