/*
 * Holds one order as a plain data bean that Gson maps to and from JSON, field by field, under the
 * field names; the one exception is reasonTaxi, which uses the key reason. Callers fill it through
 * setters or Gson, then read it through getters. Setters store their argument without checks.
 * Several String getters turn a null or empty value into "", so callers can use the result without
 * a null test. A SlideView can be attached at runtime for display, and it is kept out of
 * serialization. No method depends on another being called first.
 */
package com.fenmevan.provider.entityProvider;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.fenmevan.provider.viewProvider.SlideView;

import unnamed.HasSlideView;

/**
 * Apart from constants, the only behaviour here is the null-to-empty guards in some getters and
 * the runtime-only SlideView reference that HasSlideView exposes through getSlideView.
 */
public class Order extends CacheBean implements HasSlideView{
    /**
     * These are the values meant for order_type. setOrder_type does not check its argument against
     * them, so code that compares with these constants must allow for any other short that was
     * stored or parsed.
     */
    public static final short ORDER_TYPE_NOW = 0x01;
    public static final short ORDER_TYPE_RESERVA = 0x02;
    public static final short ORDER_DISABLE_TYPE_NOW = 0x03;
    public static final short ORDER_DISABLE_TYPE_RESERVA = 0x04;
    public static final short ORDER_PLANE = 0x05;
    public static final short ORDER_PLANE_RESERVA = 0x06;
    public static final short ORDER_RENT_TYPE_RESERVA = 0x07;
    public static final short ORDER_RENT_TYPE_NOW = 0x08;

    /**
     * These are the values meant for sound_type, which starts at SOUND_TYPE_TEXT. They read
     * alongside sound_url and sound_length further down.
     */
    public static final short SOUND_TYPE_TEXT = 0x01;
    public static final short SOUND_TYPE_SOUND = 0x02;
    /**
     * These are the values meant for pay_type. Its starting value of 0 equals PAY_TYPE_ONLINE, so
     * an order whose pay_type was never set or parsed reads as online.
     */
    public static final short PAY_TYPE_ONLINE = 0;
    public static final short PAY_TYPE_OFFLINE = 1;
    private int free_order;
    /**
     * This field and several others start as "", but setDistance(null) can still store null.
     * getDistance therefore guards again rather than relying on this initialiser.
     */
    private String distance = "";
    private String duration = "";
    private String plane_dep = "";
    private String plane_arr = "";
    private String future_price = "";
    private float pay;
    private float extra_price;
    private String use_time;
    private String virtual_number_end_time;
    private long ycer_id;
    private long tcer_id;
    private float cancel_price;
    private String name;
    private String car_num;
    private String driving_licence;

    private String start_addr;
    private String end_addr;
    /**
     * Coordinates are whole numbers (long), so they cannot hold fractional degrees as-is. No
     * conversion happens in this class, so the scale is whatever the caller or JSON supplied.
     */
    private long start_lng;
    private long start_lat;
    private long end_lng;
    private long end_lat;
    private int passenger_finish;
    private int auto_finish;

    /**
     * money is an int, while pay, extra_price, cancel_price and the x_ fees are floats and
     * x_deposit_fee is a double. No method here converts between them or checks that they agree.
     */
    private int money;

    private int pay_mode;
    private int ycer_score;
    private int tcer_score;
    private String ycer_bz;
    private String tcer_bz;
    private int mil;

    private String tcer_mobile;
    private String ycer_mobile;

    /**
     * This field has no initial value, so getState returns null until a state is set or parsed.
     */
    private STATE state;
    private String create_time;

    /**
     * Gson reads and writes this field under the JSON key reason. Renaming the Java field leaves
     * the key unchanged, but editing the annotation changes what is read.
     */
    @SerializedName(value = "reason")
    private String reasonTaxi;

    private String sound_url = "";
    private int sound_length;
    private int rent_type;
    /**
     * car_type starts at 1, not 0, so an order built without a car type reports 1.
     */
    private int car_type = 1;

