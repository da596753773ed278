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
}
