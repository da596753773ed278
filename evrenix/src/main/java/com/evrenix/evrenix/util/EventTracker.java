package com.evrenix.evrenix.util;

/**
 * Analytics under the name the coupon usage screen uses.
 */
public class EventTracker extends Analytics {
}
