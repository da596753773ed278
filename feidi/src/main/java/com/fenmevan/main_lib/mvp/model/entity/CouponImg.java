/*
 * Holds a coupon's id, an int state, the picture's img_url and a separate url, with a getter and
 * setter for each.
 */
package com.fenmevan.main_lib.mvp.model.entity;

import java.io.Serializable;

/** A coupon the server offers the passenger, with its picture. */
public class CouponImg implements Serializable {
    private String id;
    /**
     * state defaults to 0 when never set, so an unset coupon cannot be told apart from one whose
     * state is 0.
     */
    private int state;
    private String img_url;
    private String url;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
