/*
 * Carries one coupon from the server's reply. The Gson-mapped fields describe what it is worth and
 * where and when it may be used, and each has a getter and setter. It is Serializable so it can be
 * written through Java serialization. Its natural order is by end time, so sorting a list of
 * coupons puts the one ending soonest first. best is an extra value the ordering ignores, and
 * toString prints every field.
 */
package com.fenmevan.provider.entityProvider;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.text.ParseException;
import java.util.Date;

import unnamed.DateUtils;

/**
 * Two coupons with the same end time compare as 0, so a TreeSet, or a TreeMap keyed on coupons,
 * keeps only one of them.
 */
public class Coupon implements Serializable,Comparable<Coupon> {

    private int id;



    private String name;

    private String second_name;

    /**
     * SerializedName maps JSON keys such as start_time onto camel-case fields. Fields without it
     * must be named exactly like their JSON key.
     */
    @SerializedName("start_time")
    private String startTime;
    @SerializedName("end_time")
    private String endTime;
    @SerializedName("bg_color")
    private String bg_color;
    private float value;
    @SerializedName("left_value")
    private float leftValue;
    @SerializedName("card_code")
    private String cardCode;
    @SerializedName("usage_mode")
    private int usageMode;
    private int scale;
    private float discount;
    private String city_name;
    private String cartype;
    private String limit_address;
    public String getLimit_address() {
        return limit_address;
    }

    public void setLimit_address(String limit_address) {
        this.limit_address = limit_address;
    }
    public float getDiscount() {
        return discount;
    }

    public void setDiscount(float discount) {
        this.discount = discount;
    }
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSecond_name() {
        return second_name;
    }

    public void setSecond_name(String second_name) {
        this.second_name = second_name;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public float getValue() {
        return value;
    }

    public void setValue(float value) {
        this.value = value;
    }

    public float getLeftValue() {
        return leftValue;
    }

    public void setLeftValue(float leftValue) {
        this.leftValue = leftValue;
    }

    public int getScale() {
        return scale;
    }

    public void setScale(int scale) {
        this.scale = scale;
    }

    public String getCardCode() {
        return cardCode;
    }

    public void setCardCode(String cardCode) {
        this.cardCode = cardCode;
    }

    public String getBg_color() {
        return bg_color;
    }

    public void setBg_color(String bg_color) {
        this.bg_color = bg_color;
    }

    public int getUsageMode() {
        return usageMode;
    }

    public void setUsageMode(int usageMode) {
        this.usageMode = usageMode;
    }

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public String getCartype() {
        return cartype;
    }

    public void setCartype(String cartype) {
        this.cartype = cartype;
    }

    /**
     * Read under its own name as the JSON key. compareTo never looks at it, so it has no effect on
     * sort order.
     */
    private int best;

    public int getBest() {
        return best;
    }

    public void setBest(int best) {
        this.best = best;
    }

    @Override
    public int compareTo(Coupon o) {
        // Sorts by end time, earliest first. Both endTime strings are parsed with
        // DateUtils.dateFormat. For example, a coupon ending one day before another gives
        // a negative result, so it sorts first. An end time that does not parse is compared as
        // text, which orders this format the same way.
        Date d1 = null, d2 = null;
        try {
            // If this parse throws, o's end time is never parsed, and the catch compares both raw
            // strings instead.
            d1 = DateUtils.dateFormat.parse(endTime);
            d2 = DateUtils.dateFormat.parse(o.endTime);
        } catch (ParseException e) {
            e.printStackTrace();
            // The fallback is plain lexicographic String order. It matches date order only for
            // fixed-width text written with the largest unit first.
            return endTime.compareTo(o.endTime);
        }
        // Long.compare on the millisecond values avoids the overflow that subtracting them and
        // casting to int could cause. For example, end times of 1000 ms and 3000 ms give -1.
        return Long.compare(d1.getTime(), d2.getTime());
    }

    @Override
    public String toString() {
        return "Coupon{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", second_name='" + second_name + '\'' +
                ", startTime='" + startTime + '\'' +
                ", endTime='" + endTime + '\'' +
                ", bg_color='" + bg_color + '\'' +
                ", value=" + value +
                ", leftValue=" + leftValue +
                ", cardCode='" + cardCode + '\'' +
                ", usageMode=" + usageMode +
                ", scale=" + scale +
                ", discount=" + discount +
                ", city_name='" + city_name + '\'' +
                ", cartype='" + cartype + '\'' +
                ", best='" + best + '\'' +
                '}';
    }
}
