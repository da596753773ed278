// One passenger order the backend stand-in holds; the order list and current-order calls read it.
package com.talrivan.stubs.backend;

public class Order {
    public String passengerOrderNo = "";
    public String carName = "";
    /** 0 real-time, 1 booked. */
    public int orderType;
    /** 0 by distance, 1 fixed price. */
    public int priceType;
    /** When it was called, epoch milliseconds. */
    public long callTime;
    public String startAddress = "";
    public String endAddress = "";
    /** 0 created .. 4 on trip, 5 to pay, 6/7 done, 9 cancelled, -1 re-dispatching. */
    public int orderStatus;
    /** 0 booked for someone else, 1 for oneself, 2 unknown. */
    public int helpOldOrderFlag = 2;
    /** Fee in cents. */
    public long orderFee;
    /** 0 not invoiced, 1 invoiced. */
    public int invoiceStatus;

    /** Done or cancelled: nothing is left for the passenger to do. */
    boolean isComplete() {
        return orderStatus == 6 || orderStatus == 7 || orderStatus == 9;
    }
}
