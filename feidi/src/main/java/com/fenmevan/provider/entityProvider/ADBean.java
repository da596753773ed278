package com.fenmevan.provider.entityProvider;

import java.io.Serializable;

/** An ad: its picture, the page a tap opens, how long it shows (seconds) and its version. */
public class ADBean implements Serializable {
    private String pic_url;
    private String url;
    private String title;
    private int duration;
    private String version;
    private int cartype;

    public String getPic_url() {
        return pic_url;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public int getDuration() {
        return duration;
    }

    public String getVersion() {
        return version;
    }

    public int getCartype() {
        return cartype;
    }
}
