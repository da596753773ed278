package com.fenmevan.morelib.mvp.model.entity;

import java.io.Serializable;

/** An emergency contact of the passenger: who the alarm texts. */
public class Urgencyp implements Serializable {
    private String id;
    private String name;
    private String mobile;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }
}
