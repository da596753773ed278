package com.fenmevan.main_lib.mvp.model.entity;

import com.fenmevan.common.MiuBaseApp;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

import unnamed.DaoConfig;
import unnamed.MapCacheManager;

/** A pushed message, kept in the phone's message database. */
@DatabaseTable(tableName = "Msg")
public class Msg implements Serializable {
    /**
     * generatedId lets the database assign the id on insert, so a newly built Msg keeps id 0 until
     * it is saved.
     */
    @DatabaseField(generatedId = true)
    private long id;
    @DatabaseField
    private String title;
    @DatabaseField
    private String content;
    @DatabaseField
    private String url;
    @DatabaseField
    private String img_url;
    @DatabaseField
    private int msg_type;
    @DatabaseField
    private long createTime;
    /**
     * read starts false, so every newly built message counts as unread until setRead(true) is
     * saved.
     */
    @DatabaseField
    private boolean read;
    /** The order an order message is about; none for the others. */
    @DatabaseField
    private String order_id;

    /** The messages' table, "Msg.db" version 1. */
    public static DaoConfig<Msg> getDaoConfig() {
        // Builds a fresh DaoConfig on every call rather than caching one.
        return new DaoConfig<>(MapCacheManager.getInstance().createConfig(MiuBaseApp.self, "Msg.db", 1, Msg.class));
    }

    public long getId() {
        return id;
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

    public String getImg_url() {
        return img_url;
    }

    public int getMsg_type() {
        return msg_type;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public String getOrder_id() {
        return order_id;
    }
}
