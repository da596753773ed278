/*
 * Holds one message, both as Gson reads it from the server and as a row of an xUtils table, with
 * the read flag tracked on the device.
 */
package com.evrenix.evrenix.bean;

import com.evrenix.evrenix.App;
import com.google.gson.annotations.SerializedName;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;

/**
 * A message from the server, kept on the device until read.
 */
@Table(name = "msg")
public class Msg {
	@SerializedName("id")
	@Column(column = "msg_id")
	private long msgId;
	@Column(column = "title")
	private String title;
	@Column(column = "content")
	private String content;
	@Column(column = "url")
	private String url;
	@Column(column = "time")
	private String time;
	/**
	 * Starts false when the server's JSON has no read field; setRead changes it.
	 */
	@Column(column = "read")
	private boolean read;

	/** The messages' database. */
	public static DbUtils.DaoConfig getDaoConfig() {
		// Built from the application context, so App.onCreate must have run before this is called.
		DbUtils.DaoConfig config = new DbUtils.DaoConfig(App.context);
		config.setDbName("msg");
		return config;
	}

	public long getMsgId() {
		return msgId;
	}
	public String getTitle() {
		return title;
	}
	public String getContent() {
		return content;
	}
	public String getUrl() {
		return url;
	}
	public String getTime() {
		return time;
	}
	public boolean isRead() {
		return read;
	}
	public void setRead(boolean read) {
		this.read = read;
	}
}
