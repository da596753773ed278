// Own stand-in code for the oldest app's backend: an order as the server keeps it, in the field
// names the app reads (coordinates in millionths of a degree, the state as its number).
package com.talrivan.stubs.evrenix;

public class EvrenixOrder {
    public static final int UN_HANDLE = 0, GOING = 1, TRANSPORTING = 2, WAIT_PAY = 3, COMPLETE = 100, EVALUATED = 101,
            CANCEL_UNHANDLE = 98, CANCEL_HANDLED = 99;

    public long id;
    public int state;
    public short order_type, sound_type;
    public String name, use_time, create_time, start_addr, end_addr, sound_url, car_num;
    public long start_lat, start_lng, end_lat, end_lng;
    public int money, pay_mode, tcer_score, can_share;
    /** The tags and comment of the passenger's rating, and why the passenger or the driver cancelled. */
    public String tcer_bz, tcer_bz_time, ycer_reason, reasonTaxi;
    public float x_total_fee, x_online_fee, x_coupon_fee;
    public long ycer_id, tcer_id;
    public String ycer_mobile, tcer_mobile;
    /** The driver's position while on the way, in degrees. */
    public transient double driverLat, driverLng;

    boolean hasEnd() {
        return end_lat != 0 && end_lng != 0;
    }

    boolean ended() {
        return state == EVALUATED || (state >= 96 && state <= 99);
    }
}
