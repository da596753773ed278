package com.fenmevan.provider.entityProvider;

import java.io.Serializable;

/** The logged-in passenger as the server describes them. */
public class User implements Serializable {
    private long id;
    private String name;
    private String mobile;
    private String head;
    private String email;
    private String birth;
    private int gender;
    /** 1 when the passenger has a password. */
    private int haspwd;
    /** The third-party account (WeChat openid) the passenger logged in with. */
    private String third_id;
    /** The session token that signed requests carry. */
    private String token;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }

    public String getHead() {
        return head;
    }

    public String getEmail() {
        return email;
    }

    public String getBirth() {
        return birth;
    }

    public int getGender() {
        return gender;
    }

    public int getHaspwd() {
        return haspwd;
    }

    public String getThird_id() {
        return third_id;
    }

    public void setThird_id(String third_id) {
        this.third_id = third_id;
    }

    public String getToken() {
        return token;
    }
}