    private String disablecode = "";
    private String passenger_words = "";

    private String plane_num;
    private String plane_date;
    private String city_id;

    private String ycer_virtual_number;
    private String tcer_virtual_number;


    /**
     * These defaults apply only when the object is built through its constructor. pay_type 0
     * equals PAY_TYPE_ONLINE, order_type starts as ORDER_TYPE_NOW, and sound_type starts as
     * SOUND_TYPE_TEXT.
     */
    private short pay_type = 0;
    private short order_type = ORDER_TYPE_NOW;
    private short sound_type = SOUND_TYPE_TEXT;
    private int can_share = 0;
    /**
     * cancel_state starts at -1 rather than 0, so a fresh order is distinguishable from one given
     * cancel state 0.
     */
    private int cancel_state = -1;

    private float x_total_fee;
    private float x_coupon_fee;
    private float x_online_fee;
    private double x_deposit_fee;

    private String ycer_reason;
    private String end_time;

    private String yc_moblie;
    private String ycer_send_sms;

    public int getFree_order() {
        return free_order;
    }

    public void setFree_order(int free_order) {
        this.free_order = free_order;
    }

    public String getDistance() {
        // TextUtils.isEmpty is true for both null and "", so an empty or null distance comes back
        // as "". For example, setDistance(null) followed by getDistance() gives "", never null.
        if (TextUtils.isEmpty(distance)) {
            return "";
        }
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getDuration() {
        // This getter follows the same null-or-empty-to-"" rule as getDistance.
        if (TextUtils.isEmpty(duration)) {
            return "";
        }
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getPlane_arr() {
        if (TextUtils.isEmpty(plane_arr)) {
            return "";
        }
        return plane_arr;
    }

    public void setPlane_arr(String plane_arr) {
        this.plane_arr = plane_arr;
    }

    public String getPlane_dep() {
        if (TextUtils.isEmpty(plane_dep)) {
            return "";
        }
        return plane_dep;
    }

    public void setPlane_dep(String plane_dep) {
        this.plane_dep = plane_dep;
    }

    public float getPay() {
        return pay;
    }

    public void setPay(float pay) {
        this.pay = pay;
    }

    public float getExtra_price() {
        return extra_price;
    }

    public void setExtra_price(float extra_price) {
        this.extra_price = extra_price;
    }

    /**
     * This reads custom_bz, which is declared just below the setter. Unlike the guarded getters,
     * it returns null when nothing was set.
     */
    public String getCustom_bz() {
        return custom_bz;
    }

    public void setCustom_bz(String custom_bz) {
        this.custom_bz = custom_bz;
    }

    private String custom_bz;

    public String getYcer_send_sms() {
        return ycer_send_sms;
    }

    public void setYcer_send_sms(String ycer_send_sms) {
        this.ycer_send_sms = ycer_send_sms;
    }

    public String getYc_moblie() {
        return yc_moblie;
    }

    public void setYc_moblie(String yc_moblie) {
        this.yc_moblie = yc_moblie;
    }

    public double getX_deposit_fee() {
        return x_deposit_fee;
    }

    public void setX_deposit_fee(double x_deposit_fee) {
        this.x_deposit_fee = x_deposit_fee;
    }

    public int getSound_length() {
        return sound_length;
    }

    public void setSound_length(int sound_length) {
        this.sound_length = sound_length;
    }

    public String getYcer_reason() {
        return ycer_reason;
    }

    public void setYcer_reason(String ycer_reason) {
        this.ycer_reason = ycer_reason;
    }

    /**
     * future_price is held as text, not a number, and gets the same empty-string guard. Callers
     * wanting arithmetic must parse it themselves and handle "".
     */
    public String getFuture_price() {
        if (TextUtils.isEmpty(future_price)) {
            return "";
        }
        return future_price;
    }

    public void setFuture_price(String future_price) {
        this.future_price = future_price;
    }

    public int getPassenger_finish() {
        return passenger_finish;
    }

    public void setPassenger_finish(int passenger_finish) {
        this.passenger_finish = passenger_finish;
    }

    public int getAuto_finish() {
        return auto_finish;
    }

    public void setAuto_finish(int auto_finish) {
        this.auto_finish = auto_finish;
    }

    public long getYcer_id() {
        return ycer_id;
    }

    public void setYcer_id(long ycer_id) {
        this.ycer_id = ycer_id;
    }

    public String getStart_addr() {
        return start_addr;
    }

    public void setStart_addr(String start_addr) {
        this.start_addr = start_addr;
    }

    public String getEnd_addr() {
        return end_addr;
    }

    public void setEnd_addr(String end_addr) {
        this.end_addr = end_addr;
    }

    public long getStart_lng() {
        return start_lng;
    }

    public void setStart_lng(long start_lng) {
        this.start_lng = start_lng;
    }

    public long getStart_lat() {
        return start_lat;
    }

    public void setStart_lat(long start_lat) {
        this.start_lat = start_lat;
    }

    public long getEnd_lng() {
        return end_lng;
    }

    public void setEnd_lng(long end_lng) {
        this.end_lng = end_lng;
    }

    public long getEnd_lat() {
        return end_lat;
    }

    public void setEnd_lat(long end_lat) {
        this.end_lat = end_lat;
    }

    public int getMoney() {
        return money;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    public String getUse_time() {
        return use_time;
    }

    public void setUse_time(String use_time) {
        this.use_time = use_time;
    }

    public int getYcer_score() {
        return ycer_score;
    }

    public void setYcer_score(int ycer_score) {
        this.ycer_score = ycer_score;
    }

    public String getYcer_bz() {
        return ycer_bz;
    }

    public void setYcer_bz(String ycer_bz) {
        this.ycer_bz = ycer_bz;
    }

    public int getTcer_score() {
        return tcer_score;
    }

    public void setTcer_score(int tcer_score) {
        this.tcer_score = tcer_score;
    }

    public String getTcer_bz() {
        return tcer_bz;
    }

    public void setTcer_bz(String tcer_bz) {
        this.tcer_bz = tcer_bz;
    }

    public int getMil() {
        return mil;
    }

    public void setMil(int mil) {
        this.mil = mil;
    }

    /**
     * This may return null, because state has no initial value; callers must test for null before
     * using the value.
     */
    public STATE getState() {
        return state;
    }

    public void setState(STATE state) {
        this.state = state;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getTcer_mobile() {
        return tcer_mobile;
    }

    public void setTcer_mobile(String tcer_mobile) {
        this.tcer_mobile = tcer_mobile;
    }

    public String getYcer_mobile() {
        return ycer_mobile;
    }

    public void setYcer_mobile(String ycer_mobile) {
        this.ycer_mobile = ycer_mobile;
    }

    public short getOrder_type() {
        return order_type;
    }

    /**
     * Any short is stored as given, including values outside the eight ORDER_ constants.
     */
    public void setOrder_type(short order_type) {
        this.order_type = order_type;
    }

    public short getPay_type() {
        return pay_type;
    }

    /**
     * This stores any short. Only 0 and 1 have named constants.
     */
    public void setPay_type(short pay_type) {
        this.pay_type = pay_type;
    }

    public String getSound_url() {
        // A null or empty sound_url becomes "", so a text-only order, where sound_type is
        // SOUND_TYPE_TEXT, yields "" rather than null.
        if (TextUtils.isEmpty(sound_url)) {
            return "";
        }
        return sound_url;
    }

    public void setSound_url(String sound_url) {
        this.sound_url = sound_url;
    }

    public short getSound_type() {
        return sound_type;
    }

    public void setSound_type(short sound_type) {
        this.sound_type = sound_type;
    }

    public int getPay_mode() {
        return pay_mode;
    }

    public void setPay_mode(int pay_mode) {
        this.pay_mode = pay_mode;
    }

    public long getTcer_id() {
        return tcer_id;
    }

    public void setTcer_id(long tcer_id) {
        this.tcer_id = tcer_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCar_num() {
        return car_num;
    }

    public void setCar_num(String car_num) {
        this.car_num = car_num;
    }

    public String getDriving_licence() {
        return driving_licence;
    }

    public void setDriving_licence(String driving_licence) {
        this.driving_licence = driving_licence;
    }

    public float getX_total_fee() {
        return x_total_fee;
    }

    public void setX_total_fee(float x_total_fee) {
        this.x_total_fee = x_total_fee;
    }

    public float getX_coupon_fee() {
        return x_coupon_fee;
    }

    public void setX_coupon_fee(float x_coupon_fee) {
        this.x_coupon_fee = x_coupon_fee;
    }

    public float getX_online_fee() {
        return x_online_fee;
    }

    public void setX_online_fee(float x_online_fee) {
        this.x_online_fee = x_online_fee;
    }

    public String getReasonTaxi() {
        return reasonTaxi;
    }

    public void setReasonTaxi(String reasonTaxi) {
        this.reasonTaxi = reasonTaxi;
    }

    public int getCan_share() {
        return can_share;
    }

    public void setCan_share(int can_share) {
        this.can_share = can_share;
    }

    public int getRent_type() {
        return rent_type;
    }

    public void setRent_type(int rent_type) {
        this.rent_type = rent_type;
    }

    public String getDisablecode() {
        // disablecode starts as "", and this guard also covers a null stored later through the
        // setter.
        if (TextUtils.isEmpty(disablecode)) {
            return "";
        }
        return disablecode;
    }

    public void setDisablecode(String disablecode) {
        this.disablecode = disablecode;
    }

    public int getCar_type() {
        return car_type;
    }

    public void setCar_type(int car_type) {
        this.car_type = car_type;
    }

    public String getPassenger_words() {
        // passenger_words is guarded the same way. An order with no words returns "" for direct
        // display.
        if (TextUtils.isEmpty(passenger_words)) {
            return "";
        }
        return passenger_words;
    }

    public void setPassenger_words(String passenger_words) {
        this.passenger_words = passenger_words;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getPlane_num() {
        // plane_num has no initial value, unlike distance or plane_dep. This guard is the only
        // thing that turns an unset flight number into "" instead of null.
        if (TextUtils.isEmpty(plane_num)) {
            return "";
        }
        return plane_num;
    }

    public void setPlane_num(String plane_num) {
        this.plane_num = plane_num;
    }

    public String getPlane_date() {
        // plane_date also starts null, and is turned into "" here in the same way as plane_num.
        if (TextUtils.isEmpty(plane_date)) {
            return "";
        }
        return plane_date;
    }

    public void setPlane_date(String plane_date) {
        this.plane_date = plane_date;
    }

    public String getCity_id() {
        return city_id;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    public String getYcer_virtual_number() {
        return ycer_virtual_number;
    }

    public void setYcer_virtual_number(String ycer_virtual_number) {
        this.ycer_virtual_number = ycer_virtual_number;
    }

    public String getTcer_virtual_number() {
        return tcer_virtual_number;
    }

    public void setTcer_virtual_number(String tcer_virtual_number) {
        this.tcer_virtual_number = tcer_virtual_number;
    }
    public String getVirtual_number_end_time() {
        return virtual_number_end_time;
    }

    public void setVirtual_number_end_time(String virtual_number_end_time) {
        this.virtual_number_end_time = virtual_number_end_time;
    }
    /**
     * This joins the raw fields, not the getter results, so a null distance prints as null here
     * even though getDistance returns "".
     */
    @Override
    public String toString() {
        // free_order, cancel_price, cancel_state, custom_bz and slideView are not in this string.
        // A new field appears in the output only if a line is added to this concatenation.
        return "Order{" +
                "distance='" + distance + '\'' +
                ", duration='" + duration + '\'' +
                ", plane_dep='" + plane_dep + '\'' +
                ", plane_arr='" + plane_arr + '\'' +
                ", future_price='" + future_price + '\'' +
                ", pay=" + pay +
                ", extra_price=" + extra_price +
                ", use_time='" + use_time + '\'' +
                ", ycer_id=" + ycer_id +
                ", tcer_id=" + tcer_id +
                ", name='" + name + '\'' +
                ", car_num='" + car_num + '\'' +
                ", driving_licence='" + driving_licence + '\'' +
                ", start_addr='" + start_addr + '\'' +
                ", end_addr='" + end_addr + '\'' +
                ", start_lng=" + start_lng +
                ", start_lat=" + start_lat +
                ", end_lng=" + end_lng +
                ", end_lat=" + end_lat +
                ", money=" + money +
                ", pay_mode=" + pay_mode +
                ", ycer_score=" + ycer_score +
                ", ycer_bz='" + ycer_bz + '\'' +
                ", tcer_score=" + tcer_score +
                ", tcer_bz='" + tcer_bz + '\'' +
                ", mil=" + mil +
                ", tcer_mobile='" + tcer_mobile + '\'' +
                ", ycer_mobile='" + ycer_mobile + '\'' +
                ", sound_url='" + sound_url + '\'' +
                ", rent_type=" + rent_type +
                ", car_type=" + car_type +
                ", disablecode='" + disablecode + '\'' +
                ", passenger_words='" + passenger_words + '\'' +
                ", plane_num='" + plane_num + '\'' +
                ", plane_date='" + plane_date + '\'' +
                ", city_id='" + city_id + '\'' +
                ", ycer_virtual_number='" + ycer_virtual_number + '\'' +
                ", tcer_virtual_number='" + tcer_virtual_number + '\'' +
                ", virtual_number_end_time='" + virtual_number_end_time + '\'' +
                ", pay_type=" + pay_type +
                ", order_type=" + order_type +
                ", sound_type=" + sound_type +
                ", x_total_fee=" + x_total_fee +
                ", x_coupon_fee=" + x_coupon_fee +
                ", x_online_fee=" + x_online_fee +
                ", ycer_reason='" + ycer_reason + '\'' +
                ", sound_length=" + sound_length +
                ", end_time='" + end_time + '\'' +
                ", can_share=" + can_share +
                ", x_deposit_fee=" + x_deposit_fee +
                ", yc_moblie='" + yc_moblie + '\'' +
                ", ycer_send_sms='" + ycer_send_sms + '\'' +
                ", state=" + state +
                ", create_time='" + create_time + '\'' +
                ", reasonTaxi='" + reasonTaxi + '\'' +
                ", passenger_finish=" + passenger_finish +
                ", auto_finish=" + auto_finish +
                '}';
    }

    /**
     * cancel_price is a float stored unchanged. It has no default other than 0 and is not part of
     * toString.
     */
    public float getCancel_price() {
        return cancel_price;
    }

    public void setCancel_price(float cancel_price) {
        this.cancel_price = cancel_price;
    }

    /**
     * This returns -1 until a cancel state is set or parsed, following the field's starting value.
     */
    public int getCancel_state() {
        return cancel_state;
    }

    public void setCancel_state(int cancel_state) {
        this.cancel_state = cancel_state;
    }

    @Expose(serialize = false,deserialize = false)
    private transient SlideView slideView;

    /**
     * This satisfies HasSlideView by returning the view attached through setSlideView, or null if
     * none has been attached since the object was created or deserialised.
     */
    @Override
    public SlideView getSlideView() {
        return slideView;
    }


    /**
     * The view reference lives only in memory. It is dropped whenever the order is serialized, so
     * it must be attached again after the order is rebuilt from JSON or a cache.
     */
    public void setSlideView(SlideView slideView) {
        this.slideView = slideView;
    }
}
