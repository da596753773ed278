/*
 * Serializable city entry holding a name, a short name and a numeric id, plus a pinyin array that
 * is filled in later. The third constructor argument and the getCity_id/setCity_id pair all use
 * the single id field. getShowName returns name, so name is the text that pinyin conversion and
 * filtering work on.
 */
package com.evrenix.evrenix.bean;

import java.io.Serializable;

public class AlphaListBean implements AlphaBean, Serializable {


    private String name;
    private String simple_name;
    private int id;

    /**
     * Null until setPinYin runs; neither constructor sets it.
     */
    private String[] pinYin;

    public AlphaListBean() {
        super();
    }

    public AlphaListBean(String name, String simple_name, int city_id) {
        super();
        this.name = name;
        this.simple_name = simple_name;
        this.id = city_id;
    }


    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSimple() {
        return simple_name;
    }

    public void setSimple(String simple_name) {
        this.simple_name = simple_name;
    }

    public int getCity_id() {
        return id;
    }

    public void setCity_id(int city_id) {
        this.id = city_id;
    }

    @Override
    public String[] getPinYin() {
        return pinYin;
    }

    @Override
    public void setPinYin(String[] pinYin) {
        this.pinYin = pinYin;
    }

    @Override
    public String getShowName() {
        return name;
    }
}
